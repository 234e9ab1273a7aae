/*
 * Pairs category and item save timings in milliseconds with saved counts.
 */
package com.example.legaliptvplayer

data class DatabaseSaveStats(
    val categorySaveTimeMs: Long,
    val itemSaveTimeMs: Long,
    val categoriesSaved: Int,
    val itemsSaved: Int
)

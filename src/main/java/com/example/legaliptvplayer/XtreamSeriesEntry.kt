/*
 * Holds one series' id and name; the cover URL and category id default to null.
 */
package com.example.legaliptvplayer

data class XtreamSeriesEntry(
    val seriesId: String,
    val name: String,
    val coverUrl: String? = null,
    val categoryId: String? = null
)

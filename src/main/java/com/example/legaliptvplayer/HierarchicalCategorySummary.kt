/*
 * Pairs a category path, given as a list of names, with its item count.
 */
package com.example.legaliptvplayer

data class HierarchicalCategorySummary(
    val path: List<String>,
    val itemCount: Int
)

package com.example.legaliptvplayer

/**
 * hierarchyLevel defaults to 0; the other fields stay null when unknown.
 */
data class HierarchyMetadata(
    val parentCategory: String? = null,
    val subCategory: String? = null,
    val hierarchyLevel: Int = 0,
    val normalizedSeriesName: String? = null,
    val normalizedSeason: String? = null,
    val normalizedEpisode: String? = null
)

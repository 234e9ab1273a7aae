/*
 * Category summaries for live, movie and series content, plus hierarchy nodes and optional M3U
 * debug info.
 */
package com.example.legaliptvplayer

data class CachedCategoryIndex(
    val liveCategories: List<CategorySummary>,
    val movieCategories: List<CategorySummary>,
    val seriesCategories: List<CategorySummary>,
    val hierarchyNodes: List<HierarchyNodeSummary> = emptyList(),
    val m3uDebugInfo: M3uDebugInfo? = null
)

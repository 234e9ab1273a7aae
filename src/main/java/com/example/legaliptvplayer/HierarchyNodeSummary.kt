/*
 * Immutable record describing one hierarchy node: its id, source and content types, name, kind,
 * optional parent and depth, item count, optional classification attributes and a score.
 */
package com.example.legaliptvplayer

data class HierarchyNodeSummary(
    val nodeId: String,
    val sourceType: SourceType,
    val contentType: ContentType,
    val name: String,
    val nodeType: HierarchyNodeType,
    val parentNodeId: String? = null,
    val hierarchyLevel: Int = 0,
    val itemCount: Int = 0,
    val categoryName: String? = null,
    val regionOrLanguage: String? = null,
    val genreName: String? = null,
    val year: Int? = null,
    val normalizedSeriesName: String? = null,
    val seasonNumber: Int? = null,
    val confidenceScore: Int = 0
)

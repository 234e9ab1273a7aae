package com.example.legaliptvplayer

import androidx.room.Entity

/**
 * Flat row for one node of the browse tree. parentNodeId is null for the root, and confidenceScore
 * carries the resolver's confidence. Node ids repeat across sources ("LIVE|ROOT"), so the key
 * includes the source type.
 */
@Entity(tableName = "hierarchy_nodes", primaryKeys = ["sourceType", "nodeId"])
data class HierarchyNodeEntity(
    val nodeId: String,
    val sourceType: String,
    val contentType: String,
    val name: String,
    val nodeType: String,
    val parentNodeId: String? = null,
    val hierarchyLevel: Int = 0,
    val itemCount: Int = 0,
    val categoryName: String? = null,
    val regionOrLanguage: String? = null,
    val genreName: String? = null,
    val year: Int? = null,
    val normalizedSeriesName: String? = null,
    val seasonNumber: Int? = null,
    val confidenceScore: Int = 0,
    val createdAtEpochMs: Long = System.currentTimeMillis(),
)

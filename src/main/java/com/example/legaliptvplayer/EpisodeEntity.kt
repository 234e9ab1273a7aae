/*
 * Room entity for the episode_items table, one row per episode, keyed by a unique string entityId
 * and carrying a separate seriesEntityId string.
 */
package com.example.legaliptvplayer

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Optional fields default to null and hierarchyLevel to 0, while createdAtEpochMs takes the
 * current clock time whenever an instance is built without it.
 */
@Entity(tableName = "episode_items")
data class EpisodeEntity(
    @PrimaryKey val entityId: String,
    val seriesEntityId: String,
    val sourceType: String,
    val title: String,
    val cleanTitle: String,
    val categoryName: String,
    val streamUrl: String,
    val logoUrl: String? = null,
    val extInfMetadataJson: String? = null,
    val seasonNumber: Int? = null,
    val episodeNumber: Int? = null,
    val parentCategory: String? = null,
    val subCategory: String? = null,
    val hierarchyLevel: Int = 0,
    val normalizedSeriesName: String? = null,
    val normalizedSeason: String? = null,
    val normalizedEpisode: String? = null,
    val rawDisplayText: String,
    val createdAtEpochMs: Long = System.currentTimeMillis()
)

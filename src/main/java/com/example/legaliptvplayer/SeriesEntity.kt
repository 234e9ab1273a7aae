/*
 * Room row for one series in series_items, keyed by entityId and read by sourceType plus
 * categoryName through the composite index; REPLACE inserts overwrite a row with the same
 * entityId.
 */
package com.example.legaliptvplayer

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "series_items",
    indices = [
        Index(value = ["entityId"], unique = true),
        Index(value = ["sourceType", "categoryName"])
    ]
)
/**
 * createdAtEpochMs's default is evaluated each time an instance is built without that argument, so
 * it records construction time rather than insert time.
 */
data class SeriesEntity(
    @PrimaryKey val entityId: String,
    val sourceType: String,
    val title: String,
    val cleanTitle: String,
    val categoryName: String,
    val groupTitle: String? = null,

    // Shared series identity/matching fields
    val seriesName: String? = null,
    val normalizedSeriesName: String? = null,

    val logoUrl: String? = null,
    val tvgId: String? = null,
    val tvgName: String? = null,
    val rawDisplayText: String,
    val createdAtEpochMs: Long = System.currentTimeMillis()
)

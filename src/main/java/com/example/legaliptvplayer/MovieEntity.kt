package com.example.legaliptvplayer

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Normalized movie record. Original XC/M3U fields are retained alongside
 * [title] and [cleanTitle]; [extInfMetadataJson] holds the #EXTINF metadata.
 */
@Entity(tableName = "movies")
data class MovieEntity(
    @PrimaryKey val entityId: String,
    val sourceType: String,
    val title: String,
    val cleanTitle: String,
    val categoryName: String,
    val groupTitle: String? = null,
    val streamUrl: String,
    val logoUrl: String? = null,
    val tvgId: String? = null,
    val tvgName: String? = null,
    val extInfMetadataJson: String? = null,
    val parentCategory: String? = null,
    val subCategory: String? = null,
    val hierarchyLevel: Int = 0,
    val regionOrLanguage: String? = null,
    val genreName: String? = null,
    val year: Int? = null,
    val rawDisplayText: String,
    val createdAtEpochMs: Long = System.currentTimeMillis()
)

/*
 * Maps one stream per row into the Room table "channels", keeping its display titles, stream and
 * logo URLs, category hierarchy and the keys used to match guide data. Only entityId is required
 * to be unique.
 */
package com.example.legaliptvplayer

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Each index covers one column and is non-unique because Room's default is false, so many channels
 * may share a category, source type or guide key.
 */
@Entity(
    tableName = "channels",
    indices = [
        Index(value = ["sourceType"]),
        Index(value = ["channelId"]),
        Index(value = ["possibleXmltvKey"]),
        Index(value = ["cleanTitle"]),
        Index(value = ["parentCategory"]),
        Index(value = ["subCategory"]),
        Index(value = ["hierarchyLevel"])
    ]
)
/**
 * createdAtEpochMs is set from the clock when an instance is built without it, while copy() keeps
 * the existing value.
 */
data class ChannelEntity(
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
    val channelId: String? = null,
    val possibleXmltvKey: String? = null,
    val extInfMetadataJson: String? = null,
    val parentCategory: String? = null,
    val subCategory: String? = null,
    val hierarchyLevel: Int = 0,
    val regionOrLanguage: String? = null,
    val genreName: String? = null,
    val rawDisplayText: String,
    val createdAtEpochMs: Long = System.currentTimeMillis()
)

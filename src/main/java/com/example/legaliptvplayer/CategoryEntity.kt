/*
 * Room row for one category of a source and content kind, with bucket flags and an item count. The
 * id is generated on insert, and the creation time defaults to now.
 */
package com.example.legaliptvplayer

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "categories")
data class CategoryEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val sourceType: String,
    val contentKind: String,
    val name: String,
    val normalizedName: String,
    val providerOrder: Int,
    val isAllBucket: Boolean,
    val isUnknownBucket: Boolean,
    val itemCount: Int,
    val createdAtEpochMs: Long = System.currentTimeMillis()
)

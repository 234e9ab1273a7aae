/*
 * Room entity storing one provider_profiles row per profileKey; map and count fields are plain
 * strings defaulting to empty, and createdAtEpochMs defaults to wall-clock time at construction.
 */
package com.example.legaliptvplayer

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "provider_profiles")
data class ProviderProfileEntity(
    @PrimaryKey val profileKey: String,
    val sourceType: String,
    val dominantProfile: String? = null,
    val providerFingerprint: String? = null,
    val categoryAliasMap: String = "",
    val countryHintMap: String = "",
    val confidenceBoostMap: String = "",
    val detectedPatternCounts: String = "",
    val categoryConfidenceCounts: String = "",
    val unknownCategorySamples: String = "",
    val createdAtEpochMs: Long = System.currentTimeMillis()
)

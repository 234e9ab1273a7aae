/*
 * Room entity for the parser_reports table, storing one parse run's findings and statistics:
 * source type, provider profile and fingerprint, category and pattern summaries, per-kind item and
 * category counts, malformed-entry and unknown-pattern tallies, and duration. The text columns
 * default to empty strings, and their format is set by whatever code writes them.
 */
package com.example.legaliptvplayer

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Rows are identified by reportKey alone; createdAtEpochMs takes the clock time when the object is
 * constructed, not when it is inserted.
 */
@Entity(tableName = "parser_reports")
data class ParserReportEntity(
    @PrimaryKey val reportKey: String,
    val sourceType: String,
    val dominantProviderProfile: String? = null,
    val providerFingerprint: String? = null,
    val categoryAliasMap: String = "",
    val detectedProviderPatterns: String = "",
    val detectedPatternCounts: String = "",
    val categoryConfidenceCounts: String = "",
    val unknownCategorySamples: String = "",
    val totalLines: Long = 0L,
    val totalItems: Int = 0,
    val skippedMalformedEntries: Int = 0,
    val liveCount: Int = 0,
    val movieCount: Int = 0,
    val seriesCount: Int = 0,
    val liveCategoryCount: Int = 0,
    val movieCategoryCount: Int = 0,
    val seriesCategoryCount: Int = 0,
    val categoryCounts: String = "",
    val parseDurationMs: Long = 0L,
    val unknownPatternCount: Int = 0,
    val learningTopCategories: String = "",
    val learningUnknownPatterns: String = "",
    val createdAtEpochMs: Long = System.currentTimeMillis()
)

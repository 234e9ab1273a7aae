/*
 * Holds the outcome of one parse run as an immutable value: source type, pattern and category
 * tallies, per-kind item and category counts, line total, timing, and optional category-learning
 * and provider snapshots.
 */
package com.example.legaliptvplayer

/**
 * Every field except sourceType has a default, so a report can be built from sourceType alone and
 * extended later with copy().
 */
data class ParserReport(
    val sourceType: SourceType,
    val detectedProviderPatterns: List<String> = emptyList(),
    val detectedPatternCounts: Map<String, Int> = emptyMap(),
    val categoryConfidenceCounts: Map<String, Int> = emptyMap(),
    val unknownCategorySamples: List<String> = emptyList(),
    val dominantProviderProfile: String? = null,
    val totalLines: Long = 0L,
    val totalItems: Int = 0,
    val skippedMalformedEntries: Int = 0,
    val liveCount: Int = 0,
    val movieCount: Int = 0,
    val seriesCount: Int = 0,
    val liveCategoryCount: Int = 0,
    val movieCategoryCount: Int = 0,
    val seriesCategoryCount: Int = 0,
    val categoryCounts: Map<String, Int> = emptyMap(),
    val parseDurationMs: Long = 0L,
    val unknownPatternCount: Int = 0,
    val categoryLearningReport: CategoryLearningReport? = null,
    val providerIntelligence: ProviderIntelligenceSnapshot? = null
)

/*
 * Holds counts, top category summaries, unknown-title patterns and confidence tallies from
 * category classification as one immutable value.
 */
package com.example.legaliptvplayer

/**
 * Every field has a default of zero, empty or null, so calling this with no arguments gives an
 * empty report.
 */
data class CategoryLearningReport(
    val totalItems: Int = 0,
    val totalCategories: Int = 0,
    val unknownLiveCount: Int = 0,
    val unknownMovieCount: Int = 0,
    val unknownSeriesCount: Int = 0,
    val topCategoryNames: List<CategorySummary> = emptyList(),
    val topUnknownRawTitlePatterns: List<String> = emptyList(),
    val patternCountsUsed: Map<String, Int> = emptyMap(),
    val classifierConfidenceSummary: Map<String, Int> = emptyMap(),
    val providerLearningReport: ProviderLearningReport? = null,
)

/*
 * Report holding CategorySummary lists, hierarchical category summaries, alias strings, and
 * optional style and fingerprint values.
 */
package com.example.legaliptvplayer

/**
 * All eight properties have defaults, so calling the constructor with no arguments yields empty
 * lists and null strings.
 */
data class ProviderLearningReport(
    val detectedProviderNames: List<CategorySummary> = emptyList(),
    val detectedRegions: List<CategorySummary> = emptyList(),
    val detectedGenres: List<CategorySummary> = emptyList(),
    val unknownRepeatedTokens: List<CategorySummary> = emptyList(),
    val dominantProviderStyle: String? = null,
    val hierarchicalCategoriesBuilt: List<HierarchicalCategorySummary> = emptyList(),
    val providerFingerprint: String? = null,
    val learnedCategoryAliases: List<String> = emptyList()
)

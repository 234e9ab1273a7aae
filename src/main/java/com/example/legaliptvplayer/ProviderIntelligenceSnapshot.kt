/*
 * Immutable provider snapshot. Every field defaults to null or an empty map, so a no-argument
 * instance carries no data.
 */
package com.example.legaliptvplayer

data class ProviderIntelligenceSnapshot(
    val dominantProviderStyle: String? = null,
    val providerFingerprint: String? = null,
    val categoryAliases: Map<String, String> = emptyMap(),
    val countryCategoryHints: Map<String, String> = emptyMap(),
    val confidenceBoostByCategory: Map<String, Int> = emptyMap()
)

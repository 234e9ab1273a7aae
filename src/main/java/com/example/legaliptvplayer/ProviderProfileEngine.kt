/*
 * Turns normalized items plus an optional parser report into a provider fingerprint string and a
 * ProviderIntelligenceSnapshot. createSnapshot calls fingerprint itself, then adds
 * TaxonomyNormalizer's alias map, a region-to-category hint map and per-category structured
 * counts. The object holds no state.
 */
package com.example.legaliptvplayer

import java.util.Locale

object ProviderProfileEngine {
    fun fingerprint(normalizedItems: List<NormalizedItem>, report: ParserReport? = null): String {
        // Keeps the three most frequent provider names, uppercased and joined by "+", e.g. a×5,
        // b×2 gives A+B; ties keep first-seen order.
        val providers = normalizedItems.mapNotNull { it.providerName }.groupingBy { it }.eachCount()
            .entries.sortedByDescending { it.value }.take(3).joinToString("+") { it.key.uppercase(Locale.ROOT) }
        // Without a report, an average depth of 3 or more selects TITLE_TOKEN_HIERARCHY; an empty
        // list averages to NaN, failing the test, so GROUP_TITLE.
        val dominant = report?.dominantProviderProfile ?: if ((normalizedItems.map { it.hierarchyPath.size }.average()) >= 3.0) "TITLE_TOKEN_HIERARCHY" else "GROUP_TITLE"
        // With no provider names this yields, e.g., GROUP_TITLE|GENERIC.
        return listOf(dominant, providers.ifBlank { "GENERIC" }).joinToString("|")
    }

    fun createSnapshot(normalizedItems: List<NormalizedItem>, report: ParserReport? = null): ProviderIntelligenceSnapshot {
        val aliasMap = TaxonomyNormalizer.buildAliasMap(normalizedItems.map { it.categoryName })
        // Maps each uppercased region to its most frequent category, the first one seen winning
        // ties.
        val countryHintMap = normalizedItems
            .mapNotNull { item -> item.regionOrLanguage?.uppercase(Locale.ROOT)?.let { it to item.categoryName } }
            .groupBy({ it.first }, { it.second })
            .mapValues { (_, values) -> values.groupingBy { it }.eachCount().maxByOrNull { it.value }?.key ?: values.first() }
        // Per category, count items that carry a provider name or a deep hierarchy path.
        val structuredCountsByCategory = normalizedItems
            .groupBy { it.categoryName }
            .mapValues { (_, group) -> group.count { it.providerName != null || it.hierarchyPath.size >= 3 } }
            .filterValues { it > 0 }
        return ProviderIntelligenceSnapshot(
            report?.dominantProviderProfile,
            fingerprint(normalizedItems, report),
            aliasMap,
            countryHintMap,
            structuredCountsByCategory
        )
    }
}

/*
 * Builds a provider snapshot from normalized items and scores category names with the snapshot's
 * learned confidence boosts.
 */
package com.example.legaliptvplayer

object CategoryLearningEngine {
    fun learn(normalizedItems: List<NormalizedItem>, report: ParserReport? = null): ProviderIntelligenceSnapshot =
        ProviderProfileEngine.createSnapshot(normalizedItems, report)

    /**
     * The boost is found by the exact name first, then through the alias of the uppercased name. A
     * null snapshot or no match gives 0.
     */
    fun scoreCategory(categoryName: String, intelligence: ProviderIntelligenceSnapshot?): Int {
        if (intelligence == null) return 0
        val normalized = categoryName.uppercase()
        val aliasName = intelligence.categoryAliases[normalized]
        val confidenceBoost = intelligence.confidenceBoostByCategory[categoryName]
            ?: aliasName?.let { intelligence.confidenceBoostByCategory[it] }
        return confidenceBoost ?: 0
    }
}

package com.example.legaliptvplayer

/**
 * Thin entry point so callers do not depend on the engine directly.
 */
object CategoryDetector {
    /**
     * Detects the category of a raw M3U entry.
     * Delegates fully to [CategoryIntelligenceEngine].
     */
    fun detect(
        entry: M3uEntryData,
        dominantProfileHint: ProviderProfile? = null,
        learnedIntelligence: ProviderIntelligenceSnapshot? = null
    ): CategoryDetection =
        CategoryIntelligenceEngine.detect(
            entry = entry,
            dominantProfileHint = dominantProfileHint,
            learnedIntelligence = learnedIntelligence
        )
}

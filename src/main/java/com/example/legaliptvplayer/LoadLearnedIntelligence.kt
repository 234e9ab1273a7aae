/*
 * Loads stored provider intelligence for the M3U source, returning null if loading throws.
 */
package com.example.legaliptvplayer

internal suspend fun MainActivity.loadLearnedIntelligence(): ProviderIntelligenceSnapshot? {
    return runCatching { iptvDatabaseRepository.loadProviderIntelligence(SourceType.M3U) }.getOrNull()
}

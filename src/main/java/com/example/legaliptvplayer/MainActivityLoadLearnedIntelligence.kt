package com.example.legaliptvplayer

private suspend fun MainActivity.loadLearnedIntelligence(): ProviderIntelligenceSnapshot? {
    // Any failure from the repository becomes null rather than an exception.
    return runCatching { iptvDatabaseRepository.loadProviderIntelligence(SourceType.M3U) }.getOrNull()
}

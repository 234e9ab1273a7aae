package com.example.legaliptvplayer

internal suspend fun MainActivity.loadStoredCategoryIndex(sourceType: SourceType?): CachedCategoryIndex? {
    // The source type may be null; it is passed to the repository as given.
    return iptvDatabaseRepository.loadCategoryIndex(sourceType)
}

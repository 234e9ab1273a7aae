package com.example.legaliptvplayer

internal suspend fun MainActivity.loadStoredCategoryIndex(sourceType: SourceType?): CachedCategoryIndex? {
    // A null source type yields no index.
    return sourceType?.let { iptvDatabaseRepository.loadCategoryIndex(it) }
}

/*
 * Loads a source's category index, returning null if the repository call throws.
 */
package com.example.legaliptvplayer

internal suspend fun MainActivity.loadDatabaseCategoryIndex(sourceType: SourceType): CachedCategoryIndex? {
    return runCatching {
        iptvDatabaseRepository.loadCategoryIndex(sourceType, m3uDebugInfo)
    }.getOrNull()
}

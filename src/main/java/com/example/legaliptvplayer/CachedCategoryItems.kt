/*
 * Reads one category's playlist items from the database repository; a null source type or a failed
 * query yields an empty list, and failures are logged as warnings.
 */
package com.example.legaliptvplayer

import android.util.Log

internal suspend fun MainActivity.cachedCategoryItems(
    sourceType: SourceType?,
    contentType: ContentType,
    category: String
): List<PlaylistItem> {
    if (sourceType == null) return emptyList()
    return runCatching {
        iptvDatabaseRepository.getCategoryItems(sourceType, contentType, category)
    }.onFailure { error ->
        Log.w("StreamlineiptvDb", "Room category query failed for $category", error)
    }.getOrDefault(emptyList())
}

/*
 * Reads the first page of a category's cached items from the database, starting at offset zero
 * with the given window size as the limit.
 */
package com.example.legaliptvplayer

import android.util.Log

internal suspend fun MainActivity.loadCachedCategoryFirstPage(
    sourceType: SourceType,
    contentType: ContentType,
    category: String,
    firstWindowSize: Int
): List<PlaylistItem> {
    // Any failure is logged as a warning and yields an empty list, so callers see the same result
    // as for an empty category.
    return runCatching {
        iptvDatabaseRepository.getCategoryItemsPage(
            sourceType = sourceType,
            contentType = contentType,
            categoryName = category,
            limit = firstWindowSize,
            offset = 0
        )
    }.onFailure { throwable ->
        Log.w("StreamlineiptvDb", "Progressive Room category query failed for $category", throwable)
    }.getOrDefault(emptyList())
}

/*
 * Loads all stored items of one category for a fixed source and content type from the activity's
 * database repository. If that query throws, it logs a warning and returns the first page it was
 * given.
 */
package com.example.legaliptvplayer

import android.util.Log

internal class CachedCategoryCompletionQuery(
    private val activity: MainActivity,
    private val sourceType: SourceType,
    private val contentType: ContentType,
    private val category: String,
    private val firstPage: List<PlaylistItem>
) {
    suspend fun query(): List<PlaylistItem> {
        return runCatching {
            activity.iptvDatabaseRepository.getCategoryItems(
                sourceType = sourceType,
                contentType = contentType,
                categoryName = category
            )
        }.getOrElse { error ->
            Log.w("StreamlineiptvDb", "Room category completion query failed for $category", error)
            // Falling back to the first page keeps the items the caller already had instead of
            // leaving the category empty.
            firstPage
        }
    }
}

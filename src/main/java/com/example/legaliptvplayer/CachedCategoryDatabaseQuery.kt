/*
 * Reads one category's items from the database repository. It returns an empty list when no source
 * type is known or when the query throws.
 */
package com.example.legaliptvplayer

import android.util.Log

internal class CachedCategoryDatabaseQuery(
    private val sourceType: SourceType?,
    private val activity: MainActivity,
    private val contentType: ContentType,
    private val category: String
) {
    suspend fun query(): List<PlaylistItem> {
        // A null source type returns early, before the repository is touched.
        val resolvedSourceType = sourceType ?: return emptyList()
        return runCatching {
            activity.iptvDatabaseRepository.getCategoryItems(
                sourceType = resolvedSourceType,
                contentType = contentType,
                categoryName = category
            )
        }.getOrElse { error ->
            Log.w("StreamlineiptvDb", "Inline Room category query failed for $category", error)
            // On failure, the warning is logged and an empty list stands in for the result.
            emptyList()
        }
    }
}

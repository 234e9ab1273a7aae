/*
 * Fetches the items that the activity's device store holds for one category, filtered by content
 * type.
 */
package com.example.legaliptvplayer

internal class CachedCategoryItemsLoader(
    private val activity: MainActivity,
    private val contentType: ContentType,
    private val category: String
) {
    fun load(): List<PlaylistItem> {
        return activity.deviceStore.getCachedItemsForCategory(
            contentType = contentType,
            category = category
        )
    }
}

/*
 * Fetches one category's cached items from the device store.
 */
package com.example.legaliptvplayer

internal suspend fun MainActivity.loadCachedCategoryItems(
    contentType: ContentType,
    category: String
): List<PlaylistItem> = deviceStore.getCachedItemsForCategory(contentType, category)

/*
 * Loads cached items for one content type and category from the device store on the IO dispatcher.
 */
package com.example.legaliptvplayer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainActivity.cachedCategoryStoreItems(contentType: ContentType, category: String): List<PlaylistItem> {
    return withContext(Dispatchers.IO) {
        deviceStore.getCachedItemsForCategory(contentType, category)
    }
}

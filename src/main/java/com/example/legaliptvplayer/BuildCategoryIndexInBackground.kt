/*
 * Builds the cached category index from the category maps and debug info on the Default
 * dispatcher, off the caller's thread.
 */
package com.example.legaliptvplayer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainActivity.buildCategoryIndexInBackground(
    categoryMaps: MainActivity.CategoryMaps,
    debugInfo: M3uDebugInfo
): CachedCategoryIndex {
    return withContext(Dispatchers.Default) {
        buildCachedCategoryIndexFromMaps(categoryMaps, debugInfo)
    }
}

package com.example.legaliptvplayer

/**
 * An absent key and an empty list both go to the device cache.
 */
internal fun MainActivity.xtreamSeriesSource(categoryName: String): List<XtreamSeriesEntry> {
    // Fall back to the cached series when the in-memory map has nothing for this category
    return xtreamSeriesCategoryMap[categoryName].orEmpty()
        .ifEmpty { deviceStore.getCachedXtreamSeriesForCategory(categoryName) }
}

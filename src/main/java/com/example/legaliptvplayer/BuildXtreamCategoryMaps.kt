/*
 * Builds category maps from a loaded catalog and the merged Xtream series entries.
 */
package com.example.legaliptvplayer

internal suspend fun MainActivity.buildXtreamCategoryMaps(
    loadedCatalog: PlaylistCatalog,
    mergedResult: XtreamRefreshMergeResult
): MainActivity.CategoryMaps {
    return buildCategoryMapsForCatalog(loadedCatalog, mergedResult.xtreamSeriesEntries)
}

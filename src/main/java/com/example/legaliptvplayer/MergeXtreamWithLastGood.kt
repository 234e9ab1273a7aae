/*
 * Merges a fresh Xtream catalog with the last good cached state; with no cache, the previous
 * catalog is null and the previous series entries are empty.
 */
package com.example.legaliptvplayer

internal suspend fun mergeXtreamWithLastGood(
    lastGoodCache: CachedCatalogState?,
    catalog: XtreamCatalog
): XtreamRefreshMergeResult {
    return XtreamRefreshPolicy.mergeWithLastGood(
        previousCatalog = lastGoodCache?.playlistCatalog,
        previousXtreamSeriesEntries = lastGoodCache?.xtreamSeriesEntries.orEmpty(),
        freshCatalog = catalog
    )
}

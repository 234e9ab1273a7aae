/*
 * Uses the loaded result's catalog when present, else categorizes the snapshot items, then builds
 * category maps for it with no series entries.
 */
package com.example.legaliptvplayer

internal fun MainActivity.preparePublishedRuntimeCatalog(
    loaded: PlaylistLoadResult?,
    snapshot: PlaylistProgressiveSnapshot
): MainActivity.PreparedRuntimeCatalog {
    val preparedCatalog = loaded?.catalog ?: M3uParser.categorize(snapshot.items)
    return MainActivity.PreparedRuntimeCatalog(
        catalog = preparedCatalog,
        categoryMaps = buildCategoryMapsForCatalog(preparedCatalog, emptyList())
    )
}

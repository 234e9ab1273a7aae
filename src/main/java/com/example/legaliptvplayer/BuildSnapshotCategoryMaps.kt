/*
 * Builds category maps from a snapshot's catalog, with no series entries.
 */
package com.example.legaliptvplayer

internal suspend fun MainActivity.buildSnapshotCategoryMaps(result: PlaylistLoadResult): MainActivity.CategoryMaps {
    return buildCategoryMapsForCatalog(result.catalog, emptyList())
}

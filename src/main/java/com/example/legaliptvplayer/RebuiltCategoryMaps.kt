/*
 * Rebuilds category maps from the activity's current catalog and series entries.
 */
package com.example.legaliptvplayer

internal fun MainActivity.buildRebuiltCategoryMaps(): MainActivity.CategoryMaps {
    return buildCategoryMapsForCatalog(playlistCatalog, xtreamSeriesEntries)
}

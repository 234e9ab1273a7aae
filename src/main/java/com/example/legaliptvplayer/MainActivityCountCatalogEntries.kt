/*
 * Sums the sizes of the live, movie and series maps built for a catalog.
 */
package com.example.legaliptvplayer

internal fun MainActivity.countCatalogEntries(catalog: PlaylistCatalog): Int {
    val maps = buildCategoryMapsForCatalog(catalog, emptyList())
    return maps.live.size + maps.movies.size + maps.series.size
}

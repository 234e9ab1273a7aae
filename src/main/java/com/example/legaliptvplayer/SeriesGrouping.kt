/*
 * Groups playlist items into series, keyed case-insensitively by normalized name, series name,
 * then title.
 */
package com.example.legaliptvplayer

import java.util.SortedMap

internal fun groupSeriesByName(
    loadedItems: List<PlaylistItem>
): SortedMap<String, List<PlaylistItem>> = loadedItems.groupBy { item ->
    item.normalizedSeriesName ?: item.seriesName ?: item.title
}.toSortedMap(String.CASE_INSENSITIVE_ORDER)

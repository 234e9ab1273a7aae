/*
 * Holds live, movie and series results with update flags that default to true and a
 * partial-failure flag that defaults to false.
 */
package com.example.legaliptvplayer

data class XtreamCatalog(
    val liveItems: List<PlaylistItem>,
    val movieItems: List<PlaylistItem>,
    val seriesEntries: List<XtreamSeriesEntry>,
    val liveUpdated: Boolean = true,
    val movieUpdated: Boolean = true,
    val seriesUpdated: Boolean = true,
    val hasPartialFailure: Boolean = false,
)

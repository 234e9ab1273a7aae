/*
 * Holds the merged catalog, series entries and status texts from one refresh.
 */
package com.example.legaliptvplayer

internal data class XtreamRefreshMergeResult(
    val playlistCatalog: PlaylistCatalog,
    val xtreamSeriesEntries: List<XtreamSeriesEntry>,
    val homeStatusMessage: String?,
    val lastUpdateResult: String
)

/*
 * Pairs a required playlist catalog with optional M3U debug data and series entries.
 */
package com.example.legaliptvplayer

data class CachedCatalogState(
    val playlistCatalog: PlaylistCatalog,
    val m3uDebugInfo: M3uDebugInfo? = null,
    val xtreamSeriesEntries: List<XtreamSeriesEntry> = emptyList()
)

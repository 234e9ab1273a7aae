/*
 * Holds normalized live and movie items with series entries.
 */
package com.example.legaliptvplayer

data class XtreamNormalizationResult(
    val liveItems: List<PlaylistItem>,
    val movieItems: List<PlaylistItem>,
    val seriesEntries: List<XtreamSeriesEntry>,
)

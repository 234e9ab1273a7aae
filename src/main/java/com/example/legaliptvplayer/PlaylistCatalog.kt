/*
 * Holds a parsed playlist's live, movie and series entries separately.
 */
package com.example.legaliptvplayer

data class PlaylistCatalog(
    val liveItems: List<PlaylistItem>,
    val movieItems: List<PlaylistItem>,
    val seriesItems: List<PlaylistItem>
)

package com.example.legaliptvplayer

/**
 * Sorts by ascending episode number, with missing numbers last: 3, then 7, then null.
 */
internal class SeasonEpisodeComparator : Comparator<PlaylistItem> {
    override fun compare(a: PlaylistItem, b: PlaylistItem): Int =
        compareValues(a.episodeNumber ?: Int.MAX_VALUE, b.episodeNumber ?: Int.MAX_VALUE)
}

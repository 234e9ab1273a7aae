/*
 * Keeps the previous comparator's order and breaks its ties by ascending episode number, with
 * missing episodes last; wrapping SeasonNumberComparator gives season-then-episode order.
 */
package com.example.legaliptvplayer

import kotlin.comparisons.compareValues

internal class ThenByEpisodeNumberComparator(
    private val previous: Comparator<PlaylistItem>,
) : Comparator<PlaylistItem> {
    override fun compare(left: PlaylistItem, right: PlaylistItem): Int {
        val base = previous.compare(left, right)
        return if (base != 0) base else compareValues(left.episodeNumber ?: Int.MAX_VALUE, right.episodeNumber ?: Int.MAX_VALUE)
    }
}

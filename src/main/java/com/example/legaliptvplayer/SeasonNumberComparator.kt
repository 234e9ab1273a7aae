/*
 * Orders playlist items by ascending season number, with items that have no season sorting last:
 * season 2 comes before null.
 */
package com.example.legaliptvplayer

import kotlin.comparisons.compareValues

internal class SeasonNumberComparator : Comparator<PlaylistItem> {
    override fun compare(left: PlaylistItem, right: PlaylistItem): Int {
        return compareValues(left.seasonNumber ?: Int.MAX_VALUE, right.seasonNumber ?: Int.MAX_VALUE)
    }
}

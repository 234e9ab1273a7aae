/*
 * Keeps the previous comparator's result and compares titles only when that comparator reports a
 * tie.
 */
package com.example.legaliptvplayer

import kotlin.comparisons.compareValues

internal class ThenByTitleComparator(
    private val previous: Comparator<PlaylistItem>
) : Comparator<PlaylistItem> {
    override fun compare(a: PlaylistItem, b: PlaylistItem): Int {
        val primary = previous.compare(a, b)
        return if (primary != 0) primary else compareValues(a.title, b.title)
    }
}

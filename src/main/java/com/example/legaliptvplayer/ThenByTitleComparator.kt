package com.example.legaliptvplayer

import kotlin.comparisons.compareValues

private class ThenByTitleComparator(
    private val previous: Comparator<PlaylistItem>,
) : Comparator<PlaylistItem> {
    override fun compare(left: PlaylistItem, right: PlaylistItem): Int {
        val base = previous.compare(left, right)
        // Title is the final tie-breaker and compares case-sensitively by natural string order.
        return if (base != 0) base else compareValues(left.title, right.title)
    }
}

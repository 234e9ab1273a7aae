package com.example.legaliptvplayer

internal class ThenByTitleComparator(
    private val previous: Comparator<PlaylistItem>
) : Comparator<PlaylistItem> {
    /**
     * Falls back to title order only when the previous comparator reports a tie.
     */
    override fun compare(a: PlaylistItem, b: PlaylistItem): Int {
        val primary = previous.compare(a, b)
        return if (primary != 0) primary else compareValues(a.title, b.title)
    }
}

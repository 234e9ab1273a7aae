/*
 * Wraps a base item comparator and breaks its ties by title length, ranking the shorter cleanTitle
 * higher.
 */
package com.example.legaliptvplayer

import java.util.Comparator

import kotlin.comparisons.compareValues

class ThenByTitleLengthComparator(
    private val base: Comparator<NormalizedItem>,
) : Comparator<NormalizedItem> {
    override fun compare(a: NormalizedItem, b: NormalizedItem): Int {
        val byBase = base.compare(a, b)
        if (byBase != 0) return byBase
        // The arguments are reversed, so a 5-character title beats a 9-character one and max picks
        // the shorter title.
        return compareValues(b.cleanTitle.length, a.cleanTitle.length)
    }
}

/*
 * Orders continue-watching entries by updatedAtMs descending, because b is passed before a, so the
 * newest comes first.
 */
package com.example.legaliptvplayer

import java.util.Comparator

import kotlin.comparisons.compareValues

class ContinueWatchingNewestFirst : Comparator<ContinueWatchingEntry> {
    override fun compare(a: ContinueWatchingEntry, b: ContinueWatchingEntry): Int =
        compareValues(b.updatedAtMs, a.updatedAtMs)
}

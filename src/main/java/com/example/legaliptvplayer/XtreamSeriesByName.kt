/*
 * Orders Xtream series entries by their name field, in ascending natural order, using
 * compareValues.
 */
package com.example.legaliptvplayer

import java.util.Comparator

import kotlin.comparisons.compareValues

class XtreamSeriesByName : Comparator<XtreamSeriesEntry> {
    override fun compare(a: XtreamSeriesEntry, b: XtreamSeriesEntry): Int =
        compareValues(a.name, b.name)
}

/*
 * Compares Xtream series entries by name in ascending order, the same ordering as
 * XtreamSeriesByName.
 */
package com.example.legaliptvplayer

import java.util.Comparator

import kotlin.comparisons.compareValues

class XtreamSeriesByNameInLambda : Comparator<XtreamSeriesEntry> {
    override fun compare(a: XtreamSeriesEntry, b: XtreamSeriesEntry): Int =
        compareValues(a.name, b.name)
}

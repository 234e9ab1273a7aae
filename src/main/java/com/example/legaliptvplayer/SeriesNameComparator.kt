/*
 * Orders series entries by name, using natural ordering through compareValues.
 */
package com.example.legaliptvplayer

private object SeriesNameComparator : Comparator<XtreamSeriesEntry> {
    override fun compare(a: XtreamSeriesEntry, b: XtreamSeriesEntry): Int =
        compareValues(a.name, b.name)
}

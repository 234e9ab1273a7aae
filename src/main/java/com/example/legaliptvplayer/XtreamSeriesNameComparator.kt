package com.example.legaliptvplayer

internal class XtreamSeriesNameComparator : Comparator<XtreamSeriesEntry> {
    /**
     * Orders entries by name in natural order; equal names compare as zero.
     */
    override fun compare(a: XtreamSeriesEntry, b: XtreamSeriesEntry): Int = compareValues(a.name, b.name)
}

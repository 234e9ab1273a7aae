/*
 * Turns Xtream series entries into display items with a fixed subtitle, icon and accent color,
 * using each cover URL as the poster. Sorting by the raw name is case-sensitive.
 */
package com.example.legaliptvplayer

import android.graphics.Color

internal fun xtreamSeriesEntryItems(source: List<XtreamSeriesEntry>): List<SeriesEntryItem> {
    return source.sortedBy { it.name }.map { series ->
        SeriesEntryItem(
            title = series.name,
            subtitle = "Open series",
            iconRes = R.drawable.ic_series,
            accentColor = Color.rgb(151, 92, 248),
            posterUrl = series.coverUrl
        )
    }
}

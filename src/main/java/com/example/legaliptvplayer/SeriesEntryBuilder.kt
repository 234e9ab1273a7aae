package com.example.legaliptvplayer

import android.graphics.Color
import java.util.SortedMap

internal fun buildSeriesEntries(
    grouped: SortedMap<String, List<PlaylistItem>>
): List<SeriesEntryItem> = grouped.entries.map { (seriesName: String, episodes: List<PlaylistItem>) ->
    val seasonCount = episodes.mapNotNull { it.seasonNumber }.distinct().size.takeIf { it > 0 } ?: 1
    SeriesEntryItem(
        // Grouped by the normalized key, titled by the series' own name (stored episodes keep the
        // canonical key, e.g. "Grey S Anatomy" for "Grey's Anatomy").
        title = episodes.firstNotNullOfOrNull { it.seriesName } ?: seriesName,
        subtitle = "$seasonCount seasons  |  ${episodes.size} episodes",
        iconRes = R.drawable.ic_series,
        accentColor = Color.rgb(151, 92, 248),
        badge = episodes.size.toString(),
        posterUrl = episodes.firstNotNullOfOrNull { it.logoUrl }
    )
}

package com.example.legaliptvplayer

import android.graphics.Color
import java.util.SortedMap

internal fun buildSeriesEntries(
    grouped: SortedMap<String, List<PlaylistItem>>
): List<SeriesEntryItem> = grouped.entries.map { (seriesName: String, episodes: List<PlaylistItem>) ->
    val seasonCount = episodes.mapNotNull { it.seasonNumber }.distinct().size.takeIf { it > 0 } ?: 1
    SeriesEntryItem(
        seriesName = seriesName,
        subtitle = "$seasonCount seasons  |  ${episodes.size} episodes",
        iconResId = R.drawable.ic_series,
        accent = Color.rgb(151, 92, 248),
        episodeCount = episodes.size.toString(),
        logoUrl = episodes.firstNotNullOfOrNull { it.logoUrl }
    )
}

/*
 * Holds an episode's title and stream URL; season, episode number, logo and series name default to
 * null.
 */
package com.example.legaliptvplayer

data class XtreamSeriesEpisode(
    val title: String,
    val streamUrl: String,
    val seasonNumber: Int? = null,
    val episodeNumber: Int? = null,
    val logoUrl: String? = null,
    val seriesName: String? = null
)

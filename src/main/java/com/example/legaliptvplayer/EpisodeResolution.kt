/*
 * Plain value holding a series name with optional season and episode numbers.
 */
package com.example.legaliptvplayer

data class EpisodeResolution(
    val seriesName: String,
    val seasonNumber: Int? = null,
    val episodeNumber: Int? = null
)

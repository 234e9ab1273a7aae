package com.example.legaliptvplayer

/**
 * One playable entry of a catalog (live channel, movie or episode). Only the type, title and stream
 * URL are required; the rest is whatever the source supplied.
 */
data class PlaylistItem(
    val contentType: ContentType,
    val title: String,
    val streamUrl: String,
    val logoUrl: String? = null,
    val groupTitle: String? = null,
    val tvgId: String? = null,
    val tvgName: String? = null,
    val channelId: String? = null,
    val possibleXmltvKey: String? = null,
    val extInfMetadata: ExtInfMetadata? = null,
    val seriesName: String? = null,
    val seasonNumber: Int? = null,
    val episodeNumber: Int? = null,
    val parentCategory: String? = null,
    val subCategory: String? = null,
    val hierarchyLevel: Int = 0,
    val normalizedSeriesName: String? = null,
    val normalizedSeason: String? = null,
    val normalizedEpisode: String? = null,
    val regionOrLanguage: String? = null,
    val genreName: String? = null,
    val year: Int? = null
)

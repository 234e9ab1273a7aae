/*
 * Pairs a content kind with an optional series name, season, episode and year, all null by
 * default.
 */
package com.example.legaliptvplayer

data class ContentClassification(
    val contentKind: ContentKind,
    val seriesName: String? = null,
    val season: Int? = null,
    val episode: Int? = null,
    val year: Int? = null
)

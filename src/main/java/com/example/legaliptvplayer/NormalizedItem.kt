/*
 * Holds one playable entry as an immutable value. Seven fields must be given: sourceType,
 * contentKind, title, cleanTitle, categoryName, streamUrl and rawDisplayText. Every other field
 * defaults to null, zero or an empty list, so callers fill only what a source supplies.
 */
package com.example.legaliptvplayer

/**
 * As a data class, equality, hashing and copy cover every property. Two items that differ only in
 * hierarchyPath or unknownTokens are therefore unequal, and those lists are compared element by
 * element.
 */
data class NormalizedItem(
    val sourceType: SourceType,
    val contentKind: ContentKind,
    val title: String,
    val cleanTitle: String,
    val categoryName: String,
    val groupTitle: String? = null,
    val streamUrl: String,
    val logoUrl: String? = null,
    val tvgId: String? = null,
    val tvgName: String? = null,
    val channelId: String? = null,
    val possibleXmltvKey: String? = null,
    val extInfMetadata: ExtInfMetadata? = null,
    val seriesName: String? = null,
    val season: Int? = null,
    val episode: Int? = null,
    val year: Int? = null,
    val rawDisplayText: String,
    val providerName: String? = null,
    val regionOrLanguage: String? = null,
    val genreName: String? = null,
    val parentCategory: String? = null,
    val subCategory: String? = null,
    val hierarchyLevel: Int = 0,
    val normalizedSeriesName: String? = null,
    val normalizedSeason: String? = null,
    val normalizedEpisode: String? = null,
    val hierarchyPath: List<String> = emptyList(),
    val unknownTokens: List<String> = emptyList()
)

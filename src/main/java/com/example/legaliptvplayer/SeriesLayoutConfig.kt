/*
 * Default sizes in dp for series cards and episode rows.
 */
package com.example.legaliptvplayer

data class SeriesLayoutConfig(
    val seriesCardSizeDp: Int = 170,
    val episodeRowHeightDp: Int = 92
)

package com.example.legaliptvplayer

/**
 * Configuration for movie poster layout: adjust [posterSizeDp], [movieGridColumns],
 * and [movieSpacingDp] here to tune density / columns.
 */
data class MoviesLayoutConfig(
    /** Movie poster size in dp. */
    val posterSizeDp: Int = 220,
    val movieGridColumns: Int = 5,
    val movieSpacingDp: Int = 10
)

package com.example.legaliptvplayer

/**
 * The exhaustive when fails to compile when a new ContentKind lacks a mapping.
 */
private fun ContentKind.toContentType(): ContentType = when (this) {
    ContentKind.LIVE -> ContentType.LIVE
    ContentKind.MOVIE -> ContentType.MOVIE
    ContentKind.SERIES -> ContentType.SERIES
}

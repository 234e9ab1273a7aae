/*
 * Maps the ContentKind and ContentType enums onto each other, pairing LIVE, MOVIE and SERIES one
 * to one in both directions.
 */
package com.example.legaliptvplayer

fun ContentKind.toContentType(): ContentType = when (this) {
    ContentKind.LIVE -> ContentType.LIVE
    ContentKind.MOVIE -> ContentType.MOVIE
    ContentKind.SERIES -> ContentType.SERIES
}

private fun ContentType.toContentKind(): ContentKind = when (this) {
    ContentType.LIVE -> ContentKind.LIVE
    ContentType.MOVIE -> ContentKind.MOVIE
    ContentType.SERIES -> ContentKind.SERIES
}

/*
 * Maps each ContentKind to its ContentFamily and gives each family the fixed label shown for it,
 * such as "Live TV" for LIVE_TV.
 */
package com.example.legaliptvplayer

fun ContentKind.toContentFamily(): ContentFamily = when (this) {
    ContentKind.LIVE -> ContentFamily.LIVE_TV
    ContentKind.MOVIE -> ContentFamily.MOVIES
    ContentKind.SERIES -> ContentFamily.SERIES
}

fun ContentFamily.displayName(): String = when (this) {
    ContentFamily.LIVE_TV -> "Live TV"
    ContentFamily.MOVIES -> "Movies"
    ContentFamily.SERIES -> "Series"
}

package com.example.legaliptvplayer

/**
 * Returns a callback that gives the EPG summary text for an item.
 */
internal fun MainActivity.playbackEpgSummary(): (PlaylistItem) -> String = { epgSummaryFor(it) }

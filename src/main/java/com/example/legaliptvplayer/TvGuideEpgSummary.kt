package com.example.legaliptvplayer

/**
 * Returns a callback that gives the EPG summary text for an item.
 */
internal fun MainActivity.tvGuideEpgSummary(): (PlaylistItem) -> String = { epgSummaryFor(it) }

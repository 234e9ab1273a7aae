package com.example.legaliptvplayer

/**
 * Returns a callback that opens the Xtream series screen when invoked.
 */
internal fun MainActivity.xtreamSeriesScreenFromEpisodes(): () -> Unit = { showXtreamSeriesScreen() }

package com.example.legaliptvplayer

/**
 * Returns a callback that opens the Xtream series screen only when invoked.
 */
private fun MainActivity.seriesScreenOpener3(): () -> Unit {
    return { showXtreamSeriesScreen() }
}

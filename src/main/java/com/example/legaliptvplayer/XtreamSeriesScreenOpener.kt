/*
 * Returns a callback that calls showXtreamSeriesScreen only when it is invoked.
 */
package com.example.legaliptvplayer

internal fun MainActivity.xtreamSeriesScreenOpener(): () -> Unit {
    return { showXtreamSeriesScreen() }
}

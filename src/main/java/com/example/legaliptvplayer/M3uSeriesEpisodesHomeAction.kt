/*
 * Callable action that returns the activity to its home screen.
 */
package com.example.legaliptvplayer

internal class M3uSeriesEpisodesHomeAction(private val receiver: MainActivity) : () -> Unit {
    override fun invoke() { receiver.showHomeScreen() }
}

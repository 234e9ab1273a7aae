package com.example.legaliptvplayer

/**
 * Home button of the TV guide: returns to the home screen.
 */
internal class TvGuideHomeAction(private val receiver: MainActivity) : () -> Unit {
    /**
     * Goes straight home, bypassing the screen the guide was opened from.
     */
    override fun invoke() {
        receiver.showHomeScreen()
    }
}

/*
 * Callback that sends the activity to its home screen.
 */
package com.example.legaliptvplayer

internal class ShowLiveScreenFallbackHomeAction(
    private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        activity.showHomeScreen()
    }
}

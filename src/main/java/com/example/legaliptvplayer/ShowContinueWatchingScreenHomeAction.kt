/*
 * Callback that navigates to the home screen through the activity.
 */
package com.example.legaliptvplayer

internal class ShowContinueWatchingScreenHomeAction(
    private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        activity.showHomeScreen()
    }
}

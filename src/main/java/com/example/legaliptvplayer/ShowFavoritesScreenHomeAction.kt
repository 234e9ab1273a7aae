/*
 * Callback that returns to the home screen through the activity.
 */
package com.example.legaliptvplayer

internal class ShowFavoritesScreenHomeAction(
    private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        activity.showHomeScreen()
    }
}

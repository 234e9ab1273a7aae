/*
 * Callable action that shows the home screen of the activity.
 */
package com.example.legaliptvplayer

internal class MovieFolderHomeAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.showHomeScreen()
    }
}

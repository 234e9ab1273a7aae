/*
 * Callable action that returns the activity to its home screen.
 */
package com.example.legaliptvplayer

internal class M3uSeriesEmptyBackAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.showHomeScreen()
    }
}

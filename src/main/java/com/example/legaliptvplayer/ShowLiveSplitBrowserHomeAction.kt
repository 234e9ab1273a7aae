/*
 * Callback that shows the activity's home screen when invoked.
 */
package com.example.legaliptvplayer

internal class ShowLiveSplitBrowserHomeAction(
    private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        activity.showHomeScreen()
    }
}

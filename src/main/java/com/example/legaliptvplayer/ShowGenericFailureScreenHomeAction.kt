/*
 * Callback that switches the activity back to its home screen.
 */
package com.example.legaliptvplayer

internal class ShowGenericFailureScreenHomeAction(
    private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        activity.showHomeScreen()
    }
}

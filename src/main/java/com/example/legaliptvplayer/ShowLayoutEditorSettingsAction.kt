/*
 * Callback that opens the settings screen through the activity.
 */
package com.example.legaliptvplayer

internal class ShowLayoutEditorSettingsAction(
    private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        activity.showSettingsScreen()
    }
}

package com.example.legaliptvplayer

private class ShowLayoutEditorSettingsAction(
    private val activity: MainActivity,
) : () -> Unit {
    /**
     * Leaving the layout editor goes back to settings.
     */
    override fun invoke() {
        activity.showSettingsScreen()
    }
}

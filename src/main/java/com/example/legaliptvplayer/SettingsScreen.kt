package com.example.legaliptvplayer

/**
 * The settings screen.
 */
internal fun MainActivity.showSettingsScreen() {
    val home = homeScreenFromSettings()
    val page = buildPage {
        addView(screenTitle("Settings"))
        addView(buttonRow(screenButton("Home") { home() }))
    }
    showScreen(MainActivity.Screen.SETTINGS, page, home)
}

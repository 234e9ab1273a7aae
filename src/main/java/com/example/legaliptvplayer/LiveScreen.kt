package com.example.legaliptvplayer

/**
 * The Live TV screen.
 */
internal fun MainActivity.showLiveScreen() {
    val home = ShowLiveScreenFallbackHomeAction(this)
    val page = buildPage {
        addView(screenTitle("Live TV"))
        addView(screenText("${playlistCatalog.liveItems.size} channels loaded."))
        addView(buttonRow(screenButton("Home") { home() }))
    }
    showScreen(MainActivity.Screen.LIVE, page, home)
}

package com.example.legaliptvplayer

/**
 * The Movies screen.
 */
internal fun MainActivity.showMoviesScreen() {
    val home = MoviesScreenFallbackHomeAction(this)
    val page = buildPage {
        addView(screenTitle("Movies"))
        addView(screenText("${playlistCatalog.movieItems.size} movies loaded."))
        addView(buttonRow(screenButton("Home") { home() }))
    }
    showScreen(MainActivity.Screen.MOVIES, page, home)
}

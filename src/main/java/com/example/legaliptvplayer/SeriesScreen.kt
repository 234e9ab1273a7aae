package com.example.legaliptvplayer

/**
 * The series screen of an M3U playlist, whose episodes are grouped by series name.
 */
internal fun MainActivity.showSeriesScreen() {
    val home = SeriesScreenHomeAction(this)
    val seriesCount = playlistCatalog.seriesItems.groupBy { it.seriesName ?: it.title }.size
    val page = buildPage {
        addView(screenTitle("Series"))
        addView(screenText("$seriesCount series loaded."))
        addView(buttonRow(screenButton("Home") { home() }))
    }
    showScreen(MainActivity.Screen.SERIES, page, home)
}

/**
 * The series screen of an Xtream account. It counts as the SERIES screen, which the Xtream
 * category loader checks.
 */
internal fun MainActivity.showXtreamSeriesScreen() {
    val home = homeScreenFromXtreamSeries()
    val page = buildPage {
        addView(screenTitle("Series"))
        addView(screenText("${xtreamSeriesEntries.size} series loaded."))
        addView(buttonRow(screenButton("Home") { home() }))
    }
    showScreen(MainActivity.Screen.SERIES, page, home)
}

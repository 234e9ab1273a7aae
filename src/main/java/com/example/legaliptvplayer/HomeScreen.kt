package com.example.legaliptvplayer

import android.content.res.Configuration
import android.graphics.Color
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The home screen: one card per home tile, in the order of the stored app layout.
 */
internal fun MainActivity.showHomeScreen() {
    val tiles = HomeTilePolicy.sanitize(deviceStore.getAppLayoutConfig()).homeTiles.sortedBy { it.order }
    val cards = tiles.mapNotNull { tile -> homeCardFor(tile.id) }
    val landscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    val grid = RecyclerView(this).apply {
        layoutManager = GridLayoutManager(this@showHomeScreen, if (landscape) 4 else 2)
        adapter = HomeCardAdapter(this@showHomeScreen, cards) { card -> openHomeTile(card.action) }
        isNestedScrollingEnabled = false
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    val page = buildPage {
        addView(screenTitle(getString(R.string.app_name)))
        addView(screenText(homeSummary()))
        addView(grid)
    }
    showScreen(MainActivity.Screen.HOME, page)
}

// Counts of the catalog in memory, e.g. "120 channels · 40 movies · 3 series".
private fun MainActivity.homeSummary(): String {
    val seriesCount = if (xtreamSeriesEntries.isNotEmpty()) {
        xtreamSeriesEntries.size
    } else {
        playlistCatalog.seriesItems.groupBy { it.seriesName ?: it.title }.size
    }
    return "${playlistCatalog.liveItems.size} channels · ${playlistCatalog.movieItems.size} movies · $seriesCount series"
}

private fun MainActivity.homeCardFor(tileId: String): HomeCardItem? = when (tileId) {
    "LIVE" -> HomeCardItem("Live TV", "Channels by category", "LIVE", R.drawable.ic_live_tv, Color.rgb(214, 72, 96))
    "MOVIES" -> HomeCardItem("Movies", "Films on demand", "MOVIES", R.drawable.ic_movies, Color.rgb(62, 132, 226))
    "SERIES" -> HomeCardItem("Series", "Shows and episodes", "SERIES", R.drawable.ic_series, Color.rgb(106, 78, 212))
    "SETTINGS" -> HomeCardItem("Settings", "Device and diagnostics", "SETTINGS", R.drawable.ic_settings, Color.rgb(72, 160, 128))
    else -> null
}

private fun MainActivity.openHomeTile(action: String) {
    when (action) {
        "LIVE" -> showLiveScreen()
        "MOVIES" -> showMoviesScreen()
        // Xtream series have their own screen; M3U series are grouped from the playlist.
        "SERIES" -> if (deviceStore.getActivation()?.playlistType == PlaylistType.XTREAM) showXtreamSeriesScreen() else showSeriesScreen()
        "SETTINGS" -> showSettingsScreen()
    }
}

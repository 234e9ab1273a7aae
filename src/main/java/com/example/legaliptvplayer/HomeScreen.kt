package com.example.legaliptvplayer

import android.content.res.Configuration
import android.graphics.Color
import android.util.Log
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch

/**
 * The home screen: one card per home tile, in the order of the stored app layout, then the
 * Favorites, Recent channels and Continue watching cards. The layout's header, chips and accent
 * settings shape the page; the backend's layout is fetched each time and, when it changed, the
 * page is rebuilt with it.
 */
internal fun MainActivity.showHomeScreen() {
    // The migrated stored layout drives the whole page. It is also the "shown" value that the
    // refresh compares against.
    val appLayout = deviceStore.migrateHomeTileLayoutConfigIfNeeded()
    val tiles = HomeTilePolicy.sanitize(appLayout).homeTiles.sortedWith(HomeTileLayoutOrderComparator())
    // Tile ids without a card are dropped. The three library cards always follow the layout's
    // tiles, whatever order or filtering the layout gives.
    val cards = tiles.mapNotNull { tile -> homeCardFor(tile.id) } + libraryCards()
    // A missing or malformed accent string falls back to this blue instead of throwing.
    val accent = runCatching { Color.parseColor(appLayout.themeAccent) }.getOrDefault(Color.rgb(43, 126, 237))
    val landscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    val grid = RecyclerView(this).apply {
        // Columns are fixed when the page is built, 4 in landscape and 2 in portrait, so a
        // rotation needs a rebuild to change them.
        layoutManager = GridLayoutManager(this@showHomeScreen, if (landscape) 4 else 2)
        adapter = HomeCardAdapter(this@showHomeScreen, cards) { card -> openHomeTile(card.action) }
        isNestedScrollingEnabled = false
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    val page = buildPage {
        if (appLayout.headerVisible) {
            addView(screenTitle(getString(R.string.app_name)))
            addView(screenText(homeSummary()))
        }
        if (appLayout.chipsVisible) addView(homeChips(accent))
        addView(grid)
    }
    showScreen(MainActivity.Screen.HOME, page)
    refreshAppLayoutConfig(appLayout)
}

// Counts of the catalog in memory, e.g. "120 channels · 40 movies · 3 series".
private fun MainActivity.homeSummary(): String {
    return "${playlistCatalog.liveItems.size} channels · ${playlistCatalog.movieItems.size} movies · ${homeSeriesCount()} series"
}

/**
 * Xtream series entries win when any are loaded. Otherwise playlist episodes are grouped by
 * seriesName, falling back to title, so 12 episodes of 3 shows count as 3.
 */
private fun MainActivity.homeSeriesCount(): Int = if (xtreamSeriesEntries.isNotEmpty()) {
    xtreamSeriesEntries.size
} else {
    playlistCatalog.seriesItems.groupBy { it.seriesName ?: it.title }.size
}

// The chips: the saved lists at a glance, drawn in the layout's accent.
private fun MainActivity.homeChips(accent: Int): LinearLayout = LinearLayout(this).apply {
    orientation = LinearLayout.HORIZONTAL
    setPadding(0, dp(8), 0, dp(8))
    listOf(
        "${deviceStore.getFavorites().size} favorites",
        "${deviceStore.getRecentChannels().size} recent",
        "${deviceStore.getContinueWatching().size} in progress"
    ).forEach { label ->
        addView(TextView(this@homeChips).apply {
            text = label
            setTextColor(Color.WHITE)
            textSize = 13f
            setPadding(dp(14), dp(6), dp(14), dp(6))
            background = createFocusableBackground(false, dpF(16), accent)
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { marginEnd = dp(10) }
        })
    }
}

/**
 * Fetches the backend's layout, keeps it sanitized, and rebuilds the home screen when it differs
 * from [shown] while home is still showing. A failed fetch keeps the stored layout.
 */
private fun MainActivity.refreshAppLayoutConfig(shown: AppLayoutConfig) {
    activityScope.launch {
        val raw = runCatching { loadRawAppLayoutConfig() }
            .onFailure { Log.d("HomeLayout", "App layout fetch failed: ${it.message}") }
            .getOrNull() ?: return@launch
        val sanitized = HomeTilePolicy.sanitize(raw)
        // Saved before the comparison, so a rebuild picks up this layout.
        deviceStore.saveAppLayoutConfig(sanitized)
        // A rebuild starts another fetch. That fetch rebuilds again only if the stored layout then
        // differs from the one just shown. If the user has left home, nothing is redrawn.
        if (currentScreen == MainActivity.Screen.HOME && deviceStore.getAppLayoutConfig() != shown) showHomeScreen()
    }
}

private fun MainActivity.homeCardFor(tileId: String): HomeCardItem? = when (tileId) {
    "LIVE" -> HomeCardItem("Live TV", "Channels by category", "LIVE", R.drawable.ic_live_tv, Color.rgb(214, 72, 96))
    "MOVIES" -> HomeCardItem("Movies", "Films on demand", "MOVIES", R.drawable.ic_movies, Color.rgb(62, 132, 226))
    "SERIES" -> HomeCardItem("Series", "Shows and episodes", "SERIES", R.drawable.ic_series, Color.rgb(106, 78, 212))
    "SETTINGS" -> HomeCardItem("Settings", "Device and diagnostics", "SETTINGS", R.drawable.ic_settings, Color.rgb(72, 160, 128))
    else -> null
}

// The saved lists follow the layout's tiles; they are not part of the backend's layout.
private fun libraryCards(): List<HomeCardItem> = listOf(
    HomeCardItem("Favorites", "Your saved channels and titles", "FAVORITES", R.drawable.ic_favorite, Color.rgb(226, 150, 58)),
    HomeCardItem("Recent channels", "Channels you watched last", "RECENT", R.drawable.ic_recent, Color.rgb(58, 168, 196)),
    HomeCardItem("Continue watching", "Pick up where you stopped", "CONTINUE", R.drawable.ic_continue, Color.rgb(196, 86, 160))
)

/**
 * An action not listed here does nothing.
 */
private fun MainActivity.openHomeTile(action: String) {
    when (action) {
        "LIVE" -> showLiveScreen()
        "MOVIES" -> showMoviesScreen()
        // Xtream series have their own screen; M3U series are grouped from the playlist.
        "SERIES" -> if (deviceStore.getActivation()?.playlistType == PlaylistType.XTREAM) showXtreamSeriesScreen() else showSeriesScreen()
        "SETTINGS" -> showSettingsScreen()
        "FAVORITES" -> showFavoritesScreen()
        "RECENT" -> showRecentChannelsScreen()
        "CONTINUE" -> showContinueWatchingScreen()
    }
}

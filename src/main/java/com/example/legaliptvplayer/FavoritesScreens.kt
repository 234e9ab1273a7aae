/*
 * Builds the saved-item screens (favorites, recently played channels and continue-watching), each
 * passing its list from deviceStore to one shared private builder. The builder shows a title, then
 * one of two layouts. With no items it shows the empty message and a Home button. Otherwise it
 * shows a search field that refilters rows through updatePlaylistSearch, and a list whose chosen
 * row opens the player. Back from the player calls reopen, which rebuilds the screen and so reads
 * its list from the store again. toggleFavorite flips a favorite and redraws Favorites only when
 * that screen is current.
 */
package com.example.legaliptvplayer

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The items marked as favorites, newest first. A long press on a row (here or in any list) or the
 * player's Favorite button adds or removes one.
 */
internal fun MainActivity.showFavoritesScreen() {
    showSavedItemsScreen(
        screen = MainActivity.Screen.FAVORITES,
        title = "Favorites",
        emptyMessage = "No favorites yet. Long-press a channel or movie, or use Favorite in the player.",
        items = deviceStore.getFavorites(),
        summaryFor = EpgSummaryForAdapterFunction(this),
        home = ShowFavoritesScreenHomeAction(this),
        reopen = { showFavoritesScreen() }
    )
}

/**
 * The live channels played last, newest first.
 */
internal fun MainActivity.showRecentChannelsScreen() {
    showSavedItemsScreen(
        screen = MainActivity.Screen.RECENT_CHANNELS,
        title = "Recent channels",
        emptyMessage = "No channels played yet.",
        items = deviceStore.getRecentChannels(),
        summaryFor = EpgSummaryForAdapterFunction(this),
        home = RecentChannelsScreenHomeAction(this),
        reopen = { showRecentChannelsScreen() }
    )
}

/**
 * Movies and episodes left part-way, newest first; each row names where playback resumes.
 */
internal fun MainActivity.showContinueWatchingScreen() {
    val entries = deviceStore.getContinueWatching().sortedWith(ContinueWatchingNewestFirst())
    // Keyed by streamUrl so the summary lambda can find a row's resume text from the row alone. If
    // two entries share a URL, the later one wins. A row whose URL has no entry gets an empty
    // summary through orEmpty.
    val resumeText = entries.associate { entry ->
        entry.item.streamUrl to "Resume at ${formatPlaybackTime(entry.positionMs)} of ${formatPlaybackTime(entry.durationMs)}"
    }
    showSavedItemsScreen(
        screen = MainActivity.Screen.CONTINUE_WATCHING,
        title = "Continue watching",
        emptyMessage = "Nothing to continue. Movies and episodes stopped part-way show here.",
        items = entries.map { it.item },
        summaryFor = { item -> resumeText[item.streamUrl].orEmpty() },
        home = ShowContinueWatchingScreenHomeAction(this),
        reopen = { showContinueWatchingScreen() }
    )
}

/**
 * Adds [item] to the favorites or removes it, and says which; the Favorites screen is redrawn.
 */
internal fun MainActivity.toggleFavorite(item: PlaylistItem): Boolean {
    val favorite = deviceStore.toggleFavorite(item)
    val message = if (favorite) "Added to favorites: ${item.title}" else "Removed from favorites: ${item.title}"
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    crashLogger.logEvent("favorite", if (favorite) "added" else "removed", mapOf("title" to item.title))
    // Rebuilding only when Favorites is current keeps that list in step after a long press there;
    // other screens keep the rows they already show.
    if (currentScreen == MainActivity.Screen.FAVORITES) showFavoritesScreen()
    return favorite
}

// A title, a search field and the rows of [items]; choosing a row plays it and Back from the player
// returns here through [reopen].
private fun MainActivity.showSavedItemsScreen(
    screen: MainActivity.Screen,
    title: String,
    emptyMessage: String,
    items: List<PlaylistItem>,
    summaryFor: (PlaylistItem) -> String,
    home: () -> Unit,
    reopen: () -> Unit
) {
    // The adapter is created before the column so the search watcher can feed it filtered rows. A
    // chosen row opens the player with reopen as its Back action, so returning reloads the list
    // rather than reusing these items.
    val adapter = PlaylistItemAdapter(this, items, PlaylistCardMode.LIST, summaryFor) { item ->
        showPlayerScreen(item) { reopen() }
    }
    val column = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(dp(40), dp(32), dp(40), dp(16))
        setBackgroundColor(MainActivity.SCREEN_BACKGROUND)
        addView(screenTitle(title))
        if (items.isEmpty()) {
            addView(screenText(emptyMessage))
            addView(buttonRow(screenButton("Home") { home() }))
            // This leaves only the apply block, so the empty layout has no search field or list
            // but is still passed to showScreen below.
            return@apply
        }
        addView(EditText(this@showSavedItemsScreen).apply {
            hint = "Search"
            setSingleLine()
            setTextColor(Color.WHITE)
            setHintTextColor(Color.rgb(150, 165, 185))
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    // Passes the full items list on each edit, not the rows currently shown,
                    // together with the new text or an empty string when the text is null.
                    updatePlaylistSearch(items, s?.toString().orEmpty(), adapter)
                }
            })
        })
        addView(RecyclerView(this@showSavedItemsScreen).apply {
            layoutManager = LinearLayoutManager(this@showSavedItemsScreen)
            this.adapter = adapter
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
    }
    // home is handed over as the screen's Back action, so Back here leaves for the screen each
    // caller chose rather than returning to the player.
    showScreen(screen, column, home)
}

/*
 * Loads one movie category into the content list. It filters the loaded items by the search text
 * on the IO dispatcher, then drops the result unless the movies screen, the attached list and the
 * request token all still match. It then stores the result in the shared refs that the search and
 * scroll code also read, fills the adapter with the first window and sets the status line. Finally
 * it restores the category's scroll position and logs the timings.
 */
package com.example.legaliptvplayer

import android.os.SystemClock
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.concurrent.atomic.AtomicInteger

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadMovieCategoryContent(
    activity: MainActivity,
    contentRecyclerView: RecyclerView,
    selectionToken: AtomicInteger,
    requestId: Int,
    activeItems: Ref.ObjectRef<List<PlaylistItem>>,
    loadedItems: List<PlaylistItem>,
    filteredItems: Ref.ObjectRef<List<PlaylistItem>>,
    visibleLimit: Ref.IntRef,
    contentAdapter: PlaylistItemAdapter,
    categoryStatus: TextView,
    categoryName: String,
    categorySwitchStartedAt: Long,
    screenOpenedAt: Long,
    movieSearchField: EditText
) {
    // Filtering is capped at 4000 results.
    val nextFiltered = withContext(Dispatchers.IO) {
        activity.filterPlaylistItems(loadedItems, movieSearchField.text?.toString().orEmpty(), MainActivity.SEARCH_RESULT_LIMIT)
    }
    // Any of these returns discards the filter result: the user left the movies screen, the list
    // was detached, or a newer category request changed the token. Without them, a slow filter
    // could overwrite a newer category with stale items.
    if (activity.currentScreen != MainActivity.Screen.MOVIES) return
    if (!contentRecyclerView.isAttachedToWindow) return
    if (selectionToken.get() != requestId) return
    // The refs are set before the skip check, so later search and scroll code sees this category's
    // data even when the adapter update is skipped.
    activeItems.element = loadedItems
    filteredItems.element = nextFiltered
    // Each category load restarts the window at its initial size, whatever size a previous
    // category grew to.
    visibleLimit.element = activity.browseWindowInitial()
    if (activity.shouldSkipAdapterUpdate("split-movies-load")) return
    contentAdapter.updateItems(filteredItems.element.take(visibleLimit.element))
    activity.rememberAdapterWindow(contentAdapter.itemCount, filteredItems.element.size)
    // The order matters: an empty category is checked before an empty search result. For example,
    // a category with 10 movies and a search matching none shows "No movies match the current
    // search."
    categoryStatus.text = when {
        filteredItems.element.isEmpty() && activeItems.element.isEmpty() -> "No movies found in this category."
        filteredItems.element.isEmpty() -> "No movies match the current search."
        // When the filtered size reaches the cap, the list was cut short and the true total is
        // unknown, so the total is shown as a lower bound.
        filteredItems.element.size >= MainActivity.SEARCH_RESULT_LIMIT -> "Showing ${contentAdapter.itemCount} of 4000+ movies"
        else -> "Showing ${contentAdapter.itemCount} of ${filteredItems.element.size} movies"
    }
    // putIfAbsent seeds position 0 on a first visit so the restore below has a key. A position
    // saved on an earlier visit to this category is kept.
    activity.recyclerPositions.putIfAbsent("split-movies-content|$categoryName", 0)
    activity.restoreRecyclerScrollOnly("split-movies-content|$categoryName", contentRecyclerView)
    // Posting defers the prefetch until after the adapter's new items have been handled by the
    // RecyclerView.
    contentRecyclerView.post {
        contentAdapter.prefetchVisible(contentRecyclerView, 30)
    }
    // Category time is counted from the switch start and screen time from when the screen opened,
    // so both include the background filtering.
    val totalMs = SystemClock.elapsedRealtime() - categorySwitchStartedAt
    activity.logTiming("category_switch", totalMs, "screen=MOVIES category=$categoryName")
    activity.logPerformanceMetric("category_load", totalMs, "screen=MOVIES category=$categoryName")
    activity.logPerformanceMetric("screen_open", SystemClock.elapsedRealtime() - screenOpenedAt, "screen=MOVIES")
    activity.logMemorySnapshot("category_switch", "screen=MOVIES category=$categoryName")
}

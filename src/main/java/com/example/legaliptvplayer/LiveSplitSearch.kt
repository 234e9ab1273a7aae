/*
 * Runs a channel search over one live category and refreshes the content list and its status line.
 * It shares state with the scroll listener through the Ref holders. Each new search resets the
 * window to its initial size and drops the saved scroll position.
 */
package com.example.legaliptvplayer

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

/**
 * Filters on the calling thread, then applies the result on the UI thread.
 */
internal fun MainActivity.applyLiveSplitSearch(
    activeItems: Ref.ObjectRef<List<PlaylistItem>>,
    query: String,
    filteredItems: Ref.ObjectRef<List<PlaylistItem>>,
    visibleLimit: Ref.IntRef,
    contentAdapter: PlaylistItemAdapter,
    selectedCategory: Ref.ObjectRef<String>,
    contentRecyclerView: RecyclerView,
    categoryStatus: TextView
) {
    // The search runs over the whole category, not just the rows on screen.
    val result = filterPlaylistItems(activeItems.element, query, MainActivity.SEARCH_RESULT_LIMIT)
    runOnUiThread {
        // Checked before any state changes, so a skipped search leaves the previous results and
        // window in place.
        if (shouldSkipAdapterUpdate("split-live-search")) return@runOnUiThread
        filteredItems.element = result
        visibleLimit.element = browseWindowInitial()
        contentAdapter.updateItems(filteredItems.element.take(visibleLimit.element))
        rememberAdapterWindow(contentAdapter.itemCount, filteredItems.element.size)
        // The saved position is dropped first, so the restore that follows finds no entry and does
        // not reuse an offset from the old results.
        recyclerPositions.remove("split-live-content|${selectedCategory.element}")
        restoreRecyclerScrollOnly("split-live-content|${selectedCategory.element}", contentRecyclerView)
        categoryStatus.text = when {
            filteredItems.element.isEmpty() && activeItems.element.isEmpty() -> "No channels found in this category."
            filteredItems.element.isEmpty() -> "No channels match the current search."
            // A result at or above SEARCH_RESULT_LIMIT gets a fixed open-ended total instead of
            // its exact size.
            filteredItems.element.size >= MainActivity.SEARCH_RESULT_LIMIT -> "Showing ${contentAdapter.itemCount} of 4000+ results"
            else -> "Showing ${contentAdapter.itemCount} of ${filteredItems.element.size} channels"
        }
    }
}

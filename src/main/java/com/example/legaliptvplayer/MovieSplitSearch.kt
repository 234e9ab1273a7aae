/*
 * Re-filters the active category's movies for a query and applies the result on the UI thread. It
 * resets the window to its initial size, drops the category's saved scroll position and rewrites
 * the status text. Filtering happens on the calling thread, before any UI work.
 */
package com.example.legaliptvplayer

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

internal fun MainActivity.applyMovieSearch(
    activeItems: Ref.ObjectRef<List<PlaylistItem>>,
    query: String,
    filteredItems: Ref.ObjectRef<List<PlaylistItem>>,
    visibleLimit: Ref.IntRef,
    contentAdapter: PlaylistItemAdapter,
    selectedCategory: Ref.ObjectRef<String>,
    contentRecyclerView: RecyclerView,
    categoryStatus: TextView
) {
    // SEARCH_RESULT_LIMIT is passed as the limit, and the status text below compares against it.
    val filtered = filterPlaylistItems(activeItems.element, query, MainActivity.SEARCH_RESULT_LIMIT)
    runOnUiThread {
        // When the update is skipped, nothing is written, so the Ref holders keep their previous
        // results.
        if (shouldSkipAdapterUpdate("split-movies-search")) return@runOnUiThread
        filteredItems.element = filtered
        visibleLimit.element = browseWindowInitial()
        contentAdapter.updateItems(filteredItems.element.take(visibleLimit.element))
        rememberAdapterWindow(contentAdapter.itemCount, filteredItems.element.size)
        // Clearing the saved position first means the restore below finds nothing stored for this
        // category.
        recyclerPositions.remove("split-movies-content|${selectedCategory.element}")
        restoreRecyclerScrollOnly("split-movies-content|${selectedCategory.element}", contentRecyclerView)
        categoryStatus.text = when {
            filteredItems.element.isEmpty() && activeItems.element.isEmpty() -> "No movies found in this category."
            filteredItems.element.isEmpty() -> "No movies match the current search."
            filteredItems.element.size >= MainActivity.SEARCH_RESULT_LIMIT -> "Showing ${contentAdapter.itemCount} of 4000+ results"
            else -> "Showing ${contentAdapter.itemCount} of ${filteredItems.element.size} movies"
        }
    }
}

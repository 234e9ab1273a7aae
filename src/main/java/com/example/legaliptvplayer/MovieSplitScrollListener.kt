/*
 * Watches the movie content grid as it scrolls. It saves the first visible position under a key
 * for the selected category. Near the end of the shown items, it widens the window of filtered
 * items by one step. The Ref holders are read on every scroll, so changes made by their other
 * holders apply at once.
 */
package com.example.legaliptvplayer

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

internal class MovieSplitScrollListener(
    private val activity: MainActivity,
    private val selectedCategory: Ref.ObjectRef<String>,
    private val contentAdapter: PlaylistItemAdapter,
    private val visibleLimit: Ref.IntRef,
    private val filteredItems: Ref.ObjectRef<List<PlaylistItem>>
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layout = recyclerView.layoutManager as? GridLayoutManager
        // A non-grid layout or an empty grid gives -1, and no position is saved.
        val first = layout?.findFirstVisibleItemPosition() ?: -1
        if (first >= 0) activity.recyclerPositions["split-movies-content|${selectedCategory.element}"] = first
        val last = layout?.findLastVisibleItemPosition() ?: -1
        // Grow the visible window when the user nears the end of the loaded items.
        if (last >= contentAdapter.itemCount - 6 && visibleLimit.element < filteredItems.element.size) {
            // Capped at the list size: with a limit of 100, a step of 50 and 120 items, the limit
            // becomes 120 rather than 150.
            visibleLimit.element = (visibleLimit.element + activity.browseWindowStep()).coerceAtMost(filteredItems.element.size)
            if (!activity.shouldSkipAdapterUpdate("split-movies-window")) {
                contentAdapter.updateItems(filteredItems.element.take(visibleLimit.element))
                activity.rememberAdapterWindow(contentAdapter.itemCount, filteredItems.element.size)
                // Prefetches at most 30 items and never more than the current window.
                contentAdapter.prefetchVisible(recyclerView, minOf(30, visibleLimit.element))
            }
        }
    }
}

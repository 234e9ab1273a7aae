/*
 * Remembers the live-content scroll position for each category and loads more rows as the list
 * nears its end. It shares its state through Ref holders: selectedCategory, visibleLimit and
 * filteredItems. When the category or search changes elsewhere, this listener sees the new values.
 */
package com.example.legaliptvplayer

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

internal class LiveSplitScrollListener(
    private val activity: MainActivity,
    private val selectedCategory: Ref.ObjectRef<String>,
    private val contentAdapter: PlaylistItemAdapter,
    private val visibleLimit: Ref.IntRef,
    private val filteredItems: Ref.ObjectRef<List<PlaylistItem>>
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // A layout manager that is not linear gives -1, so no position is saved.
        val firstVisible = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: -1
        if (firstVisible >= 0) {
            activity.recyclerPositions["split-live-content|${selectedCategory.element}"] = firstVisible
        }
        // Grow the visible window once the list is scrolled close to its end.
        val lastVisible = (recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: -1
        // Eight rows from the end: with 100 rows shown, reaching row 92 triggers growth, but only
        // while rows remain hidden.
        if (lastVisible >= contentAdapter.itemCount - 8 && visibleLimit.element < filteredItems.element.size) {
            // Growth is capped at the list size; a limit of 100 with 130 matches never goes past
            // 130.
            visibleLimit.element = (visibleLimit.element + activity.browseWindowStep()).coerceAtMost(filteredItems.element.size)
            // When skipped, visibleLimit has already grown but the adapter keeps its old rows.
            if (!activity.shouldSkipAdapterUpdate("split-live-window")) {
                contentAdapter.updateItems(filteredItems.element.take(visibleLimit.element))
                activity.rememberAdapterWindow(contentAdapter.itemCount, filteredItems.element.size)
                // Prefetches up to 30 rows, or fewer when the window is smaller.
                contentAdapter.prefetchVisible(recyclerView, 30.coerceAtMost(visibleLimit.element))
            }
        }
    }
}

/*
 * Scroll callback for the series content list. On every scroll it saves the first visible position
 * under a key for the current category. When the last visible row is within six of the adapter's
 * end, it widens the shared visibleLimit by browseWindowStep and refills the adapter from
 * filteredEntries.
 */
package com.example.legaliptvplayer

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlin.jvm.internal.Ref

// Remembers the scroll position per category and grows the visible window near the end of the list.
internal class SeriesSplitScrollListener(
    private val activity: MainActivity,
    private val selectedCategory: Ref.ObjectRef<String>,
    private val contentAdapter: SeriesEntryAdapter,
    private val visibleLimit: Ref.IntRef,
    private val filteredEntries: Ref.ObjectRef<List<SeriesEntryItem>>
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Layout managers other than these two give NO_POSITION, which skips saving the position.
        val firstVisible = when (val layoutManager = recyclerView.layoutManager) {
            is GridLayoutManager -> layoutManager.findFirstVisibleItemPosition()
            is LinearLayoutManager -> layoutManager.findFirstVisibleItemPosition()
            else -> RecyclerView.NO_POSITION
        }
        if (firstVisible >= 0) {
            activity.recyclerPositions["split-series-content|${selectedCategory.element}"] = firstVisible
        }
        val last = when (val layoutManager = recyclerView.layoutManager) {
            is GridLayoutManager -> layoutManager.findLastVisibleItemPosition()
            is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
            else -> RecyclerView.NO_POSITION
        }
        // For example, with 60 items shown, growth starts once position 54 is visible and more
        // filtered entries remain. The new limit never goes past the filtered size.
        if (last >= contentAdapter.itemCount - 6 &&
            visibleLimit.element < filteredEntries.element.size) {
            visibleLimit.element = (visibleLimit.element + activity.browseWindowStep())
                .coerceAtMost(filteredEntries.element.size)
            if (activity.shouldSkipAdapterUpdate("split-series-window")) return
            contentAdapter.updateItems(filteredEntries.element.take(visibleLimit.element))
            activity.rememberAdapterWindow(contentAdapter.itemCount, filteredEntries.element.size)
            // The prefetch count is 30, or the window size when the window is smaller.
            contentAdapter.prefetchVisible(recyclerView, 30.coerceAtMost(visibleLimit.element))
        }
    }
}

/*
 * Grows the series list page by page as the user scrolls. Each scroll also saves the first visible
 * position per category.
 */
package com.example.legaliptvplayer

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

/**
 * The Ref holders are shared with the loader, so the growth here applies to the current category's
 * filtered list.
 */
internal class XtreamSeriesScrollListener(
    private val activity: MainActivity,
    private val selectedCategory: Ref.ObjectRef<String>,
    private val contentAdapter: SeriesEntryAdapter,
    private val visibleLimit: Ref.IntRef,
    private val filteredEntries: Ref.ObjectRef<List<SeriesEntryItem>>,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager
        val firstVisible = when (layoutManager) {
            is GridLayoutManager -> layoutManager.findFirstVisibleItemPosition()
            is LinearLayoutManager -> layoutManager.findFirstVisibleItemPosition()
            else -> RecyclerView.NO_POSITION
        }
        // NO_POSITION is negative, so an empty or unknown layout never overwrites a saved
        // position.
        if (firstVisible >= 0) {
            activity.recyclerPositions["split-series-xtream-content|${selectedCategory.element}"] = firstVisible
        }
        val last = when (val lm = recyclerView.layoutManager) {
            is GridLayoutManager -> lm.findLastVisibleItemPosition()
            is LinearLayoutManager -> lm.findLastVisibleItemPosition()
            else -> RecyclerView.NO_POSITION
        }
        // Grow the visible window once the user scrolls near the end of the loaded items
        if (last >= contentAdapter.itemCount - 6 && visibleLimit.element < filteredEntries.element.size) {
            // Loads more once the last visible item is within six of the end. For example, with a
            // limit of 100, a step of 50 and 120 entries, the limit becomes min(150, 120) = 120.
            visibleLimit.element = (visibleLimit.element + activity.browseWindowStep()).coerceAtMost(filteredEntries.element.size)
            // The limit still grows when the update is skipped, so the next adapter refresh shows
            // the larger window.
            if (!activity.shouldSkipAdapterUpdate("split-xtream-series-window")) {
                contentAdapter.updateItems(filteredEntries.element.take(visibleLimit.element))
                activity.rememberAdapterWindow(contentAdapter.itemCount, filteredEntries.element.size)
            }
        }
    }
}

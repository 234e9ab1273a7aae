/*
 * Filters the active series list for a query, then applies the result through runOnUiThread. It
 * stores the capped matches in the shared refs, resets the visible window and shows only the first
 * slice in the adapter.
 */
package com.example.legaliptvplayer

import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

internal suspend fun MainActivity.refreshSeriesSearchResults(
    activeEntries: Ref.ObjectRef<List<SeriesEntryItem>>,
    query: String,
    filteredEntries: Ref.ObjectRef<List<SeriesEntryItem>>,
    visibleLimit: Ref.IntRef,
    contentAdapter: SeriesEntryAdapter,
    selectedCategory: Ref.ObjectRef<String>,
    contentRecyclerView: RecyclerView
) {
    val filtered = filterSeriesEntries(activeEntries.element, query)
    runOnUiThread {
        if (shouldSkipAdapterUpdate("split-xtream-series-search")) return@runOnUiThread
        filteredEntries.element = if (filtered.size > MainActivity.SEARCH_RESULT_LIMIT) filtered.take(MainActivity.SEARCH_RESULT_LIMIT) else filtered
        visibleLimit.element = browseWindowInitial()
        contentAdapter.updateItems(filteredEntries.element.take(visibleLimit.element))
        rememberAdapterWindow(contentAdapter.itemCount, filteredEntries.element.size)
        // The key is a fixed prefix plus the selected category title, so each category keeps its
        // own saved position. This category's saved position is removed before the restore call.
        recyclerPositions.remove("split-series-xtream-content|${selectedCategory.element}")
        restoreRecyclerScrollOnly("split-series-xtream-content|${selectedCategory.element}", contentRecyclerView)
    }
}

/*
 * Filters the current category's series by a query and refreshes the content list and status line
 * on the UI thread.
 */
package com.example.legaliptvplayer

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

internal fun MainActivity.applySeriesSearch(
    activeEntries: Ref.ObjectRef<List<SeriesEntryItem>>,
    query: String,
    filteredEntries: Ref.ObjectRef<List<SeriesEntryItem>>,
    visibleLimit: Ref.IntRef,
    contentAdapter: SeriesEntryAdapter,
    selectedCategory: Ref.ObjectRef<String>,
    contentRecyclerView: RecyclerView,
    categoryStatus: TextView
) {
    // Filtering runs on the caller's thread; only the state and view updates below are posted to
    // the UI thread.
    val filtered = filterSeriesEntries(activeEntries.element, query)
    runOnUiThread {
        if (shouldSkipAdapterUpdate("split-series-search")) return@runOnUiThread
        // Search results are capped at 4000 entries
        filteredEntries.element = if (filtered.size > MainActivity.SEARCH_RESULT_LIMIT) filtered.take(MainActivity.SEARCH_RESULT_LIMIT) else filtered
        // Each new search resets paging to the initial window, so the adapter gets only the first
        // slice.
        visibleLimit.element = browseWindowInitial()
        contentAdapter.updateItems(filteredEntries.element.take(visibleLimit.element))
        rememberAdapterWindow(contentAdapter.itemCount, filteredEntries.element.size)
        // Removing the saved position first means the restore call below finds none stored for
        // this category.
        recyclerPositions.remove("split-series-content|${selectedCategory.element}")
        restoreRecyclerScrollOnly("split-series-content|${selectedCategory.element}", contentRecyclerView)
        // Empty results with empty source entries mean the category has no series; empty results
        // alone mean the query matched nothing. Example: 50 results with a window of 30 show
        // "Showing 30 of 50 series".
        categoryStatus.text = when {
            filteredEntries.element.isEmpty() && activeEntries.element.isEmpty() -> "No series found in this category."
            filteredEntries.element.isEmpty() -> "No series match the current search."
            filteredEntries.element.size >= MainActivity.SEARCH_RESULT_LIMIT -> "Showing ${minOf(visibleLimit.element, filteredEntries.element.size)} of 4000+ results"
            else -> "Showing ${minOf(visibleLimit.element, filteredEntries.element.size)} of ${filteredEntries.element.size} series"
        }
    }
}

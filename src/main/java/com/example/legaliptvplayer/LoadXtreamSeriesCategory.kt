/*
 * Builds a series category's list on the IO dispatcher: raw source, then entry items, then the
 * search-filtered list. Only if the series screen is still attached does it write the caller's
 * shared refs, reset the visible window and refresh the adapter and status. It then restores the
 * scroll position for the category key and logs timing from the caller's start time.
 */
package com.example.legaliptvplayer

import android.os.SystemClock
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads one Xtream series category off the main thread, then publishes it to the shared refs and
 * adapter only if the series screen is still showing.
 */
internal suspend fun MainActivity.loadXtreamSeriesCategory(
    categoryName: String,
    contentRecyclerView: RecyclerView,
    activeEntries: Ref.ObjectRef<List<SeriesEntryItem>>,
    filteredEntries: Ref.ObjectRef<List<SeriesEntryItem>>,
    visibleLimit: Ref.IntRef,
    contentAdapter: SeriesEntryAdapter,
    categoryStatus: TextView,
    categorySwitchStartedAt: Long,
    seriesSearchField: EditText
) {
    val loadedEntries = withContext(Dispatchers.IO) { xtreamSeriesSource(categoryName) }
    logSeriesState("xtream_category_load", "category=$categoryName loadedEntries=${loadedEntries.size}")
    val nextEntries = withContext(Dispatchers.IO) { xtreamSeriesEntryItems(loadedEntries) }
    val nextFilteredEntries = withContext(Dispatchers.IO) {
        // The search field is passed in, so the new list is filtered against the same field as the
        // visible list.
        filteredSeriesEntries(nextEntries, seriesSearchField)
    }
    // The user may have left the series screen while loading.
    if (currentScreen != MainActivity.Screen.SERIES || !contentRecyclerView.isAttachedToWindow) return@loadXtreamSeriesCategory
    activeEntries.element = nextEntries
    filteredEntries.element = nextFilteredEntries
    // A new category always starts at the initial window size rather than keeping the previous
    // paging depth.
    visibleLimit.element = browseWindowInitial()
    // The refs are already updated at this point, so the new data is in place even when the
    // adapter refresh is skipped.
    if (shouldSkipAdapterUpdate("split-xtream-series-load")) return@loadXtreamSeriesCategory
    contentAdapter.updateItems(filteredEntries.element.take(visibleLimit.element))
    rememberAdapterWindow(contentAdapter.itemCount, filteredEntries.element.size)
    categoryStatus.text = when {
        filteredEntries.element.isEmpty() && activeEntries.element.isEmpty() -> "No series found in this category."
        filteredEntries.element.isEmpty() -> "No series match the current search."
        // Example: 120 filtered entries with a window of 50 reads "Showing 50 of 120 series"; at
        // or above SEARCH_RESULT_LIMIT the total is shown as 4000+.
        filteredEntries.element.size >= MainActivity.SEARCH_RESULT_LIMIT -> "Showing ${minOf(visibleLimit.element, filteredEntries.element.size)} of 4000+ series"
        else -> "Showing ${minOf(visibleLimit.element, filteredEntries.element.size)} of ${filteredEntries.element.size} series"
    }
    val key = "split-series-xtream-content|$categoryName"
    // putIfAbsent starts a first-visited category at position 0 and keeps any position already
    // saved for it.
    recyclerPositions.putIfAbsent(key, 0)
    restoreRecyclerScrollOnly(key, contentRecyclerView)
    // The duration runs from the caller's start timestamp, so it includes all three IO steps.
    logTiming(
        eventName = "category_switch",
        durationMs = SystemClock.elapsedRealtime() - categorySwitchStartedAt,
        extras = "screen=XTREAM_SERIES category=$categoryName"
    )
    logMemorySnapshot("category_switch", "screen=XTREAM_SERIES category=$categoryName")
}

/*
 * Finishes loading a series category for the split series browser. It groups, builds and filters
 * entries off the main thread, then applies the results only if this request is still current.
 * Results go into shared Ref holders, which the screen's other handlers also read and update. The
 * first window of entries is pushed into the adapter, and the status line is set. The scroll
 * position is restored, visible posters are prefetched, and timing and memory metrics are logged.
 */
package com.example.legaliptvplayer

import android.os.SystemClock
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * Callers must bump selectionToken and pass the resulting requestId. A later selection then makes
 * this call drop its results.
 */
internal suspend fun MainActivity.loadSeriesCategory(
    contentRecyclerView: RecyclerView,
    selectionToken: AtomicInteger,
    requestId: Int,
    spinnerJob: Job,
    loadingSpinner: ProgressBar,
    groupedSeries: Ref.ObjectRef<Map<String, List<PlaylistItem>>>,
    activeEntries: Ref.ObjectRef<List<SeriesEntryItem>>,
    filteredEntries: Ref.ObjectRef<List<SeriesEntryItem>>,
    visibleLimit: Ref.IntRef,
    contentAdapter: SeriesEntryAdapter,
    categoryStatus: TextView,
    categoryName: String,
    categorySwitchStartedAt: Long,
    screenOpenedAt: Long,
    loadedItems: List<PlaylistItem>,
    seriesSearchField: EditText
) {
    // The three steps run in order on the IO dispatcher. Each one feeds the next: raw items, then
    // grouped by series name, then entries.
    val groupedLoaded = withContext(Dispatchers.IO) {
        groupSeriesByName(loadedItems)
    }
    val entriesLoaded = withContext(Dispatchers.IO) {
        buildSeriesEntries(groupedLoaded)
    }
    // Applies the search text currently in the field, so an active query stays applied after
    // switching category.
    val filteredLoaded = withContext(Dispatchers.IO) {
        filterEntries(entriesLoaded, seriesSearchField.text?.toString().orEmpty(), ::matchesSearch)
    }
    // Drop stale results if the screen changed or a newer category was selected meanwhile
    if (currentScreen != MainActivity.Screen.SERIES || !contentRecyclerView.isAttachedToWindow || selectionToken.get() != requestId) {
        return
    }
    // Stops the delayed spinner so it cannot appear after the results are shown.
    spinnerJob.cancel()
    loadingSpinner.visibility = View.GONE
    groupedSeries.element = groupedLoaded
    activeEntries.element = entriesLoaded
    filteredEntries.element = filteredLoaded
    // Resets paging to the initial window, because a new category starts from its first entries.
    visibleLimit.element = browseWindowInitial()
    // Shared state is already updated here, so a later adapter refresh still sees the new entries
    // even when this update is skipped.
    if (shouldSkipAdapterUpdate("split-series-load")) {
        return
    }
    contentAdapter.updateItems(filteredEntries.element.take(visibleLimit.element))
    // Records the shown count against the total for the paging logic.
    rememberAdapterWindow(contentAdapter.itemCount, filteredEntries.element.size)
    categoryStatus.text = when {
        filteredEntries.element.isEmpty() && activeEntries.element.isEmpty() -> "No series found in this category."
        filteredEntries.element.isEmpty() -> "No series match the current search."
        // For example, a window of 100 with 5000 matches reads "Showing 100 of 4000+ series",
        // because large result sets show a capped label.
        filteredEntries.element.size >= MainActivity.SEARCH_RESULT_LIMIT -> "Showing ${minOf(visibleLimit.element, filteredEntries.element.size)} of 4000+ series"
        else -> "Showing ${minOf(visibleLimit.element, filteredEntries.element.size)} of ${filteredEntries.element.size} series"
    }
    // Seeds position 0 only for a category never visited, so a saved position is kept for
    // revisits.
    recyclerPositions.putIfAbsent("split-series-content|$categoryName", 0)
    restoreRecyclerScrollOnly("split-series-content|$categoryName", contentRecyclerView)
    // Posted so prefetch runs after layout, when visible children exist.
    contentRecyclerView.post { contentAdapter.prefetchVisible(contentRecyclerView, 30) }
    // The elapsed time includes the IO grouping and filtering, measured from when the category
    // switch began.
    val elapsed = SystemClock.elapsedRealtime() - categorySwitchStartedAt
    logTiming("category_switch", elapsed, "screen=SERIES category=$categoryName")
    logPerformanceMetric("category_load", elapsed, "screen=SERIES category=$categoryName")
    logPerformanceMetric("screen_open", SystemClock.elapsedRealtime() - screenOpenedAt, "screen=SERIES")
    logMemorySnapshot("category_switch", "screen=SERIES category=$categoryName")
}

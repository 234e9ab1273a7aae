/*
 * Filters a live category's loaded channels on the IO dispatcher, then publishes them only if the
 * live screen is still attached and this request is still the newest. Publishing writes the shared
 * Ref holders for items, filtered items and the window limit, shows the first window in the
 * adapter, sets the status text, restores scrolling and logs timing. Other code reads the same
 * holders afterwards.
 */
package com.example.legaliptvplayer

import android.os.SystemClock
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainActivity.loadLiveSplitCategory(
    contentRecyclerView: RecyclerView,
    selectionToken: AtomicInteger,
    requestId: Int,
    activeItems: Ref.ObjectRef<List<PlaylistItem>>,
    loadedItems: List<PlaylistItem>,
    filteredItems: Ref.ObjectRef<List<PlaylistItem>>,
    visibleLimit: Ref.IntRef,
    contentAdapter: PlaylistItemAdapter,
    categoryStatus: TextView,
    categoryName: String,
    categorySwitchStartedAt: Long,
    selectedCategory: Ref.ObjectRef<String>,
    screenOpenedAt: Long,
    channelSearchField: EditText
) {
    // The suspend call resumes on the caller's context, so the steps below run where the function
    // was called.
    val filtered = withContext(Dispatchers.IO) { filterLoadedItems(loadedItems, channelSearchField) }
    // Results are dropped if the screen changed or a newer category load was started meanwhile.
    if (currentScreen == MainActivity.Screen.LIVE && contentRecyclerView.isAttachedToWindow && selectionToken.get() == requestId) {
        activeItems.element = loadedItems
        filteredItems.element = filtered
        // A new category always starts again from the initial window, whatever limit the previous
        // category reached.
        visibleLimit.element = browseWindowInitial()
        if (!shouldSkipAdapterUpdate("split-live-load")) {
            contentAdapter.updateItems(filteredItems.element.take(visibleLimit.element))
            rememberAdapterWindow(contentAdapter.itemCount, filteredItems.element.size)
            categoryStatus.text = when {
                filteredItems.element.isEmpty() && activeItems.element.isEmpty() -> "No channels found in this category."
                filteredItems.element.isEmpty() -> "No channels match the current search."
                // A filtered count at or above SEARCH_RESULT_LIMIT shows the fixed 4000+ label
                // instead of the exact size.
                filteredItems.element.size >= MainActivity.SEARCH_RESULT_LIMIT -> "Showing ${contentAdapter.itemCount} of 4000+ channels"
                else -> "Showing ${contentAdapter.itemCount} of ${filteredItems.element.size} channels"
            }
            // Position 0 is seeded only for a category with no saved position, so a revisited
            // category keeps its earlier scroll position.
            recyclerPositions.putIfAbsent("split-live-content|$categoryName", 0)
            restoreRecyclerScrollOnly("split-live-content|$categoryName", contentRecyclerView)
            // The posted runnable runs after the current UI work, so prefetching sees the updated
            // list.
            contentRecyclerView.post { contentAdapter.prefetchVisible(contentRecyclerView, 30) }
            // Measured from the switch start, so a start at 1000 ms and a finish at 1250 ms logs
            // 250.
            val duration = SystemClock.elapsedRealtime() - categorySwitchStartedAt
            logTiming("category_switch", duration, "screen=LIVE category=$categoryName")
            logPerformanceMetric("category_load", duration, "screen=LIVE category=$categoryName")
            // The screen-open metric is logged only when this load matches the selected category.
            if (categoryName == selectedCategory.element) logPerformanceMetric("screen_open", SystemClock.elapsedRealtime() - screenOpenedAt, "screen=LIVE")
            logMemorySnapshot("category_switch", "screen=LIVE category=$categoryName")
        }
    }
}

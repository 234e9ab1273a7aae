/*
 * Filters the series category rail as the search text changes and keeps the content pane on a
 * category that is still listed. Each edit filters the categories and pushes them to the rail
 * adapter. If the selected category drops out, a fallback is loaded through the split browser
 * loader, which shares this watcher's Ref holders, token and views.
 */
package com.example.legaliptvplayer

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

internal class SeriesCategorySearchWatcher(
    private val categoryItems: List<CategoryRailItem>,
    private val activity: MainActivity,
    private val categoryAdapter: CategoryRailAdapter,
    private val selectedCategory: Ref.ObjectRef<String>,
    private val categoryRecyclerView: RecyclerView,
    private val categoryTitle: TextView,
    private val categoryStatus: TextView,
    private val contentAdapter: SeriesEntryAdapter,
    private val loadingSpinner: ProgressBar,
    private val selectionToken: AtomicInteger,
    private val contentRecyclerView: RecyclerView,
    private val groupedSeries: Ref.ObjectRef<Map<String, List<PlaylistItem>>>,
    private val activeEntries: Ref.ObjectRef<List<SeriesEntryItem>>,
    private val filteredEntries: Ref.ObjectRef<List<SeriesEntryItem>>,
    private val visibleLimit: Ref.IntRef,
    private val screenOpenedAt: Long,
    private val seriesSearchField: EditText
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // A null Editable becomes an empty query, and trimming means whitespace-only input shows
        // every category.
        val query = s?.toString().orEmpty().trim().lowercase()
        // Matching is a case-insensitive substring test on title or subtitle, so the query "drama"
        // matches a title "Korean Drama".
        val filteredCategories = if (query.isBlank()) categoryItems else categoryItems.filter {
            it.title.lowercase().contains(query) || it.subtitle.lowercase().contains(query)
        }
        // When the activity asks to skip, neither the rail nor the selection is touched.
        if (activity.shouldSkipAdapterUpdate("split-series-category-search")) return
        categoryAdapter.updateItems(filteredCategories)
        // The selection is compared by title; if it is still listed, only the rail scroll is
        // reset.
        if (filteredCategories.any { it.title == selectedCategory.element }) {
            categoryRecyclerView.scrollToPosition(0)
            return
        }
        // The selected category was filtered out, so switch to a remaining one
        val fallback = SplitBrowserCategoryPolicy.chooseFallbackCategory(filteredCategories, selectedCategory.element)
        // When no fallback is returned, nothing new loads and the content pane keeps the previous
        // category.
        if (fallback != null) {
            SplitBrowserCategoryLoader.showSeriesSplitBrowserLoadCategory(
                selectedCategory, activity, categoryTitle, categoryStatus, contentAdapter, loadingSpinner, selectionToken, contentRecyclerView, groupedSeries, activeEntries, filteredEntries, visibleLimit, screenOpenedAt, seriesSearchField, fallback
            )
        }
        categoryRecyclerView.scrollToPosition(0)
    }
}

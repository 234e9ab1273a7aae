/*
 * Filters the series category rail as the user types and keeps the selected category in line with
 * what stays visible. Each change matches the trimmed, lowercased query against every category's
 * title or subtitle, and a blank query shows all categories. If the current selection survives,
 * the rail just scrolls to its top. Otherwise a fallback category is chosen and selected through
 * the activity, which receives the shared refs and adapters that this watcher holds.
 */
package com.example.legaliptvplayer

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

internal class XtreamSeriesCategorySearchWatcher(
    private val categoryItems: List<CategoryRailItem>,
    private val activity: MainActivity,
    private val categoryAdapter: CategoryRailAdapter,
    private val selectedCategory: Ref.ObjectRef<String>,
    private val categoryRecyclerView: RecyclerView,
    private val contentRecyclerView: RecyclerView,
    private val categoryTitle: TextView,
    private val activeEntries: Ref.ObjectRef<List<SeriesEntryItem>>,
    private val filteredEntries: Ref.ObjectRef<List<SeriesEntryItem>>,
    private val visibleLimit: Ref.IntRef,
    private val contentAdapter: SeriesEntryAdapter,
    private val categoryStatus: TextView,
    private val seriesSearchField: EditText
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable?) {
        // For example, "  Drama " becomes "drama", which matches a title such as "Korean Drama".
        val query = s?.toString().orEmpty().trim().lowercase()
        val filtered = if (query.isBlank()) categoryItems else {
            categoryItems.filter { item ->
                item.title.lowercase().contains(query) || item.subtitle.lowercase().contains(query)
            }
        }
        // The skip check runs after filtering, so the filtering work is done even when the adapter
        // update is skipped.
        if (activity.shouldSkipAdapterUpdate("split-xtream-series-category-search")) return
        categoryAdapter.updateItems(filtered)
        if (filtered.any { it.title == selectedCategory.element }) {
            categoryRecyclerView.scrollToPosition(0)
        } else {
            // The selected category is no longer visible, so switch to a fallback one
            val fallback = SplitBrowserCategoryPolicy.chooseFallbackCategory(filtered, selectedCategory.element)
            if (fallback != null) activity.selectXtreamSeriesCategory(contentRecyclerView, selectedCategory, categoryTitle, activeEntries, filteredEntries, visibleLimit, contentAdapter, categoryStatus, seriesSearchField, fallback)
            categoryRecyclerView.scrollToPosition(0)
        }
    }
}

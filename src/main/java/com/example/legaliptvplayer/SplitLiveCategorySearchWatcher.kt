/*
 * Filters the category rail as the user types and keeps the content pane on a category that is
 * still listed. It passes the content pane's shared views and Ref state through to the category
 * loader. That is needed because, when the selected category drops out of the filter, a fallback
 * category is loaded into the same pane.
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

/**
 * Holds every view and shared holder that showLiveSplitBrowserLoadCategory needs, so a fallback
 * load updates the same screen state.
 */
internal class SplitLiveCategorySearchWatcher(
    private val categoryItems: List<CategoryRailItem>,
    private val activity: MainActivity,
    private val categoryAdapter: CategoryRailAdapter,
    private val selectedCategory: Ref.ObjectRef<String>,
    private val categoryRecyclerView: RecyclerView,
    private val categoryTitle: TextView,
    private val categoryStatus: TextView,
    private val contentAdapter: PlaylistItemAdapter,
    private val loadingSpinner: ProgressBar,
    private val selectionToken: AtomicInteger,
    private val contentRecyclerView: RecyclerView,
    private val activeItems: Ref.ObjectRef<List<PlaylistItem>>,
    private val filteredItems: Ref.ObjectRef<List<PlaylistItem>>,
    private val visibleLimit: Ref.IntRef,
    private val screenOpenedAt: Long,
    private val channelSearchField: EditText
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        // "  News " becomes "news"; matching ignores case on both the title and the subtitle.
        val query = s?.toString().orEmpty().trim().lowercase()
        val filteredCategories = if (query.isBlank()) {
            categoryItems
        } else {
            categoryItems.filter {
                it.title.lowercase().contains(query) || it.subtitle.lowercase().contains(query)
            }
        }
        // The filter is computed first, but a skip leaves both the rail and the content untouched.
        if (activity.shouldSkipAdapterUpdate("split-live-category-search")) return
        categoryAdapter.updateItems(filteredCategories)
        // The match is on the exact title; if the selected category is still listed, the loaded
        // content stays as it is.
        if (filteredCategories.any { it.title == selectedCategory.element }) {
            categoryRecyclerView.scrollToPosition(0)
            return
        }
        // The selected category was filtered out, so switch to a fallback one.
        val fallbackCategory = SplitBrowserCategoryPolicy.chooseFallbackCategory(filteredCategories, selectedCategory.element)
        // With no fallback, the content pane keeps showing the category that is now hidden.
        if (fallbackCategory != null) {
            showLiveSplitBrowserLoadCategory(
                selectedCategory = selectedCategory,
                activity = activity,
                categoryTitle = categoryTitle,
                categoryStatus = categoryStatus,
                contentAdapter = contentAdapter,
                loadingSpinner = loadingSpinner,
                selectionToken = selectionToken,
                contentRecyclerView = contentRecyclerView,
                activeItems = activeItems,
                filteredItems = filteredItems,
                visibleLimit = visibleLimit,
                screenOpenedAt = screenOpenedAt,
                channelSearchField = channelSearchField,
                category = fallbackCategory
            )
        }
        // The rail returns to the top whether or not a fallback was loaded.
        categoryRecyclerView.scrollToPosition(0)
    }
}

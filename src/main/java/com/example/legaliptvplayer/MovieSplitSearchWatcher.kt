/*
 * Filters the movie category rail as text is typed, matching the query against each category's
 * title and subtitle. If the selected category is still in the filtered rail, only the rail is
 * refreshed. Otherwise a fallback from SplitBrowserCategoryPolicy is loaded into the content pane
 * through showMovieSplitBrowserLoadCategory. That load uses the same refs and selection token as
 * the content loader.
 */
package com.example.legaliptvplayer

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

import kotlin.jvm.internal.Ref

internal class MovieSplitSearchWatcher(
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
    private val movieSearchField: EditText
) : TextWatcher {
    /**
     * Only the final text is used, so the before and during callbacks do nothing.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        // Both sides are lower-cased with Locale.ROOT, so matching ignores case whatever the
        // device locale is. For example, " Drama " becomes "drama" and matches the title "DRAMA
        // Classics".
        val query = s?.toString().orEmpty().trim().lowercase(Locale.ROOT)
        // A blank query, including one made only of spaces, restores the full category list.
        val nextItems = if (query.isBlank()) {
            categoryItems
        } else {
            categoryItems.filter {
                it.title.lowercase(Locale.ROOT).contains(query) ||
                    it.subtitle.lowercase(Locale.ROOT).contains(query)
            }
        }
        if (activity.shouldSkipAdapterUpdate("split-movies-category-search")) return
        categoryAdapter.updateItems(nextItems)
        // The selected category is found by exact title equality, so it stays selected only if its
        // own title is still in the filtered rail.
        if (nextItems.any { it.title == selectedCategory.element }) {
            categoryRecyclerView.scrollToPosition(0)
            return
        }
        // The selected category was filtered out, so switch to a fallback one.
        val fallback = SplitBrowserCategoryPolicy.chooseFallbackCategory(nextItems, selectedCategory.element)
        // If there is no fallback, the content pane keeps showing the previously selected
        // category.
        if (fallback != null) {
            showMovieSplitBrowserLoadCategory(
                selectedCategory, activity,
                categoryTitle,
                categoryStatus,
                contentAdapter,
                loadingSpinner,
                selectionToken,
                contentRecyclerView,
                activeItems,
                filteredItems,
                visibleLimit,
                screenOpenedAt,
                movieSearchField,
                fallback
            )
        }
        // Reached after a fallback load or when no fallback exists, so the rail is reset to its
        // top in both cases.
        categoryRecyclerView.scrollToPosition(0)
    }
}

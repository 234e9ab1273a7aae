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
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads one category's items: the Room first page, completed to the whole category, or the
 * device-store cache when Room has nothing for it.
 */
private suspend fun MainActivity.loadSplitCategoryItems(contentType: ContentType, category: String): List<PlaylistItem> {
    // The lookups run on the IO dispatcher; the result comes back on the caller's context.
    return withContext(Dispatchers.IO) {
        // With no saved activation, or an empty first page below, the device-store cache is used
        // instead.
        val sourceType = deviceStore.getActivation()?.playlistType?.toSourceType()
            ?: return@withContext cachedCategoryStoreItems(contentType, category)
        // Only browseWindowInitial() items are read first; the completion query then fills in the
        // rest of the category.
        val firstPage = loadCachedCategoryFirstPage(sourceType, contentType, category, browseWindowInitial())
        if (firstPage.isEmpty()) {
            cachedCategoryStoreItems(contentType, category)
        } else {
            CachedCategoryCompletionQuery(this@loadSplitCategoryItems, sourceType, contentType, category, firstPage).query()
        }
    }
}

/**
 * A category switch of a split browser: selects [category], shows the spinner and loads the
 * category's items for [publish]. A newer switch bumps [selectionToken] again, so a load whose
 * request id is no longer current is dropped as stale and leaves the spinner for the newer one.
 */
private fun MainActivity.switchSplitCategory(
    contentType: ContentType,
    category: String,
    selectedCategory: Ref.ObjectRef<String>,
    categoryTitle: TextView,
    loadingSpinner: ProgressBar,
    selectionToken: AtomicInteger,
    publish: suspend (loaded: List<PlaylistItem>, requestId: Int, startedAt: Long, spinnerJob: Job) -> Unit
) {
    // These writes happen before loading, so the title shows the new category at once, even if its
    // load is later dropped.
    selectedCategory.element = category
    categoryTitle.text = category
    currentSelectedCategory = category
    // Each switch takes a new id; switching to A then B gives 1 and 2, so A's result arriving with
    // 1 no longer matches.
    val requestId = selectionToken.incrementAndGet()
    val startedAt = SystemClock.elapsedRealtime()
    // The spinner is shown from its own job, which is cancelled below if it has not run by the
    // time loading ends.
    val spinnerJob = activityScope.launch { loadingSpinner.visibility = View.VISIBLE }
    activityScope.launch {
        // The callbacks pass selectionToken and requestId on to the loaders along with the loaded
        // items.
        publish(loadSplitCategoryItems(contentType, category), requestId, startedAt, spinnerJob)
        // Only the most recent switch hides the spinner; an older one leaves it showing for the
        // newer load.
        if (selectionToken.get() == requestId) {
            spinnerJob.cancel()
            loadingSpinner.visibility = View.GONE
        }
    }
}

/**
 * Category switch of the live split browser: selects [category], shows the spinner and publishes
 * the category's channels once they are loaded.
 */
internal fun showLiveSplitBrowserLoadCategory(
    selectedCategory: Ref.ObjectRef<String>,
    activity: MainActivity,
    categoryTitle: TextView,
    categoryStatus: TextView,
    contentAdapter: PlaylistItemAdapter,
    loadingSpinner: ProgressBar,
    selectionToken: AtomicInteger,
    contentRecyclerView: RecyclerView,
    activeItems: Ref.ObjectRef<List<PlaylistItem>>,
    filteredItems: Ref.ObjectRef<List<PlaylistItem>>,
    visibleLimit: Ref.IntRef,
    screenOpenedAt: Long,
    channelSearchField: EditText,
    category: String
) {
    // The live browser ignores the spinner job; only the series browser passes it on.
    activity.switchSplitCategory(ContentType.LIVE, category, selectedCategory, categoryTitle, loadingSpinner, selectionToken) { loaded, requestId, startedAt, _ ->
        activity.loadLiveSplitCategory(
            contentRecyclerView, selectionToken, requestId, activeItems, loaded, filteredItems, visibleLimit,
            contentAdapter, categoryStatus, category, startedAt, selectedCategory, screenOpenedAt, channelSearchField
        )
    }
}

/**
 * Category switch of the movies split browser: selects [category], shows the spinner and publishes
 * the category's movies once they are loaded.
 */
internal fun showMovieSplitBrowserLoadCategory(
    selectedCategory: Ref.ObjectRef<String>,
    activity: MainActivity,
    categoryTitle: TextView,
    categoryStatus: TextView,
    contentAdapter: PlaylistItemAdapter,
    loadingSpinner: ProgressBar,
    selectionToken: AtomicInteger,
    contentRecyclerView: RecyclerView,
    activeItems: Ref.ObjectRef<List<PlaylistItem>>,
    filteredItems: Ref.ObjectRef<List<PlaylistItem>>,
    visibleLimit: Ref.IntRef,
    screenOpenedAt: Long,
    movieSearchField: EditText,
    category: String
) {
    activity.switchSplitCategory(ContentType.MOVIE, category, selectedCategory, categoryTitle, loadingSpinner, selectionToken) { loaded, requestId, startedAt, _ ->
        loadMovieCategoryContent(
            activity, contentRecyclerView, selectionToken, requestId, activeItems, loaded, filteredItems, visibleLimit,
            contentAdapter, categoryStatus, category, startedAt, screenOpenedAt, movieSearchField
        )
    }
}

/**
 * Category switch of the M3U series split browser.
 */
internal object SplitBrowserCategoryLoader {
    /**
     * Selects [category], shows the spinner and publishes the category's series once its episodes
     * are loaded.
     */
    fun showSeriesSplitBrowserLoadCategory(
        selectedCategory: Ref.ObjectRef<String>,
        activity: MainActivity,
        categoryTitle: TextView,
        categoryStatus: TextView,
        contentAdapter: SeriesEntryAdapter,
        loadingSpinner: ProgressBar,
        selectionToken: AtomicInteger,
        contentRecyclerView: RecyclerView,
        groupedSeries: Ref.ObjectRef<Map<String, List<PlaylistItem>>>,
        activeEntries: Ref.ObjectRef<List<SeriesEntryItem>>,
        filteredEntries: Ref.ObjectRef<List<SeriesEntryItem>>,
        visibleLimit: Ref.IntRef,
        screenOpenedAt: Long,
        seriesSearchField: EditText,
        category: String
    ) {
        // Unlike live and movies, the series loader also receives the spinner job and the spinner
        // itself.
        activity.switchSplitCategory(ContentType.SERIES, category, selectedCategory, categoryTitle, loadingSpinner, selectionToken) { loaded, requestId, startedAt, spinnerJob ->
            activity.loadSeriesCategory(
                contentRecyclerView, selectionToken, requestId, spinnerJob, loadingSpinner, groupedSeries, activeEntries,
                filteredEntries, visibleLimit, contentAdapter, categoryStatus, category, startedAt, screenOpenedAt,
                loaded, seriesSearchField
            )
        }
    }
}

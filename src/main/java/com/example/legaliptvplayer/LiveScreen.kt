/*
 * Opens Live TV, either as an empty-state message or as a split browser with a category rail
 * beside a channel list. The browser's working state lives in shared cells: the selected category,
 * the category's items, the filtered items, the visible limit and a counter. The category loader,
 * scroll listener, both search handlers, guide button and player return path all read or replace
 * these cells. The code builds the views and adapters, attaches the listeners and shows the
 * screen, and only then loads the first category.
 */
package com.example.legaliptvplayer

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

/**
 * The Live TV screen: the split browser, or a message while no channel is loaded.
 */
internal fun MainActivity.showLiveScreen() {
    // Checked before any browser work, so an empty catalog never reaches category building.
    if (playlistCatalog.liveItems.isEmpty()) {
        showEmptyState("Live TV", "No live channels are loaded yet.", ShowLiveScreenFallbackHomeAction(this))
        return
    }
    showLiveSplitBrowser()
}

/**
 * The Live TV split browser: the category rail beside the selected category's channels, each list
 * with its search field where LayoutConfig.live places it. [requestedCategory] is selected again
 * when it still exists, as on the way back from the player or the guide.
 */
internal fun MainActivity.showLiveSplitBrowser(requestedCategory: String? = null) {
    // Monotonic time from elapsedRealtime, taken once and passed to each category load path.
    val screenOpenedAt = SystemClock.elapsedRealtime()
    val layout = deviceStore.getLayoutConfig()
    val live = layout.live
    val global = layout.global
    // The saved category index names the categories the cache and the database hold; without one
    // they are grouped from the catalog in memory.
    val categories = deviceStore.getCachedCategoryIndex()?.liveCategories?.takeIf { it.isNotEmpty() }
        ?: PlaylistOrganizer.buildCategoryMap(playlistCatalog.liveItems, PlaylistOrganizer.fallbackUnknown(ContentType.LIVE))
            .map { (name, items) -> CategorySummary(name, items.size) }
    // This guard is what makes first() below safe.
    if (categories.isEmpty()) {
        showEmptyState("Live TV", "No live categories were found.", ShowLiveSplitBrowserHomeAction(this))
        return
    }
    // Rail subtitles, e.g. an itemCount of 1 gives "1 channel" and 12 gives "12 channels".
    val categoryItems = categories.map { CategoryRailItem(it.name, if (it.itemCount == 1) "1 channel" else "${it.itemCount} channels") }
    // When chooseInitialCategory returns null, the first category is selected.
    val selectedCategory = Ref.ObjectRef<String>().apply {
        element = SplitBrowserCategoryPolicy.chooseInitialCategory(categories, requestedCategory) ?: categories.first().name
    }
    // These start empty; the category loader fills them, and the channel search is given both
    // lists.
    val activeItems = Ref.ObjectRef<List<PlaylistItem>>().apply { element = emptyList() }
    val filteredItems = Ref.ObjectRef<List<PlaylistItem>>().apply { element = emptyList() }
    // The window of shown channels starts at browseWindowInitial(), and the same cell goes to the
    // loader, the scroll listener and the search.
    val visibleLimit = Ref.IntRef().apply { element = browseWindowInitial() }
    // One counter shared by the loader and the category search watcher.
    val selectionToken = AtomicInteger(0)

    val categoryTitle = screenTitle(selectedCategory.element).apply { textSize = 22f }
    val categoryStatus = screenText("Loading channels…")
    val loadingSpinner = ProgressBar(this).apply { visibility = View.GONE }
    val categorySearchField = browserSearchField("Search categories")
    val channelSearchField = browserSearchField("Search channels")
    val categoryRecyclerView = RecyclerView(this).apply { layoutManager = LinearLayoutManager(this@showLiveSplitBrowser) }
    val contentRecyclerView = RecyclerView(this).apply { layoutManager = LinearLayoutManager(this@showLiveSplitBrowser) }
    // The player's return callback reads selectedCategory when it runs, so coming back reopens the
    // category chosen last, not the one shown first.
    val contentAdapter = PlaylistItemAdapter(
        context = this,
        initialItems = emptyList(),
        cardMode = PlaylistCardMode.LIST,
        epgSummaryFor = SplitLiveEpgSummaryFunction(this),
        cardHeightDp = live.channelRowHeightDp,
        textScale = global.textScale,
        focusScale = global.focusScale,
        spacingDensity = global.spacingDensity
    ) { item -> showPlayerScreen(item) { showLiveSplitBrowser(selectedCategory.element) } }

    // A local function, so that rail taps and the first load at the end pass the same shared cells
    // and views and differ only in the category.
    fun loadCategory(category: String) = showLiveSplitBrowserLoadCategory(
        selectedCategory = selectedCategory,
        activity = this,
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
        category = category
    )

    val categoryAdapter = CategoryRailAdapter(
        context = this,
        initialItems = categoryItems,
        rowHeightDp = live.categoryRowHeightDp,
        textScale = global.textScale,
        focusScale = global.focusScale,
        spacingDensity = global.spacingDensity
    ) { item -> loadCategory(item.title) }
    categoryRecyclerView.adapter = categoryAdapter
    contentRecyclerView.adapter = contentAdapter
    // Because it gets the same limit and filtered list, the scroll listener works on the window
    // the search last set.
    contentRecyclerView.addOnScrollListener(LiveSplitScrollListener(this, selectedCategory, contentAdapter, visibleLimit, filteredItems))
    categorySearchField.addTextChangedListener(
        SplitLiveCategorySearchWatcher(
            categoryItems, this, categoryAdapter, selectedCategory, categoryRecyclerView, categoryTitle, categoryStatus,
            contentAdapter, loadingSpinner, selectionToken, contentRecyclerView, activeItems, filteredItems, visibleLimit,
            screenOpenedAt, channelSearchField
        )
    )
    // Each query is applied to the active category's items, using the same filtered list and limit
    // as the loader.
    onSearchText(channelSearchField) { query ->
        applyLiveSplitSearch(
            activeItems, query, filteredItems, visibleLimit, contentAdapter, selectedCategory,
            contentRecyclerView, categoryStatus
        )
    }

    val home = LiveSplitBrowserHomeAction(this)
    val header = LinearLayout(this).apply {
        orientation = LinearLayout.HORIZONTAL
        if (live.headerVisible) {
            addView(screenTitle("Live TV").apply {
                layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            })
        }
        // The guide gets the category and filtered channels as they are when the button is
        // pressed, and its return reopens that category.
        addView(screenButton("TV Guide") {
            showTvGuideScreen(selectedCategory.element, filteredItems.element) { showLiveSplitBrowser(selectedCategory.element) }
        })
        addView(screenButton("Home") { home() })
    }
    // Each column takes its width as a percentage, and both place their search field by the same
    // searchPosition.
    val rail = browserColumn(live.categoryRailWidthPercent, live.searchPosition, categorySearchField, categoryRecyclerView)
    val pane = browserColumn(live.channelPaneWidthPercent, live.searchPosition, channelSearchField, contentRecyclerView, categoryTitle, categoryStatus, loadingSpinner)
    val root = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(MainActivity.SCREEN_BACKGROUND)
        setPadding(dp(24), dp(16), dp(24), dp(16))
        addView(header)
        if (live.showBrowsingChips) addView(screenText("${categories.size} categories · ${playlistCatalog.liveItems.size} channels"))
        // A height of 0 with weight 1 makes the rail and pane fill the height that the header and
        // chips leave.
        addView(LinearLayout(this@showLiveSplitBrowser).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(rail)
            addView(pane)
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
    }
    showScreen(MainActivity.Screen.LIVE, root, LiveSplitRootHomeAction(this))
    // Runs after showScreen, so the first load fills views already on screen; until then the pane
    // reads "Loading channels…".
    loadCategory(selectedCategory.element)
}

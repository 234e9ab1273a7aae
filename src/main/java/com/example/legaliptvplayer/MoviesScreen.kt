/*
 * Builds the movie browsing pages: a message page when the catalog holds no movies, a split
 * browser with a category rail beside a poster grid, and a folder browser that walks the catalog's
 * hierarchy one level per page. Each page keeps its changing state in Ref holders and an
 * AtomicInteger token: the selected category, the active and filtered items, and the visible
 * limit. It passes these same objects to the category loader, scroll listener, search watcher and
 * content search, so they all read and write one state. Pages are assembled by buildSplitBrowser.
 * Adapters and listeners are then attached, showScreen displays the root, and only after that does
 * the first load start. Each poster opens the player with a Back callback that rebuilds the page
 * it came from.
 */
package com.example.legaliptvplayer

import android.graphics.Color
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The Movies screen: the split browser of the movie categories, or a message while no movie is
 * loaded.
 */
internal fun MainActivity.showMoviesScreen() {
    // The page is built only when the movie list is empty, so the count line below reads "0 movies
    // loaded."
    if (playlistCatalog.movieItems.isEmpty()) {
        val home = MoviesScreenFallbackHomeAction(this)
        val page = buildPage {
            addView(screenTitle("Movies"))
            addView(screenText("${playlistCatalog.movieItems.size} movies loaded."))
            addView(buttonRow(screenButton("Home") { home() }))
        }
        // The same home action serves the Home button and the screen's back handling.
        showScreen(MainActivity.Screen.MOVIES, page, home)
        return
    }
    showMovieSplitBrowser()
}

/**
 * The movies split browser: the category rail beside the selected category's poster grid, each
 * with its search field. [requestedCategory] is selected again when it still exists, as on the
 * way back from the player.
 */
internal fun MainActivity.showMovieSplitBrowser(requestedCategory: String? = null) {
    val screenOpenedAt = SystemClock.elapsedRealtime()
    // Each category keeps its name and the size of its item list, in the order of the rebuilt
    // movie map.
    val categories = buildRebuiltCategoryMaps().movies.map { (name, items) -> CategorySummary(name, items.size) }
    val categoryItems = categories.map { CategoryRailItem(it.name, "${it.itemCount} movies") }
    val selectedCategory = Ref.ObjectRef<String>().apply {
        // When the policy returns null, "ALL" is selected instead, so the selected category is
        // never null.
        element = SplitBrowserCategoryPolicy.chooseInitialCategory(categories, requestedCategory) ?: "ALL"
    }
    val activeItems = Ref.ObjectRef<List<PlaylistItem>>().apply { element = emptyList() }
    val filteredItems = Ref.ObjectRef<List<PlaylistItem>>().apply { element = emptyList() }
    // The scroll listener and the content search receive this holder, so they share the page's
    // grid limit.
    val visibleLimit = Ref.IntRef().apply { element = browseWindowInitial() }
    // Each load draws a new value from this token, so a later selection can be told apart from an
    // earlier one still in flight.
    val selectionToken = AtomicInteger(0)
    val home = MovieSplitBrowserRootHomeAction(this)
    val browser = buildSplitBrowser(
        "Movies", selectedCategory.element, "Search movies", movieGridLayout(),
        screenButton("Folders") { showMovieFolderScreen(emptyList()) },
        screenButton("Home") { home() }
    )
    // selectedCategory is read when Back runs, so the browser reopens on the category that was
    // last selected.
    val contentAdapter = moviePosterAdapter { item -> showPlayerScreen(item) { showMovieSplitBrowser(selectedCategory.element) } }

    // Rail clicks and the first load both go through this one function, so both take the same path
    // through the shared state.
    fun loadCategory(category: String) = showMovieSplitBrowserLoadCategory(
        selectedCategory, this, browser.categoryTitle, browser.categoryStatus, contentAdapter, browser.loadingSpinner,
        selectionToken, browser.contentRecyclerView, activeItems, filteredItems, visibleLimit, screenOpenedAt,
        browser.contentSearchField, category
    )

    // Rail items are titled with the category name, so a click loads that name.
    val categoryAdapter = browser.railAdapter(categoryItems) { item -> loadCategory(item.title) }
    browser.contentRecyclerView.adapter = contentAdapter
    browser.contentRecyclerView.addOnScrollListener(MovieSplitScrollListener(this, selectedCategory, contentAdapter, visibleLimit, filteredItems))
    // The category search watcher gets the same state objects as loadCategory, so a category it
    // selects loads into the same grid and token.
    browser.categorySearchField.addTextChangedListener(
        MovieSplitSearchWatcher(
            categoryItems, this, categoryAdapter, selectedCategory, browser.categoryRecyclerView, browser.categoryTitle,
            browser.categoryStatus, contentAdapter, browser.loadingSpinner, selectionToken, browser.contentRecyclerView,
            activeItems, filteredItems, visibleLimit, screenOpenedAt, browser.contentSearchField
        )
    )
    // Filters the current category's activeItems into filteredItems; onSearchText cancels any
    // search still running.
    onSearchText(browser.contentSearchField) { query ->
        applyMovieSearch(
            activeItems, query, filteredItems, visibleLimit, contentAdapter, selectedCategory,
            browser.contentRecyclerView, browser.categoryStatus
        )
    }
    showScreen(MainActivity.Screen.MOVIES, browser.root, home)
    // indexOfFirst gives -1 when no rail item matches, for example with the "ALL" fallback, and
    // coerceAtLeast(0) turns that into a scroll to the top.
    browser.categoryRecyclerView.scrollToPosition(categoryItems.indexOfFirst { it.title == selectedCategory.element }.coerceAtLeast(0))
    // The first load runs after showScreen, so the views it updates are already on screen.
    loadCategory(selectedCategory.element)
}

/**
 * One level of the movie folders that the catalog's hierarchy index holds (region, then genre,
 * then year): the sub-folders in the rail, the movies of the open folder in the poster grid.
 * [path] is the chain of folders opened from the top level; Back goes one level up. A folder
 * without sub-folders shows its movies in the grid when chosen.
 */
internal fun MainActivity.showMovieFolderScreen(path: List<HierarchyNodeSummary>) {
    val screenOpenedAt = SystemClock.elapsedRealtime()
    // A null folder means the top level, where path is empty.
    val folder = path.lastOrNull()
    // sourceType is null without an activation, and then no child is ever opened as a sub-level
    // (see the rail click).
    val sourceType = deviceStore.getActivation()?.playlistType?.toSourceType()
    // At the top level no folder is selected, so the key is the empty string.
    val selectedCategory = Ref.ObjectRef<String>().apply { element = folder?.nodeId.orEmpty() }
    val activeItems = Ref.ObjectRef<List<PlaylistItem>>().apply { element = emptyList() }
    val filteredItems = Ref.ObjectRef<List<PlaylistItem>>().apply { element = emptyList() }
    val visibleLimit = Ref.IntRef().apply { element = browseWindowInitial() }
    val selectionToken = AtomicInteger(0)
    // Back climbs one level: the path [A, B] reopens [A], and the top level returns to the
    // category browser.
    val back: () -> Unit = if (folder == null) { { showMovieSplitBrowser() } } else { { showMovieFolderScreen(path.dropLast(1)) } }
    val browser = buildSplitBrowser(
        path.joinToString(" › ") { it.name }.ifEmpty { "Movie folders" }, folder?.name ?: "Choose a folder",
        "Search movies", movieGridLayout(),
        screenButton("Back") { back() },
        screenButton("Home", MovieFolderHomeAction(this))
    )
    // Folders have no category search, so the rail's field is hidden.
    browser.categorySearchField.visibility = View.GONE
    // Back from the player reopens this same folder level.
    val contentAdapter = moviePosterAdapter { item -> showPlayerScreen(item) { showMovieFolderScreen(path) } }
    // Filled in when the folder list arrives; until then rail clicks find no child and do nothing.
    var children: List<HierarchyNodeSummary> = emptyList()

    // The movies of [node] go through the same publish step as a category's.
    fun loadFolderItems(node: HierarchyNodeSummary) {
        selectedCategory.element = node.nodeId
        browser.categoryTitle.text = node.name
        currentSelectedCategory = node.name
        // The spinner is hidden only when no newer load has started since, so a slow earlier load
        // cannot hide the spinner of a newer one.
        val requestId = selectionToken.incrementAndGet()
        val startedAt = SystemClock.elapsedRealtime()
        browser.loadingSpinner.visibility = View.VISIBLE
        activityScope.launch {
            val loaded = loadHierarchyNodeItems(sourceType, node)
            loadMovieCategoryContent(
                this@showMovieFolderScreen, browser.contentRecyclerView, selectionToken, requestId, activeItems, loaded,
                filteredItems, visibleLimit, contentAdapter, browser.categoryStatus, node.nodeId, startedAt, screenOpenedAt,
                browser.contentSearchField
            )
            if (selectionToken.get() == requestId) browser.loadingSpinner.visibility = View.GONE
        }
    }

    val railAdapter = browser.railAdapter(emptyList()) { item ->
        val child = children.firstOrNull { it.name == item.title } ?: return@railAdapter
        activityScope.launch {
            // A child with sub-folders opens a new page one level deeper; otherwise its movies
            // load into this page's grid.
            if (sourceType != null && hierarchyHasChildren(sourceType, child)) showMovieFolderScreen(path + child) else loadFolderItems(child)
        }
    }
    browser.contentRecyclerView.adapter = contentAdapter
    browser.contentRecyclerView.addOnScrollListener(MovieSplitScrollListener(this, selectedCategory, contentAdapter, visibleLimit, filteredItems))
    onSearchText(browser.contentSearchField) { query ->
        applyMovieSearch(
            activeItems, query, filteredItems, visibleLimit, contentAdapter, selectedCategory,
            browser.contentRecyclerView, browser.categoryStatus
        )
    }
    // The screen's back handling uses the same one-level-up action as the Back button.
    showScreen(MainActivity.Screen.MOVIES, browser.root, back)
    browser.categoryStatus.text = "Loading folders…"
    activityScope.launch {
        // The top level is the content of the movie root: ALL and the regions.
        val loaded = if (folder == null) {
            loadHierarchyChildrenOrEmpty(sourceType, ContentType.MOVIE, null)
                .flatMap { root -> loadHierarchyChildrenOrEmpty(sourceType, ContentType.MOVIE, root.nodeId) }
        } else {
            loadHierarchyChildrenOrEmpty(sourceType, ContentType.MOVIE, folder.nodeId)
        }
        // When another screen replaced this page during the load, the result is dropped.
        if (!browser.root.isAttachedToWindow) return@launch
        // Only the top level shows the empty state; an empty sub-level still goes on to load its
        // own movies.
        if (folder == null && loaded.isEmpty()) {
            showEmptyState("Movie folders", "The catalog has no movie folders yet.", MovieFoldersEmptyBackAction(this@showMovieFolderScreen))
            return@launch
        }
        // Sorted through HierarchyNameTiebreakComparator wrapping HierarchyAllFirstComparator; the
        // rail and children share this order.
        children = loaded.sortedWith(HierarchyNameTiebreakComparator(HierarchyAllFirstComparator()))
        railAdapter.updateItems(children.map { CategoryRailItem(it.name, "${it.itemCount} movies") })
        // An opened folder shows its own movies at once; the top level only reports how many
        // folders it has.
        if (folder != null) loadFolderItems(folder) else browser.categoryStatus.text = "${children.size} folders"
    }
}

// The poster grid's adapter, sized by LayoutConfig.movies.
private fun MainActivity.moviePosterAdapter(onClick: (PlaylistItem) -> Unit): PlaylistItemAdapter {
    // The layout config is read once, when the adapter is built.
    val layout = deviceStore.getLayoutConfig()
    return PlaylistItemAdapter(
        context = this,
        initialItems = emptyList(),
        cardMode = PlaylistCardMode.GRID,
        cardHeightDp = layout.movies.posterSizeDp,
        itemSpacingDp = layout.movies.movieSpacingDp,
        textScale = layout.global.textScale,
        focusScale = layout.global.focusScale,
        spacingDensity = layout.global.spacingDensity,
        onClick = onClick
    )
}

/**
 * The grid's column count comes from the movies layout config.
 */
private fun MainActivity.movieGridLayout(): RecyclerView.LayoutManager =
    GridLayoutManager(this, deviceStore.getLayoutConfig().movies.movieGridColumns)

/**
 * The views of a split browser page (movies and series): the header, the category rail with its
 * search field, and the content pane with its title, status, spinner and search field.
 */
internal class SplitBrowserViews(
    val root: View,
    val categorySearchField: EditText,
    val categoryRecyclerView: RecyclerView,
    val categoryTitle: TextView,
    val categoryStatus: TextView,
    val loadingSpinner: ProgressBar,
    val contentSearchField: EditText,
    val contentRecyclerView: RecyclerView
)

/**
 * Builds a split browser page titled [title], with [buttons] in its header and the rail and pane
 * widths and search placement of LayoutConfig.live.
 */
internal fun MainActivity.buildSplitBrowser(
    title: String,
    categoryName: String,
    contentSearchHint: String,
    contentLayout: RecyclerView.LayoutManager,
    vararg buttons: View
): SplitBrowserViews {
    // Both columns take their width and search placement from the live layout section, for movies
    // and series alike.
    val live = deviceStore.getLayoutConfig().live
    // All views are created first so that the header, rail and pane can place them below.
    val views = SplitBrowserViews(
        root = LinearLayout(this),
        categorySearchField = browserSearchField("Search categories"),
        categoryRecyclerView = RecyclerView(this).apply { layoutManager = LinearLayoutManager(this@buildSplitBrowser) },
        categoryTitle = screenTitle(categoryName).apply { textSize = 22f },
        categoryStatus = screenText("Loading…"),
        loadingSpinner = ProgressBar(this).apply { visibility = View.GONE },
        contentSearchField = browserSearchField(contentSearchHint),
        contentRecyclerView = RecyclerView(this).apply { layoutManager = contentLayout }
    )
    val header = LinearLayout(this).apply {
        orientation = LinearLayout.HORIZONTAL
        // The title takes the free width (weight 1), which pushes the buttons to the right edge.
        addView(screenTitle(title).apply { layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f) })
        buttons.forEach { addView(it) }
    }
    val rail = browserColumn(live.categoryRailWidthPercent, live.searchPosition, views.categorySearchField, views.categoryRecyclerView)
    // The pane puts the category title, status and spinner above its grid; the rail has no header
    // views.
    val pane = browserColumn(
        live.channelPaneWidthPercent, live.searchPosition, views.contentSearchField, views.contentRecyclerView,
        views.categoryTitle, views.categoryStatus, views.loadingSpinner
    )
    (views.root as LinearLayout).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(MainActivity.SCREEN_BACKGROUND)
        setPadding(dp(24), dp(16), dp(24), dp(16))
        addView(header)
        // The row gets height 0 and weight 1, so it fills whatever height the header leaves.
        addView(LinearLayout(this@buildSplitBrowser).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(rail)
            addView(pane)
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
    }
    return views
}

/** Sets the rail's adapter, sized by LayoutConfig.live, and returns it. */
internal fun SplitBrowserViews.railAdapter(items: List<CategoryRailItem>, onClick: (CategoryRailItem) -> Unit): CategoryRailAdapter {
    // The root's context must be the MainActivity, or this cast throws.
    val layout = (root.context as MainActivity).deviceStore.getLayoutConfig()
    return CategoryRailAdapter(
        context = root.context,
        initialItems = items,
        rowHeightDp = layout.live.categoryRowHeightDp,
        textScale = layout.global.textScale,
        focusScale = layout.global.focusScale,
        spacingDensity = layout.global.spacingDensity,
        onClick = onClick
    ).also { categoryRecyclerView.adapter = it }
}

/**
 * Runs [search] with [field]'s text after each change: a keystroke cancels the pending search, and
 * runSearchWithDelay waits before filtering off the main thread.
 */
internal fun MainActivity.onSearchText(field: EditText, search: suspend MainActivity.(String) -> Unit) {
    // One job per field, held by the watcher below.
    var searchJob: Job? = null
    field.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) {
            // A null text counts as an empty query.
            val query = s?.toString().orEmpty()
            val searchStartedAt = SystemClock.elapsedRealtime()
            // Each change cancels the previous run first. Typing "a", "ab", "abc" quickly leaves
            // only the "abc" search to finish.
            searchJob?.cancel()
            searchJob = activityScope.launch {
                runSearchWithDelay(searchStartedAt) {
                    // The search lambda runs on Dispatchers.Default, not on the main thread.
                    withContext(Dispatchers.Default) { search(query) }
                }
            }
        }
    })
}

internal fun MainActivity.browserSearchField(hint: String): EditText = EditText(this).apply {
    this.hint = hint
    setSingleLine()
    setTextColor(Color.WHITE)
    setHintTextColor(Color.rgb(150, 166, 190))
    textSize = 15f
}

// One side of the split: [headerViews] on top, then the list with the search field above or below
// it (or none), on [widthPercent] of the row.
internal fun MainActivity.browserColumn(
    widthPercent: Float,
    searchPosition: SearchPosition,
    searchField: EditText,
    list: RecyclerView,
    vararg headerViews: View
): LinearLayout = LinearLayout(this).apply {
    orientation = LinearLayout.VERTICAL
    setPadding(dp(4), 0, dp(4), 0)
    // The width is 0 with widthPercent as the weight, so the two columns split the row in the
    // ratio of their weights: 30 and 70 give 30% and 70%.
    layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, widthPercent)
    headerViews.forEach { addView(it) }
    if (searchPosition == SearchPosition.TOP) addView(searchField)
    // The list takes weight 1, so it fills the height between the header views and a bottom search
    // field.
    addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
    if (searchPosition == SearchPosition.BOTTOM) addView(searchField)
}

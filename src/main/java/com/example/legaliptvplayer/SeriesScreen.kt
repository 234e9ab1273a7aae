/*
 * Builds the series screens for two sources: M3U playlists, whose episode items are grouped into
 * series, and Xtream accounts, whose series are listed per category and whose episodes are fetched
 * when a poster is chosen. When no category exists, each screen shows a plain page with a count
 * and a Home button. Otherwise it builds a split browser with a category rail, a poster grid and
 * two search fields. One set of Ref holders is passed to the category loader, the scroll listener
 * and the search callbacks, so all of them share the selected category, the entries and the
 * visible limit. Choosing a poster finds its episodes by the entry's index in activeEntries,
 * orders them and opens a shared episode list, where each row starts the player.
 */
package com.example.legaliptvplayer

import android.os.SystemClock
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

// Columns of the series poster grids.
private const val SERIES_GRID_COLUMNS = 4

/**
 * The series screen of an M3U playlist, whose episodes are grouped by series name: the split
 * browser of the series categories, or a message while no series is loaded.
 */
internal fun MainActivity.showSeriesScreen() {
    // The map goes from category name to episode items. An empty map means there is no series
    // content, so a message page replaces the browser.
    val categoryMap = buildRebuiltCategoryMaps().series
    if (categoryMap.isEmpty()) {
        val home = M3uSeriesEmptyHomeAction(this)
        // Series are counted by seriesName, falling back to title. For example, three episodes
        // named "A" plus one untitled-series item titled "B" give 2.
        val seriesCount = playlistCatalog.seriesItems.groupBy { it.seriesName ?: it.title }.size
        val page = buildPage {
            addView(screenTitle("Series"))
            addView(screenText("$seriesCount series loaded."))
            addView(buttonRow(screenButton("Home") { home() }))
        }
        showScreen(MainActivity.Screen.SERIES, page, M3uSeriesEmptyBackAction(this))
        return
    }
    // Taken once, before the first load, and passed to every category load this screen starts.
    val screenOpenedAt = SystemClock.elapsedRealtime()
    // Categories count series, not episodes, as the cached category index does.
    val categories = categoryMap.map { (name, items) -> CategorySummary(name, items.groupBy { it.seriesName ?: it.title }.size) }
    val categoryItems = categories.map { CategoryRailItem(it.name, "${it.itemCount} series") }
    // The Ref cells let the local lambdas and listener objects share one mutable value. "ALL" is
    // used when the policy picks no category.
    val selectedCategory = Ref.ObjectRef<String>().apply {
        element = SplitBrowserCategoryPolicy.chooseInitialCategory(categories, currentSelectedCategory) ?: "ALL"
    }
    // These holders start empty and are handed to the loader. The click handler pairs
    // groupedSeries with activeEntries by position, so both must keep the same order.
    val groupedSeries = Ref.ObjectRef<Map<String, List<PlaylistItem>>>().apply { element = emptyMap() }
    val activeEntries = Ref.ObjectRef<List<SeriesEntryItem>>().apply { element = emptyList() }
    val filteredEntries = Ref.ObjectRef<List<SeriesEntryItem>>().apply { element = emptyList() }
    // Starts at the initial browse window. The scroll listener and the content search both receive
    // this same cell.
    val visibleLimit = Ref.IntRef().apply { element = browseWindowInitial() }
    // One counter shared by the category loader and the category search watcher of this screen.
    val selectionToken = AtomicInteger(0)
    val home = SeriesSplitBrowserHomeAction(this)
    val browser = buildSplitBrowser(
        "Series", selectedCategory.element, "Search series", GridLayoutManager(this, SERIES_GRID_COLUMNS),
        screenButton("Home") { home() }
    )
    // The entries are built from groupedSeries in its order, so an entry's index is its group's.
    val contentAdapter = seriesEntryAdapter { entry ->
        val episodes = groupedSeries.element.values.elementAtOrNull(activeEntries.element.indexOf(entry)) ?: return@seriesEntryAdapter
        // Missing season and episode numbers are filled in before sorting, so the comparators see
        // the parsed values.
        val ordered = episodes.map(::withResolvedEpisode)
            .sortedWith(ThenByTitleComparator(ThenByEpisodeNumberComparator(SeasonNumberComparator())))
        // Back rebuilds the whole series screen instead of restoring the previous view.
        showSeriesEpisodesScreen(entry.title, ordered, { showSeriesScreen() }, M3uSeriesEpisodesHomeAction(this))
    }

    // Wraps the loader with every shared holder. It is called from rail clicks and once at the end
    // of setup.
    fun loadCategory(category: String) = SplitBrowserCategoryLoader.showSeriesSplitBrowserLoadCategory(
        selectedCategory, this, browser.categoryTitle, browser.categoryStatus, contentAdapter, browser.loadingSpinner,
        selectionToken, browser.contentRecyclerView, groupedSeries, activeEntries, filteredEntries, visibleLimit,
        screenOpenedAt, browser.contentSearchField, category
    )

    // item.title is the category name set when categoryItems was built, so it matches a key of the
    // category map.
    val categoryAdapter = browser.railAdapter(categoryItems) { item -> loadCategory(item.title) }
    browser.contentRecyclerView.adapter = contentAdapter
    // The listener gets the same visibleLimit and filteredEntries cells that the content search
    // updates.
    browser.contentRecyclerView.addOnScrollListener(SeriesSplitScrollListener(this, selectedCategory, contentAdapter, visibleLimit, filteredEntries))
    browser.categorySearchField.addTextChangedListener(
        SeriesCategorySearchWatcher(
            categoryItems, this, categoryAdapter, selectedCategory, browser.categoryRecyclerView, browser.categoryTitle,
            browser.categoryStatus, contentAdapter, browser.loadingSpinner, selectionToken, browser.contentRecyclerView,
            groupedSeries, activeEntries, filteredEntries, visibleLimit, screenOpenedAt, browser.contentSearchField
        )
    )
    // The query filters activeEntries into filteredEntries and reports through the category status
    // line.
    onSearchText(browser.contentSearchField) { query ->
        applySeriesSearch(
            activeEntries, query, filteredEntries, visibleLimit, contentAdapter, selectedCategory,
            browser.contentRecyclerView, browser.categoryStatus
        )
    }
    // The page is shown first, then the rail scrolls to the selection, then the first load runs.
    showScreen(MainActivity.Screen.SERIES, browser.root, SeriesSplitBrowserBackAction(this))
    // indexOfFirst returns -1 when the selection is not in the rail, for example "ALL". Coercing
    // it to 0 scrolls to the top.
    browser.categoryRecyclerView.scrollToPosition(categoryItems.indexOfFirst { it.title == selectedCategory.element }.coerceAtLeast(0))
    loadCategory(selectedCategory.element)
}

// Season and episode numbers the playlist left out are read from the episode title ("S01E02").
private fun withResolvedEpisode(item: PlaylistItem): PlaylistItem {
    // With both numbers present, the title is not parsed.
    if (item.seasonNumber != null && item.episodeNumber != null) return item
    // A title the resolver cannot read leaves the item unchanged.
    val resolved = SeriesEpisodeResolver.resolve(item.title) ?: return item
    // Only missing fields are filled. A number given by the playlist always wins over the parsed
    // one.
    return item.copy(
        seasonNumber = item.seasonNumber ?: resolved.seasonNumber,
        episodeNumber = item.episodeNumber ?: resolved.episodeNumber
    )
}

/**
 * The series screen of an Xtream account. It counts as the SERIES screen, which the Xtream
 * category loader checks.
 */
internal fun MainActivity.showXtreamSeriesScreen() {
    // With no category, the page shows the size of xtreamSeriesEntries.
    if (xtreamSeriesCategoryMap.isEmpty()) {
        val home = homeScreenFromXtreamSeries()
        val page = buildPage {
            addView(screenTitle("Series"))
            addView(screenText("${xtreamSeriesEntries.size} series loaded."))
            addView(buttonRow(screenButton("Home") { home() }))
        }
        // On this page, Back runs the same action as the Home button.
        showScreen(MainActivity.Screen.SERIES, page, home)
        return
    }
    // Each map value already holds series rather than episodes, so its size is the series count.
    val categories = xtreamSeriesCategoryMap.map { (name, entries) -> CategorySummary(name, entries.size) }
    val categoryItems = categories.map { CategoryRailItem(it.name, "${it.itemCount} series") }
    val selectedCategory = Ref.ObjectRef<String>().apply {
        element = SplitBrowserCategoryPolicy.chooseInitialCategory(categories, currentSelectedCategory) ?: "ALL"
    }
    val activeEntries = Ref.ObjectRef<List<SeriesEntryItem>>().apply { element = emptyList() }
    val filteredEntries = Ref.ObjectRef<List<SeriesEntryItem>>().apply { element = emptyList() }
    val visibleLimit = Ref.IntRef().apply { element = browseWindowInitial() }
    val home = homeScreenFromXtreamSplit()
    val browser = buildSplitBrowser(
        "Series", selectedCategory.element, "Search series", GridLayoutManager(this, SERIES_GRID_COLUMNS),
        screenButton("Home") { home() }
    )
    // The source is re-sorted on every click. An index of -1 makes getOrNull return null, and the
    // click does nothing.
    val contentAdapter = seriesEntryAdapter { entry ->
        // xtreamSeriesEntryItems builds the entries from the source in name order, so the entry's
        // index in that order is its series'.
        val series = xtreamSeriesSource(selectedCategory.element).sortedWith(XtreamSeriesNameComparator())
            .getOrNull(activeEntries.element.indexOf(entry)) ?: return@seriesEntryAdapter
        openXtreamSeries(series, browser)
    }

    // Unlike the M3U loader, this one gets no loading spinner, token or open time.
    fun loadCategory(category: String) = selectXtreamSeriesCategory(
        browser.contentRecyclerView, selectedCategory, browser.categoryTitle, activeEntries, filteredEntries,
        visibleLimit, contentAdapter, browser.categoryStatus, browser.contentSearchField, category
    )

    val categoryAdapter = browser.railAdapter(categoryItems) { item -> loadCategory(item.title) }
    browser.contentRecyclerView.adapter = contentAdapter
    browser.contentRecyclerView.addOnScrollListener(XtreamSeriesScrollListener(this, selectedCategory, contentAdapter, visibleLimit, filteredEntries))
    browser.categorySearchField.addTextChangedListener(
        XtreamSeriesCategorySearchWatcher(
            categoryItems, this, categoryAdapter, selectedCategory, browser.categoryRecyclerView,
            browser.contentRecyclerView, browser.categoryTitle, activeEntries, filteredEntries, visibleLimit,
            contentAdapter, browser.categoryStatus, browser.contentSearchField
        )
    )
    onSearchText(browser.contentSearchField) { query ->
        refreshSeriesSearchResults(
            activeEntries, query, filteredEntries, visibleLimit, contentAdapter, selectedCategory, browser.contentRecyclerView
        )
    }
    // Back leaves through homeScreenFromXtreamSeriesBack, while the Home button uses
    // homeScreenFromXtreamSplit.
    showScreen(MainActivity.Screen.SERIES, browser.root, homeScreenFromXtreamSeriesBack())
    browser.categoryRecyclerView.scrollToPosition(categoryItems.indexOfFirst { it.title == selectedCategory.element }.coerceAtLeast(0))
    loadCategory(selectedCategory.element)
}

// Asks the panel for the series' episodes (get_series_info) and lists them by season.
private fun MainActivity.openXtreamSeries(series: XtreamSeriesEntry, browser: SplitBrowserViews) {
    // Without an activation, each credential becomes an empty string and the request is still
    // attempted.
    val activation = deviceStore.getActivation()
    val api = XtreamApi(activation?.xtreamServerUrl.orEmpty(), activation?.xtreamUsername.orEmpty(), activation?.xtreamPassword.orEmpty())
    // The status line changes at once, before the request starts in the coroutine.
    browser.categoryStatus.text = "Loading episodes of ${series.name}…"
    activityScope.launch {
        // A failed request shows an empty state with the error message, but only while the browser
        // is still attached. Otherwise it stays silent.
        val episodes = runCatching { api.getSeriesEpisodes(series) }.getOrElse { error ->
            if (browser.root.isAttachedToWindow) {
                showEmptyState(series.name, error.message ?: "The episodes could not be loaded.", xtreamSeriesScreenOpener())
            }
            return@launch
        }
        // The user may have left the series screen while loading.
        if (!browser.root.isAttachedToWindow) return@launch
        // Episode logos fall back to the series cover, and series names fall back to the series
        // name. The category id is stored as the group title.
        val items = episodes.map { episode ->
            PlaylistItem(
                contentType = ContentType.SERIES,
                title = episode.title,
                streamUrl = episode.streamUrl,
                logoUrl = episode.logoUrl ?: series.coverUrl,
                groupTitle = series.categoryId,
                seriesName = episode.seriesName ?: series.name,
                seasonNumber = episode.seasonNumber,
                episodeNumber = episode.episodeNumber
            )
        }
        // groupBy keeps seasons in the order they first appear, and only episodes within a season
        // are sorted. Seasons returned as 2 then 1 therefore list season 2 first. Episodes with no
        // season form one group.
        val bySeason = items.groupBy { it.seasonNumber }.values.flatMap { it.sortedWith(SeasonEpisodeComparator()) }
        showSeriesEpisodesScreen(series.name, bySeason, xtreamSeriesScreenFromEpisodes(), homeScreenFromXtreamEpisodes())
    }
}

// The series poster grid's adapter, sized by LayoutConfig.series.
private fun MainActivity.seriesEntryAdapter(onClick: (SeriesEntryItem) -> Unit): SeriesEntryAdapter {
    // The layout config is read each time an adapter is built, so a change applies on the next
    // screen build.
    val layout = deviceStore.getLayoutConfig()
    return SeriesEntryAdapter(
        context = this,
        initialItems = emptyList(),
        cardHeightDp = layout.series.seriesCardSizeDp,
        textScale = layout.global.textScale,
        focusScale = layout.global.focusScale,
        spacingDensity = layout.global.spacingDensity,
        onClick = onClick
    )
}

/**
 * The episodes of one series in the order given, each with its season and episode; choosing one
 * plays it, and Back ([back]) returns to the series browser.
 */
private fun MainActivity.showSeriesEpisodesScreen(seriesName: String, episodes: List<PlaylistItem>, back: () -> Unit, home: () -> Unit) {
    // The list is shown in the given order. No sorting happens here.
    val layout = deviceStore.getLayoutConfig()
    val adapter = PlaylistItemAdapter(
        context = this,
        initialItems = episodes,
        cardMode = PlaylistCardMode.LIST,
        epgSummaryFor = ::episodeLabel,
        cardHeightDp = layout.series.episodeRowHeightDp,
        textScale = layout.global.textScale,
        focusScale = layout.global.focusScale,
        spacingDensity = layout.global.spacingDensity
    ) { item -> showPlayerScreen(item) { showSeriesEpisodesScreen(seriesName, episodes, back, home) } }
    val list = RecyclerView(this).apply {
        layoutManager = LinearLayoutManager(this@showSeriesEpisodesScreen)
        this.adapter = adapter
    }
    val page = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(MainActivity.SCREEN_BACKGROUND)
        setPadding(dp(24), dp(16), dp(24), dp(16))
        addView(LinearLayout(this@showSeriesEpisodesScreen).apply {
            orientation = LinearLayout.HORIZONTAL
            // A zero width with weight 1 lets the title take the row's free space, pushing the
            // buttons to the right.
            addView(screenTitle(seriesName).apply { layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f) })
            addView(screenButton("Back") { back() })
            addView(screenButton("Home") { home() })
        })
        // An empty list still shows the page, with a message in place of the count.
        addView(screenText(if (episodes.isEmpty()) "No episodes found for this series." else "${episodes.size} episodes"))
        // A zero height with weight 1 makes the list fill what remains under the header and status
        // text.
        addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
    }
    // The system Back runs the same action as the Back button.
    showScreen(MainActivity.Screen.SERIES, page, back)
}

// "Season 1 · Episode 2", the second line of an episode row.
private fun episodeLabel(item: PlaylistItem): String =
    listOfNotNull(item.seasonNumber?.let { "Season $it" }, item.episodeNumber?.let { "Episode $it" }).joinToString(" · ")

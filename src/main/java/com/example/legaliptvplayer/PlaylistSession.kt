package com.example.legaliptvplayer

import android.net.Uri
import android.os.SystemClock
import android.util.Log
import android.widget.Toast
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.Request

private const val LOAD_LABEL = "Load Playlist"
private const val TAG_SESSION = "IptvSession"

// The guide URL of an #EXTM3U line: url-tvg or x-tvg-url, the first one when it lists several.
private val GUIDE_URL_ATTRIBUTE = Regex("""(?:url-tvg|x-tvg-url)\s*=\s*["']?([^"'\s,]+)""", RegexOption.IGNORE_CASE)

/**
 * The session of an activated device: the catalog cached last time shows at once, then the
 * assigned source loads in the background, is saved to the database and the device cache and
 * replaces it; its programme guide is fetched last. One load runs at a time.
 */
internal fun MainActivity.startPlaylistSession(snapshot: ActivationSnapshot) {
    // The cached catalog goes in place before anything else, so Home has content during the load.
    // The result also decides whether the loader's progress snapshots are published.
    val cacheAvailable = showCachedCatalog(snapshot)
    recordDiagnosticProgress(
        LOAD_LABEL, "Loading playlist...", "Downloading playlist", snapshot, "Loading channels from provider...",
        true, true, true, cacheAvailable, operationStatus = "Running", preserveVisibleScreen = true
    )
    showHomeScreen()
    // When another load holds the gate, this call ends after showing the cache and Home, and no
    // second load starts. Only the launched coroutine's finally releases the gate.
    if (!playlistUpdateGate.tryAcquire()) return
    // Each load takes a new token. Publishing checks it, so an older load that finishes late
    // cannot replace the catalog of a newer one.
    val refreshToken = playlistRefreshToken.incrementAndGet()
    activityScope.launch {
        try {
            val guideUrl = when (snapshot.playlistType) {
                PlaylistType.M3U -> loadM3uSource(snapshot, refreshToken, cacheAvailable)
                PlaylistType.XTREAM -> loadXtreamSource(snapshot, refreshToken)
            }
            // The guide is fetched only after the catalog is published. loadEpg absorbs its own
            // failures, so a guide error never reaches showSourceFailure.
            guideUrl?.let { loadEpg(it) }
        } catch (error: CancellationException) {
            // Cancellation is rethrown so that a cancelled scope is not reported as a failed
            // source.
            throw error
        } catch (error: Exception) {
            showSourceFailure(snapshot, error)
        } finally {
            // The gate is released on success, failure and cancellation alike; otherwise no later
            // load could start.
            playlistUpdateGate.release()
        }
    }
}

/** Puts the device-cached catalog and guide in place; false when nothing usable is cached. */
private fun MainActivity.showCachedCatalog(snapshot: ActivationSnapshot): Boolean {
    // Both the prepared category state and the device cache must exist. If either is missing,
    // nothing is replaced.
    val prepared = loadPreparedCatalogState() ?: return false
    val cached = deviceStore.getCachedCatalog() ?: return false
    playlistCatalog = cached.playlistCatalog
    xtreamSeriesEntries = cached.xtreamSeriesEntries
    xtreamSeriesCategoryMap = buildRebuiltCategoryMaps().xtreamSeries
    epgGuideIndex = EpgGuideIndex.fromCache(deviceStore.getEpgCache())
    m3uDebugInfo = (prepared.categoryIndex.m3uDebugInfo ?: currentDebugInfo(snapshot)).copy(cacheUsed = true, cacheAvailable = true)
    // The state above is already replaced, yet the result is false when the cache holds nothing
    // usable.
    return hasUsableCatalog()
}

/**
 * Streams the M3U source, publishing its progress snapshots unless a cached catalog is on show, then
 * saves and publishes the whole catalog. Returns the guide URL of its #EXTM3U line, if any.
 */
private suspend fun MainActivity.loadM3uSource(snapshot: ActivationSnapshot, refreshToken: Int, cacheAvailable: Boolean): String? {
    val playlistUrl = snapshot.playlistUrl?.trim().orEmpty()
    // A blank URL fails as an IOException, which showSourceFailure turns into "Playlist
    // unavailable" with a retry.
    if (playlistUrl.isBlank()) throw IOException("No playlist is assigned to this device.")
    val intelligence = withContext(Dispatchers.IO) { loadLearnedIntelligence() }
    // Snapshots arrive on the loader's thread; each publish waits for the one before it.
    var publishing: Job? = null
    var parsedSnapshot: PlaylistProgressiveSnapshot? = null
    val loaded = api.loadM3uPlaylistFromUrl(
        url = playlistUrl,
        learnedIntelligence = intelligence,
        onProgress = { progress -> recordPlaylistDownloadProgress(LOAD_LABEL, snapshot, progress) },
        onSnapshot = { progressive ->
            // Only the parser's last snapshot carries items; it is published with the saved catalog.
            if (progressive.items.isNotEmpty()) {
                parsedSnapshot = progressive
            } else if (!cacheAvailable) {
                // Each publish joins the one launched before it, so snapshots reach the screen in
                // arrival order even though every one is launched separately.
                val previous = publishing
                publishing = activityScope.launch {
                    previous?.join()
                    publishM3uSnapshot(snapshot, playlistUrl, progressive, LOAD_LABEL, foreground = true, cacheAvailable = false, initialLoad = true, refreshToken = refreshToken)
                }
            }
        }
    )
    // The last queued snapshot is awaited here, so a progress snapshot cannot land after the full
    // catalog.
    publishing?.join()
    val parseResult = loaded.parseResult
    val parsed = parsedSnapshot
    // An empty parse, or no item-bearing snapshot, fails the load, with the parser's own error
    // preferred as the message.
    if (parseResult.items.isEmpty() || parsed == null) {
        throw IOException(parseResult.parserError ?: "No playable items were found in the playlist.")
    }
    val catalog = loaded.catalog
    val debugInfo = currentDebugInfo(snapshot).copy(
        lastPlaylistLoadStatus = "Success",
        lastUpdateResult = LOAD_LABEL,
        playlistLoadingStage = "Loaded",
        elapsedSeconds = loaded.downloadElapsedSeconds,
        playlistDownloadTimeMs = loaded.downloadDurationMs,
        parserTimeMs = parseResult.parserReport?.parseDurationMs ?: 0L,
        cacheAvailable = true,
        lastHttpStatus = loaded.httpStatusCode,
        playlistTextLength = loaded.playlistTextLength,
        playlistByteSize = loaded.playlistByteSize,
        downloadedPreview = loaded.sanitizedPreview,
        playlistAttemptNumber = loaded.attemptNumber,
        playlistUserAgent = loaded.userAgent,
        finalRedirectedUrl = maskPlaylistUrl(loaded.finalUrl),
        finalUrlHost = loaded.finalUrlHost,
        responseContentType = loaded.responseContentType,
        responseContentLength = loaded.responseContentLength,
        downloadDurationMs = loaded.downloadDurationMs,
        playlistLinesRead = parseResult.linesRead,
        parsedItemCount = parseResult.items.size,
        liveCount = catalog.liveItems.size,
        movieCount = catalog.movieItems.size,
        seriesCount = catalog.seriesItems.size,
        lastParserError = parseResult.parserError,
        lastErrorMessage = parseResult.internalWarning
    )
    // The published snapshot takes its items and completion flag from the full parse result, not
    // from the parser's snapshot.
    val published = parsed.copy(items = parseResult.items, completedFully = parseResult.completedFully)
    finishSourceLoad(
        sourceType = SourceType.M3U,
        items = parseResult.items,
        categoryMaps = buildSnapshotCategoryMaps(loaded),
        debugInfo = debugInfo,
        parserReport = parseResult.parserReport,
        cacheSave = { check(saveCachedCatalog(CachedCatalogState(catalog, debugInfo))) { "Catalog cache was not saved." } }
    ) {
        m3uDebugInfo = debugInfo
        // With a cache on show, the new catalog replaces it in the background under the refresh
        // token. Otherwise it is published as the foreground snapshot.
        if (cacheAvailable) {
            publishUpdatedM3uCatalog(refreshToken, snapshot, playlistUrl, published, foreground = false, cacheAvailable = true)
        } else {
            // The cache was saved just before this step.
            publishM3uSnapshot(snapshot, playlistUrl, published, LOAD_LABEL, foreground = true, cacheAvailable = true, initialLoad = true, refreshToken = refreshToken)
        }
    }
    return m3uGuideUrl(parseResult.preview)
}

/** The url-tvg (or x-tvg-url) of the #EXTM3U line that opens a parse preview, if it names one. */
private fun m3uGuideUrl(preview: String?): String? {
    // The preview keeps line breaks as a literal backslash-n.
    val header = preview.orEmpty().substringBefore("\\n").trimStart('\uFEFF', ' ')
    // Only a header that starts with #EXTM3U, ignoring a leading BOM or spaces, is searched. For
    // example, `#EXTM3U url-tvg="g1.xml,g2.xml"` gives "g1.xml".
    if (!header.startsWith("#EXTM3U", ignoreCase = true)) return null
    return GUIDE_URL_ATTRIBUTE.find(header)?.groupValues?.get(1)
}

/**
 * Loads the Xtream account's catalog; a section that failed keeps what the last good load saved.
 * Returns the panel's guide URL.
 */
private suspend fun MainActivity.loadXtreamSource(snapshot: ActivationSnapshot, refreshToken: Int): String {
    val serverUrl = snapshot.xtreamServerUrl.orEmpty()
    val username = snapshot.xtreamUsername.orEmpty()
    val password = snapshot.xtreamPassword.orEmpty()
    // All three credentials are required; a missing one fails as an IOException.
    if (serverUrl.isBlank() || username.isBlank() || password.isBlank()) throw IOException("Xtream credentials missing.")
    val loadStarted = SystemClock.elapsedRealtime()
    // Merging with the last good cache keeps a section's previous content when that section failed
    // this time.
    val merged = mergeXtreamWithLastGood(lastGoodCache(), XtreamApi(serverUrl, username, password).loadCatalog())
    val catalog = merged.playlistCatalog
    val categoryMaps = buildXtreamCategoryMaps(catalog, merged)
    val debugInfo = currentDebugInfo(snapshot).copy(
        lastPlaylistLoadStatus = "Success",
        lastUpdateResult = merged.lastUpdateResult,
        playlistLoadingStage = "Loaded",
        playlistDownloadTimeMs = SystemClock.elapsedRealtime() - loadStarted,
        cacheAvailable = true,
        parsedItemCount = catalog.liveItems.size + catalog.movieItems.size + merged.xtreamSeriesEntries.size,
        liveCount = catalog.liveItems.size,
        movieCount = catalog.movieItems.size,
        seriesCount = merged.xtreamSeriesEntries.size,
        currentCategoryCount = categoryMaps.live.size + categoryMaps.movies.size + categoryMaps.xtreamSeries.size,
        lastErrorMessage = merged.homeStatusMessage
    )
    finishSourceLoad(
        sourceType = SourceType.XTREAM,
        items = catalog.liveItems + catalog.movieItems,
        categoryMaps = categoryMaps,
        debugInfo = debugInfo,
        parserReport = null,
        cacheSave = { saveXtreamCacheSnapshot(CachedCatalogState(catalog, debugInfo, merged.xtreamSeriesEntries)) }
    ) {
        // A stale refresh still saves to the database and the cache, but only the newest refresh
        // replaces the catalog the activity shows.
        if (isCurrentPlaylistRefresh(refreshToken)) {
            playlistCatalog = catalog
            xtreamSeriesEntries = merged.xtreamSeriesEntries
            xtreamSeriesCategoryMap = categoryMaps.xtreamSeries
            m3uDebugInfo = debugInfo
            merged.homeStatusMessage?.let { Toast.makeText(this, it, Toast.LENGTH_LONG).show() }
        }
    }
    val server = BackendApi.normalizeXtreamServerUrl(serverUrl)
    // Username and password are URL-encoded into the query, so a space becomes %20 and an & cannot
    // split the parameters.
    return "$server/xmltv.php?username=${Uri.encode(username)}&password=${Uri.encode(password)}"
}

/**
 * The post-parse steps of both sources (PostParseCoordinator): the category index, then the
 * database, the device cache and the publish, each timed into a LoadStabilityReport.
 */
private suspend fun MainActivity.finishSourceLoad(
    sourceType: SourceType,
    items: List<PlaylistItem>,
    categoryMaps: MainActivity.CategoryMaps,
    debugInfo: M3uDebugInfo,
    parserReport: ParserReport?,
    cacheSave: suspend () -> Unit,
    publish: suspend () -> Unit
) {
    // Stage slots: 0 category index, 1 database, 2 device cache, 3 UI.
    val durations = LongArray(4)
    // The duration is recorded even when the block throws.
    fun <R> timed(stage: Int, block: () -> R): R {
        val started = SystemClock.elapsedRealtime()
        try {
            return block()
        } finally {
            durations[stage] = SystemClock.elapsedRealtime() - started
        }
    }
    // The coordinator runs on IO, and each stage bridges to suspend code with runBlocking on that
    // thread.
    val (execution, state) = withContext(Dispatchers.IO) {
        PostParseCoordinator.run(
            itemsParsed = items.size,
            categoryBuild = { timed(0) { runBlocking { buildCategoryIndexInBackground(categoryMaps, debugInfo) } } },
            categoryCountOf = { it.liveCategories.size + it.movieCategories.size + it.seriesCategories.size },
            dbSave = {
                timed(1) {
                    runBlocking {
                        iptvDatabaseRepository.replaceSourceContent(sourceType, items)
                        parserReport?.let { iptvDatabaseRepository.saveParserReport(sourceType, sourceType.name, it) }
                    }
                }
            },
            cacheSave = { index ->
                timed(2) {
                    runBlocking { cacheSave() }
                    deviceStore.saveCachedCategoryIndex(index)
                }
            },
            uiUpdate = {
                timed(3) {
                    // The IO thread blocks until publish and the Home redraw finish on Main, so
                    // slot 3 measures the UI work.
                    runBlocking(Dispatchers.Main) {
                        publish()
                        refreshVisibleHome()
                    }
                }
            }
        )
    }
    val report = LoadStabilityReport(
        parseStageSucceeded = true,
        categoryBuildDurationMs = durations[0],
        roomSaveDurationMs = durations[1],
        cacheSaveDurationMs = durations[2],
        uiRefreshDurationMs = durations[3],
        failedStage = when {
            !execution.dbSaved -> "room_save"
            !execution.cacheSaved -> "cache_save"
            !execution.uiUpdated -> "ui_refresh"
            else -> null
        },
        failureSummary = execution.dbSaveError ?: execution.cacheSaveError ?: execution.uiUpdateError
    )
    // Only existing debug info gets the timings; when it is null it stays null.
    m3uDebugInfo = m3uDebugInfo?.copy(categoryIndexTimeMs = report.categoryBuildDurationMs, cacheSaveTimeMs = report.cacheSaveDurationMs)
    crashLogger.logEvent(
        "load_stability",
        report.failureSummary ?: "Playlist loaded",
        mapOf(
            "source" to sourceType.name,
            "items" to state.itemsParsed.toString(),
            "categories" to state.categoriesBuilt.toString(),
            "failedStage" to (report.failedStage ?: "none")
        )
    )
    logTiming("playlist_post_parse", durations.sum(), "source=${sourceType.name} db=${report.roomSaveDurationMs} cache=${report.cacheSaveDurationMs} ui=${report.uiRefreshDurationMs}")
}

/** A landed load redraws Home when Home is on show; any other screen stays. */
private fun MainActivity.refreshVisibleHome() {
    if (currentScreen == MainActivity.Screen.HOME) showHomeScreen()
}

/**
 * A failed load keeps a catalog already on show; otherwise a source that could not be loaded ends
 * on "playlist unavailable" with its retry, anything else on the generic failure screen.
 */
private fun MainActivity.showSourceFailure(snapshot: ActivationSnapshot, error: Exception) {
    val message = error.message ?: "The playlist could not be loaded."
    Log.w(TAG_SESSION, "Playlist load failed", error)
    m3uDebugInfo = currentDebugInfo(snapshot).copy(
        lastPlaylistLoadStatus = "Failed",
        playlistLoadingStage = "Failed",
        lastErrorMessage = message,
        lastExceptionMessage = error.stackTraceToString().take(500)
    )
    crashLogger.logEvent("playlist_load", "Playlist load failed", mapOf("message" to message))
    when {
        // A catalog already on show stays, and only Home is redrawn.
        hasUsableCatalog() -> refreshVisibleHome()
        error is IOException -> showEmptyState("Playlist unavailable", message, PlaylistUnavailableRetryAction(this))
        else -> showEmptyState("Something went wrong", message, ShowGenericFailureScreenHomeAction(this))
    }
}

/** Fetches the programme guide, keeps it on the device and indexes it for epgSummaryFor. */
private suspend fun MainActivity.loadEpg(guideUrl: String) {
    val cache = try {
        withContext(Dispatchers.IO) {
            // use closes the response on every path, including the throws inside.
            api.client.newCall(Request.Builder().url(guideUrl).get().build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("Guide returned HTTP ${response.code}.")
                val body = response.body ?: throw IOException("Guide returned an empty response.")
                EpgXmlParser.parse(body.byteStream(), maskPlaylistUrl(guideUrl))
            }
        }
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        // The guide is optional: the catalog stays usable without it.
        Log.w(TAG_SESSION, "Guide load failed", error)
        // A failed guide leaves the saved guide and the current index untouched.
        return
    }
    withContext(Dispatchers.IO) { deviceStore.saveEpgCache(cache) }
    // The index is replaced only after the guide is saved on the device.
    epgGuideIndex = EpgGuideIndex.fromCache(cache)
    crashLogger.logEvent("epg", "Guide loaded", mapOf("channels" to cache.channels.size.toString(), "programs" to cache.programsLoaded.toString()))
}

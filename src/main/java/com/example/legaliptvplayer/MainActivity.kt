/*
 * Runs the app's one Android activity: onCreate sets up the logger, device store, backend client
 * and Room repository, then checkActivation asks the backend about this device, and only an
 * activated answer with a playlist type goes on through startSession to startPlaylistSession.
 * Screen extensions read and write the shared state kept here: the published catalog and its
 * category maps, the masked diagnostics record and the fields of the current playback session.
 * Coroutines start in activityScope on the main thread and switch to IO or Default for blocking or
 * heavy work, and the scope is cancelled in onDestroy. Late work is dropped in three ways:
 * playlist publishes are checked against playlistRefreshToken, player errors against
 * playbackSessionId and the current stream, and a new series category load cancels the one before
 * it. A failing stream is retried up to MAX_PLAYBACK_RETRIES times before the error screen shows.
 */
package com.example.legaliptvplayer

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.withTransaction
import java.net.URI
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal const val ACTIVATION_PORTAL_URL = "https://panel.portal.example/activate"

/**
 * One-to-one mapping; because the when is an exhaustive expression over the enum, a new
 * PlaylistType constant stops this from compiling until it is given a SourceType.
 */
internal fun PlaylistType.toSourceType(): SourceType = when (this) {
    PlaylistType.M3U -> SourceType.M3U
    PlaylistType.XTREAM -> SourceType.XTREAM
}

/**
 * The app's single activity. Screens are built in code by the `MainActivity.show…` extensions in
 * their own files; this class holds the shared state, the startup and activation flow, and the
 * members those files call.
 */
class MainActivity : Activity() {

    /** Which screen is showing; loaders drop late results once the user has moved on. */
    enum class Screen {
        /**
         * currentScreen starts here, so the activation flow is the first state before any screen
         * has been shown.
         */
        ACTIVATION,
        HOME,
        LIVE,
        MOVIES,
        SERIES,
        SETTINGS,
        FAVORITES,
        RECENT_CHANNELS,
        CONTINUE_WATCHING,
        /**
         * Leaving this value through showScreen releases the player, and dispatchKeyEvent sends
         * keys to onPlayerKey only while it is current.
         */
        PLAYER,
        MESSAGE
    }

    /** Category name → items per content type; Xtream series entries have their own buckets. */
    internal data class CategoryMaps(
        val live: Map<String, List<PlaylistItem>>,
        val movies: Map<String, List<PlaylistItem>>,
        val series: Map<String, List<PlaylistItem>>,
        val xtreamSeries: Map<String, List<XtreamSeriesEntry>> = emptyMap()
    )

    /** Startup state restored from the cached category index, before any network load. */
    internal data class PreparedCatalogState(
        val categoryIndex: CachedCategoryIndex
    )

    /** A catalog ready to publish, with its category maps already built. */
    internal data class PreparedRuntimeCatalog(
        val catalog: PlaylistCatalog,
        val categoryMaps: CategoryMaps
    )

    /** What a player error means for the user and the diagnostics. */
    internal data class PlaybackErrorDetails(
        val errorCode: String,
        val message: String,
        val httpResponseCode: Int?,
        val rendererError: String?
    )

    /** Writes app events with their context to the log, one line per event. */
    internal class CrashLogger {
        /**
         * Extras become space-separated key=value pairs in map order; with no extras the trailing
         * space is trimmed. Example: ("screen", "Screen shown", screen=HOME) logs "event=screen
         * message=Screen shown screen=HOME".
         */
        fun logEvent(event: String, message: String, extras: Map<String, String> = emptyMap()) {
            val details = extras.entries.joinToString(" ") { (key, value) -> "$key=$value" }
            Log.i(TAG_EVENTS, "event=$event message=$message $details".trimEnd())
        }
    }

    /**
     * MainScope runs on the main dispatcher with a supervisor job, so one failed child doesn't
     * cancel its siblings; every launch in this class uses it and onDestroy cancels it.
     */
    internal val activityScope = MainScope()

    /**
     * These are assigned only in onCreate, so reading one before onCreate throws
     * UninitializedPropertyAccessException; the private setters keep other files from replacing
     * them.
     */
    internal lateinit var api: BackendApi
        private set
    internal lateinit var deviceStore: DeviceStore
        private set
    internal lateinit var iptvDatabaseRepository: IptvDatabaseRepository
        private set
    internal lateinit var crashLogger: CrashLogger
        private set
    internal lateinit var screenRoot: FrameLayout
        private set

    internal var currentScreen: Screen = Screen.ACTIVATION
    /**
     * Set by selectXtreamSeriesCategory before that category's load starts.
     */
    internal var currentSelectedCategory: String = ""
    /**
     * Holds the running series category load so the next selection can cancel it.
     */
    private var xtreamSeriesCategoryJob: Job? = null
    // Back key target of the current screen; null lets the activity finish.
    internal var screenBackAction: (() -> Unit)? = null
    /**
     * Saved scroll positions keyed by a screen-chosen string; restoreRecyclerScrollOnly reads them
     * and clamps to the adapter size.
     */
    internal val recyclerPositions = HashMap<String, Int>()
    /**
     * Both counts are written together by rememberAdapterWindow: items now in the adapter and the
     * full result count.
     */
    internal var currentAdapterItems: Int = 0
    internal var currentSearchResults: Int = 0

    /**
     * Starts empty, so hasUsableCatalog is false until a snapshot is published.
     */
    internal var playlistCatalog: PlaylistCatalog = PlaylistCatalog(emptyList(), emptyList(), emptyList())
    /**
     * An M3U publish clears both of these, because only Xtream sources carry separate series
     * entries.
     */
    internal var xtreamSeriesEntries: List<XtreamSeriesEntry> = emptyList()
    internal var xtreamSeriesCategoryMap: Map<String, List<XtreamSeriesEntry>> = emptyMap()
    internal var epgGuideIndex: EpgGuideIndex = EpgGuideIndex.empty()
    // Download progress is recorded from the loader's thread, so writes must be visible to the UI.
    @Volatile
    internal var m3uDebugInfo: M3uDebugInfo? = null
    /**
     * Duration of the latest backend device check, measured around the api call alone; copied into
     * diagnostics on a successful activation.
     */
    internal var activationCheckTimeMs: Long = 0L
    // Bumped by each playlist refresh; a publish from an older refresh is dropped.
    internal val playlistRefreshToken = AtomicInteger(0)
    internal val playlistUpdateGate = PlaylistUpdateGate()
    /**
     * Kept so a new check can cancel the one still running.
     */
    private var activationCheckJob: Job? = null

    /**
     * Released and nulled in onDestroy; savePlaybackHistorySnapshot and handlePlaybackError treat
     * null as having no player to work with.
     */
    internal var player: ExoPlayer? = null
    internal var activePlayerView: PlayerView? = null
    internal var currentPlayerItem: PlaylistItem? = null
    internal var activePlaybackListener: Player.Listener? = null
    /**
     * handlePlaybackError compares the caller's id with this one, so errors from an earlier
     * playback session are ignored.
     */
    internal var playbackSessionId: Long = 0L
    internal var playbackLastStateLabel: String = "IDLE"
    internal var playbackBufferingActive: Boolean = false
    internal var playbackBufferingStartedAtMs: Long = 0L
    /**
     * Counted against MAX_PLAYBACK_RETRIES in handlePlaybackError; once it reaches the cap, the
     * next error goes to the error screen.
     */
    internal var playbackRetryCount: Int = 0
    /**
     * Set to true when a reconnect task is launched; while it stays true, further errors are
     * ignored.
     */
    internal var playbackReconnectInFlight: Boolean = false
    internal var playbackTimeoutJob: Job? = null
    internal var playbackControlsJob: Job? = null
    /**
     * The last error code is logged with a final failure, and the last message is the fallback
     * text when no override message is given.
     */
    internal var playbackLastErrorCode: String? = null
    internal var playbackLastErrorMessage: String? = null
    internal var playbackLastHttpResponseCode: Int? = null
    internal var playbackLastRendererError: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The logger and the device store come first: the backend client below takes the store's
        // last working backend URL and saves its diagnostics through the store.
        crashLogger = CrashLogger()
        deviceStore = DeviceStore(this)
        // Empty by default, so the production backend stands; a non-blank setting replaces it.
        val configuredBackendUrl = System.getProperty(BACKEND_URL_PROPERTY).orEmpty().trim()
        // A configured URL becomes the only candidate in backendUrls; the store's diagnostics
        // method is passed as a reference, so each diagnostics change is saved on the device.
        api = BackendApi(
            backendUrls = if (configuredBackendUrl.isNotBlank()) listOf(configuredBackendUrl) else emptyList(),
            lastSuccessfulBackendUrl = deviceStore.getLastSuccessfulBackendUrl(),
            onBackendDiagnosticsChanged = deviceStore::saveBackendDiagnostics
        )
        // One database supplies every DAO the repository needs.
        val database = AppDatabase.getInstance(this)
        // Each block the repository hands over first passes through saveBlockRunner and then runs
        // inside Room's withTransaction, so its writes commit or roll back together.
        iptvDatabaseRepository = IptvDatabaseRepository(
            channelDao = database.channelDao(),
            movieDao = database.movieDao(),
            seriesDao = database.seriesDao(),
            hierarchyDao = database.hierarchyDao(),
            categoryDao = database.categoryDao(),
            parserReportDao = database.parserReportDao(),
            runInTransaction = { block -> database.withTransaction(saveBlockRunner(block)) }
        )
        // The single container that showScreen clears and refills for every screen.
        screenRoot = FrameLayout(this).apply { setBackgroundColor(SCREEN_BACKGROUND) }
        // The activity's only content view; screens change by swapping children of screenRoot, not
        // by calling setContentView again.
        setContentView(screenRoot)
        crashLogger.logEvent("app_start", "Activity created")
        // Called last, because it immediately shows a screen in screenRoot and uses api and
        // deviceStore.
        checkActivation()
    }

    // Leaving the app pauses playback and keeps its resume position.
    override fun onStop() {
        super.onStop()
        // Does nothing when no item or player is active, or when the item is live.
        savePlaybackHistorySnapshot()
        player?.pause()
    }

    override fun onDestroy() {
        // Both jobs work against the current player, so they are stopped before it is released;
        // cancelling the scope afterwards also ends activation checks, category loads and
        // reconnect tasks.
        playbackTimeoutJob?.cancel()
        playbackControlsJob?.cancel()
        player?.release()
        // Cleared so later calls see no player instead of a released one.
        player = null
        activityScope.cancel()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Copied to a local so Kotlin can smart-cast it; a mutable property can't be smart-cast
        // between the null check and the call.
        val back = screenBackAction
        if (back != null) back() else super.onBackPressed()
    }

    // On the player a key first brings back its hidden controls (onPlayerKey); Back still leaves.
    override fun dispatchKeyEvent(event: android.view.KeyEvent): Boolean {
        // Only key-down events are routed, and only while the player shows; the event is consumed
        // just when onPlayerKey returns true, otherwise normal dispatch continues.
        if (currentScreen == Screen.PLAYER && event.action == android.view.KeyEvent.ACTION_DOWN &&
            event.keyCode != android.view.KeyEvent.KEYCODE_BACK && onPlayerKey()
        ) return true
        return super.dispatchKeyEvent(event)
    }

    /**
     * The licence check: asks the backend whether this device is activated. Only an activated
     * answer with an assigned playlist starts the session; a refusal, a failed check or an
     * exception shows the activation screen with the backend's message.
     */
    internal fun checkActivation() {
        // Cancelling the earlier check stops a late answer from replacing the screen this check
        // sets up.
        activationCheckJob?.cancel()
        // The checking screen shows at once, before the coroutine suspends on disk or network
        // work.
        showActivationChecking()
        activationCheckJob = activityScope.launch {
            // Reading or creating the stored credentials runs on the IO dispatcher so the main
            // thread isn't blocked.
            val credentials = withContext(Dispatchers.IO) { deviceStore.getOrCreate() }
            // elapsedRealtime is monotonic, so a wall-clock change can't distort the measured
            // check time.
            val startedAt = SystemClock.elapsedRealtime()
            var failure: Throwable? = null
            val result = try {
                api.checkDevice(credentials)
            } catch (error: Throwable) {
                // A timeout is a CancellationException too; only a cancelled screen stops here.
                if (error is CancellationException && !isActive) throw error
                // Any other throwable, network or otherwise, is kept as the failure and becomes a
                // null result.
                Log.w(TAG_MAIN, "Device check failed", error)
                failure = error
                null
            }
            // Recorded whether the check succeeded or failed.
            activationCheckTimeMs = SystemClock.elapsedRealtime() - startedAt
            val playlistType = result?.playlistType
            // All three must hold. An activated answer without a playlist type falls through to
            // the message branch, where it gets the "no playlist is assigned" text.
            if (result != null && result.activated && playlistType != null) {
                val snapshot = ActivationSnapshot(
                    playlistType = playlistType,
                    playlistName = result.playlistName,
                    playlistUrl = result.playlistUrl,
                    xtreamServerUrl = result.xtreamServerUrl,
                    xtreamUsername = result.xtreamUsername,
                    xtreamPassword = result.xtreamPassword,
                    expiryDate = result.expiryDate
                )
                // The snapshot is stored before the session starts, so the device keeps the
                // backend's latest assignment.
                deviceStore.saveActivation(snapshot)
                // Diagnostics are rebuilt from this snapshot's source before the activation
                // results are merged in.
                m3uDebugInfo = currentDebugInfo(snapshot).copy(
                    activationSucceeded = true,
                    activationResponseReceived = true,
                    activationPlaylistAssigned = result.playlistAssigned,
                    activationCheckTimeMs = activationCheckTimeMs,
                    lastActivationTimestamp = nowTimestamp()
                )
                crashLogger.logEvent("activation", "Device activated", mapOf("playlistType" to playlistType.name))
                startSession(snapshot)
                // Leaves the coroutine so the not-activated path below doesn't run.
                return@launch
            }
            // No answer: a fixed text plus the sanitized failure message on a new line when one
            // survives sanitizing. Activated without a playlist, or refused: the backend's
            // message, or a default when it sent none.
            val message = when {
                result == null -> "Activation check failed. Check the connection and try again." +
                    (BackendApi.sanitizeDiagnosticMessage(failure?.message)?.let { "\n$it" } ?: "")
                result.activated -> result.message ?: "This device is activated, but no playlist is assigned yet."
                else -> result.message ?: "Device not activated. Please contact your provider."
            }
            crashLogger.logEvent(
                "activation",
                "Device not activated",
                mapOf("received" to (result != null).toString(), "message" to message)
            )
            // The device credentials, the message and any expiry date from the answer are handed
            // to the activation screen.
            showActivationScreen(credentials, message, result?.expiryDate)
        }
    }

    /**
     * Starts the session behind the activation gate. Only [checkActivation] calls it, with the
     * snapshot of an activated device.
     */
    internal fun startSession(snapshot: ActivationSnapshot) {
        crashLogger.logEvent("session_start", "Session started", mapOf("playlistType" to snapshot.playlistType.name))
        // Hands the activated snapshot to the playlist loading flow.
        startPlaylistSession(snapshot)
    }

    /** Replaces the visible screen; leaving the player releases it. */
    internal fun showScreen(screen: Screen, content: View, onBack: (() -> Unit)? = null) {
        // Moving from the player to any other screen releases it; showing PLAYER again keeps it.
        if (currentScreen == Screen.PLAYER && screen != Screen.PLAYER) releasePlayer()
        currentScreen = screen
        screenBackAction = onBack
        // Only one screen view exists at a time; the old one is removed before the new one is
        // added.
        screenRoot.removeAllViews()
        screenRoot.addView(content, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        // Gives key navigation a focused starting point in the new screen.
        content.requestFocus()
        crashLogger.logEvent("screen", "Screen shown", mapOf("screen" to screen.name))
    }

    // ---- Logging ----

    internal fun logTiming(eventName: String, durationMs: Long, extras: String) {
        Log.i(TAG_PERF, "timing event=$eventName durationMs=$durationMs $extras")
    }

    internal fun logPerformanceMetric(metric: String, durationMs: Long, extras: String) {
        Log.i(TAG_PERF, "metric=$metric durationMs=$durationMs $extras")
    }

    internal fun logMemorySnapshot(event: String, extras: String) {
        val runtime = Runtime.getRuntime()
        // Integer division truncates to whole MiB. Example: 50,331,648 bytes in use divided by
        // 1,048,576 gives usedMb 48.
        val usedMb = (runtime.totalMemory() - runtime.freeMemory()) / BYTES_PER_MB
        val freeMb = runtime.freeMemory() / BYTES_PER_MB
        val maxMb = runtime.maxMemory() / BYTES_PER_MB
        crashLogger.logEvent(
            "memory",
            event,
            mapOf("usedMb" to usedMb.toString(), "freeMb" to freeMb.toString(), "maxMb" to maxMb.toString(), "extras" to extras)
        )
    }

    internal fun logSeriesState(event: String, details: String) {
        Log.d(TAG_SERIES, "event=$event screen=${currentScreen.name} $details")
    }

    internal fun logPlaybackDebug(reason: String, item: PlaylistItem, requestConfig: StreamRequestConfig, details: String) {
        Log.d(
            TAG_PLAYBACK,
            "reason=$reason session=$playbackSessionId title=${item.title} scheme=${requestConfig.scheme} " +
                "host=${requestConfig.host ?: "n/a"} cleartext=${requestConfig.isCleartext} " +
                "mime=${requestConfig.mimeType ?: "auto"} $details"
        )
    }

    // ---- Filtering ----

    /** Case-insensitive title search, capped at [limit]; a blank query keeps every item. */
    internal fun filterPlaylistItems(items: List<PlaylistItem>, query: String, limit: Int = SEARCH_RESULT_LIMIT): List<PlaylistItem> {
        // Locale.ROOT keeps lowercasing independent of the device language, so the same query
        // matches the same titles everywhere.
        val needle = query.trim().lowercase(Locale.ROOT)
        // A blank query still honours the cap. Example: 5,000 items and the default limit give the
        // first 4,000.
        if (needle.isEmpty()) return items.take(limit)
        // As a sequence, the scan stops once limit matches are found instead of filtering the
        // whole list.
        return items.asSequence()
            .filter { item -> item.title.lowercase(Locale.ROOT).contains(needle) }
            .take(limit)
            .toList()
    }

    internal fun filterSeriesEntries(entries: List<SeriesEntryItem>, query: String): List<SeriesEntryItem> =
        filterEntries(entries, query, ::matchesSearch)

    /** Trims the query; a blank one keeps every entry, otherwise [matcher] decides. */
    internal fun filterEntries(
        entries: List<SeriesEntryItem>,
        query: String,
        matcher: (SeriesEntryItem, String) -> Boolean
    ): List<SeriesEntryItem> {
        // Unlike filterPlaylistItems, these results are not capped, and the needle is passed to
        // the matcher trimmed but not lowercased.
        val needle = query.trim()
        if (needle.isEmpty()) return entries
        return entries.filter { entry -> matcher(entry, needle) }
    }

    internal fun matchesSearch(entry: SeriesEntryItem, query: String): Boolean {
        // Trims and lowercases itself, so it also works on raw input. Example: "  Lost " becomes
        // "lost" and matches a title or subtitle containing "LOST".
        val needle = query.trim().lowercase(Locale.ROOT)
        return entry.title.lowercase(Locale.ROOT).contains(needle) ||
            entry.subtitle.lowercase(Locale.ROOT).contains(needle)
    }

    // ---- Windowing ----

    internal fun browseWindowInitial(): Int = BROWSE_WINDOW_INITIAL

    /**
     * The browse window grows by this step after the initial 200, giving 200, 300, 400 and so on.
     */
    internal fun browseWindowStep(): Int = BROWSE_WINDOW_STEP

    /** Adapter updates are skipped once the activity is going away. */
    internal fun shouldSkipAdapterUpdate(reason: String): Boolean {
        // Once the activity is finishing or destroyed its views are going away, so the update is
        // skipped and logged.
        val skip = isFinishing || isDestroyed
        if (skip) Log.d(TAG_MAIN, "Adapter update skipped reason=$reason")
        return skip
    }

    internal fun rememberAdapterWindow(adapterCount: Int, totalCount: Int) {
        currentAdapterItems = adapterCount
        currentSearchResults = totalCount
    }

    /** Scrolls to the position saved under [key], without moving focus. */
    internal fun restoreRecyclerScrollOnly(key: String, recyclerView: RecyclerView) {
        // Nothing saved under the key means no scroll.
        val position = recyclerPositions[key] ?: return
        val count = recyclerView.adapter?.itemCount ?: 0
        // With an empty adapter there is no valid position to scroll to.
        if (count == 0) return
        // Clamped to the current item count. Example: a saved position of 250 with 200 items
        // scrolls to 199.
        recyclerView.scrollToPosition(position.coerceIn(0, count - 1))
    }

    // ---- Catalog ----

    internal fun buildCategoryMapsForCatalog(catalog: PlaylistCatalog, xtreamSeriesEntries: List<XtreamSeriesEntry>): CategoryMaps {
        // Each content type uses its own fallback category name for items without a category;
        // Xtream series entries are bucketed separately.
        return CategoryMaps(
            live = PlaylistOrganizer.buildCategoryMap(catalog.liveItems, PlaylistOrganizer.fallbackUnknown(ContentType.LIVE)),
            movies = PlaylistOrganizer.buildCategoryMap(catalog.movieItems, PlaylistOrganizer.fallbackUnknown(ContentType.MOVIE)),
            series = PlaylistOrganizer.buildCategoryMap(catalog.seriesItems, PlaylistOrganizer.fallbackUnknown(ContentType.SERIES)),
            xtreamSeries = buildXtreamSeriesCategoryMap(xtreamSeriesEntries)
        )
    }

    // Same buckets as the device-store cache: "ALL" first, then categories in name order.
    private fun buildXtreamSeriesCategoryMap(entries: List<XtreamSeriesEntry>): Map<String, List<XtreamSeriesEntry>> {
        // No entries gives no buckets at all, not even "ALL".
        if (entries.isEmpty()) return emptyMap()
        // An insertion-ordered map keeps "ALL" first and the sorted categories after it.
        val buckets = linkedMapOf<String, List<XtreamSeriesEntry>>()
        // "ALL" holds every entry, sorted by name with String's natural, case-sensitive order.
        buckets["ALL"] = entries.sortedBy { it.name }
        // Entries are grouped by their cleaned category id, with a fallback name when cleaning
        // gives none. The groups are ordered case-insensitively, so categories "b" and "A" follow
        // "ALL" as A, b.
        entries.groupBy { PlaylistOrganizer.cleanCategoryName(it.categoryId, fallback = "Unknown Series") }
            .toSortedMap(String.CASE_INSENSITIVE_ORDER)
            .forEach { (category, items) -> buckets[category] = items.sortedBy { it.name } }
        return buckets
    }

    /** Series categories count distinct series, not episodes. */
    internal fun buildCachedCategoryIndexFromMaps(categoryMaps: CategoryMaps, debugInfo: M3uDebugInfo): CachedCategoryIndex {
        // With Xtream entries present, counts are distinct series ids. Otherwise M3U series items
        // are grouped by series name, or by title when that is null. Example: three episodes whose
        // seriesName is "X" count as one.
        val seriesCategories = if (categoryMaps.xtreamSeries.isNotEmpty()) {
            categoryMaps.xtreamSeries.map { (name, entries) -> CategorySummary(name, entries.distinctBy { it.seriesId }.size) }
        } else {
            categoryMaps.series.map { (name, items) -> CategorySummary(name, items.groupBy { it.seriesName ?: it.title }.size) }
        }
        // Live and movie counts are raw item counts per category.
        return CachedCategoryIndex(
            liveCategories = categoryMaps.live.map { (name, items) -> CategorySummary(name, items.size) },
            movieCategories = categoryMaps.movies.map { (name, items) -> CategorySummary(name, items.size) },
            seriesCategories = seriesCategories,
            m3uDebugInfo = debugInfo
        )
    }

    /**
     * Any non-empty list is enough, including Xtream series entries alone.
     */
    internal fun hasUsableCatalog(): Boolean =
        playlistCatalog.liveItems.isNotEmpty() ||
            playlistCatalog.movieItems.isNotEmpty() ||
            playlistCatalog.seriesItems.isNotEmpty() ||
            xtreamSeriesEntries.isNotEmpty()

    /**
     * True only while no newer refresh has bumped the token.
     */
    internal fun isCurrentPlaylistRefresh(refreshToken: Int): Boolean = refreshToken == playlistRefreshToken.get()

    /**
     * Publishes a parsed M3U snapshot as the current catalog, unless a newer refresh started.
     * [initialLoad] marks the first load of a session, as opposed to a refresh.
     */
    internal suspend fun publishM3uSnapshot(
        snapshot: ActivationSnapshot,
        playlistUrl: String,
        progressive: PlaylistProgressiveSnapshot,
        sourceLabel: String,
        foreground: Boolean,
        cacheAvailable: Boolean,
        initialLoad: Boolean,
        refreshToken: Int
    ) {
        // Checked before the costly preparation so a superseded refresh does no work.
        if (!isCurrentPlaylistRefresh(refreshToken)) return
        // The catalog is built on the Default dispatcher, which is meant for CPU-bound work, and
        // the coroutine resumes here when it is done.
        val prepared = withContext(Dispatchers.Default) { preparePublishedRuntimeCatalog(null, progressive) }
        // Checked again because another refresh may have started during the preparation. Example:
        // refresh 1 holds token 1 and is preparing, refresh 2 bumps the token to 2, and refresh
        // 1's result is dropped here.
        if (!isCurrentPlaylistRefresh(refreshToken)) return
        playlistCatalog = prepared.catalog
        // An M3U source has no Xtream series, so the entries and buckets of an earlier Xtream
        // catalog are cleared.
        xtreamSeriesEntries = emptyList()
        xtreamSeriesCategoryMap = emptyMap()
        // The status stays "Loading" until the progressive snapshot reports a complete parse.
        m3uDebugInfo = currentDebugInfo(snapshot).copy(
            maskedPlaylistUrl = maskPlaylistUrl(playlistUrl),
            lastPlaylistLoadStatus = if (progressive.completedFully) "Success" else "Loading",
            lastUpdateResult = sourceLabel,
            playlistLinesRead = progressive.linesRead,
            parsedItemCount = progressive.items.size,
            liveCount = progressive.liveCount,
            movieCount = progressive.movieCount,
            seriesCount = progressive.seriesCount,
            currentCategoryCount = progressive.currentCategoryCount,
            cacheAvailable = cacheAvailable
        )
        // The duration logged is the snapshot's own elapsed time, not the time spent publishing.
        logTiming(
            eventName = "m3u_publish",
            durationMs = progressive.elapsedMs,
            extras = "source=$sourceLabel foreground=$foreground initialLoad=$initialLoad items=${progressive.items.size} " +
                "complete=${progressive.completedFully}"
        )
    }

    // ---- Diagnostics ----

    /** The current diagnostics, or a fresh record, describing [snapshot]'s source. */
    internal fun currentDebugInfo(snapshot: ActivationSnapshot): M3uDebugInfo {
        // The diagnosed source is the playlist URL for M3U and the server URL for Xtream; a null
        // URL becomes empty.
        val sourceUrl = when (snapshot.playlistType) {
            PlaylistType.M3U -> snapshot.playlistUrl
            PlaylistType.XTREAM -> snapshot.xtreamServerUrl
        }.orEmpty()
        // Earlier diagnostics carry over; only the type label, the masked URL and the presence
        // flag are refreshed from the snapshot.
        return (m3uDebugInfo ?: M3uDebugInfo(maskedPlaylistUrl = "")).copy(
            playlistTypeLabel = snapshot.playlistType.name,
            maskedPlaylistUrl = maskPlaylistUrl(sourceUrl),
            playlistUrlPresent = sourceUrl.isNotBlank()
        )
    }

    /**
     * A new formatter on each call, in the device's time zone; Locale.US keeps the digits and
     * layout fixed whatever the device language.
     */
    internal fun nowTimestamp(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())

    /** Keeps the scheme, host and port; the path and query, which may hold credentials, are hidden. */
    internal fun maskPlaylistUrl(url: String): String {
        // Blank input gives an empty string, and text that can't be parsed as a URI gives "***".
        val trimmed = url.trim()
        if (trimmed.isEmpty()) return ""
        val uri = runCatching { URI(trimmed) }.getOrNull()
        // A URI without a host, such as a relative path, is fully hidden.
        val host = uri?.host ?: return "***"
        // java.net.URI reports -1 when no port is given, so the port appears only when the URL
        // names one.
        val port = if (uri.port >= 0) ":${uri.port}" else ""
        val hidden = if (uri.rawPath.isNullOrEmpty() && uri.rawQuery == null) "" else "/***"
        return "${uri.scheme}://$host$port$hidden"
    }

    internal fun recordDiagnosticProgress(
        label: String,
        message: String,
        stage: String,
        snapshot: ActivationSnapshot,
        statusText: String,
        activationSucceeded: Boolean,
        activationResponseReceived: Boolean,
        playlistUrlPresent: Boolean,
        cacheAvailable: Boolean,
        statusCode: Int? = null,
        playlistTextLength: Int? = null,
        playlistContentLengthBytes: Int? = null,
        playlistSanitizedPreview: String? = null,
        playlistAttemptNumber: Int? = null,
        playlistUserAgent: String? = null,
        playlistFinalUrl: String? = null,
        playlistFinalUrlHost: String? = null,
        playlistResponseContentType: String? = null,
        playlistResponseContentLength: Long? = null,
        playlistDownloadDurationMs: Long? = null,
        operationStatus: String,
        preserveVisibleScreen: Boolean
    ) {
        // Starting from currentDebugInfo also refreshes the source fields for this snapshot.
        val previous = currentDebugInfo(snapshot)
        // Required flags and texts always overwrite; each optional argument overwrites only when
        // non-null and otherwise keeps the earlier value.
        m3uDebugInfo = previous.copy(
            activationSucceeded = activationSucceeded,
            activationResponseReceived = activationResponseReceived,
            playlistUrlPresent = playlistUrlPresent,
            cacheAvailable = cacheAvailable,
            lastPlaylistLoadStatus = operationStatus,
            lastUpdateResult = message,
            playlistLoadingStage = stage,
            lastButtonClicked = label,
            lastClickTimestamp = nowTimestamp(),
            lastHttpStatus = statusCode ?: previous.lastHttpStatus,
            playlistTextLength = playlistTextLength ?: previous.playlistTextLength,
            playlistByteSize = playlistContentLengthBytes ?: previous.playlistByteSize,
            downloadedPreview = playlistSanitizedPreview ?: previous.downloadedPreview,
            playlistAttemptNumber = playlistAttemptNumber ?: previous.playlistAttemptNumber,
            playlistUserAgent = playlistUserAgent ?: previous.playlistUserAgent,
            finalRedirectedUrl = playlistFinalUrl ?: previous.finalRedirectedUrl,
            finalUrlHost = playlistFinalUrlHost ?: previous.finalUrlHost,
            responseContentType = playlistResponseContentType ?: previous.responseContentType,
            responseContentLength = playlistResponseContentLength ?: previous.responseContentLength,
            downloadDurationMs = playlistDownloadDurationMs ?: previous.downloadDurationMs
        )
        Log.i(TAG_DIAGNOSTICS, "label=$label stage=$stage status=$operationStatus text=$statusText")
        // Unless the caller keeps its screen, the progress text replaces it.
        if (!preserveVisibleScreen) {
            // Posted to the main thread because the view is changed; Back from that state leads to
            // the home screen.
            runOnUiThread { showEmptyState(label, statusText) { showHomeScreen() } }
        }
    }

    /** Called from the download's progress callback, possibly off the main thread. */
    internal fun recordPlaylistDownloadProgress(label: String, snapshot: ActivationSnapshot, progress: PlaylistDownloadProgress) {
        // The same merge as recordDiagnosticProgress: stage, attempt number and user agent always
        // overwrite, and other fields keep their earlier values when the progress leaves them
        // null.
        val previous = currentDebugInfo(snapshot)
        m3uDebugInfo = previous.copy(
            lastButtonClicked = label,
            playlistLoadingStage = progress.stage,
            playlistAttemptNumber = progress.attemptNumber,
            playlistUserAgent = progress.userAgent,
            lastHttpStatus = progress.httpStatus ?: previous.lastHttpStatus,
            finalRedirectedUrl = progress.finalUrl?.let(::maskPlaylistUrl) ?: previous.finalRedirectedUrl,
            finalUrlHost = progress.finalUrlHost ?: previous.finalUrlHost,
            responseContentType = progress.responseContentType ?: previous.responseContentType,
            responseContentLength = progress.responseContentLength ?: previous.responseContentLength,
            playlistByteSize = progress.downloadedBytes ?: previous.playlistByteSize,
            downloadDurationMs = progress.downloadDurationMs ?: previous.downloadDurationMs,
            playlistLinesRead = progress.linesRead ?: previous.playlistLinesRead,
            parsedItemCount = progress.itemsParsed ?: previous.parsedItemCount,
            liveCount = progress.liveCount ?: previous.liveCount,
            movieCount = progress.movieCount ?: previous.movieCount,
            seriesCount = progress.seriesCount ?: previous.seriesCount,
            currentCategoryCount = progress.currentCategoryCount ?: previous.currentCategoryCount,
            lastErrorMessage = progress.errorMessage ?: previous.lastErrorMessage
        )
        // Bytes are logged as 0 when the progress has no count yet.
        Log.d(TAG_DIAGNOSTICS, "label=$label stage=${progress.stage} attempt=${progress.attemptNumber} bytes=${progress.downloadedBytes ?: 0}")
    }

    // ---- Series (Xtream) ----

    /** Category switch of the Xtream series browser: selects [categoryName] and loads it. */
    internal fun selectXtreamSeriesCategory(
        contentRecyclerView: RecyclerView,
        selectedCategory: Ref.ObjectRef<String>,
        categoryTitle: TextView,
        activeEntries: Ref.ObjectRef<List<SeriesEntryItem>>,
        filteredEntries: Ref.ObjectRef<List<SeriesEntryItem>>,
        visibleLimit: Ref.IntRef,
        contentAdapter: SeriesEntryAdapter,
        categoryStatus: TextView,
        seriesSearchField: EditText,
        categoryName: String
    ) {
        // The Ref holders are shared with the screen's closures, so writing element here changes
        // what those closures see.
        selectedCategory.element = categoryName
        categoryTitle.text = categoryName
        currentSelectedCategory = categoryName
        // Passed to the load so it can time the switch from the moment of selection.
        val startedAt = SystemClock.elapsedRealtime()
        // Only the latest selection may publish: the load of the category switched away from stops.
        xtreamSeriesCategoryJob?.cancel()
        xtreamSeriesCategoryJob = activityScope.launch {
            // The load receives the screen's views and shared holders and runs in activityScope on
            // the main thread.
            loadXtreamSeriesCategory(
                categoryName, contentRecyclerView, activeEntries, filteredEntries, visibleLimit,
                contentAdapter, categoryStatus, startedAt, seriesSearchField
            )
        }
    }

    // ---- EPG ----

    /** "Now: … | Next: …" from the guide, or "" when the guide has nothing for [item]. */
    internal fun epgSummaryFor(item: PlaylistItem): String {
        // No guide data for the item gives an empty string.
        val nowNext = epgGuideIndex.nowNext(item) ?: return ""
        // Missing parts are dropped. Example: now "News" with no next gives "Now: News"; neither
        // part gives "".
        return listOfNotNull(
            nowNext.now?.let { "Now: ${it.title}" },
            nowNext.next?.let { "Next: ${it.title}" }
        ).joinToString("  |  ")
    }

    // ---- Playback ----

    /** Arms the buffering watchdog of this session, replacing any earlier one. */
    internal fun startBufferingTimeout(
        exoPlayer: ExoPlayer,
        item: PlaylistItem,
        onBack: () -> Unit,
        sessionId: Long,
        requestConfig: StreamRequestConfig
    ) {
        // Only one watchdog runs; arming a new one cancels the old one.
        playbackTimeoutJob?.cancel()
        playbackTimeoutJob = activityScope.launch {
            // The session id goes along so the watchdog can be tied to this playback session.
            runBufferingTimeout(sessionId, exoPlayer, item, requestConfig, onBack)
        }
    }

    internal fun extractPlaybackErrorDetails(error: PlaybackException): PlaybackErrorDetails {
        var cause: Throwable? = error.cause
        var httpResponseCode: Int? = null
        // Walks the cause chain and stops at the first invalid-response-code exception, so an HTTP
        // status nested under other wrappers is still found.
        while (cause != null && httpResponseCode == null) {
            httpResponseCode = (cause as? HttpDataSource.InvalidResponseCodeException)?.responseCode
            cause = cause.cause
        }
        // Renderer details are kept only for renderer-type errors, with placeholders when the name
        // or format is missing.
        val rendererError = (error as? ExoPlaybackException)
            ?.takeIf { it.type == ExoPlaybackException.TYPE_RENDERER }
            ?.let { "${it.rendererName ?: "renderer"} format=${it.rendererFormat?.sampleMimeType ?: "unknown"}" }
        val message = when {
            // Checked first, so a found HTTP status wins over the error-code ranges below.
            // Example: a nested 404 gives "Stream unavailable (HTTP 404)".
            httpResponseCode != null -> "Stream unavailable (HTTP $httpResponseCode). Try reconnect or another channel."
            error.errorCode in 2000..2999 -> "Network error while loading the stream. Try reconnect or another channel."
            error.errorCode in 3000..3999 -> "The stream could not be read. Try another channel."
            error.errorCode in 4000..4999 -> "This device cannot decode the stream."
            else -> error.message ?: "Playback failed."
        }
        // The error code is reported by its library name rather than its number.
        return PlaybackErrorDetails(error.errorCodeName, message, httpResponseCode, rendererError)
    }

    /**
     * Retries a failed stream up to twice (PlaybackReconnectTask), then shows the error screen.
     * Errors of another session or stream, or while a reconnect is pending, are ignored.
     */
    internal fun handlePlaybackError(item: PlaylistItem, onBack: () -> Unit, overrideMessage: String?, sessionId: Long) {
        // Errors from another session, or from a stream no longer playing, are ignored.
        if (sessionId != playbackSessionId || currentPlayerItem?.streamUrl != item.streamUrl) return
        if (playbackReconnectInFlight) return
        // The watchdog is stopped so it doesn't fire on top of a retry or the error screen.
        playbackTimeoutJob?.cancel()
        // An override message wins over the last recorded error message, which wins over the fixed
        // text.
        val message = overrideMessage ?: playbackLastErrorMessage ?: "Playback failed."
        val exoPlayer = player
        // Retries need a live player and a count below the cap. Example: the first error shows
        // Retry 1/2, the second Retry 2/2, and the third opens the error screen.
        if (exoPlayer != null && playbackRetryCount < MAX_PLAYBACK_RETRIES) {
            playbackRetryCount += 1
            // Set before the task is launched, so errors arriving meanwhile return early.
            playbackReconnectInFlight = true
            showPlaybackLoading(true, "Buffering stream... Retry $playbackRetryCount/$MAX_PLAYBACK_RETRIES")
            crashLogger.logEvent("playback_retry", message, mapOf("title" to item.title, "retry" to playbackRetryCount.toString()))
            val task = PlaybackReconnectTask(sessionId, this, item, exoPlayer, onBack, message)
            // The reconnect runs in activityScope, so leaving the activity cancels it.
            activityScope.launch { task.run() }
            return
        }
        crashLogger.logEvent(
            "playback_error",
            message,
            mapOf("title" to item.title, "code" to (playbackLastErrorCode ?: "n/a"))
        )
        showPlaybackErrorScreen(item, onBack, message)
    }

    /** Saves the resume position of a movie or episode; a finished one leaves continue watching. */
    internal fun savePlaybackHistorySnapshot(completed: Boolean = false) {
        // Nothing is saved without a current item and a player.
        val item = currentPlayerItem ?: return
        val exoPlayer = player ?: return
        // Live items have no resume position.
        if (item.contentType == ContentType.LIVE) return
        if (completed) {
            deviceStore.removeContinueWatching(item)
        } else {
            // An unknown duration is passed on as 0.
            persistResumePositionOrClear(exoPlayer.currentPosition, item, safeDurationMs(exoPlayer) ?: 0L)
        }
    }

    /**
     * C.TIME_UNSET means the duration is not yet known; that and non-positive values give null.
     */
    internal fun safeDurationMs(player: ExoPlayer): Long? =
        player.duration.takeIf { it != C.TIME_UNSET && it > 0L }

    /**
     * Values outside the four player states keep their number in the label, such as "UNKNOWN(7)".
     */
    internal fun playerStateLabel(playbackState: Int): String = when (playbackState) {
        Player.STATE_IDLE -> "IDLE"
        Player.STATE_BUFFERING -> "BUFFERING"
        Player.STATE_READY -> "READY"
        Player.STATE_ENDED -> "ENDED"
        else -> "UNKNOWN($playbackState)"
    }

    internal companion object {
        /**
         * System property read once in onCreate; a blank value leaves the backend list empty.
         */
        const val BACKEND_URL_PROPERTY = "iptv.backend.url"
        /**
         * Default cap for filterPlaylistItems, applied even to a blank query.
         */
        const val SEARCH_RESULT_LIMIT = 4000
        const val BROWSE_WINDOW_INITIAL = 200
        const val BROWSE_WINDOW_STEP = 100
        /**
         * Compared with playbackRetryCount in handlePlaybackError and shown in the retry text.
         */
        const val MAX_PLAYBACK_RETRIES = 2
        val SCREEN_BACKGROUND: Int = Color.rgb(10, 14, 30)
        /**
         * 1,048,576 bytes per MiB for logMemorySnapshot.
         */
        private const val BYTES_PER_MB = 1024L * 1024L
        /**
         * Each log tag separates one stream of output, so each kind of output can be filtered on
         * its own.
         */
        private const val TAG_MAIN = "IptvMain"
        private const val TAG_EVENTS = "IptvEvents"
        private const val TAG_PERF = "IptvPerf"
        private const val TAG_SERIES = "IptvSeries"
        private const val TAG_PLAYBACK = "IptvPlayback"
        private const val TAG_DIAGNOSTICS = "IptvDiagnostics"
    }
}

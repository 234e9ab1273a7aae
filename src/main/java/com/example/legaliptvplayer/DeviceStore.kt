/*
 * Keeps the app's on-device state in one private SharedPreferences file: device credentials, the
 * activation snapshot, layout and player settings, backend diagnostics, a cached playlist catalog
 * split into category buckets, playback history, favorites, continue-watching progress and an EPG
 * cache. Each area has a save method that builds plain values or a JSON string and hands it to
 * apply(), and a get method that parses it back field by field. The get methods substitute
 * defaults or skip entries that are missing or malformed. Most writes are wrapped in runCatching,
 * so an exception inside them is swallowed and that call writes nothing. Catalog readers first
 * compare the stored cache version with CACHE_VERSION and treat a mismatch as no cache. Favorites
 * and the recent and continue-watching lists are read, edited in memory and rewritten whole, each
 * with its own cap.
 */
package com.example.legaliptvplayer

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONObject
import java.security.SecureRandom
import java.util.UUID
import kotlin.random.asKotlinRandom

/**
 * Holds no state besides the preferences handle, so instances built from contexts of the same app
 * read and write the same named file.
 */
class DeviceStore(context: Context) {
    /**
     * Every preference key used below comes from the companion object, so adding a stored field
     * means adding a key there and handling it in both the save path and the get path.
     */
    private val prefs: SharedPreferences =
        context.getSharedPreferences("device_store", Context.MODE_PRIVATE)

    /**
     * Returns the saved pair when both id and secret are present and non-blank; otherwise it
     * generates a fresh pair and stores both. A stored id without a secret, or the reverse, is
     * therefore replaced rather than completed.
     */
    fun getOrCreate(): DeviceCredentials {
        val deviceId = prefs.getString(KEY_ID, null)
        val secret = prefs.getString(KEY_SECRET, null)
        if (!deviceId.isNullOrBlank() && !secret.isNullOrBlank()) {
            return DeviceCredentials(deviceId = deviceId, deviceKey = secret)
        }

        // The id is the first 16 hex digits of a random UUID with its dashes removed, upper-cased,
        // e.g. "3F93E740C5F73D7A". The secret is a six-digit number: nextInt's upper bound is
        // exclusive, so the range is 100000..999998 and there is never a leading zero.
        val newCredentials = DeviceCredentials(
            deviceId = UUID.randomUUID().toString().replace("-", "").take(16).uppercase(),
            deviceKey = SecureRandom().asKotlinRandom().nextInt(100000, 999999).toString()
        )

        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a second getOrCreate in the same process sees this pair. This write is not wrapped in
        // runCatching, unlike most saves below.
        prefs.edit()
            .putString(KEY_ID, newCredentials.deviceId)
            .putString(KEY_SECRET, newCredentials.deviceKey)
            .apply()

        return newCredentials
    }

    /**
     * Each field is written as given except the Xtream server URL, which goes through
     * BackendApi.normalizeXtreamServerUrl first. A null passed to putString removes that key, so
     * an older value does not survive a save that leaves the field null.
     */
    fun saveActivation(snapshot: ActivationSnapshot) {
        runCatching {
            prefs.edit()
                .putString(KEY_PLAYLIST_TYPE, snapshot.playlistType.name)
                .putString(KEY_PLAYLIST_NAME, snapshot.playlistName)
                .putString(KEY_PLAYLIST_URL, snapshot.playlistUrl)
                .putString(KEY_XTREAM_SERVER_URL, BackendApi.normalizeXtreamServerUrl(snapshot.xtreamServerUrl))
                .putString(KEY_XTREAM_USERNAME, snapshot.xtreamUsername)
                .putString(KEY_XTREAM_PASSWORD, snapshot.xtreamPassword)
                .putString(KEY_EXPIRY_DATE, snapshot.expiryDate)
                .apply()
        }
    }

    /**
     * Returns null when no playlist type is stored, when the stored name is not a PlaylistType
     * constant, or when reading throws. The other fields come back as stored and may be null; the
     * server URL is normalized again on read, as saveActivation does on write.
     */
    fun getActivation(): ActivationSnapshot? {
        return runCatching {
            // runCatching is inline, so this return null leaves getActivation itself, not only the
            // lambda.
            val typeName = prefs.getString(KEY_PLAYLIST_TYPE, null) ?: return null
            // valueOf throws for a name that matches no constant; the inner runCatching turns that
            // into null, so the whole snapshot is treated as absent.
            val playlistType = runCatching { PlaylistType.valueOf(typeName) }.getOrNull() ?: return null
            ActivationSnapshot(
                playlistType = playlistType,
                playlistName = prefs.getString(KEY_PLAYLIST_NAME, null),
                playlistUrl = prefs.getString(KEY_PLAYLIST_URL, null),
                xtreamServerUrl = BackendApi.normalizeXtreamServerUrl(prefs.getString(KEY_XTREAM_SERVER_URL, null)),
                xtreamUsername = prefs.getString(KEY_XTREAM_USERNAME, null),
                xtreamPassword = prefs.getString(KEY_XTREAM_PASSWORD, null),
                expiryDate = prefs.getString(KEY_EXPIRY_DATE, null)
            )
        }.getOrNull()
    }

    /**
     * Removes exactly the seven keys saveActivation writes; device credentials, layout settings,
     * the catalog cache and the history lists are left in place.
     */
    fun clearActivation() {
        runCatching {
            prefs.edit()
                .remove(KEY_PLAYLIST_TYPE)
                .remove(KEY_PLAYLIST_NAME)
                .remove(KEY_PLAYLIST_URL)
                .remove(KEY_XTREAM_SERVER_URL)
                .remove(KEY_XTREAM_USERNAME)
                .remove(KEY_XTREAM_PASSWORD)
                .remove(KEY_EXPIRY_DATE)
                .apply()
        }
    }

    /**
     * A blank stored value is turned into null before normalizeBackendUrl sees it, so an empty
     * string and a missing key reach it the same way. saveBackendDiagnostics writes this key.
     */
    fun getLastSuccessfulBackendUrl(): String? =
        prefs.getString(KEY_LAST_SUCCESSFUL_BACKEND_URL, null)
            .takeUnless { it.isNullOrBlank() }
            .let(BackendApi::normalizeBackendUrl)

    /**
     * Stores the enum constant's name, which getPlayerAspectMode turns back into a constant with
     * valueOf.
     */
    fun savePlayerAspectMode(mode: PlayerAspectMode) {
        runCatching {
            prefs.edit().putString(KEY_PLAYER_ASPECT_MODE, mode.name).apply()
        }
    }

    fun getPlayerAspectMode(): PlayerAspectMode {
        // FIT is used both when the key is missing and when the stored name no longer matches a
        // constant, because valueOf then throws and getOrDefault catches it.
        val name = prefs.getString(KEY_PLAYER_ASPECT_MODE, PlayerAspectMode.FIT.name).orEmpty()
        return runCatching {
            PlayerAspectMode.valueOf(name)
        }.getOrDefault(PlayerAspectMode.FIT)
    }

    /**
     * The config goes through sanitized() before it is written, so the stored JSON holds only
     * sanitized values; getLayoutConfig runs sanitized() again on what it reads.
     */
    fun saveLayoutConfig(config: LayoutConfig) {
        val sanitized = config.sanitized()
        runCatching {
            val json =
                JSONObject()
                    .put(
                        "home",
                        JSONObject()
                            .put("headerHeightDp", sanitized.home.headerHeightDp)
                            .put("tileSizeDp", sanitized.home.tileSizeDp)
                            .put("tileSpacingDp", sanitized.home.tileSpacingDp)
                            .put("tilesPerRow", sanitized.home.tilesPerRow)
                            .put("showChips", sanitized.home.showChips)
                            .put("showFooterStatus", sanitized.home.showFooterStatus)
                            .put("smartersMode", sanitized.home.smartersMode)
                    ).put(
                        "live",
                        JSONObject()
                            .put("categoryRailWidthPercent", sanitized.live.categoryRailWidthPercent.toDouble())
                            .put("channelPaneWidthPercent", sanitized.live.channelPaneWidthPercent.toDouble())
                            .put("categoryRowHeightDp", sanitized.live.categoryRowHeightDp)
                            .put("channelRowHeightDp", sanitized.live.channelRowHeightDp)
                            .put("searchPosition", sanitized.live.searchPosition.name)
                            .put("headerVisible", sanitized.live.headerVisible)
                            .put("showBrowsingChips", sanitized.live.showBrowsingChips)
                    ).put(
                        "movies",
                        JSONObject()
                            .put("posterSizeDp", sanitized.movies.posterSizeDp)
                            .put("movieGridColumns", sanitized.movies.movieGridColumns)
                            .put("movieSpacingDp", sanitized.movies.movieSpacingDp)
                    ).put(
                        "series",
                        JSONObject()
                            .put("seriesCardSizeDp", sanitized.series.seriesCardSizeDp)
                            .put("episodeRowHeightDp", sanitized.series.episodeRowHeightDp)
                    ).put(
                        "player",
                        JSONObject()
                            .put("overlayHeightDp", sanitized.player.overlayHeightDp)
                            .put("autoHideSeconds", sanitized.player.autoHideSeconds)
                    ).put(
                        "global",
                        JSONObject()
                            .put("textScale", sanitized.global.textScale.toDouble())
                            .put("focusScale", sanitized.global.focusScale.toDouble())
                            .put("spacingDensity", sanitized.global.spacingDensity.toDouble())
                    )
            // The whole config is one JSON string under one key, so every save replaces all
            // sections together.
            prefs.edit().putString(KEY_LOCAL_LAYOUT_CONFIG, json.toString()).apply()
        }
    }

    /**
     * A missing key or unparsable JSON returns the given defaults unchanged. Otherwise each field
     * starts from defaults: a missing section is null and the ?: keeps the default, and a missing
     * key inside a present section gets the default passed to the opt call.
     */
    fun getLayoutConfig(defaults: LayoutConfig = LayoutConfig.defaults()): LayoutConfig {
        val raw = prefs.getString(KEY_LOCAL_LAYOUT_CONFIG, null) ?: return defaults
        val json = runCatching { JSONObject(raw) }.getOrNull() ?: return defaults
        val home = json.optJSONObject("home")
        val live = json.optJSONObject("live")
        val movies = json.optJSONObject("movies")
        val series = json.optJSONObject("series")
        val player = json.optJSONObject("player")
        val global = json.optJSONObject("global")
        // An absent live section or key yields the default's name. A name that is not a
        // SearchPosition constant makes valueOf throw, and getOrDefault falls back to the default
        // constant.
        val searchPosition =
            runCatching {
                SearchPosition.valueOf(live?.optString("searchPosition", defaults.live.searchPosition.name).orEmpty())
            }.getOrDefault(defaults.live.searchPosition)
        // Each section is built with copy on the matching defaults section, so any field not named
        // here keeps its default value. The assembled config passes through sanitized() before it
        // is returned.
        return LayoutConfig(
            home = defaults.home.copy(
                headerHeightDp = home?.optInt("headerHeightDp", defaults.home.headerHeightDp) ?: defaults.home.headerHeightDp,
                tileSizeDp = home?.optInt("tileSizeDp", defaults.home.tileSizeDp) ?: defaults.home.tileSizeDp,
                tileSpacingDp = home?.optInt("tileSpacingDp", defaults.home.tileSpacingDp) ?: defaults.home.tileSpacingDp,
                tilesPerRow = home?.optInt("tilesPerRow", defaults.home.tilesPerRow) ?: defaults.home.tilesPerRow,
                showChips = home?.optBoolean("showChips", defaults.home.showChips) ?: defaults.home.showChips,
                showFooterStatus = home?.optBoolean("showFooterStatus", defaults.home.showFooterStatus) ?: defaults.home.showFooterStatus,
                smartersMode = home?.optBoolean("smartersMode", defaults.home.smartersMode) ?: defaults.home.smartersMode
            ),
            live = defaults.live.copy(
                categoryRailWidthPercent = live?.optDouble("categoryRailWidthPercent", defaults.live.categoryRailWidthPercent.toDouble())?.toFloat() ?: defaults.live.categoryRailWidthPercent,
                channelPaneWidthPercent = live?.optDouble("channelPaneWidthPercent", defaults.live.channelPaneWidthPercent.toDouble())?.toFloat() ?: defaults.live.channelPaneWidthPercent,
                categoryRowHeightDp = live?.optInt("categoryRowHeightDp", defaults.live.categoryRowHeightDp) ?: defaults.live.categoryRowHeightDp,
                channelRowHeightDp = live?.optInt("channelRowHeightDp", defaults.live.channelRowHeightDp) ?: defaults.live.channelRowHeightDp,
                searchPosition = searchPosition,
                headerVisible = live?.optBoolean("headerVisible", defaults.live.headerVisible) ?: defaults.live.headerVisible,
                showBrowsingChips = live?.optBoolean("showBrowsingChips", defaults.live.showBrowsingChips) ?: defaults.live.showBrowsingChips
            ),
            movies = defaults.movies.copy(
                posterSizeDp = movies?.optInt("posterSizeDp", defaults.movies.posterSizeDp) ?: defaults.movies.posterSizeDp,
                movieGridColumns = movies?.optInt("movieGridColumns", defaults.movies.movieGridColumns) ?: defaults.movies.movieGridColumns,
                movieSpacingDp = movies?.optInt("movieSpacingDp", defaults.movies.movieSpacingDp) ?: defaults.movies.movieSpacingDp
            ),
            series = defaults.series.copy(
                seriesCardSizeDp = series?.optInt("seriesCardSizeDp", defaults.series.seriesCardSizeDp) ?: defaults.series.seriesCardSizeDp,
                episodeRowHeightDp = series?.optInt("episodeRowHeightDp", defaults.series.episodeRowHeightDp) ?: defaults.series.episodeRowHeightDp
            ),
            player = defaults.player.copy(
                overlayHeightDp = player?.optInt("overlayHeightDp", defaults.player.overlayHeightDp) ?: defaults.player.overlayHeightDp,
                autoHideSeconds = player?.optInt("autoHideSeconds", defaults.player.autoHideSeconds) ?: defaults.player.autoHideSeconds
            ),
            global = defaults.global.copy(
                textScale = global?.optDouble("textScale", defaults.global.textScale.toDouble())?.toFloat() ?: defaults.global.textScale,
                focusScale = global?.optDouble("focusScale", defaults.global.focusScale.toDouble())?.toFloat() ?: defaults.global.focusScale,
                spacingDensity = global?.optDouble("spacingDensity", defaults.global.spacingDensity.toDouble())?.toFloat() ?: defaults.global.spacingDensity
            )
        ).sanitized()
    }

    /**
     * With the key gone, getLayoutConfig returns whatever defaults its caller passes.
     */
    fun resetLayoutConfig() {
        runCatching {
            prefs.edit().remove(KEY_LOCAL_LAYOUT_CONFIG).apply()
        }
    }

    /**
     * HomeTilePolicy.sanitize runs before serialization and inside runCatching, so a failure there
     * writes nothing. Tiles are stored as an array of id, order and size objects in the sanitized
     * list's order.
     */
    fun saveAppLayoutConfig(config: AppLayoutConfig) {
        runCatching {
            val sanitized = HomeTilePolicy.sanitize(config)
            val tilesJson = JSONArray().apply {
                sanitized.homeTiles.forEach { tile ->
                    put(JSONObject().put("id", tile.id).put("order", tile.order).put("size", tile.size))
                }
            }
            val json = JSONObject()
                .put("headerVisible", sanitized.headerVisible)
                .put("chipsVisible", sanitized.chipsVisible)
                .put("categoryRailWidth", sanitized.categoryRailWidth)
                .put("contentPaneWidth", sanitized.contentPaneWidth)
                .put("themeAccent", sanitized.themeAccent)
                .put("cardStyle", sanitized.cardStyle)
                .put("rowDensity", sanitized.rowDensity)
                .put("posterCardSize", sanitized.posterCardSize)
                .put("playerOverlayVisible", sanitized.playerOverlayVisible)
                .put("homeTiles", tilesJson)
            prefs.edit().putString(KEY_APP_LAYOUT_CONFIG, json.toString()).apply()
        }
    }

    /**
     * Reads the JSON written by saveAppLayoutConfig, clamps numeric fields into fixed ranges,
     * sorts tiles by stored order and runs HomeTilePolicy.sanitize on the result. A missing key or
     * unparsable JSON gives a config with default fields and HomeTilePolicy.defaultTiles().
     */
    fun getAppLayoutConfig(): AppLayoutConfig {
        val raw = prefs.getString(KEY_APP_LAYOUT_CONFIG, null) ?: return AppLayoutConfig(homeTiles = HomeTilePolicy.defaultTiles())
        val json = runCatching { JSONObject(raw) }.getOrNull() ?: return AppLayoutConfig(homeTiles = HomeTilePolicy.defaultTiles())
        val tilesArray = json.optJSONArray("homeTiles")
        val tiles = mutableListOf<HomeTileLayout>()
        if (tilesArray != null) {
            for (index in 0 until tilesArray.length()) {
                // Entries that are not objects, or that have a blank or missing id, are skipped,
                // so one damaged tile does not discard the others.
                val tileObj = tilesArray.optJSONObject(index) ?: continue
                val id = tileObj.optString("id")
                if (id.isBlank()) continue
                // A tile without an order gets 99, which sorts it after tiles with smaller stored
                // orders. Size is clamped, so a stored 2.0 reads as 1.5 and 0.5 reads as 0.75.
                tiles += HomeTileLayout(
                    id = id,
                    order = tileObj.optInt("order", 99),
                    size = tileObj.optDouble("size", 1.0).toFloat().coerceIn(0.75f, 1.5f)
                )
            }
        }
        // Missing keys take the defaults written here. The two widths are clamped separately, e.g.
        // a stored categoryRailWidth of 0.9 becomes 0.48 and a contentPaneWidth of 0.3 becomes
        // 0.52. When no valid tile was read the default tiles are used; sortedBy is stable, so
        // tiles with equal order keep their array order.
        val loaded = AppLayoutConfig(
            headerVisible = json.optBoolean("headerVisible", true),
            chipsVisible = json.optBoolean("chipsVisible", true),
            categoryRailWidth = json.optDouble("categoryRailWidth", 0.36).toFloat().coerceIn(0.26f, 0.48f),
            contentPaneWidth = json.optDouble("contentPaneWidth", 0.64).toFloat().coerceIn(0.52f, 0.74f),
            themeAccent = json.optString("themeAccent", "#2b7eed"),
            cardStyle = json.optString("cardStyle", "rounded"),
            rowDensity = json.optString("rowDensity", "normal"),
            posterCardSize = json.optString("posterCardSize", "medium"),
            playerOverlayVisible = json.optBoolean("playerOverlayVisible", true),
            homeTiles = if (tiles.isEmpty()) HomeTilePolicy.defaultTiles() else tiles.sortedBy { it.order }
        )
        val normalized = HomeTilePolicy.sanitize(loaded)
        // When sanitizing changes the tile id list as HomeTilePolicy.rawIds reports it, the
        // normalized config is written back, so the next read starts from the already-normalized
        // form.
        if (HomeTilePolicy.rawIds(loaded) != HomeTilePolicy.rawIds(normalized)) {
            saveAppLayoutConfig(normalized)
        }
        return normalized
    }

    /**
     * getAppLayoutConfig has already sanitized the config; sanitize runs again here, and rawIds is
     * taken from the loaded value. When those ids differ from HomeTilePolicy.canonicalIds, the
     * tiles are replaced wholesale with defaultTiles() and saved, dropping any stored order and
     * sizes while the non-tile fields keep their loaded values.
     */
    fun migrateHomeTileLayoutConfigIfNeeded(): AppLayoutConfig {
        val loaded = getAppLayoutConfig()
        val normalized = HomeTilePolicy.sanitize(loaded)
        val rawIds = HomeTilePolicy.rawIds(loaded)
        val canonical = HomeTilePolicy.canonicalIds()
        if (rawIds != canonical) {
            val canonicalConfig = normalized.copy(homeTiles = HomeTilePolicy.defaultTiles())
            saveAppLayoutConfig(canonicalConfig)
            return canonicalConfig
        }
        return normalized
    }

    /**
     * Every URL is normalized, and both status messages go through
     * BackendApi.sanitizeDiagnosticMessage before storage. Attempted URLs that normalize to null
     * are dropped and repeats are removed, keeping the first occurrence.
     */
    fun saveBackendDiagnostics(diagnostics: BackendDiagnostics) {
        val sanitized = diagnostics.copy(
            activeBackendUrl = BackendApi.normalizeBackendUrl(diagnostics.activeBackendUrl),
            attemptedBackendUrls = diagnostics.attemptedBackendUrls
                .mapNotNull(BackendApi::normalizeBackendUrl)
                .distinct(),
            lastSuccessfulBackendUrl = BackendApi.normalizeBackendUrl(diagnostics.lastSuccessfulBackendUrl),
            lastFailedBackendUrl = BackendApi.normalizeBackendUrl(diagnostics.lastFailedBackendUrl),
            lastBackendAttemptStatus = BackendApi.sanitizeDiagnosticMessage(diagnostics.lastBackendAttemptStatus),
            backendHealthStatus = BackendApi.sanitizeDiagnosticMessage(diagnostics.backendHealthStatus)
        )
        runCatching {
            // Attempted URLs are stored as a string set, which promises no order, so
            // getBackendDiagnostics may return them in a different order. A null health HTTP
            // status is stored as 0, and getBackendDiagnostics maps 0 or less back to null.
            prefs.edit()
                .putString(KEY_ACTIVE_BACKEND_URL, sanitized.activeBackendUrl)
                .putStringSet(KEY_ATTEMPTED_BACKEND_URLS, sanitized.attemptedBackendUrls.toSet())
                .putString(KEY_LAST_SUCCESSFUL_BACKEND_URL, sanitized.lastSuccessfulBackendUrl)
                .putString(KEY_LAST_FAILED_BACKEND_URL, sanitized.lastFailedBackendUrl)
                .putString(KEY_LAST_BACKEND_ATTEMPT_STATUS, sanitized.lastBackendAttemptStatus)
                .putLong(KEY_LAST_BACKEND_ATTEMPT_DURATION_MS, sanitized.lastBackendAttemptDurationMs)
                .putString(KEY_BACKEND_HEALTH_STATUS, sanitized.backendHealthStatus)
                .putInt(KEY_BACKEND_HEALTH_HTTP_STATUS, sanitized.backendHealthHttpStatus ?: 0)
                .putLong(KEY_BACKEND_HEALTH_RESPONSE_TIME_MS, sanitized.backendHealthResponseTimeMs)
                .apply()
        }
    }

    /**
     * Applies the same normalization and sanitizing on read as on write, so every value stored
     * under these keys passes through them. Missing long values read as 0.
     */
    fun getBackendDiagnostics(): BackendDiagnostics {
        return BackendDiagnostics(
            activeBackendUrl = BackendApi.normalizeBackendUrl(prefs.getString(KEY_ACTIVE_BACKEND_URL, null)),
            attemptedBackendUrls = prefs.getStringSet(KEY_ATTEMPTED_BACKEND_URLS, emptySet()).orEmpty()
                .mapNotNull(BackendApi::normalizeBackendUrl)
                .distinct(),
            lastSuccessfulBackendUrl = BackendApi.normalizeBackendUrl(prefs.getString(KEY_LAST_SUCCESSFUL_BACKEND_URL, null)),
            lastFailedBackendUrl = BackendApi.normalizeBackendUrl(prefs.getString(KEY_LAST_FAILED_BACKEND_URL, null)),
            lastBackendAttemptStatus = BackendApi.sanitizeDiagnosticMessage(prefs.getString(KEY_LAST_BACKEND_ATTEMPT_STATUS, null)),
            lastBackendAttemptDurationMs = prefs.getLong(KEY_LAST_BACKEND_ATTEMPT_DURATION_MS, 0L),
            backendHealthStatus = BackendApi.sanitizeDiagnosticMessage(prefs.getString(KEY_BACKEND_HEALTH_STATUS, null)),
            backendHealthHttpStatus = prefs.getInt(KEY_BACKEND_HEALTH_HTTP_STATUS, 0).takeIf { it > 0 },
            backendHealthResponseTimeMs = prefs.getLong(KEY_BACKEND_HEALTH_RESPONSE_TIME_MS, 0L)
        )
    }

    /**
     * Builds per-category buckets for live, movie and series items plus separate Xtream series
     * buckets, then writes them, a category index and the debug info in one editor chain. Returns
     * true once that chain is handed to apply(), which writes in the background, so true does not
     * confirm the disk write. Any exception while building gives false and writes nothing.
     */
    fun saveCachedCatalog(state: CachedCatalogState): Boolean {
        return runCatching {
            // The fallback "ALL" is handed to PlaylistOrganizer.buildCategoryMap; the readers in
            // this class look up the "ALL" key for full lists and treat a blank requested category
            // as "ALL".
            val liveBuckets = buildCategoryBuckets(state.playlistCatalog.liveItems, fallback = "ALL")
            val movieBuckets = buildCategoryBuckets(state.playlistCatalog.movieItems, fallback = "ALL")
            val seriesBuckets = buildCategoryBuckets(state.playlistCatalog.seriesItems, fallback = "ALL")
            // Xtream series entries are bucketed by cleaned category id and stored under their own
            // key, apart from the playlist series buckets.
            val xtreamSeriesBuckets = buildXtreamSeriesBuckets(state.xtreamSeriesEntries)
            // The debug info is serialized once so the same text can go inside the category index
            // and under its own key. The field names match debugInfoToJson and parseDebugInfo, so
            // adding a debug field means editing all three places.
            val debugJson = state.m3uDebugInfo
                ?.let { debug ->
                    JSONObject()
                        .put("playlist_type_label", debug.playlistTypeLabel)
                        .put("masked_playlist_url", debug.maskedPlaylistUrl)
                        .put("activation_succeeded", debug.activationSucceeded)
                        .put("activation_playlist_assigned", debug.activationPlaylistAssigned)
                        .put("last_playlist_load_status", debug.lastPlaylistLoadStatus)
                        .put("last_update_result", debug.lastUpdateResult)
                        .put("playlist_loading_stage", debug.playlistLoadingStage)
                        .put("elapsed_seconds", debug.elapsedSeconds)
                        .put("startup_screen_time_ms", debug.startupScreenTimeMs)
                        .put("activation_check_time_ms", debug.activationCheckTimeMs)
                        .put("playlist_download_time_ms", debug.playlistDownloadTimeMs)
                        .put("parser_time_ms", debug.parserTimeMs)
                        .put("category_index_time_ms", debug.categoryIndexTimeMs)
                        .put("cache_save_time_ms", debug.cacheSaveTimeMs)
                        .put("cache_used", debug.cacheUsed)
                        .put("cache_available", debug.cacheAvailable)
                        .put("last_button_clicked", debug.lastButtonClicked)
                        .put("last_click_timestamp", debug.lastClickTimestamp)
                        .put("last_activation_timestamp", debug.lastActivationTimestamp)
                        .put("activation_response_received", debug.activationResponseReceived)
                        .put("playlist_url_present", debug.playlistUrlPresent)
                        .put("last_http_status", debug.lastHttpStatus)
                        .put("playlist_text_length", debug.playlistTextLength)
                        .put("playlist_byte_size", debug.playlistByteSize)
                        .put("downloaded_preview", debug.downloadedPreview)
                        .put("playlist_attempt_number", debug.playlistAttemptNumber)
                        .put("playlist_user_agent", debug.playlistUserAgent)
                        .put("final_redirected_url", debug.finalRedirectedUrl)
                        .put("final_url_host", debug.finalUrlHost)
                        .put("response_content_type", debug.responseContentType)
                        .put("response_content_length", debug.responseContentLength)
                        .put("download_duration_ms", debug.downloadDurationMs)
                        .put("playlist_lines_read", debug.playlistLinesRead)
                        .put("current_category_count", debug.currentCategoryCount)
                        .put("parsed_item_count", debug.parsedItemCount)
                        .put("live_count", debug.liveCount)
                        .put("movie_count", debug.movieCount)
                        .put("series_count", debug.seriesCount)
                        .put("last_parser_error", debug.lastParserError)
                        .put("last_error_message", debug.lastErrorMessage)
                        .put("last_exception_message", debug.lastExceptionMessage)
                        .toString()
                }
            // CACHE_VERSION goes into the same edit as the buckets and the index, so one apply()
            // publishes the data and its version together; readers ignore the cache when the
            // version differs.
            prefs.edit()
                .putInt(KEY_CACHE_VERSION, CACHE_VERSION)
                .putString(KEY_CACHED_LIVE_BUCKETS, bucketsToJson(liveBuckets).toString())
                .putString(KEY_CACHED_MOVIE_BUCKETS, bucketsToJson(movieBuckets).toString())
                .putString(KEY_CACHED_SERIES_BUCKETS, bucketsToJson(seriesBuckets).toString())
                .putString(KEY_CACHED_XTREAM_SERIES_BUCKETS, xtreamSeriesBucketsToJson(xtreamSeriesBuckets).toString())
                .putString(
                    KEY_CACHED_CATEGORY_INDEX,
                    JSONObject()
                        .put("live", summariesToJson(liveBuckets))
                        .put("movies", summariesToJson(movieBuckets))
                        .put(
                            "series",
                            if (xtreamSeriesBuckets.isNotEmpty()) {
                                // When any Xtream series exist, the series summary counts distinct
                                // series ids per Xtream category and replaces the playlist-based
                                // series summary entirely.
                                xtreamSeriesSummariesToJson(xtreamSeriesBuckets)
                            } else {
                                // Otherwise the series summary counts distinct series names per
                                // playlist bucket.
                                seriesSummariesToJson(seriesBuckets)
                            }
                        )
                        .put("debug", debugJson?.let(::JSONObject))
                        .toString()
                )
                .putString(KEY_CACHED_DEBUG, debugJson)
                .apply()
            // Reached only when every step above ran without throwing.
            true
        }.getOrElse { false }
    }

    /**
     * Writes only the version, the category index with its hierarchy nodes, and the debug info;
     * the bucket keys are left alone, so item lookups keep returning what the last
     * saveCachedCatalog stored. A null debug info removes the standalone debug key, since
     * putString with null acts as remove.
     */
    fun saveCachedCategoryIndex(index: CachedCategoryIndex) {
        runCatching {
            prefs.edit()
                .putInt(KEY_CACHE_VERSION, CACHE_VERSION)
                .putString(
                    KEY_CACHED_CATEGORY_INDEX,
                    JSONObject()
                        .put("live", summariesToJson(index.liveCategories))
                        .put("movies", summariesToJson(index.movieCategories))
                        .put("series", summariesToJson(index.seriesCategories))
                        .put("hierarchy_nodes", hierarchyNodesToJson(index.hierarchyNodes))
                        .put("debug", index.m3uDebugInfo?.let(::debugInfoToJson))
                        .toString()
                )
                .putString(KEY_CACHED_DEBUG, index.m3uDebugInfo?.let(::debugInfoToJson)?.toString())
                .apply()
        }
    }

    /**
     * Rebuilds the full catalog from the "ALL" array of each bucket key; per-category arrays are
     * not read here. Returns null only when the stored version differs; a current version with
     * missing bucket keys gives empty lists.
     */
    fun getCachedCatalog(): CachedCatalogState? {
        if (!isCurrentCacheVersion()) return null
        // The bucket's content type is forced onto each item, overriding the type stored in the
        // item JSON.
        val liveItems = parseBucketItems(KEY_CACHED_LIVE_BUCKETS, ContentType.LIVE)
        val movieItems = parseBucketItems(KEY_CACHED_MOVIE_BUCKETS, ContentType.MOVIE)
        val seriesItems = parseBucketItems(KEY_CACHED_SERIES_BUCKETS, ContentType.SERIES)
        val debugInfo = readDebugInfo()
        val xtreamSeries = parseXtreamSeriesBuckets()

        return CachedCatalogState(
            playlistCatalog = PlaylistCatalog(
                liveItems = liveItems,
                movieItems = movieItems,
                seriesItems = seriesItems
            ),
            m3uDebugInfo = debugInfo,
            xtreamSeriesEntries = xtreamSeries
        )
    }

    /**
     * Null when the version differs or the index is missing or unparsable. Blank summary names
     * read as "ALL"; hierarchy nodes exist only after saveCachedCategoryIndex. Debug info comes
     * from the index when present and otherwise from the standalone debug key.
     */
    fun getCachedCategoryIndex(): CachedCategoryIndex? {
        if (!isCurrentCacheVersion()) return null
        val json = prefs.getString(KEY_CACHED_CATEGORY_INDEX, null)
            ?.let { raw -> runCatching { JSONObject(raw) }.getOrNull() }
            ?: return null
        return CachedCategoryIndex(
            liveCategories = parseSummaries(json.optJSONArray("live"), fallback = "ALL"),
            movieCategories = parseSummaries(json.optJSONArray("movies"), fallback = "ALL"),
            seriesCategories = parseSummaries(json.optJSONArray("series"), fallback = "ALL"),
            hierarchyNodes = parseHierarchyNodes(json.optJSONArray("hierarchy_nodes")),
            m3uDebugInfo = json.optJSONObject("debug")?.let(::parseDebugInfo) ?: readDebugInfo()
        )
    }

    /**
     * Returns the stored array for one category, each item given the requested content type; an
     * unknown category or damaged JSON gives an empty list.
     */
    fun getCachedItemsForCategory(contentType: ContentType, category: String): List<PlaylistItem> {
        if (!isCurrentCacheVersion()) return emptyList()
        val key = when (contentType) {
            ContentType.LIVE -> KEY_CACHED_LIVE_BUCKETS
            ContentType.MOVIE -> KEY_CACHED_MOVIE_BUCKETS
            ContentType.SERIES -> KEY_CACHED_SERIES_BUCKETS
        }
        val json = prefs.getString(key, null)?.let { raw ->
            runCatching { JSONObject(raw) }.getOrNull()
        } ?: return emptyList()
        // A blank category and any casing of "all", such as "All", read the "ALL" array; other
        // names must match a bucket key exactly, including case.
        val normalized = category.ifBlank { "ALL" }
        return if (normalized.equals("ALL", ignoreCase = true)) {
            parseItemsArray(json.optJSONArray("ALL"), contentType)
        } else {
            parseItemsArray(json.optJSONArray(normalized), contentType)
        }
    }

    /**
     * Same lookup rules as getCachedItemsForCategory, applied to the Xtream series buckets.
     */
    fun getCachedXtreamSeriesForCategory(category: String): List<XtreamSeriesEntry> {
        if (!isCurrentCacheVersion()) return emptyList()
        val json = prefs.getString(KEY_CACHED_XTREAM_SERIES_BUCKETS, null)
            ?.let { raw -> runCatching { JSONObject(raw) }.getOrNull() }
            ?: return emptyList()
        val normalized = category.ifBlank { "ALL" }
        val array =
            if (normalized.equals("ALL", ignoreCase = true)) {
                json.optJSONArray("ALL")
            } else {
                json.optJSONArray(normalized)
            } ?: return emptyList()
        return parseXtreamSeriesArray(array)
    }

    /**
     * Also removes the EPG cache, so clearing the catalog drops guide data too; with the version
     * key gone, every catalog reader reports no cache.
     */
    fun clearCachedCatalog() {
        runCatching {
            prefs.edit()
                .remove(KEY_CACHE_VERSION)
                .remove(KEY_CACHED_LIVE_BUCKETS)
                .remove(KEY_CACHED_MOVIE_BUCKETS)
                .remove(KEY_CACHED_SERIES_BUCKETS)
                .remove(KEY_CACHED_XTREAM_SERIES_BUCKETS)
                .remove(KEY_CACHED_CATEGORY_INDEX)
                .remove(KEY_CACHED_DEBUG)
                .remove(KEY_EPG_CACHE)
                .apply()
        }
    }

    /**
     * Groups entries by category id after PlaylistOrganizer.cleanCategoryName, with "Unknown
     * Series" as the fallback. Insertion order is "ALL" first when there are entries, then
     * categories sorted case-insensitively, with exact string order breaking ties between names
     * that differ only in case; each bucket is sorted by name.
     */
    private fun buildXtreamSeriesBuckets(entries: List<XtreamSeriesEntry>): LinkedHashMap<String, List<XtreamSeriesEntry>> {
        val grouped = entries.groupBy {
            PlaylistOrganizer.cleanCategoryName(it.categoryId, fallback = "Unknown Series")
        }
        val buckets = linkedMapOf<String, List<XtreamSeriesEntry>>()
        if (entries.isNotEmpty()) {
            buckets["ALL"] = entries.sortedBy { it.name }
        }
        grouped.toSortedMap(String.CASE_INSENSITIVE_ORDER.thenBy { it }).forEach { (category, items) ->
            buckets[category] = items.sortedBy { it.name }
        }
        return buckets
    }

    /**
     * Each bucket becomes an array of series_id, name, cover_url and category_id objects; a null
     * cover or category drops that key, and parseXtreamSeriesArray reads it back as null.
     */
    private fun xtreamSeriesBucketsToJson(buckets: Map<String, List<XtreamSeriesEntry>>): JSONObject {
        val json = JSONObject()
        buckets.forEach { (category, entries) ->
            json.put(category, JSONArray().apply {
                entries.forEach { entry ->
                    put(
                        JSONObject()
                            .put("series_id", entry.seriesId)
                            .put("name", entry.name)
                            .put("cover_url", entry.coverUrl)
                            .put("category_id", entry.categoryId)
                    )
                }
            })
        }
        return json
    }

    /**
     * Counts distinct series ids, e.g. a bucket of three entries where two share id "12" is
     * reported as 2. Uses the key "item_count", which parseSummaries reads when "count" is absent.
     */
    private fun xtreamSeriesSummariesToJson(buckets: Map<String, List<XtreamSeriesEntry>>): JSONArray =
        JSONArray().apply {
            buckets.forEach { (category, entries) ->
                val uniqueCount = entries.distinctBy { it.seriesId }.size
                put(JSONObject().put("name", category).put("item_count", uniqueCount))
            }
        }

    /**
     * Returns the "ALL" array when it exists; otherwise it merges every category array and removes
     * duplicates by series id, keeping the first seen.
     */
    private fun parseXtreamSeriesBuckets(): List<XtreamSeriesEntry> {
        if (!isCurrentCacheVersion()) return emptyList()
        val json = prefs.getString(KEY_CACHED_XTREAM_SERIES_BUCKETS, null)
            ?.let { raw -> runCatching { JSONObject(raw) }.getOrNull() }
            ?: return emptyList()
        json.optJSONArray("ALL")?.let { return parseXtreamSeriesArray(it) }
        val entries = mutableListOf<XtreamSeriesEntry>()
        json.keys().forEach { category ->
            json.optJSONArray(category)?.let { array ->
                entries += parseXtreamSeriesArray(array)
            }
        }
        return entries.distinctBy { it.seriesId }
    }

    /**
     * Series ids are trimmed and entries with a blank id are skipped; a blank name becomes
     * "Series", and a blank cover or category becomes null.
     */
    private fun parseXtreamSeriesArray(array: JSONArray): List<XtreamSeriesEntry> {
        val entries = mutableListOf<XtreamSeriesEntry>()
        for (index in 0 until array.length()) {
            val item = array.optJSONObject(index) ?: continue
            val seriesId = item.optString("series_id").trim()
            if (seriesId.isBlank()) continue
            entries += XtreamSeriesEntry(
                seriesId = seriesId,
                name = item.optString("name").ifBlank { "Series" },
                coverUrl = item.optString("cover_url").ifBlank { null },
                categoryId = item.optString("category_id").ifBlank { null }
            )
        }
        return entries
    }
    /**
     * True only when the version matches and the category index is non-empty; bucket keys are not
     * checked, so this can be true after saveCachedCategoryIndex alone.
     */
    fun hasCachedCatalog(): Boolean =
        isCurrentCacheVersion() && !prefs.getString(KEY_CACHED_CATEGORY_INDEX, null).isNullOrBlank()

    /**
     * Reads the list, removes any entry with the same content type, stream URL and title, puts the
     * new item first and keeps the newest MAX_RECENT_PLAYBACK. Matching uses all three fields
     * rather than stablePlaybackKey, so the same stream under a different title stays a separate
     * entry.
     */
    fun saveRecentPlayback(item: PlaylistItem) {
        runCatching {
            val updated = getRecentPlayback()
                .toMutableList()
                .apply {
                    removeAll { it.contentType == item.contentType && it.streamUrl == item.streamUrl && it.title == item.title }
                    add(0, item)
                }
                .take(MAX_RECENT_PLAYBACK)
            prefs.edit().putString(KEY_RECENT_PLAYBACK, JSONArray().apply {
                updated.forEach { put(playlistItemToJson(it)) }
            }.toString()).apply()
        }
    }

    /**
     * Entries that are not objects or that parsePlaylistItemJson rejects are skipped; the stored
     * order, newest first, is kept.
     */
    fun getRecentPlayback(): List<PlaylistItem> {
        val raw = prefs.getString(KEY_RECENT_PLAYBACK, null) ?: return emptyList()
        val array = runCatching { JSONArray(raw) }.getOrNull() ?: return emptyList()
        return buildList {
            for (index in 0 until array.length()) {
                val item = array.optJSONObject(index) ?: continue
                parsePlaylistItemJson(item)?.let(::add)
            }
        }
    }

    /**
     * Accepts both the wrapped form {"item": {...}} that setFavorite writes and a bare item
     * object, so either layout in the stored array parses.
     */
    fun getFavorites(): List<PlaylistItem> {
        val raw = prefs.getString(KEY_FAVORITES, null) ?: return emptyList()
        val array = runCatching { JSONArray(raw) }.getOrNull() ?: return emptyList()
        return buildList {
            for (index in 0 until array.length()) {
                val obj = array.optJSONObject(index) ?: continue
                val nested = obj.optJSONObject("item") ?: obj
                parsePlaylistItemJson(nested)?.let(::add)
            }
        }
    }

    /**
     * Compares by stablePlaybackKey, so two items with the same type and stream URL count as the
     * same favorite even when their titles differ.
     */
    fun isFavorite(item: PlaylistItem): Boolean {
        val key = stablePlaybackKey(item)
        return getFavorites().any { stablePlaybackKey(it) == key }
    }

    /**
     * Removes every stored item with the same key, then puts the item first when favoriting. With
     * a full list of MAX_FAVORITES = 250, adding one gives 251 and take drops the oldest at the
     * end; unfavoriting only removes.
     */
    fun setFavorite(item: PlaylistItem, favorite: Boolean) {
        runCatching {
            val updated = getFavorites()
                .toMutableList()
                .apply {
                    removeAll { stablePlaybackKey(it) == stablePlaybackKey(item) }
                    if (favorite) add(0, item)
                }
                .take(MAX_FAVORITES)
            prefs.edit().putString(
                KEY_FAVORITES,
                JSONArray().apply {
                    updated.forEach { put(JSONObject().put("item", playlistItemToJson(it))) }
                }.toString()
            ).apply()
        }
    }

    /**
     * Returns the state it asked setFavorite to store: true after adding, false after removing.
     */
    fun toggleFavorite(item: PlaylistItem): Boolean {
        val next = !isFavorite(item)
        setFavorite(item, next)
        return next
    }

    /**
     * Only live items are recorded; other types return without touching the list. A duplicate by
     * stablePlaybackKey is replaced, the item goes first and the list is capped at
     * MAX_RECENT_CHANNELS.
     */
    fun saveRecentChannel(item: PlaylistItem) {
        if (item.contentType != ContentType.LIVE) return
        runCatching {
            val updated = getRecentChannels()
                .toMutableList()
                .apply {
                    removeAll { stablePlaybackKey(it) == stablePlaybackKey(item) }
                    add(0, item)
                }
                .take(MAX_RECENT_CHANNELS)
            prefs.edit().putString(KEY_RECENT_CHANNELS, JSONArray().apply {
                updated.forEach { put(playlistItemToJson(it)) }
            }.toString()).apply()
        }
    }

    fun getRecentChannels(): List<PlaylistItem> {
        val raw = prefs.getString(KEY_RECENT_CHANNELS, null) ?: return emptyList()
        val array = runCatching { JSONArray(raw) }.getOrNull() ?: return emptyList()
        return buildList {
            for (index in 0 until array.length()) {
                // Every parsed entry is forced to LIVE, matching the only type saveRecentChannel
                // accepts.
                parsePlaylistItemJson(array.optJSONObject(index) ?: continue, ContentType.LIVE)?.let(::add)
            }
        }
    }

    /**
     * Live items and non-positive position or duration are ignored. Otherwise the old entry with
     * the same key is removed, and a new entry stamped with the current time goes first unless
     * playback is near completion, so finishing a title drops it from the list.
     */
    fun saveContinueWatching(item: PlaylistItem, positionMs: Long, durationMs: Long) {
        if (item.contentType == ContentType.LIVE) return
        if (durationMs <= 0L || positionMs <= 0L) return
        runCatching {
            val entries = getContinueWatching()
                .toMutableList()
                .apply {
                    removeAll { stablePlaybackKey(it.item) == stablePlaybackKey(item) }
                    // For a 10-minute video (600000 ms) at 545000 ms, 55000 ms remain, under a
                    // minute, so nothing is added and the entry disappears; at 300000 ms it is
                    // re-added with the new position.
                    if (!isNearPlaybackCompletion(positionMs, durationMs)) {
                        add(
                            0,
                            ContinueWatchingEntry(
                                item = item,
                                positionMs = positionMs.coerceAtLeast(0L),
                                durationMs = durationMs.coerceAtLeast(0L),
                                updatedAtMs = System.currentTimeMillis()
                            )
                        )
                    }
                }
                .take(MAX_CONTINUE_WATCHING)
            // Entries are written in list order with the item wrapped under "item";
            // getContinueWatching re-sorts by update time on every read.
            prefs.edit().putString(
                KEY_CONTINUE_WATCHING,
                JSONArray().apply {
                    entries.forEach { entry ->
                        put(
                            JSONObject()
                                .put("item", playlistItemToJson(entry.item))
                                .put("position_ms", entry.positionMs)
                                .put("duration_ms", entry.durationMs)
                                .put("updated_at_ms", entry.updatedAtMs)
                        )
                    }
                }.toString()
            ).apply()
        }
    }

    /**
     * Filters by stablePlaybackKey and rewrites the list in the same layout as
     * saveContinueWatching; no cap is needed since the list only shrinks.
     */
    fun removeContinueWatching(item: PlaylistItem) {
        runCatching {
            val updated = getContinueWatching()
                .filterNot { stablePlaybackKey(it.item) == stablePlaybackKey(item) }
            prefs.edit().putString(
                KEY_CONTINUE_WATCHING,
                JSONArray().apply {
                    updated.forEach { entry ->
                        put(
                            JSONObject()
                                .put("item", playlistItemToJson(entry.item))
                                .put("position_ms", entry.positionMs)
                                .put("duration_ms", entry.durationMs)
                                .put("updated_at_ms", entry.updatedAtMs)
                        )
                    }
                }.toString()
            ).apply()
        }
    }

    /**
     * Skips entries whose item fails to parse or whose position or duration is not positive, then
     * sorts by most recent update; an entry without updated_at_ms counts as 0 and sorts last.
     */
    fun getContinueWatching(): List<ContinueWatchingEntry> {
        val raw = prefs.getString(KEY_CONTINUE_WATCHING, null) ?: return emptyList()
        val array = runCatching { JSONArray(raw) }.getOrNull() ?: return emptyList()
        return buildList {
            for (index in 0 until array.length()) {
                val obj = array.optJSONObject(index) ?: continue
                val item = obj.optJSONObject("item")?.let(::parsePlaylistItemJson) ?: continue
                val position = obj.optLong("position_ms")
                val duration = obj.optLong("duration_ms")
                if (position <= 0L || duration <= 0L) continue
                add(
                    ContinueWatchingEntry(
                        item = item,
                        positionMs = position,
                        durationMs = duration,
                        updatedAtMs = obj.optLong("updated_at_ms", 0L)
                    )
                )
            }
        }.sortedByDescending { it.updatedAtMs }
    }

    /**
     * Returns the most recently updated entry matching the item's stablePlaybackKey, or null.
     */
    fun getContinueWatchingEntry(item: PlaylistItem): ContinueWatchingEntry? {
        val key = stablePlaybackKey(item)
        return getContinueWatching().firstOrNull { stablePlaybackKey(it.item) == key }
    }

    /**
     * Serializes channels with their display names, icon and programs into one JSON object
     * together with fetch time, source URL and program count; each save replaces the whole
     * previous cache.
     */
    fun saveEpgCache(cache: EpgCache) {
        runCatching {
            val channelsJson = JSONArray()
            cache.channels.forEach { schedule ->
                val programsJson = JSONArray().apply {
                    schedule.programs.forEach { program ->
                        put(
                            JSONObject()
                                .put("title", program.title)
                                .put("start_ms", program.startMs)
                                .put("end_ms", program.endMs)
                                .put("description", program.description)
                                .put("category", program.category)
                        )
                    }
                }
                channelsJson.put(
                    JSONObject()
                        .put("channel_id", schedule.channelId)
                        .put("display_names", JSONArray(schedule.displayNames))
                        .put("icon_url", schedule.iconUrl)
                        .put("programs", programsJson)
                )
            }
            prefs.edit().putString(
                KEY_EPG_CACHE,
                JSONObject()
                    .put("fetched_at_ms", cache.fetchedAtMs)
                    .put("source_url", cache.sourceUrl)
                    .put("programs_loaded", cache.programsLoaded)
                    .put("channels", channelsJson)
                    .toString()
            ).apply()
        }
    }

    /**
     * Missing, unparsable or channel-less data gives a default EpgCache(). Programs without a
     * title, with a non-positive start or with an end not after the start are dropped, and a
     * channel left with no programs is dropped too.
     */
    fun getEpgCache(): EpgCache {
        val raw = prefs.getString(KEY_EPG_CACHE, null) ?: return EpgCache()
        val json = runCatching { JSONObject(raw) }.getOrNull() ?: return EpgCache()
        val array = json.optJSONArray("channels") ?: return EpgCache()
        val channels = buildList {
            for (index in 0 until array.length()) {
                val item = array.optJSONObject(index) ?: continue
                val displayNamesArray = item.optJSONArray("display_names")
                val displayNames = buildList {
                    if (displayNamesArray != null) {
                        for (nameIndex in 0 until displayNamesArray.length()) {
                            displayNamesArray.optString(nameIndex)
                                .takeIf { it.isNotBlank() }
                                ?.let(::add)
                        }
                    }
                }
                val programsArray = item.optJSONArray("programs")
                val programs = buildList {
                    if (programsArray != null) {
                        for (programIndex in 0 until programsArray.length()) {
                            val program = programsArray.optJSONObject(programIndex) ?: continue
                            val title = program.optString("title").takeIf { it.isNotBlank() } ?: continue
                            val startMs = program.optLong("start_ms")
                            val endMs = program.optLong("end_ms")
                            // E.g. start 1000 and end 1000 is dropped because the program would
                            // have zero length.
                            if (startMs <= 0L || endMs <= startMs) continue
                            add(
                                EpgProgram(
                                    title = title,
                                    startMs = startMs,
                                    endMs = endMs,
                                    description = program.optString("description").takeIf { it.isNotBlank() },
                                    category = program.optString("category").takeIf { it.isNotBlank() }
                                )
                            )
                        }
                    }
                }
                if (programs.isNotEmpty()) {
                    add(
                        EpgChannelSchedule(
                            channelId = item.optString("channel_id").takeIf { it.isNotBlank() },
                            displayNames = displayNames,
                            iconUrl = item.optString("icon_url").takeIf { it.isNotBlank() },
                            programs = programs
                        )
                    )
                }
            }
        }
        // If programs_loaded is missing, the count of programs that survived filtering is used; a
        // missing fetch time reads as 0 and a blank source URL as null.
        return EpgCache(
            fetchedAtMs = json.optLong("fetched_at_ms"),
            sourceUrl = json.optString("source_url").takeIf { it.isNotBlank() },
            channels = channels,
            programsLoaded = json.optInt("programs_loaded", channels.sumOf { it.programs.size })
        )
    }

    /**
     * Removes only the EPG key; clearCachedCatalog removes it as well.
     */
    fun clearEpgCache() {
        runCatching {
            prefs.edit().remove(KEY_EPG_CACHE).apply()
        }
    }

    /**
     * A missing version reads as 0, which never equals CACHE_VERSION, so an empty store and one
     * written under another version both count as having no cache.
     */
    private fun isCurrentCacheVersion(): Boolean =
        prefs.getInt(KEY_CACHE_VERSION, 0) == CACHE_VERSION

    /**
     * Type name, a bar, then the stream URL, or the title when the URL is blank, e.g. "LIVE|News";
     * favorites, recent channels and continue watching all match items by this key.
     */
    private fun stablePlaybackKey(item: PlaylistItem): String =
        "${item.contentType.name}|${item.streamUrl.takeIf { it.isNotBlank() } ?: item.title}"

    // Playback within the last minute or past 95% counts as finished.
    private fun isNearPlaybackCompletion(positionMs: Long, durationMs: Long): Boolean {
        if (durationMs <= 0L) return false
        // Clamped at zero so a position past the end still counts as finished.
        val remaining = (durationMs - positionMs).coerceAtLeast(0L)
        // For a one-hour video (3600000 ms) the 95% mark is 3420000 ms; a position there leaves
        // 180000 ms, more than a minute, but the second test still reports finished.
        return remaining <= 60_000L || positionMs >= (durationMs * 0.95f).toLong()
    }

    /**
     * Null when the standalone debug key is missing or does not parse.
     */
    private fun readDebugInfo(): M3uDebugInfo? {
        val raw = prefs.getString(KEY_CACHED_DEBUG, null) ?: return null
        val obj = runCatching { JSONObject(raw) }.getOrNull() ?: return null
        return parseDebugInfo(obj)
    }

    /**
     * Missing text fields become fixed labels ("Unknown", "Missing", "Idle") or null, and missing
     * numbers read as 0; a last HTTP status of 0 or less becomes null.
     */
    private fun parseDebugInfo(obj: JSONObject) = M3uDebugInfo(
        playlistTypeLabel = obj.optString("playlist_type_label").ifBlank { "Unknown" },
        maskedPlaylistUrl = obj.optString("masked_playlist_url").ifBlank { "Missing" },
        activationSucceeded = obj.optBoolean("activation_succeeded", false),
        activationPlaylistAssigned = when (val value = obj.opt("activation_playlist_assigned")) {
            // Accepts a boolean, the strings "true" or "false" exactly, or a number where non-zero
            // means true; an absent key or any other value gives null, keeping the field's three
            // states.
            null -> null
            is Boolean -> value
            is String -> value.toBooleanStrictOrNull()
            is Number -> value.toInt() != 0
            else -> null
        },
        lastPlaylistLoadStatus = obj.optString("last_playlist_load_status").ifBlank { "Unknown" },
        lastUpdateResult = obj.optString("last_update_result").ifBlank { null },
        playlistLoadingStage = obj.optString("playlist_loading_stage").ifBlank { "Idle" },
        elapsedSeconds = obj.optInt("elapsed_seconds"),
        startupScreenTimeMs = obj.optLong("startup_screen_time_ms"),
        activationCheckTimeMs = obj.optLong("activation_check_time_ms"),
        playlistDownloadTimeMs = obj.optLong("playlist_download_time_ms"),
        parserTimeMs = obj.optLong("parser_time_ms"),
        categoryIndexTimeMs = obj.optLong("category_index_time_ms"),
        cacheSaveTimeMs = obj.optLong("cache_save_time_ms"),
        cacheUsed = obj.optBoolean("cache_used", false),
        cacheAvailable = obj.optBoolean("cache_available", false),
        lastButtonClicked = obj.optString("last_button_clicked").ifBlank { null },
        lastClickTimestamp = obj.optString("last_click_timestamp").ifBlank { null },
        lastActivationTimestamp = obj.optString("last_activation_timestamp").ifBlank { null },
        activationResponseReceived = obj.optBoolean("activation_response_received", false),
        playlistUrlPresent = obj.optBoolean("playlist_url_present", false),
        lastHttpStatus = obj.optInt("last_http_status").takeIf { it > 0 },
        playlistTextLength = obj.optInt("playlist_text_length"),
        playlistByteSize = obj.optInt("playlist_byte_size"),
        downloadedPreview = obj.optString("downloaded_preview").ifBlank { null },
        playlistAttemptNumber = obj.optInt("playlist_attempt_number"),
        playlistUserAgent = obj.optString("playlist_user_agent").ifBlank { null },
        finalRedirectedUrl = obj.optString("final_redirected_url").ifBlank { null },
        finalUrlHost = obj.optString("final_url_host").ifBlank { null },
        responseContentType = obj.optString("response_content_type").ifBlank { null },
        responseContentLength = obj.optLong("response_content_length").takeIf { it >= 0L },
        downloadDurationMs = obj.optLong("download_duration_ms"),
        playlistLinesRead = obj.optLong("playlist_lines_read"),
        currentCategoryCount = obj.optInt("current_category_count"),
        parsedItemCount = obj.optInt("parsed_item_count"),
        liveCount = obj.optInt("live_count"),
        movieCount = obj.optInt("movie_count"),
        seriesCount = obj.optInt("series_count"),
        lastParserError = obj.optString("last_parser_error").ifBlank { null },
        lastErrorMessage = obj.optString("last_error_message").ifBlank { null },
        lastExceptionMessage = obj.optString("last_exception_message").ifBlank { null }
    )

    /**
     * Every bucket map in this class is built by PlaylistOrganizer.buildCategoryMap with the given
     * fallback name.
     */
    private fun buildCategoryBuckets(items: List<PlaylistItem>, fallback: String): LinkedHashMap<String, List<PlaylistItem>> =
        PlaylistOrganizer.buildCategoryMap(
            items = items,
            fallback = fallback
        )

    private fun sanitizeCategoryName(raw: String?, fallback: String): String {
        val input = raw.orEmpty()
        val cleaned = input
            .replace(Regex("https?://\\S+", RegexOption.IGNORE_CASE), " ")
            .replace(Regex("www\\.\\S+", RegexOption.IGNORE_CASE), " ")
            .replace(Regex("\\b[\\w.-]+\\.(com|net|org|tv|live|xyz|me|cc)\\b", RegexOption.IGNORE_CASE), " ")
            .replace(Regex("\\b(panel|portal)\\b", RegexOption.IGNORE_CASE), " ")
            .replace(Regex("[\\[\\]\\(\\)\\{\\}\\|_]+"), " ")
            .replace(Regex("[•:;><]+"), " ")
            .replace(Regex("\\s+"), " ")
            .trim()
        return cleaned.ifBlank { fallback }.take(48)
    }

    /**
     * Bucket items are stored with every field of playlistItemToJson; parseItemsArray supplies the
     * type from the bucket, and parsePlaylistItemJson's override wins over the stored one.
     */
    private fun bucketsToJson(buckets: LinkedHashMap<String, List<PlaylistItem>>): JSONObject {
        val json = JSONObject()
        buckets.forEach { (key, items) ->
            json.put(
                key,
                JSONArray().apply {
                    items.forEach { item ->
                        put(playlistItemToJson(item))
                    }
                }
            )
        }
        return json
    }

    /**
     * Writes each bucket's name and raw item count under "count".
     */
    private fun summariesToJson(buckets: LinkedHashMap<String, List<PlaylistItem>>): JSONArray =
        JSONArray().apply {
            buckets.forEach { (name, items) ->
                put(JSONObject().put("name", name).put("count", items.size))
            }
        }

    /**
     * Same "name"/"count" layout as the bucket overload, for summaries the caller has already
     * computed.
     */
    private fun summariesToJson(items: List<CategorySummary>): JSONArray =
        JSONArray().apply {
            items.forEach { category ->
                put(JSONObject().put("name", category.name).put("count", category.itemCount))
            }
        }

    /**
     * Enum fields are stored by name, which parseHierarchyNodes turns back with valueOf; null
     * optional fields drop their keys.
     */
    private fun hierarchyNodesToJson(items: List<HierarchyNodeSummary>): JSONArray =
        JSONArray().apply {
            items.forEach { node ->
                put(
                    JSONObject()
                        .put("node_id", node.nodeId)
                        .put("source_type", node.sourceType.name)
                        .put("content_type", node.contentType.name)
                        .put("name", node.name)
                        .put("node_type", node.nodeType.name)
                        .put("parent_node_id", node.parentNodeId)
                        .put("hierarchy_level", node.hierarchyLevel)
                        .put("item_count", node.itemCount)
                        .put("category_name", node.categoryName)
                        .put("region_or_language", node.regionOrLanguage)
                        .put("genre_name", node.genreName)
                        .put("year", node.year)
                        .put("normalized_series_name", node.normalizedSeriesName)
                        .put("season_number", node.seasonNumber)
                        .put("confidence_score", node.confidenceScore)
                )
            }
        }

    /**
     * Counts distinct series per bucket, grouping by seriesName or, when that is null, the title:
     * five episodes with seriesName "X" plus one item without a series name give 2.
     */
    private fun seriesSummariesToJson(buckets: LinkedHashMap<String, List<PlaylistItem>>): JSONArray =
        JSONArray().apply {
            buckets.forEach { (name, items) ->
                val seriesCount = items.groupBy { it.seriesName ?: it.title }.size
                put(JSONObject().put("name", name).put("count", seriesCount))
            }
        }

    /**
     * A missing array gives an empty list. Blank names take the fallback, and the count comes from
     * "count", then "item_count", then 0, never below 0, so both summary layouts written above
     * parse here.
     */
    private fun parseSummaries(array: JSONArray?, fallback: String): List<CategorySummary> {
        if (array == null) return emptyList()
        return buildList {
            for (index in 0 until array.length()) {
                val item = array.optJSONObject(index) ?: continue
                add(
                    CategorySummary(
                        name = item.optString("name").ifBlank { fallback },
                        itemCount = item.optInt("count", item.optInt("item_count")).coerceAtLeast(0)
                    )
                )
            }
        }
    }

    /**
     * Nodes without an id, or whose source, content or node type is not a constant of its enum,
     * are skipped; year and season of 0 or less become null.
     */
    private fun parseHierarchyNodes(array: JSONArray?): List<HierarchyNodeSummary> {
        if (array == null) return emptyList()
        return buildList {
            for (index in 0 until array.length()) {
                val item = array.optJSONObject(index) ?: continue
                val nodeId = item.optString("node_id").ifBlank { null } ?: continue
                val sourceType = runCatching { SourceType.valueOf(item.optString("source_type")) }.getOrNull() ?: continue
                val contentType = runCatching { ContentType.valueOf(item.optString("content_type")) }.getOrNull() ?: continue
                val nodeType = runCatching { HierarchyNodeType.valueOf(item.optString("node_type")) }.getOrNull() ?: continue
                add(
                    HierarchyNodeSummary(
                        nodeId = nodeId,
                        sourceType = sourceType,
                        contentType = contentType,
                        name = item.optString("name").ifBlank { "Unknown" },
                        nodeType = nodeType,
                        parentNodeId = item.optString("parent_node_id").ifBlank { null },
                        hierarchyLevel = item.optInt("hierarchy_level"),
                        itemCount = item.optInt("item_count"),
                        categoryName = item.optString("category_name").ifBlank { null },
                        regionOrLanguage = item.optString("region_or_language").ifBlank { null },
                        genreName = item.optString("genre_name").ifBlank { null },
                        year = item.optInt("year").takeIf { it > 0 },
                        normalizedSeriesName = item.optString("normalized_series_name").ifBlank { null },
                        seasonNumber = item.optInt("season_number").takeIf { it > 0 },
                        confidenceScore = item.optInt("confidence_score")
                    )
                )
            }
        }
    }

    /**
     * Reads only the "ALL" array of the given bucket key.
     */
    private fun parseBucketItems(key: String, contentType: ContentType): List<PlaylistItem> {
        val json = prefs.getString(key, null)?.let { raw -> runCatching { JSONObject(raw) }.getOrNull() }
            ?: return emptyList()
        return parseItemsArray(json.optJSONArray("ALL"), contentType)
    }

    /**
     * Non-object entries and items rejected by parsePlaylistItemJson are skipped.
     */
    private fun parseItemsArray(array: JSONArray?, contentType: ContentType): List<PlaylistItem> {
        if (array == null) return emptyList()
        return buildList {
            for (index in 0 until array.length()) {
                parsePlaylistItemJson(array.optJSONObject(index) ?: continue, contentType)?.let(::add)
            }
        }
    }

    /**
     * Returns null unless a content type (the override, or a valid stored enum name), a non-blank
     * title and a non-blank stream URL are all available. Blank strings become null, and season,
     * episode and year of 0 or less become null.
     */
    private fun parsePlaylistItemJson(json: JSONObject, contentTypeOverride: ContentType? = null): PlaylistItem? {
        val contentType = contentTypeOverride
            ?: runCatching { ContentType.valueOf(json.optString("content_type")) }.getOrNull()
            ?: return null
        val title = json.optString("title").ifBlank { null } ?: return null
        val streamUrl = json.optString("stream_url").ifBlank { null } ?: return null
        return PlaylistItem(
            contentType = contentType,
            title = title,
            streamUrl = streamUrl,
            logoUrl = json.optString("logo_url").ifBlank { null },
            groupTitle = json.optString("group_title").ifBlank { null },
            tvgId = json.optString("tvg_id").ifBlank { null },
            tvgName = json.optString("tvg_name").ifBlank { null },
            channelId = json.optString("channel_id").ifBlank { null },
            possibleXmltvKey = json.optString("possible_xmltv_key").ifBlank { null },
            extInfMetadata = json.optJSONObject("extinf_metadata")?.let(::parseExtInfMetadata),
            seriesName = json.optString("series_name").ifBlank { null },
            seasonNumber = json.optInt("season_number").takeIf { it > 0 },
            episodeNumber = json.optInt("episode_number").takeIf { it > 0 },
            parentCategory = json.optString("parent_category").ifBlank { null },
            subCategory = json.optString("sub_category").ifBlank { null },
            hierarchyLevel = json.optInt("hierarchy_level"),
            normalizedSeriesName = json.optString("normalized_series_name").ifBlank { null },
            normalizedSeason = json.optString("normalized_season").ifBlank { null },
            normalizedEpisode = json.optString("normalized_episode").ifBlank { null },
            regionOrLanguage = json.optString("region_or_language").ifBlank { null },
            genreName = json.optString("genre_name").ifBlank { null },
            year = json.optInt("year").takeIf { it > 0 }
        )
    }

    /**
     * org.json's put removes the key when the value is null, so null fields are absent in the
     * stored object and parsePlaylistItemJson reads them back as blank and then null.
     */
    private fun playlistItemToJson(item: PlaylistItem): JSONObject = JSONObject()
        .put("content_type", item.contentType.name)
        .put("title", item.title)
        .put("stream_url", item.streamUrl)
        .put("logo_url", item.logoUrl)
        .put("group_title", item.groupTitle)
        .put("tvg_id", item.tvgId)
        .put("tvg_name", item.tvgName)
        .put("channel_id", item.channelId)
        .put("possible_xmltv_key", item.possibleXmltvKey)
        .put("extinf_metadata", item.extInfMetadata?.let(::extInfMetadataToJson))
        .put("series_name", item.seriesName)
        .put("season_number", item.seasonNumber)
        .put("episode_number", item.episodeNumber)
        .put("parent_category", item.parentCategory)
        .put("sub_category", item.subCategory)
        .put("hierarchy_level", item.hierarchyLevel)
        .put("normalized_series_name", item.normalizedSeriesName)
        .put("normalized_season", item.normalizedSeason)
        .put("normalized_episode", item.normalizedEpisode)
        .put("region_or_language", item.regionOrLanguage)
        .put("genre_name", item.genreName)
        .put("year", item.year)

    /**
     * The two attribute maps are copied into nested JSON objects; parseExtInfMetadata reads them
     * back through jsonObjectToMap.
     */
    private fun extInfMetadataToJson(metadata: ExtInfMetadata): JSONObject = JSONObject()
        .put("tvg_id", metadata.tvgId)
        .put("tvg_name", metadata.tvgName)
        .put("tvg_logo", metadata.tvgLogo)
        .put("group_title", metadata.groupTitle)
        .put("radio", metadata.radio)
        .put("channel_id", metadata.channelId)
        .put("catchup", metadata.catchup)
        .put("catchup_source", metadata.catchupSource)
        .put("catchup_days", metadata.catchupDays)
        .put("timeshift", metadata.timeshift)
        .put("possible_xmltv_key", metadata.possibleXmltvKey)
        .put("custom_attributes", JSONObject(metadata.customAttributes))
        .put("all_attributes", JSONObject(metadata.allAttributes))

    /**
     * Blank strings become null, matching the write side where null fields are absent.
     */
    private fun parseExtInfMetadata(json: JSONObject): ExtInfMetadata = ExtInfMetadata(
        tvgId = json.optString("tvg_id").ifBlank { null },
        tvgName = json.optString("tvg_name").ifBlank { null },
        tvgLogo = json.optString("tvg_logo").ifBlank { null },
        groupTitle = json.optString("group_title").ifBlank { null },
        radio = json.optString("radio").ifBlank { null },
        channelId = json.optString("channel_id").ifBlank { null },
        catchup = json.optString("catchup").ifBlank { null },
        catchupSource = json.optString("catchup_source").ifBlank { null },
        catchupDays = json.optString("catchup_days").ifBlank { null },
        timeshift = json.optString("timeshift").ifBlank { null },
        possibleXmltvKey = json.optString("possible_xmltv_key").ifBlank { null },
        customAttributes = jsonObjectToMap(json.optJSONObject("custom_attributes")),
        allAttributes = jsonObjectToMap(json.optJSONObject("all_attributes"))
    )

    /**
     * Keeps only keys whose value reads as a non-blank string, so blank attributes are lost on a
     * round trip; a null object gives an empty map.
     */
    private fun jsonObjectToMap(json: JSONObject?): Map<String, String> {
        if (json == null) return emptyMap()
        val output = linkedMapOf<String, String>()
        json.keys().forEach { key ->
            val value = json.optString(key).ifBlank { null }
            if (value != null) output[key] = value
        }
        return output
    }

    /**
     * Field names must match parseDebugInfo and the inline builder in saveCachedCatalog.
     */
    private fun debugInfoToJson(debugInfo: M3uDebugInfo): JSONObject = JSONObject()
        .put("playlist_type_label", debugInfo.playlistTypeLabel)
        .put("masked_playlist_url", debugInfo.maskedPlaylistUrl)
        .put("activation_succeeded", debugInfo.activationSucceeded)
        .put("activation_playlist_assigned", debugInfo.activationPlaylistAssigned)
        .put("last_playlist_load_status", debugInfo.lastPlaylistLoadStatus)
        .put("last_update_result", debugInfo.lastUpdateResult)
        .put("playlist_loading_stage", debugInfo.playlistLoadingStage)
        .put("elapsed_seconds", debugInfo.elapsedSeconds)
        .put("startup_screen_time_ms", debugInfo.startupScreenTimeMs)
        .put("activation_check_time_ms", debugInfo.activationCheckTimeMs)
        .put("playlist_download_time_ms", debugInfo.playlistDownloadTimeMs)
        .put("parser_time_ms", debugInfo.parserTimeMs)
        .put("category_index_time_ms", debugInfo.categoryIndexTimeMs)
        .put("cache_save_time_ms", debugInfo.cacheSaveTimeMs)
        .put("cache_used", debugInfo.cacheUsed)
        .put("cache_available", debugInfo.cacheAvailable)
        .put("last_button_clicked", debugInfo.lastButtonClicked)
        .put("last_click_timestamp", debugInfo.lastClickTimestamp)
        .put("last_activation_timestamp", debugInfo.lastActivationTimestamp)
        .put("activation_response_received", debugInfo.activationResponseReceived)
        .put("playlist_url_present", debugInfo.playlistUrlPresent)
        .put("last_http_status", debugInfo.lastHttpStatus)
        .put("playlist_text_length", debugInfo.playlistTextLength)
        .put("playlist_byte_size", debugInfo.playlistByteSize)
        .put("downloaded_preview", debugInfo.downloadedPreview)
        .put("playlist_attempt_number", debugInfo.playlistAttemptNumber)
        .put("playlist_user_agent", debugInfo.playlistUserAgent)
        .put("final_redirected_url", debugInfo.finalRedirectedUrl)
        .put("final_url_host", debugInfo.finalUrlHost)
        .put("response_content_type", debugInfo.responseContentType)
        .put("response_content_length", debugInfo.responseContentLength)
        .put("download_duration_ms", debugInfo.downloadDurationMs)
        .put("playlist_lines_read", debugInfo.playlistLinesRead)
        .put("current_category_count", debugInfo.currentCategoryCount)
        .put("parsed_item_count", debugInfo.parsedItemCount)
        .put("live_count", debugInfo.liveCount)
        .put("movie_count", debugInfo.movieCount)
        .put("series_count", debugInfo.seriesCount)
        .put("last_parser_error", debugInfo.lastParserError)
        .put("last_error_message", debugInfo.lastErrorMessage)
        .put("last_exception_message", debugInfo.lastExceptionMessage)

    /**
     * All preference keys share one file, so each name here must stay unique; renaming one leaves
     * data stored under the old name unread.
     */
    private companion object {
        // Compared with the stored cache_version on every catalog read; changing it makes existing
        // caches read as absent until saveCachedCatalog or saveCachedCategoryIndex writes again.
        const val CACHE_VERSION = 3
        const val KEY_ID = "device_id"
        const val KEY_SECRET = "device_key"
        const val KEY_PLAYLIST_TYPE = "playlist_type"
        const val KEY_PLAYLIST_NAME = "playlist_name"
        const val KEY_PLAYLIST_URL = "playlist_url"
        const val KEY_XTREAM_SERVER_URL = "xtream_server_url"
        const val KEY_XTREAM_USERNAME = "xtream_username"
        const val KEY_XTREAM_PASSWORD = "xtream_password"
        const val KEY_EXPIRY_DATE = "expiry_date"
        const val KEY_CACHED_LIVE_BUCKETS = "cached_live_buckets"
        const val KEY_CACHED_MOVIE_BUCKETS = "cached_movie_buckets"
        const val KEY_CACHED_SERIES_BUCKETS = "cached_series_buckets"
        const val KEY_CACHED_XTREAM_SERIES_BUCKETS = "cached_xtream_series_buckets"
        const val KEY_CACHED_CATEGORY_INDEX = "cached_category_index"
        const val KEY_CACHE_VERSION = "cache_version"
        const val KEY_CACHED_DEBUG = "cached_playlist_debug"
        const val KEY_PLAYER_ASPECT_MODE = "player_aspect_mode"
        const val KEY_LOCAL_LAYOUT_CONFIG = "local_layout_config"
        const val KEY_APP_LAYOUT_CONFIG = "app_layout_config"
        const val KEY_ACTIVE_BACKEND_URL = "active_backend_url"
        const val KEY_ATTEMPTED_BACKEND_URLS = "attempted_backend_urls"
        const val KEY_LAST_SUCCESSFUL_BACKEND_URL = "last_successful_backend_url"
        const val KEY_LAST_FAILED_BACKEND_URL = "last_failed_backend_url"
        const val KEY_LAST_BACKEND_ATTEMPT_STATUS = "last_backend_attempt_status"
        const val KEY_LAST_BACKEND_ATTEMPT_DURATION_MS = "last_backend_attempt_duration_ms"
        const val KEY_BACKEND_HEALTH_STATUS = "backend_health_status"
        const val KEY_BACKEND_HEALTH_HTTP_STATUS = "backend_health_http_status"
        const val KEY_BACKEND_HEALTH_RESPONSE_TIME_MS = "backend_health_response_time_ms"
        const val KEY_RECENT_PLAYBACK = "recent_playback"
        const val KEY_FAVORITES = "favorites"
        const val KEY_RECENT_CHANNELS = "recent_channels"
        const val KEY_CONTINUE_WATCHING = "continue_watching"
        const val KEY_EPG_CACHE = "epg_cache"
        // Caps applied with take after the newest item is put first, so the oldest entries fall
        // off the end.
        const val MAX_RECENT_PLAYBACK = 18
        const val MAX_FAVORITES = 250
        const val MAX_RECENT_CHANNELS = 30
        const val MAX_CONTINUE_WATCHING = 60
    }
}

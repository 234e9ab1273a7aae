/*
 * Wraps HTTP access to the app backend and to remote M3U playlists behind suspend functions that
 * switch to the IO dispatcher. Backend calls are meant to run through executeWithBackendFailover,
 * which walks an ordered, normalized list of base URLs and moves to the next one on network or
 * timeout errors. Each attempt replaces the shared backendDiagnostics snapshot and pushes it to
 * the constructor callback. Playlist downloads use a list of up to three attempts with different
 * user agents and an https retry, and low-level timeouts are turned into descriptive exceptions.
 * The companion object rewrites legacy-host and plain-http URLs to fixed production URLs.
 */
package com.example.legaliptvplayer

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.json.JSONObject
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

/**
 * lastSuccessfulBackendUrl is used to move that backend to the front of the list, and
 * onBackendDiagnosticsChanged receives every new diagnostics snapshot.
 */
class BackendApi(
    backendUrls: List<String> = emptyList(),
    lastSuccessfulBackendUrl: String? = null,
    private val onBackendDiagnosticsChanged: (BackendDiagnostics) -> Unit = {},
) {
    private val backendUrls: List<String> = orderBackendUrls(
        urls = backendUrls.ifEmpty { defaultBackendUrls() },
        preferred = lastSuccessfulBackendUrl,
    )

    // Mutable snapshot that is only ever replaced whole by updateBackendDiagnostics. It starts
    // with the first ordered URL as active.
    internal var backendDiagnostics = BackendDiagnostics(
        activeBackendUrl = this.backendUrls.firstOrNull(),
        lastSuccessfulBackendUrl = lastSuccessfulBackendUrl,
    )

    // Lenient timeouts: up to 20 s to connect and 180 s between reads, with the whole call capped
    // at 5 minutes.
    internal val client: OkHttpClient = OkHttpClient.Builder()
        .followRedirects(true)
        .followSslRedirects(true)
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(180, TimeUnit.SECONDS)
        .callTimeout(5, TimeUnit.MINUTES)
        .writeTimeout(12, TimeUnit.SECONDS)
        .build()

    // Short timeouts for small requests. The 10 s call timeout ends a stalled backend before the
    // 12 s coroutine timeout in the public wrappers fires.
    internal val backendClient: OkHttpClient = OkHttpClient.Builder()
        .followRedirects(true)
        .followSslRedirects(true)
        .connectTimeout(3, TimeUnit.SECONDS)
        .readTimeout(5, TimeUnit.SECONDS)
        .callTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(5, TimeUnit.SECONDS)
        .build()

    internal val jsonType: MediaType = "application/json; charset=utf-8".toMediaType()

    // Only logs the production base and the backend tried first. It does not change any state.
    init {
        val startupApiBaseUrl = normalizeBackendUrl(PROD_API_BASE_URL) ?: PROD_API_BASE_URL
        Log.i(TAG_STARTUP, "MediaplayerApiBase=$startupApiBaseUrl")
        Log.i(TAG_BACKEND, "baseUrl=${this.backendUrls.firstOrNull().orEmpty()}")
    }

    // Each of these four wrappers runs on Dispatchers.IO under a 12 s withTimeout. When that
    // expires, TimeoutCancellationException reaches the caller.
    suspend fun checkDevice(credentials: DeviceCredentials): DeviceCheckResult = withContext(Dispatchers.IO) {
        withTimeout(12_000) {
            checkDeviceRequest(credentials)
        }
    }

    suspend fun checkAppUpdate(versionCode: Int): AppUpdateInfo = withContext(Dispatchers.IO) {
        withTimeout(12_000) {
            checkAppUpdateRequest(versionCode)
        }
    }

    suspend fun getAppLayoutConfig(): AppLayoutConfig = withContext(Dispatchers.IO) {
        withTimeout(12_000) {
            getAppLayoutConfigRequest()
        }
    }

    suspend fun testBackendHealth(): BackendHealthResult = withContext(Dispatchers.IO) {
        withTimeout(12_000) {
            testBackendHealthRequest()
        }
    }

    // Only the parse step is bounded by 12 s. The download itself is limited only by the HTTP
    // client's own timeouts.
    suspend fun downloadPlaylist(
        url: String,
        learnedIntelligence: ProviderIntelligenceSnapshot? = null,
    ): M3uLoadResult = withContext(Dispatchers.IO) {
        val download = downloadPlaylistText(url)
        val parseStarted = System.nanoTime()
        Log.d(
            TAG_PLAYLIST_PARSE,
            "Parsing playlist text chars=${download.playlistTextLength} bytes=${download.playlistByteSize}",
        )
        // The coroutine timeout is converted into an IOException subclass, so callers can handle
        // it along with download errors.
        val parsed = try {
            withTimeout(12_000) {
                parsePlaylistResult(download, learnedIntelligence)
            }
        } catch (_: TimeoutCancellationException) {
            throw PlaylistParseTimeoutException()
        }
        // parseElapsedSeconds is truncated to whole seconds, so a 0.9 s parse reports 0.
        M3uLoadResult(
            playlistTextLength = download.playlistTextLength,
            playlistByteSize = download.playlistByteSize,
            httpStatusCode = download.httpStatusCode,
            sanitizedPreview = download.sanitizedPreview,
            parseResult = parsed,
            downloadElapsedSeconds = download.downloadElapsedSeconds,
            parseElapsedSeconds = elapsedSeconds(parseStarted),
        )
    }

    suspend fun loadM3uPlaylistFromUrl(
        url: String,
        learnedIntelligence: ProviderIntelligenceSnapshot? = null,
        onProgress: (PlaylistDownloadProgress) -> Unit = {},
        onSnapshot: (PlaylistProgressiveSnapshot) -> Unit = {},
    ): PlaylistLoadResult = withContext(Dispatchers.IO) {
        loadM3uPlaylistFromUrlRequest(url, learnedIntelligence, onProgress, onSnapshot)
    }

    // Reuses loadM3uPlaylistFromUrl with no snapshot callback and copies its metadata into the
    // streaming result type.
    suspend fun streamPlaylist(
        url: String,
        learnedIntelligence: ProviderIntelligenceSnapshot? = null,
        onProgress: (PlaylistDownloadProgress) -> Unit = {},
    ): M3uStreamingLoadResult = withContext(Dispatchers.IO) {
        val loaded = loadM3uPlaylistFromUrl(url, learnedIntelligence, onProgress)
        M3uStreamingLoadResult(
            parseResult = loaded.parseResult,
            httpStatusCode = loaded.httpStatusCode,
            attemptNumber = loaded.attemptNumber,
            userAgent = loaded.userAgent,
            finalUrl = loaded.finalUrl,
            finalUrlHost = loaded.finalUrlHost,
            responseContentType = loaded.responseContentType,
            responseContentLength = loaded.responseContentLength,
            downloadDurationMs = loaded.downloadDurationMs,
            downloadElapsedSeconds = loaded.downloadElapsedSeconds,
        )
    }

    suspend fun downloadPlaylistText(
        url: String,
        onProgress: (PlaylistDownloadProgress) -> Unit = {},
    ): PlaylistHttpResult = withContext(Dispatchers.IO) {
        downloadPlaylistTextRequest(url, onProgress)
    }

    // Prefers the backend recorded as active in diagnostics and otherwise falls back to the first
    // ordered URL.
    fun currentBaseUrl(): String = backendDiagnostics.activeBackendUrl ?: backendUrls.first()

    fun currentBackendDiagnostics(): BackendDiagnostics = backendDiagnostics

    // A known errorCode takes priority over the HTTP status. For example, 403 with "expired" gives
    // the expiry message, 403 with no code gives "not activated", and 500 with no code gives the
    // generic failure.
    internal fun buildMessage(statusCode: Int, errorCode: String?): String = when (errorCode) {
        "expired" -> "Device access has expired."
        "trial_expired" -> "Trial expired. Please contact your provider to activate this device."
        "inactive", "key_mismatch", "device_not_found" -> "Device not activated. Please contact your provider."
        else -> when (statusCode) {
            400 -> "Invalid activation request."
            401, 403, 404 -> "Device not activated. Please contact your provider."
            else -> "Activation check failed."
        }
    }

    // Returns the first trimmed value that is neither blank nor the literal "null".
    internal fun JSONObject.firstString(vararg names: String): String? =
        names.firstNotNullOfOrNull { name ->
            optString(name).trim().takeIf { it.isNotBlank() && it != "null" }
        }

    // Accepts booleans, "true"/"false" strings and numbers (non-zero is true).
    internal fun JSONObject.firstBoolean(vararg names: String): Boolean? =
        names.firstNotNullOfOrNull { name ->
            when (val value = opt(name)) {
                is Boolean -> value
                is String -> value.trim().takeIf { it.isNotBlank() }?.toBooleanStrictOrNull()
                is Number -> value.toInt() != 0
                else -> null
            }
        }

    // Tries each backend in order; moves on to the next one only for network or timeout errors.
    internal suspend fun <T> executeWithBackendFailover(
        pathLabel: String,
        request: suspend (String) -> T,
    ): T {
        // Every URL tried so far in this call is recorded, so the diagnostics show the full
        // failover path in order.
        val attempted = mutableListOf<String>()
        var lastError: Exception? = null
        for (baseUrl in backendUrls) {
            val startedAt = System.nanoTime()
            attempted.add(baseUrl)
            // Before each attempt only the active URL and status change. The previous success and
            // failure records are carried forward.
            updateBackendDiagnostics(
                active = baseUrl,
                attempted = attempted,
                successful = backendDiagnostics.lastSuccessfulBackendUrl,
                failed = backendDiagnostics.lastFailedBackendUrl,
                status = "Trying $baseUrl",
                durationMs = 0L,
            )
            Log.d(TAG_BACKEND, "Trying backend $baseUrl for $pathLabel")
            try {
                val result = request(baseUrl)
                val durationMs = elapsedMs(startedAt)
                Log.d(TAG_BACKEND, "Backend success $baseUrl for $pathLabel")
                // A success records this URL as lastSuccessfulBackendUrl and returns at once, so
                // later backends are not contacted.
                updateBackendDiagnostics(
                    active = baseUrl,
                    attempted = attempted,
                    successful = baseUrl,
                    failed = backendDiagnostics.lastFailedBackendUrl,
                    status = "Success $baseUrl",
                    durationMs = durationMs,
                )
                return result
            } catch (error: Exception) {
                val durationMs = elapsedMs(startedAt)
                lastError = error
                Log.w(TAG_BACKEND_FAILOVER, "Backend failed $baseUrl for $pathLabel: ${error.message}")
                // On failure the active URL stays as it was when the attempt started, and this URL
                // becomes lastFailedBackendUrl.
                updateBackendDiagnostics(
                    active = backendDiagnostics.activeBackendUrl,
                    attempted = attempted,
                    successful = backendDiagnostics.lastSuccessfulBackendUrl,
                    failed = baseUrl,
                    status = "Failed $baseUrl: ${error.message ?: error.javaClass.simpleName}",
                    durationMs = durationMs,
                )
                // Other errors, such as JSON or state exceptions thrown by the request, are
                // rethrown at once without trying the remaining backends.
                if (!shouldFailover(error)) {
                    throw error
                }
            }
        }
        // When every backend fails, the last error is rethrown. The IOException is created only
        // when the URL list was empty.
        throw lastError ?: IOException("No backend URLs configured.")
    }

    // TimeoutCancellationException is not an IOException, so it has to be listed separately to
    // trigger failover.
    private fun shouldFailover(error: Exception): Boolean =
        error is IOException || error is TimeoutCancellationException

    // The defaults carry over the current values, so callers pass only the fields that change. The
    // health fields survive backend attempts this way.
    internal fun updateBackendDiagnostics(
        active: String?,
        attempted: List<String>,
        successful: String?,
        failed: String?,
        status: String? = backendDiagnostics.lastBackendAttemptStatus,
        durationMs: Long = backendDiagnostics.lastBackendAttemptDurationMs,
        healthStatus: String? = backendDiagnostics.backendHealthStatus,
        healthHttpStatus: Int? = backendDiagnostics.backendHealthHttpStatus,
        healthResponseTimeMs: Long = backendDiagnostics.backendHealthResponseTimeMs,
    ) {
        val diagnostics = BackendDiagnostics(
            active,
            attempted,
            successful,
            failed,
            status,
            durationMs,
            healthStatus,
            healthHttpStatus,
            healthResponseTimeMs,
        )
        // The field is assigned before the callback runs, so a listener that calls
        // currentBackendDiagnostics() sees the same snapshot.
        backendDiagnostics = diagnostics
        onBackendDiagnosticsChanged(diagnostics)
    }

    // Integer division truncates, so 1.9 s gives 1. A negative difference is clamped to 0.
    internal fun elapsedSeconds(startedAtNanos: Long): Int =
        ((System.nanoTime() - startedAtNanos) / 1_000_000_000L).toInt().coerceAtLeast(0)

    // Same truncation at millisecond precision, so 1_999_999 ns gives 1 ms.
    internal fun elapsedMs(startedAtNanos: Long): Long =
        ((System.nanoTime() - startedAtNanos) / 1_000_000L).coerceAtLeast(0L)

    // Plain request first, then a TV browser user agent, then an HTTPS retry when applicable.
    internal fun playlistAttempts(url: String): List<PlaylistDownloadAttempt> = buildList {
        // The first attempt uses the URL unchanged, and the numbers 1 to 3 show up later in the
        // attempt fields of the exceptions.
        add(PlaylistDownloadAttempt(1, url, ""))
        add(
            PlaylistDownloadAttempt(
                2,
                url,
                "Mozilla/5.0 (Linux; Android 11; Android TV) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120 Mobile Safari/537.36",
            ),
        )
        httpsRetryUrl(url)?.let { retryUrl ->
            add(
                PlaylistDownloadAttempt(
                    3,
                    retryUrl,
                    "Mozilla/5.0 (Linux; Android 11; Android TV) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120 Mobile Safari/537.36",
                ),
            )
        }
    }

    // Only plain http URLs on the default port without credentials are retried over https.
    private fun httpsRetryUrl(url: String): String? {
        if (!url.startsWith("http://", ignoreCase = true)) return null
        val parsed = url.toHttpUrlOrNull() ?: return null
        if (parsed.username.isNotEmpty() || parsed.password.isNotEmpty()) return null
        // HttpUrl reports 80 both for an explicit ":80" and for no port on http, so both cases are
        // retried on 443.
        if (parsed.port != 80) return null
        return parsed.newBuilder().scheme("https").port(443).build().toString()
    }

    internal fun mapPlaylistIOException(
        error: IOException,
        attempt: PlaylistDownloadAttempt,
        connected: Boolean,
        reading: Boolean,
        elapsedMs: Long,
    ): IOException {
        // HTTP status failures already carry their own details and are returned unchanged.
        if (error is PlaylistDownloadException) return error
        // Anything that is not a timeout, such as DNS or connection-refused errors, is returned as
        // is, so only timeouts are reworded.
        val isTimeout = error is SocketTimeoutException ||
            error is InterruptedIOException ||
            error.message?.contains("timeout", ignoreCase = true) == true
        if (!isTimeout) return error
        // The elapsed-time check runs first, so a slow download is reported as a call timeout even
        // while reading. For example, 95_000 ms while reading gives "call timeout", 30_000 ms
        // after connecting gives "read timeout", and 5_000 ms before connecting gives "connection
        // timeout".
        return when {
            elapsedMs >= 89_000L -> PlaylistDownloadTimeoutException(
                "Playlist is too slow to download right now.",
                "call timeout",
                attempt.number,
                attempt.userAgent,
                elapsedMs,
            )
            reading || connected -> PlaylistDownloadTimeoutException(
                "Playlist server timed out while reading response.",
                "read timeout",
                attempt.number,
                attempt.userAgent,
                elapsedMs,
            )
            else -> PlaylistDownloadTimeoutException(
                "Playlist server timed out while connecting.",
                "connection timeout",
                attempt.number,
                attempt.userAgent,
                elapsedMs,
            )
        }
    }

    // CR and LF are removed rather than replaced with spaces, so "#EXTM3U\n#EXTINF" becomes
    // "#EXTM3U#EXTINF". Other runs of whitespace collapse to one space, and the result is capped
    // at 200 characters.
    internal fun sanitizePreview(text: String): String =
        Regex("\\s+").replace(text.replace("\r", "").replace("\n", ""), " ").take(200)

    // Normalizes and de-duplicates the URLs, moving the preferred one to the front if present.
    private fun orderBackendUrls(urls: List<String>, preferred: String?): List<String> {
        val normalized = urls
            .mapNotNull { normalizeBackendUrl(it) }
            .filter { it.isNotBlank() }
            .distinct()
        val preferredUrl = normalizeBackendUrl(preferred)?.takeIf { it.isNotBlank() }
        // A preferred URL that is not in the list is ignored, so a stale saved backend cannot add
        // a new entry.
        if (preferredUrl == null || preferredUrl !in normalized) return normalized
        return listOf(preferredUrl) + normalized.filter { it != preferredUrl }
    }

    companion object {
        private const val PROD_API_BASE_URL = "https://api.backend-service.example"
        private const val PROD_RELEASE_APK_URL = "https://api.backend-service.example/download/app-release.apk"
        private const val TAG_ACTIVATION = "MediaplayerActivation"
        private const val TAG_STARTUP = "MediaplayerStartup"
        private const val TAG_BACKEND = "MediaplayerBackend"
        private const val TAG_BACKEND_FAILOVER = "MediaplayerBackendFailover"
        private const val TAG_PLAYLIST_HTTP = "MediaplayerPlaylistHttp"
        private const val TAG_PLAYLIST_PARSE = "MediaplayerPlaylistParse"
        private const val TAG_PLAYLIST_LOAD = "MediaplayerPlaylistLoad"
        private const val TAG_PLAYLIST_SOURCE = "MediaplayerPlaylistSource"
        /**
         * Stall limit of 30 seconds, expressed in milliseconds.
         */
        internal const val STALL_TIMEOUT_MS = 30_000L

        /**
         * Backend hosts whose URLs are always replaced by PROD_API_BASE_URL, whatever their path
         * or scheme.
         */
        private val legacyBackendHosts = setOf(
            "legacy-portal.example",
            "www.legacy-portal.example",
            "api.legacy-portal.example",
        )

        /**
         * Hosts whose plain-http Xtream server URLs are upgraded to https by
         * normalizeXtreamServerUrl.
         */
        private val legacyXtreamHosts = setOf(
            "legacy-portal.example",
            "www.legacy-portal.example",
            "api.legacy-portal.example",
        )

        fun normalizeBackendUrl(raw: String?): String? {
            val trimmed = raw?.trim()?.trimEnd('/')?.takeIf { it.isNotBlank() } ?: return null
            val parsed = trimmed.toHttpUrlOrNull() ?: return trimmed
            val host = parsed.host.lowercase()
            return if (host in legacyBackendHosts || parsed.scheme.equals("http", ignoreCase = true)) {
                PROD_API_BASE_URL
            } else {
                parsed.newBuilder().build().toString().trimEnd('/')
            }
        }

        fun normalizeReleaseApkUrl(raw: String?): String? {
            val cleaned = raw?.trim()?.takeIf { it.isNotBlank() } ?: return null
            val parsed = cleaned.toHttpUrlOrNull() ?: return cleaned
            val host = parsed.host.lowercase()
            return if (host in legacyBackendHosts || parsed.scheme.equals("http", ignoreCase = true)) {
                PROD_RELEASE_APK_URL
            } else if (parsed.encodedPath.lowercase().endsWith("/app-release.apk")) {
                PROD_RELEASE_APK_URL
            } else {
                parsed.toString()
            }
        }

        /**
         * Matches http or https URLs on the legacy hosts, with an optional port and a path that
         * runs until the next whitespace, anywhere inside free text.
         */
        private val legacyBackendUrlRegex = Regex(
            """https?://(?:www\.)?(?:legacy-portal\.example|api\.legacy-portal\.example)(?::\d+)?(?:/[^\s]*)?""",
            RegexOption.IGNORE_CASE,
        )

        /**
         * Each match is rewritten in place. APK download links become the production APK URL, and
         * any other legacy URL becomes the bare production base with its path dropped.
         */
        fun sanitizeDiagnosticMessage(raw: String?): String? {
            if (raw == null) return null
            return legacyBackendUrlRegex.replace(raw) { match ->
                val value = match.value.lowercase()
                if (value.endsWith("/download/app-release.apk")) {
                    PROD_RELEASE_APK_URL
                } else {
                    PROD_API_BASE_URL
                }
            }
        }

        /**
         * For non-legacy hosts, or any https URL, the query and fragment are stripped. Only http
         * URLs on legacy hosts take the second branch, which switches to https and keeps the
         * query.
         */
        fun normalizeXtreamServerUrl(raw: String?): String? {
            val cleaned = raw?.trim()?.trimEnd('/')?.takeIf { it.isNotBlank() } ?: return null
            val parsed = cleaned.toHttpUrlOrNull() ?: return cleaned
            if (!parsed.scheme.equals("http", ignoreCase = true) || parsed.host.lowercase() !in legacyXtreamHosts) {
                return parsed.newBuilder()
                    .query(null)
                    .fragment(null)
                    .build()
                    .toString()
                    .trimEnd('/')
            }
            return parsed.newBuilder()
                .scheme("https")
                .build()
                .toString()
                .trimEnd('/')
        }

        /**
         * Always yields exactly one entry, the normalized production base.
         */
        private fun defaultBackendUrls(): List<String> {
            val configuredFallbacks = ""
                .split(',')
                .mapNotNull(::normalizeBackendUrl)
                .filter { it.isNotBlank() }
            return buildList {
                add(normalizeBackendUrl(PROD_API_BASE_URL) ?: PROD_API_BASE_URL)
            }.distinct()
        }
    }

    // Its message includes the status code, and mapPlaylistIOException passes it through
    // unchanged.
    class PlaylistDownloadException(
        val httpStatusCode: Int,
        val attemptNumber: Int = 0,
        val userAgent: String? = null,
        val finalUrl: String? = null,
        val finalUrlHost: String? = null,
        val responseContentType: String? = null,
        val responseContentLength: Long? = null,
    ) : IOException("Playlist download failed with HTTP $httpStatusCode")

    // timeoutStage holds "call timeout", "read timeout" or "connection timeout", as chosen by
    // mapPlaylistIOException.
    class PlaylistDownloadTimeoutException(
        message: String,
        val timeoutStage: String,
        val attemptNumber: Int = 0,
        val userAgent: String? = null,
        val downloadDurationMs: Long = 0L,
    ) : IOException(message)

    class PlaylistDownloadStalledException(
        val attemptNumber: Int = 0,
        val userAgent: String? = null,
        val downloadDurationMs: Long = 0L,
    ) : IOException("Playlist download stalled. Check provider/server.")

    // Reported as an IOException so it travels the same error path as network failures, with the
    // attempt details attached.
    class NoPlayableChannelsException(
        val attemptNumber: Int = 0,
        val userAgent: String? = null,
        val downloadDurationMs: Long = 0L,
    ) : IOException("Playlist downloaded but contained no lines/channels.")

    // Thrown by downloadPlaylist in place of the 12 s parse TimeoutCancellationException.
    class PlaylistParseTimeoutException : IOException("Playlist parsing timed out after 12 seconds")

    class ActivationTimeoutException : IOException("Activation check timed out after 8 seconds")
}

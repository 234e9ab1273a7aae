/*
 * Runs a diagnostics test of the saved playlist source for MainActivity, records the outcome in
 * m3uDebugInfo and then shows the settings screen. For an M3U source it reports a downloading
 * stage, loads learned intelligence on the IO dispatcher, downloads and parses the playlist
 * through api, reports a category-building stage, then counts catalog entries and writes a success
 * or failure record. For an Xtream source it checks the three saved credentials, loads the catalog
 * through XtreamApi and writes the item counts or the error. Every write to m3uDebugInfo starts
 * from currentDebugInfo(snapshot) and is followed by a call to showSettingsScreen.
 */
package com.example.legaliptvplayer

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspending extension on MainActivity that branches on the snapshot's playlist type; every path
 * ends on the settings screen, whether the test succeeded, failed or was never started.
 */
internal suspend fun MainActivity.testCurrentPlaylistSource(snapshot: ActivationSnapshot) {
    when (snapshot.playlistType) {
        PlaylistType.M3U -> {
            // Trimming before orEmpty sends both a null URL and a whitespace-only URL into the
            // blank check below.
            val playlistUrl = snapshot.playlistUrl?.trim().orEmpty()
            if (playlistUrl.isBlank()) {
                // No network call is made here, and maskedPlaylistUrl is the literal "Missing"
                // rather than a masked value, because there is nothing to mask.
                m3uDebugInfo = currentDebugInfo(snapshot).copy(
                    playlistTypeLabel = "M3U",
                    maskedPlaylistUrl = "Missing",
                    lastUpdateResult = "Test failed",
                    lastPlaylistLoadStatus = "Failed",
                    playlistLoadingStage = "Diagnostics test",
                    lastButtonClicked = "Test Playlist",
                    lastClickTimestamp = nowTimestamp(),
                    lastErrorMessage = "No playlist source saved. Press Check Activation first.",
                    lastExceptionMessage = "Saved playlist URL is missing."
                )
                showSettingsScreen()
                // This return leaves the whole function, so no progress record is written for a
                // missing URL.
                return
            }

            // Marks the test as running before any network work, keeps the current screen visible,
            // and passes as its last positional argument whether a usable or cached catalog
            // already exists.
            recordDiagnosticProgress(
                "Test Playlist",
                "Downloading playlist...",
                "Downloading playlist",
                snapshot,
                "Downloading playlist...",
                true,
                true,
                true,
                hasUsableCatalog() || deviceStore.hasCachedCatalog(),
                operationStatus = "Running",
                preserveVisibleScreen = true
            )
            // loadLearnedIntelligence runs on Dispatchers.IO and must finish before the download
            // starts, because the loader receives its result.
            val intelligence = withContext(Dispatchers.IO) { loadLearnedIntelligence() }
            // runCatching turns any exception from the download or parse into the onFailure
            // branch, where the three download exception types are told apart.
            runCatching {
                // Each progress report from the loader is forwarded to
                // recordPlaylistDownloadProgress under the same "Test Playlist" label as the stage
                // records.
                api.loadM3uPlaylistFromUrl(
                    url = playlistUrl,
                    learnedIntelligence = intelligence,
                    onProgress = { progress ->
                        recordPlaylistDownloadProgress("Test Playlist", snapshot, progress)
                    }
                )
            }.onSuccess { loaded ->
                recordDiagnosticProgress(
                    "Test Playlist",
                    "Building categories...",
                    "Building categories",
                    snapshot,
                    "Building categories...",
                    true,
                    true,
                    true,
                    hasUsableCatalog() || deviceStore.hasCachedCatalog(),
                    statusCode = loaded.httpStatusCode,
                    playlistTextLength = loaded.playlistTextLength,
                    playlistContentLengthBytes = loaded.playlistByteSize,
                    playlistSanitizedPreview = loaded.sanitizedPreview,
                    playlistAttemptNumber = loaded.attemptNumber,
                    playlistUserAgent = loaded.userAgent,
                    playlistFinalUrl = maskPlaylistUrl(loaded.finalUrl),
                    playlistFinalUrlHost = loaded.finalUrlHost,
                    playlistResponseContentType = loaded.responseContentType,
                    playlistResponseContentLength = loaded.responseContentLength,
                    playlistDownloadDurationMs = loaded.downloadDurationMs,
                    operationStatus = "Running",
                    preserveVisibleScreen = true
                )
                // The parse result and the catalog both come from the same loaded object, so the
                // counts written below describe one download.
                val parseResult = loaded.parseResult
                val catalog = loaded.catalog
                // Baseline values are taken before the category build runs
                val debugInfo = currentDebugInfo(snapshot)
                // The source shown is the masked saved URL; the URL reached after redirects is
                // masked separately into finalRedirectedUrl.
                val source = maskPlaylistUrl(playlistUrl)
                val testedAt = nowTimestamp()
                val activationTimeMs = activationCheckTimeMs
                // countCatalogEntries runs on the IO dispatcher, and its result becomes
                // currentCategoryCount in the record below.
                val categoryCount = withContext(Dispatchers.IO) { countCatalogEntries(catalog) }
                // Load status is "Success" only when at least one item was parsed, while
                // lastUpdateResult still says the test completed; lastErrorMessage takes
                // parserError, then internalWarning, then a no-items message. Example: no parser
                // error, no warning and 0 items gives status "Failed", lastErrorMessage "No
                // playable items were produced." and lastExceptionMessage null.
                m3uDebugInfo = debugInfo.copy(
                    playlistTypeLabel = "M3U",
                    maskedPlaylistUrl = source,
                    lastUpdateResult = "Playlist test complete",
                    lastPlaylistLoadStatus = if (parseResult.items.isNotEmpty()) "Success" else "Failed",
                    playlistLoadingStage = "Diagnostics test complete",
                    lastButtonClicked = "Test Playlist",
                    lastClickTimestamp = testedAt,
                    activationCheckTimeMs = activationTimeMs,
                    elapsedSeconds = loaded.downloadElapsedSeconds,
                    playlistDownloadTimeMs = loaded.downloadDurationMs,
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
                    currentCategoryCount = categoryCount,
                    parsedItemCount = parseResult.items.size,
                    liveCount = catalog.liveItems.size,
                    movieCount = catalog.movieItems.size,
                    seriesCount = catalog.seriesItems.size,
                    lastParserError = parseResult.parserError,
                    lastErrorMessage = parseResult.parserError ?: parseResult.internalWarning ?: if (parseResult.items.isEmpty()) "No playable items were produced." else null,
                    lastExceptionMessage = parseResult.parserError ?: parseResult.internalWarning
                )
                showSettingsScreen()
            }.onFailure { error ->
                Log.e("StreamlineiptvDiag", "Test Playlist failed", error)
                // Only PlaylistDownloadException supplies the HTTP status, final URL, host,
                // content type and content length, so for any other error those fields are null.
                val downloadError = error as? BackendApi.PlaylistDownloadException
                // Attempt number and user agent are read from any of the three download exception
                // types, while duration comes only from the timeout and stalled types and is 0L
                // otherwise. Example: a timeout gives an attempt number and a duration but a null
                // HTTP status; the stack trace is cut to its first 500 characters.
                m3uDebugInfo = currentDebugInfo(snapshot).copy(
                    playlistTypeLabel = "M3U",
                    maskedPlaylistUrl = maskPlaylistUrl(playlistUrl),
                    lastUpdateResult = "Test failed",
                    lastPlaylistLoadStatus = "Failed",
                    playlistLoadingStage = "Diagnostics test",
                    lastButtonClicked = "Test Playlist",
                    lastClickTimestamp = nowTimestamp(),
                    activationCheckTimeMs = activationCheckTimeMs,
                    lastHttpStatus = downloadError?.httpStatusCode,
                    playlistAttemptNumber = when (error) {
                        is BackendApi.PlaylistDownloadException -> error.attemptNumber
                        is BackendApi.PlaylistDownloadTimeoutException -> error.attemptNumber
                        is BackendApi.PlaylistDownloadStalledException -> error.attemptNumber
                        else -> 0
                    },
                    playlistUserAgent = when (error) {
                        is BackendApi.PlaylistDownloadException -> error.userAgent
                        is BackendApi.PlaylistDownloadTimeoutException -> error.userAgent
                        is BackendApi.PlaylistDownloadStalledException -> error.userAgent
                        else -> null
                    },
                    finalRedirectedUrl = downloadError?.finalUrl?.let { maskPlaylistUrl(it) },
                    finalUrlHost = downloadError?.finalUrlHost,
                    responseContentType = downloadError?.responseContentType,
                    responseContentLength = downloadError?.responseContentLength,
                    downloadDurationMs = when (error) {
                        is BackendApi.PlaylistDownloadTimeoutException -> error.downloadDurationMs
                        is BackendApi.PlaylistDownloadStalledException -> error.downloadDurationMs
                        else -> 0L
                    },
                    lastParserError = error.message,
                    lastErrorMessage = error.message ?: "Playlist test failed.",
                    lastExceptionMessage = error.stackTraceToString().take(500)
                )
                showSettingsScreen()
            }
        }

        PlaylistType.XTREAM -> {
            // Unlike the M3U URL, these values are not trimmed, so they are passed to XtreamApi as
            // saved; isBlank still rejects whitespace-only values.
            val serverUrl = snapshot.xtreamServerUrl.orEmpty()
            val username = snapshot.xtreamUsername.orEmpty()
            val password = snapshot.xtreamPassword.orEmpty()
            // A single blank field among server, username and password is enough to fail the test
            // without contacting the server.
            if (serverUrl.isBlank() || username.isBlank() || password.isBlank()) {
                // The server URL is masked here even though it may be blank, because a saved
                // server can coexist with missing credentials.
                m3uDebugInfo = currentDebugInfo(snapshot).copy(
                    playlistTypeLabel = "XTREAM",
                    maskedPlaylistUrl = maskPlaylistUrl(serverUrl),
                    lastUpdateResult = "Test failed",
                    lastPlaylistLoadStatus = "Failed",
                    playlistLoadingStage = "Diagnostics test",
                    lastButtonClicked = "Test Playlist",
                    lastClickTimestamp = nowTimestamp(),
                    lastErrorMessage = "No playlist source saved. Press Check Activation first.",
                    lastExceptionMessage = "Xtream credentials missing."
                )
                showSettingsScreen()
                return
            }
            // This is the same stage record as the M3U branch, but the Xtream load below gets no
            // learned intelligence and no progress callback.
            recordDiagnosticProgress(
                "Test Playlist",
                "Downloading playlist...",
                "Downloading playlist",
                snapshot,
                "Downloading playlist...",
                true,
                true,
                true,
                hasUsableCatalog() || deviceStore.hasCachedCatalog(),
                operationStatus = "Running",
                preserveVisibleScreen = true
            )
            // A fresh XtreamApi is built for each test from the snapshot credentials, and no
            // dispatcher switch is made here.
            runCatching {
                // On success, parsedItemCount is the sum of live, movie and series entries, for
                // example 100 + 40 + 10 = 150, the status is always "Success", and both error
                // messages are cleared to null.
                XtreamApi(serverUrl, username, password).loadCatalog()
            }.onSuccess { catalog ->
                m3uDebugInfo = currentDebugInfo(snapshot).copy(
                    playlistTypeLabel = "XTREAM",
                    maskedPlaylistUrl = maskPlaylistUrl(serverUrl),
                    lastUpdateResult = "Playlist test complete",
                    lastPlaylistLoadStatus = "Success",
                    playlistLoadingStage = "Diagnostics test complete",
                    lastButtonClicked = "Test Playlist",
                    lastClickTimestamp = nowTimestamp(),
                    activationCheckTimeMs = activationCheckTimeMs,
                    parsedItemCount = catalog.liveItems.size + catalog.movieItems.size + catalog.seriesEntries.size,
                    liveCount = catalog.liveItems.size,
                    movieCount = catalog.movieItems.size,
                    seriesCount = catalog.seriesEntries.size,
                    lastErrorMessage = null,
                    lastExceptionMessage = null
                )
                showSettingsScreen()
            }.onFailure { error ->
                Log.e("StreamlineiptvDiag", "Xtream test failed", error)
                // Download fields such as HTTP status and final URL are not set here, so they keep
                // whatever currentDebugInfo(snapshot) already held.
                m3uDebugInfo = currentDebugInfo(snapshot).copy(
                    playlistTypeLabel = "XTREAM",
                    maskedPlaylistUrl = maskPlaylistUrl(serverUrl),
                    lastUpdateResult = "Test failed",
                    lastPlaylistLoadStatus = "Failed",
                    playlistLoadingStage = "Diagnostics test",
                    lastButtonClicked = "Test Playlist",
                    lastClickTimestamp = nowTimestamp(),
                    lastErrorMessage = error.message ?: "Xtream test failed.",
                    lastExceptionMessage = error.stackTraceToString().take(500)
                )
                // Returns the user to the settings screen so that the failure record is what they
                // see next.
                showSettingsScreen()
            }
        }
    }
}

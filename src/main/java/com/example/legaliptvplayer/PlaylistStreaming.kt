/*
 * Downloads an M3U playlist over HTTP and parses it as the bytes arrive, trying each attempt in
 * order until one succeeds. The outer function builds a request for each attempt, and
 * streamPlaylist runs it inside a coroutine scope next to a watchdog coroutine. The two share
 * per-attempt state: the connected and reading flags, the last-byte time, the stalled flag, and a
 * result slot that the caller reads back. Order matters: connected is set once a response exists,
 * reading only after a success status, and the watchdog acts only once reading is true.
 */
package com.example.legaliptvplayer

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.internal.Ref
import kotlin.text.Charsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Request

/**
 * Streams the playlist through each attempt from playlistAttempts in turn, parsing while it
 * downloads, and returns the first attempt that parses; only IOExceptions move on to the next.
 */
internal suspend fun BackendApi.loadM3uPlaylistFromUrlRequest(
    url: String,
    learnedIntelligence: ProviderIntelligenceSnapshot?,
    onProgress: (PlaylistDownloadProgress) -> Unit,
    onSnapshot: (PlaylistProgressiveSnapshot) -> Unit
): PlaylistLoadResult {
    val cleanUrl = url.trim()
    // A blank or whitespace-only URL fails at once, before any attempt or progress callback.
    if (cleanUrl.isBlank()) throw IOException("Playlist URL is blank.")
    // Holds the mapped error from the latest failed attempt. If playlistAttempts yields nothing,
    // the generic message at the end is thrown instead.
    var lastError: IOException? = null
    // Each attempt gets its own flags, timers and result, so state from a failed attempt never
    // leaks into the next.
    for (attempt in playlistAttempts(cleanUrl)) {
        val started = System.nanoTime()
        val reading = Ref.BooleanRef()
        val connected = Ref.BooleanRef()
        val stalled = AtomicBoolean(false)
        // Starts at the attempt's start time and is next updated only by the parser's progress
        // callback. So once reading begins, the stall gap also counts the time spent connecting,
        // until the first progress call.
        val lastByteAtMs = AtomicLong(System.currentTimeMillis())
        val streamingResult = Ref.ObjectRef<PlaylistLoadResult?>()
        try {
            onProgress(attempt.progress("Connecting..."))
            val request = Request.Builder()
                .url(attempt.url)
                .addHeader("User-Agent", attempt.userAgent)
                .addHeader("Accept", "application/x-mpegURL, application/vnd.apple.mpegurl, text/plain, */*")
                .get()
                .build()
            val call = client.newCall(request)
            // coroutineScope returns only when streamPlaylist and its watchdog child have both
            // finished. An exception thrown inside it propagates to the catch below.
            coroutineScope {
                streamPlaylist(call, reading, lastByteAtMs, attempt, stalled, connected, onProgress, this@loadM3uPlaylistFromUrlRequest, started, streamingResult, learnedIntelligence, onSnapshot)
            }
            // A stored result ends the whole loop. Later attempts run only after an IOException.
            streamingResult.element?.let { return it }
        } catch (error: IOException) {
            // Stalled is checked first because the watchdog's call.cancel() makes the blocked read
            // fail with an ordinary IOException. Without this check, that failure would be mapped
            // as a generic network error.
            val mapped = if (stalled.get()) {
                BackendApi.PlaylistDownloadStalledException(attempt.number, attempt.userAgent, elapsedMs(started))
            } else {
                // The connected and reading flags tell the mapper how far the attempt got: before
                // any response, after headers but before the body, or while reading the body.
                mapPlaylistIOException(error, attempt, connected.element, reading.element, elapsedMs(started))
            }
            lastError = mapped
            // Each failed attempt reports a Failed stage with its own elapsed time before the next
            // attempt starts.
            onProgress(attempt.progress("Failed", downloadDurationMs = elapsedMs(started), errorMessage = mapped.message))
        }
    }
    throw lastError ?: IOException("Playlist streaming failed.")
}

private suspend fun CoroutineScope.streamPlaylist(
    call: Call,
    reading: Ref.BooleanRef,
    lastByteAtMs: AtomicLong,
    attempt: PlaylistDownloadAttempt,
    stalled: AtomicBoolean,
    connected: Ref.BooleanRef,
    onProgress: (PlaylistDownloadProgress) -> Unit,
    api: BackendApi,
    downloadStartedAt: Long,
    streamingResult: Ref.ObjectRef<PlaylistLoadResult?>,
    learnedIntelligence: ProviderIntelligenceSnapshot?,
    onSnapshot: (PlaylistProgressiveSnapshot) -> Unit
) {
    // Cancels the call once reading has started and no bytes arrive for too long.
    val watchdog = launch {
        while (true) {
            // Polling every 500 ms means a stall is detected between STALL_TIMEOUT_MS and about
            // STALL_TIMEOUT_MS plus 500 ms after the last byte.
            delay(500)
            if (reading.element) {
                val elapsed = System.currentTimeMillis() - lastByteAtMs.get()
                if (elapsed >= BackendApi.STALL_TIMEOUT_MS) {
                    // The flag is set before cancelling, so it is already true when the caller's
                    // catch block reads it.
                    stalled.set(true)
                    call.cancel()
                    break
                }
            }
        }
    }
    try {
        // use closes the response, and with it the body stream, on both success and failure.
        call.execute().use { response ->
            connected.element = true
            // response.request reflects the request that produced this response, so after
            // redirects this is the final URL rather than attempt.url.
            val actualUrl = response.request.url.toString()
            val actualHost = response.request.url.host
            val contentType = response.header("Content-Type")
            // OkHttp reports -1 when the length is unknown, for example with chunked transfer.
            // Such values become null.
            val bodyLength = response.body?.contentLength()?.takeIf { it >= 0L }

            onProgress(
                attempt.progress(
                    "Connected",
                    response.code,
                    actualUrl,
                    actualHost,
                    contentType,
                    bodyLength
                )
            )

            // A non-success status fails before reading is set, so the watchdog never starts
            // timing for this attempt.
            if (!response.isSuccessful) {
                throw BackendApi.PlaylistDownloadException(
                    httpStatusCode = response.code,
                    attemptNumber = attempt.number,
                    userAgent = attempt.userAgent,
                    finalUrl = actualUrl,
                    finalUrlHost = actualHost,
                    responseContentType = contentType,
                    responseContentLength = bodyLength
                )
            }

            // From here on the watchdog measures silence, because the body is about to be read.
            reading.element = true
            onProgress(
                attempt.progress(
                    "Streaming playlist...",
                    response.code,
                    actualUrl,
                    actualHost,
                    contentType,
                    bodyLength
                )
            )

            // A missing body counts as an IOException, so the loop moves on to the next attempt.
            val source = response.body?.byteStream()
                ?: throw IOException("Playlist response body was empty.")

            // The body is always decoded as UTF-8 through a 64 KiB buffer, and parsing stops after
            // 90 seconds. Byte counts are clamped to Int.MAX_VALUE for progress, so a 3 GB body
            // reports 2147483647.
            val parsed = BufferedReader(InputStreamReader(source, Charsets.UTF_8), 65536).use { reader ->
                M3uParser.parseStreaming(
                    reader = reader,
                    maxParseDurationMs = 90_000L,
                    learnedIntelligence = learnedIntelligence,
                    onProgress = { progress ->
                        lastByteAtMs.set(System.currentTimeMillis())
                        onProgress(
                            attempt.progress(
                                stage = "Streaming playlist...",
                                httpStatus = response.code,
                                finalUrl = actualUrl,
                                finalUrlHost = actualHost,
                                responseContentType = contentType,
                                responseContentLength = bodyLength,
                                downloadedBytes = progress.bytesRead
                                    .coerceAtMost(Int.MAX_VALUE.toLong())
                                    .toInt(),
                                downloadDurationMs = api.elapsedMs(downloadStartedAt),
                                linesRead = progress.linesRead,
                                itemsParsed = progress.itemsParsed,
                                liveCount = progress.liveCount,
                                movieCount = progress.movieCount,
                                seriesCount = progress.seriesCount,
                                currentCategoryCount = progress.currentCategoryCount
                            )
                        )
                    },
                    onSnapshot = onSnapshot
                )
            }

            // The same elapsed value feeds the final progress and the result's downloadDurationMs,
            // so the two agree.
            val finishedMs = api.elapsedMs(downloadStartedAt)
            // The category count is the number of distinct non-null groupTitle values. For
            // example, groups News, News, null and Sports give 2. The live, movie and series
            // counts are not passed in this final update.
            onProgress(
                attempt.progress(
                    stage = "Finished download",
                    httpStatus = response.code,
                    finalUrl = actualUrl,
                    finalUrlHost = actualHost,
                    responseContentType = contentType,
                    responseContentLength = bodyLength,
                    downloadedBytes = parsed.bytesRead
                        .coerceAtMost(Int.MAX_VALUE.toLong())
                        .toInt(),
                    downloadDurationMs = finishedMs,
                    linesRead = parsed.linesRead,
                    itemsParsed = parsed.items.size,
                    currentCategoryCount = parsed.items
                        .mapNotNull { it.groupTitle }
                        .toSet()
                        .size
                )
            )
            // The result goes into the shared slot because this code runs inside the use lambda.
            // The caller reads the slot after coroutineScope returns.
            streamingResult.element = PlaylistLoadResult(
                parseResult = parsed,
                catalog = M3uParser.categorize(parsed.items),
                httpStatusCode = response.code,
                attemptNumber = attempt.number,
                userAgent = attempt.userAgent,
                finalUrl = actualUrl,
                finalUrlHost = actualHost,
                responseContentType = contentType,
                responseContentLength = bodyLength,
                downloadDurationMs = finishedMs,
                downloadElapsedSeconds = api.elapsedSeconds(downloadStartedAt)
            )
        }
    } finally {
        // Cancelling here is what lets coroutineScope return on success. Otherwise the watchdog
        // loop would keep the scope waiting until it detected a stall.
        watchdog.cancel()
    }
}

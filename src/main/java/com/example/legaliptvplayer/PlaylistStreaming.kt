package com.example.legaliptvplayer

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.internal.Ref
import kotlin.text.Charsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Call

/**
 * Outcomes go back through the Ref holders and flags. streamingResult is set only when the whole
 * body parses, so it stays unchanged on HTTP errors, stalls or exceptions.
 */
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
    learnedIntelligence: ProviderIntelligenceSnapshot,
    onSnapshot: (PlaylistProgressiveSnapshot) -> Unit
) {
    // Cancels the call once reading has started and no bytes arrive for too long.
    val watchdog = launch {
        // Polls every 500 ms, so a stall is noticed up to half a second after STALL_TIMEOUT_MS.
        while (true) {
            delay(500)
            // Waiting for headers is not counted as a stall, because reading turns true only after
            // a successful status.
            if (reading.element) {
                // lastByteAtMs is refreshed only by the parser's progress callback, so the elapsed
                // time runs from the last progress report.
                val elapsed = System.currentTimeMillis() - lastByteAtMs.get()
                if (elapsed >= BackendApi.STALL_TIMEOUT_MS) {
                    // The flag is set before cancel so the caller can tell a stall from other IO
                    // failures when the blocked read throws.
                    stalled.set(true)
                    call.cancel()
                    break
                }
            }
        }
    }
    try {
        call.execute().use { response ->
            connected.element = true
            val actualUrl = response.request.url.toString()
            val actualHost = response.request.url.host
            val contentType = response.header("Content-Type")
            // OkHttp reports -1 for an unknown length, which becomes null here.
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

            // Non-2xx statuses throw before reading is armed, so the watchdog never fires for
            // them.
            if (!response.isSuccessful) {
                throw BackendApi.PlaylistDownloadException(
                    statusCode = response.code,
                    attemptNumber = attempt.number,
                    userAgent = attempt.userAgent,
                    actualUrl = actualUrl,
                    actualHost = actualHost,
                    contentType = contentType,
                    bodyLength = bodyLength
                )
            }

            // This arms the watchdog, and from here a silent body counts as a stall.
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

            val source = response.body?.byteStream()
                ?: throw IOException("Playlist response body was empty.")

            // The body is always decoded as UTF-8 through a 64 KiB buffer, and parsing stops at
            // 90,000 items. Byte counts are clamped to Int.MAX_VALUE for progress, so a 3 GB body
            // reports 2147483647.
            val parsed = BufferedReader(InputStreamReader(source, Charsets.UTF_8), 65536).use { reader ->
                M3uParser.parseStreaming(
                    reader = reader,
                    maxItems = 90_000L,
                    intelligence = learnedIntelligence,
                    onProgress = { progress ->
                        lastByteAtMs.set(System.currentTimeMillis())
                        onProgress(
                            attempt.progress(
                                phase = "Streaming playlist...",
                                httpStatus = response.code,
                                originalUrl = actualUrl,
                                originalHost = actualHost,
                                contentType = contentType,
                                bodyLength = bodyLength,
                                bytesDownloaded = progress.bytesRead
                                    .coerceAtMost(Int.MAX_VALUE.toLong())
                                    .toInt(),
                                downloadSeconds = api.elapsedMs(downloadStartedAt),
                                linesRead = progress.linesRead,
                                parsedItems = progress.itemsParsed,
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

            // The same elapsed value feeds the final progress and the result's downloadMs, so the
            // two agree.
            val finishedMs = api.elapsedMs(downloadStartedAt)
            onProgress(
                attempt.progress(
                    phase = "Finished download",
                    httpStatus = response.code,
                    originalUrl = actualUrl,
                    originalHost = actualHost,
                    contentType = contentType,
                    bodyLength = bodyLength,
                    bytesDownloaded = parsed.bytesRead
                        .coerceAtMost(Int.MAX_VALUE.toLong())
                        .toInt(),
                    downloadSeconds = finishedMs,
                    linesRead = parsed.linesRead,
                    parsedItems = parsed.items.size,
                    currentCategoryCount = parsed.items
                        .mapNotNull { it.groupTitle }
                        .toSet()
                        .size
                )
            )
            streamingResult.element = PlaylistLoadResult(
                parsedPlaylist = parsed,
                categorizedPlaylist = M3uParser.categorize(parsed.items),
                httpStatus = response.code,
                attemptNumber = attempt.number,
                userAgent = attempt.userAgent,
                actualUrl = actualUrl,
                actualHost = actualHost,
                contentType = contentType,
                bodyLength = bodyLength,
                downloadMs = finishedMs,
                downloadSeconds = api.elapsedSeconds(downloadStartedAt)
            )
        }
    } finally {
        // The watchdog loop never ends on its own unless it stalls, so it must be cancelled on
        // every exit path or it would keep the scope alive.
        watchdog.cancel()
    }
}

/*
 * Downloads an M3U playlist over HTTP, trying each attempt that api.playlistAttempts yields, in
 * order, until one produces a parsed result. During each attempt a watchdog coroutine shares
 * lastProgressAt and stalled with the read loop, and cancels the call once no read has happened
 * for BackendApi.STALL_TIMEOUT_MS. The body is gunzipped when the response says gzip, read in 64
 * KiB blocks, split into lines and collected into one string, with progress reported every 2,000
 * lines. That text goes to M3uParser.parse and categorize. A failure is mapped to a specific
 * IOException and remembered, so the last one is thrown if no attempt succeeds.
 */
package com.example.legaliptvplayer

import android.util.Log
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.zip.GZIPInputStream
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.Request

/**
 * learnedIntelligence is only passed through to M3uParser.parse, and onProgress receives the
 * status updates for every attempt, failures included.
 */
internal class BufferedM3uPlaylistLoader(
    private val url: String,
    private val api: BackendApi,
    private val onProgress: (PlaylistDownloadProgress) -> Unit,
    private val learnedIntelligence: ProviderIntelligenceSnapshot?,
    private val onSnapshot: (PlaylistProgressiveSnapshot) -> Unit
)
 {
    /**
     * Returns the first attempt that succeeds; throws IOException for a blank URL, or the last
     * mapped error once all attempts fail.
     */
    suspend operator fun invoke(): PlaylistLoadResult {
        val cleanUrl = url.trim()
        // The check runs after trimming, so a URL of only spaces is rejected before any network
        // work.
        if (cleanUrl.isBlank()) {
            throw IOException("Playlist URL is blank.")
        }
        // Only the most recent failure is kept; earlier ones are logged and reported through
        // onProgress, then dropped.
        var lastError: IOException? = null
        for (attempt in api.playlistAttempts(cleanUrl)) {
                val started = System.nanoTime()
                // Wall-clock milliseconds are used here because the watchdog compares against
                // System.currentTimeMillis, while started (nanoTime) feeds api.elapsedMs for
                // reported durations.
                val lastProgressAt = AtomicLong(System.currentTimeMillis())
                // Set by the watchdog when the download stops delivering data.
                val stalled = AtomicBoolean(false)
                // connected and receivedData tell mapPlaylistIOException how far the attempt got
                // before it failed.
                var connected = false
                var receivedData = false
                var result: PlaylistLoadResult? = null
                try {
                    onProgress(attempt.progress("Connecting..."))
                    val request = Request.Builder()
                        .url(attempt.url)
                        .addHeader("User-Agent", attempt.userAgent)
                        .addHeader("Accept", "application/x-mpegURL, application/vnd.apple.mpegurl, text/plain, */*")
                        .addHeader("Accept-Encoding", "gzip")
                        .get()
                        .build()
                    Log.d("StreamlineiptvPlaylistLoad", "Streaming attempt ${attempt.number} url=${attempt.url.take(120)} ua=${attempt.userAgent}")
                    val call = api.client.newCall(request)
                    coroutineScope {
                        // Checks every 8 seconds, so a stall is noticed between STALL_TIMEOUT_MS
                        // and about 8 seconds after that.
                        val stallJob = launch {
                            while (isActive) {
                                delay(8_000L)
                                val stalledFor = System.currentTimeMillis() - lastProgressAt.get()
                                if (stalledFor >= BackendApi.STALL_TIMEOUT_MS) {
                                    // stalled is set before cancel so that, when the cancelled
                                    // read throws, the catch block already sees it and reports a
                                    // stall rather than a plain I/O error.
                                    stalled.set(true)
                                    Log.w("StreamlineiptvPlaylistLoad", "Streaming attempt ${attempt.number} stalled; no bytes for ${stalledFor}ms.")
                                    call.cancel()
                                    break
                                }
                            }
                        }
                        try {
                            // use closes the response on every exit path, including the exceptions
                            // thrown inside it.
                            call.execute().use { response ->
                                connected = true
                                if (!response.isSuccessful) {
                                    throw IOException("Provider returned HTTP ${response.code}.")
                                }
                                val body = response.body ?: throw IOException("Provider returned an empty response body.")
                                // Only gzip is asked for, and a gzip Content-Encoding is
                                // unwrapped here; any other encoding is read as is.
                                val sourceStream: InputStream = if (response.header("Content-Encoding")?.contains("gzip", ignoreCase = true) == true) {
                                    GZIPInputStream(body.byteStream())
                                } else {
                                    body.byteStream()
                                }
                                // bytes counts what the possibly gunzipped stream returns, not the
                                // compressed bytes on the wire.
                                var bytes = 0L
                                var lines = 0L
                                val content = StringBuilder()
                                sourceStream.buffered().use { source ->
                                    val buffer = ByteArray(64 * 1024)
                                    var read: Int
                                    var builder = StringBuilder()
                                    // Bytes after the last newline wait here, so a multi-byte UTF-8
                                    // character split at a 64 KiB boundary is decoded whole.
                                    val pending = ByteArrayOutputStream()
                                    // read returns -1 at end of stream; a zero-length read still
                                    // refreshes the watchdog timestamp.
                                    while (source.read(buffer).also { read = it } >= 0) {
                                        lastProgressAt.set(System.currentTimeMillis())
                                        if (read > 0) {
                                            receivedData = true
                                        }
                                        bytes += read.toLong()
                                        pending.write(buffer, 0, read)
                                        val received = pending.toByteArray()
                                        // Example: with 10 bytes and the last newline at index 6,
                                        // lineEnd is 7, bytes 0 to 6 are decoded and bytes 7 to 9
                                        // stay pending; with no newline, lastIndexOf gives -1,
                                        // lineEnd is 0 and every byte waits.
                                        val lineEnd = received.lastIndexOf('\n'.code.toByte()) + 1
                                        val chunk = String(received, 0, lineEnd, Charsets.UTF_8)
                                        pending.reset()
                                        pending.write(received, lineEnd, received.size - lineEnd)
                                        builder.append(chunk)
                                        // For "a\nb\n" split gives "a", "b" and "", so the text
                                        // after the last newline is carried forward as the new
                                        // builder and only whole lines are appended.
                                        val parts = builder.split('\n')
                                        builder = StringBuilder(parts.lastOrNull().orEmpty())
                                        for (line in parts.dropLast(1)) {
                                            // Every line, blank ones included, is stored with a
                                            // trailing newline; a carriage return from CRLF stays
                                            // at the end of the line.
                                            content.append(line).append('\n')
                                            lines++
                                            if (lines % 2_000L == 0L) {
                                                val elapsedMs = api.elapsedMs(started)
                                                onProgress(
                                                    attempt.progress("Loading channels from provider...", downloadedBytes = bytes.coerceAtMost(Int.MAX_VALUE.toLong()).toInt(), linesRead = lines, downloadDurationMs = elapsedMs),
                                                )
                                            }
                                        }
                                    }
                                    // Leftover bytes are decoded once the stream ends, so a final
                                    // line without a newline is still stored and counted.
                                    builder.append(pending.toString(Charsets.UTF_8.name()))
                                    if (builder.isNotEmpty()) {
                                        content.append(builder.toString()).append('\n')
                                        lines++
                                    }
                                }
                                val elapsed = api.elapsedMs(started)
                                // lines is zero only when the stream yielded no bytes at all,
                                // because any byte ends up either in a counted line or in the
                                // final leftover.
                                if (lines == 0L) {
                                    throw BackendApi.NoPlayableChannelsException(attempt.number, attempt.userAgent, elapsed)
                                }
                                onProgress(attempt.progress("Downloading channel list...", downloadedBytes = bytes.coerceAtMost(Int.MAX_VALUE.toLong()).toInt(), linesRead = lines, downloadDurationMs = elapsed))
                                Log.d("StreamlineiptvPlaylistLoad", "Streaming loaded bytes=$bytes lines=$lines.")
                                val parsed = M3uParser.parse(content.toString(), learnedIntelligence)
                                // contentLength is -1 when unknown and becomes null; the final URL
                                // and host come from the response's request, which reflects any
                                // redirect followed.
                                result = PlaylistLoadResult(parseResult = parsed, catalog = M3uParser.categorize(parsed.items), httpStatusCode = response.code, attemptNumber = attempt.number, userAgent = attempt.userAgent, finalUrl = response.request.url.toString(), finalUrlHost = response.request.url.host, responseContentType = response.header("Content-Type"), responseContentLength = body.contentLength().takeIf { it >= 0L }, downloadDurationMs = elapsed, downloadElapsedSeconds = api.elapsedSeconds(started))
                            }
                        } finally {
                            // Stopping the watchdog in finally, on success or failure, lets
                            // coroutineScope return; otherwise it would wait on the still-running
                            // loop.
                            stallJob.cancelAndJoin()
                        }
                    }
                    val loaded = result
                    // Returning here ends the attempt loop on the first success.
                    if (loaded != null) return loaded
                } catch (error: IOException) {
                    // A stall takes priority over whatever exception the cancelled call threw.
                    val mapped = if (stalled.get()) {
                        BackendApi.PlaylistDownloadStalledException(attempt.number, attempt.userAgent, api.elapsedMs(started))
                    } else {
                        api.mapPlaylistIOException(error, attempt, connected, receivedData, api.elapsedMs(started))
                    }
                    lastError = mapped
                    Log.w("StreamlineiptvPlaylistLoad", "Streaming attempt ${attempt.number} failed: ${mapped.message}")
                    // After reporting the failure, the loop moves on to the next attempt.
                    onProgress(attempt.progress("Failed", downloadDurationMs = api.elapsedMs(started), errorMessage = mapped.message))
                }
        }
        // The generic message is used only when playlistAttempts yields no attempts.
        throw lastError ?: IOException("Playlist streaming failed.")
    }
}

/*
 * Downloads a playlist as text by trying each attempt from playlistAttempts in turn and returning
 * on the first successful response. Each attempt reports its stages through onProgress, from
 * connecting through to finished or failed. Any IOException raised during an attempt is mapped,
 * logged and kept, and the loop moves on to the next attempt. Once every attempt has failed, only
 * the latest failure is thrown.
 */
package com.example.legaliptvplayer

import android.util.Log
import java.io.IOException
import okhttp3.Request

internal suspend fun BackendApi.downloadPlaylistTextRequest(
    url: String,
    onProgress: (PlaylistDownloadProgress) -> Unit
): PlaylistHttpResult {
    val cleanUrl = url.trim()
    // This check runs before any attempt, so a blank URL reports no progress.
    if (cleanUrl.isBlank()) throw IOException("Playlist URL is blank.")
    var lastError: IOException? = null

    for (attempt in playlistAttempts(cleanUrl)) {
        val startedAt = System.nanoTime()
        // These flags record how far the attempt got, so the failure mapper can tell a connect
        // error from one after the headers arrived or during the body read.
        var responded = false
        var reading = false
        try {
            onProgress(attempt.progress("Resolving/Connecting"))
            // No Accept-Encoding of its own: OkHttp then asks for gzip and unwraps the body itself.
            val request = Request.Builder()
                .url(attempt.url)
                .addHeader("User-Agent", attempt.userAgent)
                .addHeader("Accept", "application/x-mpegURL, application/vnd.apple.mpegurl, text/plain, */*")
                .get()
                .build()
            Log.d("StreamlineiptvPlaylistLoad", "Attempt ${attempt.number} downloading playlist from ${attempt.url.take(120)} ua=${attempt.userAgent}")
            client.newCall(request).execute().use { response ->
                responded = true
                val finalUrl = response.request.url.toString()
                val host = response.request.url.host
                val contentType = response.header("Content-Type")
                // OkHttp gives -1 for an unknown length, which becomes null here.
                val contentLength = response.body?.contentLength()?.takeIf { it >= 0L }
                onProgress(attempt.progress("Connected", response.code, finalUrl, host, contentType, contentLength))
                Log.d("StreamlineiptvPlaylistHttp", "Attempt ${attempt.number} HTTP status=${response.code} finalUrl=${finalUrl.take(120)}")
                if (!response.isSuccessful) {
                    throw BackendApi.PlaylistDownloadException(response.code, attempt.number, attempt.userAgent, finalUrl, host, contentType, contentLength)
                }
                reading = true
                onProgress(attempt.progress("Reading response", response.code, finalUrl, host, contentType, contentLength))
                // A missing body counts as an empty download rather than a failure.
                val bytes = response.body?.bytes() ?: ByteArray(0)
                val elapsedMs = elapsedMs(startedAt)
                // The body is decoded as UTF-8 whatever charset the Content-Type names.
                val text = String(bytes, Charsets.UTF_8)
                onProgress(attempt.progress("Finished download", response.code, finalUrl, host, contentType, contentLength, downloadedBytes = bytes.size, downloadDurationMs = elapsedMs))
                // Returning inside use closes the response. text.length counts characters and
                // bytes.size counts bytes, so a body of just é gives 1 and 2.
                return PlaylistHttpResult(text, text.length, bytes.size, response.code, sanitizePreview(text), elapsedSeconds(startedAt), attempt.number, attempt.userAgent, finalUrl, host, contentType, contentLength, elapsedMs)
            }
        } catch (throwable: IOException) {
            val mapped = mapPlaylistIOException(throwable, attempt, responded, reading, elapsedMs(startedAt))
            lastError = mapped
            Log.w("StreamlineiptvPlaylistLoad", "Attempt ${attempt.number} failed: ${mapped.message}")
            onProgress(attempt.progress("Failed", errorMessage = mapped.message, downloadDurationMs = elapsedMs(startedAt)))
        }
    }
    // lastError is null here only when playlistAttempts yielded no attempts.
    throw lastError ?: IOException("Playlist download failed.")
}

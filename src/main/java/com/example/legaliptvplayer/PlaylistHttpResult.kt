/*
 * Immutable value holding a downloaded playlist's text with its length and byte size, the HTTP
 * status, a preview and elapsed time, plus response details that default to zero or null.
 */
package com.example.legaliptvplayer

data class PlaylistHttpResult(
    val playlistText: String,
    val playlistTextLength: Int,
    val playlistByteSize: Int,
    val httpStatusCode: Int,
    val sanitizedPreview: String,
    val downloadElapsedSeconds: Int,
    val attemptNumber: Int = 0,
    val userAgent: String? = null,
    val finalUrl: String? = null,
    val finalUrlHost: String? = null,
    val responseContentType: String? = null,
    val responseContentLength: Long? = null,
    val downloadDurationMs: Long = 0L
)

package com.example.legaliptvplayer

/**
 * Result of one streamed playlist download and parse. The two size properties read the same parser
 * byte count, so a playlist over Int.MAX_VALUE bytes reports exactly Int.MAX_VALUE in both rather
 * than overflowing to a negative Int.
 */
data class M3uStreamingLoadResult(
    val parseResult: M3uParseResult,
    val httpStatusCode: Int,
    val attemptNumber: Int,
    val userAgent: String,
    val finalUrl: String,
    val finalUrlHost: String,
    val responseContentType: String?,
    val responseContentLength: Long?,
    val downloadDurationMs: Long,
    val downloadElapsedSeconds: Int
) {
    /** Bytes read by the parser, capped at Int.MAX_VALUE. */
    val playlistTextLength: Int get() = parseResult.bytesRead.coerceAtMost(Int.MAX_VALUE.toLong()).toInt()

    /** Bytes read by the parser, capped at Int.MAX_VALUE. */
    val playlistByteSize: Int get() = parseResult.bytesRead.coerceAtMost(Int.MAX_VALUE.toLong()).toInt()

    /** Preview of the playlist content, or an empty string if there is none. */
    val sanitizedPreview: String get() = parseResult.preview ?: ""
}

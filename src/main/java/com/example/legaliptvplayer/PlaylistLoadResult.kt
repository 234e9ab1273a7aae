/*
 * Bundles a parsed playlist and its catalog with download details such as HTTP status, attempt,
 * final URL and timing, and derives size and preview from the parse result.
 */
package com.example.legaliptvplayer

data class PlaylistLoadResult(
    val parseResult: M3uParseResult,
    val catalog: PlaylistCatalog,
    val httpStatusCode: Int,
    val attemptNumber: Int,
    val userAgent: String,
    val finalUrl: String,
    val finalUrlHost: String,
    val responseContentType: String?,
    val responseContentLength: Long?,
    val downloadDurationMs: Long,
    val downloadElapsedSeconds: Int,
) {
    /**
     * Caps bytesRead at Int.MAX_VALUE before narrowing, so a huge download gives the maximum
     * instead of a wrapped number.
     */
    val playlistTextLength: Int get() = parseResult.bytesRead.coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
    val playlistByteSize: Int get() = parseResult.bytesRead.coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
    val sanitizedPreview: String get() = parseResult.preview.orEmpty()
}

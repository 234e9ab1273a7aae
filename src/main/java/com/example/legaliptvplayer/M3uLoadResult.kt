/*
 * Holds the result of one playlist load: HTTP status, text and byte sizes, a preview, the parse
 * outcome and integer download and parse durations.
 */
package com.example.legaliptvplayer

data class M3uLoadResult(
    val playlistTextLength: Int,
    val playlistByteSize: Int,
    val httpStatusCode: Int,
    val sanitizedPreview: String,
    val parseResult: M3uParseResult,
    val downloadElapsedSeconds: Int,
    val parseElapsedSeconds: Int
)

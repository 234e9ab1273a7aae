/*
 * Carries parsed playlist items and parse diagnostics; with only items given, the defaults
 * describe a fully completed run with zero counts and no error, warning, preview or report.
 */
package com.example.legaliptvplayer

data class M3uParseResult(
    val items: List<PlaylistItem>,
    val parserError: String? = null,
    val linesRead: Long = 0,
    val bytesRead: Long = 0,
    val preview: String? = null,
    val completedFully: Boolean = true,
    val internalWarning: String? = null,
    val parserReport: ParserReport? = null
)

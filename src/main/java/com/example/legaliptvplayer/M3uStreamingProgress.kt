/*
 * Immutable snapshot of byte and line counters plus parsed item totals, split into live, movie and
 * series counts.
 */
package com.example.legaliptvplayer

data class M3uStreamingProgress(
    val bytesRead: Long,
    val linesRead: Long,
    val itemsParsed: Int,
    val liveCount: Int,
    val movieCount: Int,
    val seriesCount: Int,
    val currentCategoryCount: Int
)

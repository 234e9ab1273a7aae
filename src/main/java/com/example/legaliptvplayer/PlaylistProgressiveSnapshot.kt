/*
 * Immutable snapshot of playlist loading progress: items so far, lines and bytes read, per-kind
 * item and category counts, elapsed milliseconds; completedFully defaults to true.
 */
package com.example.legaliptvplayer

data class PlaylistProgressiveSnapshot(
    val items: List<PlaylistItem>,
    val linesRead: Long,
    val bytesRead: Long,
    val liveCount: Int,
    val movieCount: Int,
    val seriesCount: Int,
    val liveCategoryCount: Int,
    val movieCategoryCount: Int,
    val seriesCategoryCount: Int,
    val currentCategoryCount: Int,
    val elapsedMs: Long,
    val completedFully: Boolean = true
)

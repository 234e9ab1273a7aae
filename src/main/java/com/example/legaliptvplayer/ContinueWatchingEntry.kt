/*
 * Saved playback position and duration for one item, with update time.
 */
package com.example.legaliptvplayer

data class ContinueWatchingEntry(
    val item: PlaylistItem,
    val positionMs: Long,
    val durationMs: Long,
    val updatedAtMs: Long
)

/*
 * Holds an immutable record of screen, selection, activity flags, item counts and memory use.
 */
package com.example.legaliptvplayer

/**
 * All fields default to null, false or zero, so callers may set only what they know.
 */
data class CrashContextSnapshot(
    val currentScreen: String? = null,
    val playlistType: String? = null,
    val selectedCategory: String? = null,
    val selectedItemTitle: String? = null,
    val playerActive: Boolean = false,
    val refreshActive: Boolean = false,
    val searchActive: Boolean = false,
    val currentAdapterItems: Int = 0,
    val currentSearchResults: Int = 0,
    val liveCount: Int = 0,
    val movieCount: Int = 0,
    val seriesCount: Int = 0,
    val bitmapCacheEntries: Int = 0,
    val failedImageUrls: Int = 0,
    val usedMemoryMb: Long = 0L,
    val freeMemoryMb: Long = 0L,
    val maxMemoryMb: Long = 0L
)

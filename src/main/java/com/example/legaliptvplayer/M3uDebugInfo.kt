/*
 * Holds one immutable snapshot of playlist-loading diagnostics: activation flags, stage and status
 * labels, per-step timings in milliseconds, HTTP response details and parsed item counts.
 */
package com.example.legaliptvplayer

/**
 * Only maskedPlaylistUrl has no default, so every construction must supply it; other fields start
 * at zero, false, null or a fixed label such as "Unknown" or "Idle". Nullable fields like
 * lastHttpStatus and activationPlaylistAssigned default to null, which stays distinct from zero or
 * false. As a data class, a changed snapshot is made with copy(), which leaves the earlier
 * instance unchanged.
 */
data class M3uDebugInfo(
    val playlistTypeLabel: String = "Unknown",
    val maskedPlaylistUrl: String,
    val activationSucceeded: Boolean = false,
    val activationPlaylistAssigned: Boolean? = null,
    val lastPlaylistLoadStatus: String = "Unknown",
    val lastUpdateResult: String? = null,
    val playlistLoadingStage: String = "Idle",
    val elapsedSeconds: Int = 0,
    val startupScreenTimeMs: Long = 0,
    val activationCheckTimeMs: Long = 0,
    val playlistDownloadTimeMs: Long = 0,
    val parserTimeMs: Long = 0,
    val categoryIndexTimeMs: Long = 0,
    val cacheSaveTimeMs: Long = 0,
    val cacheUsed: Boolean = false,
    val cacheAvailable: Boolean = false,
    val lastButtonClicked: String? = null,
    val lastClickTimestamp: String? = null,
    val lastActivationTimestamp: String? = null,
    val activationResponseReceived: Boolean = false,
    val playlistUrlPresent: Boolean = false,
    val lastHttpStatus: Int? = null,
    val playlistTextLength: Int = 0,
    val playlistByteSize: Int = 0,
    val downloadedPreview: String? = null,
    val playlistAttemptNumber: Int = 0,
    val playlistUserAgent: String? = null,
    val finalRedirectedUrl: String? = null,
    val finalUrlHost: String? = null,
    val responseContentType: String? = null,
    val responseContentLength: Long? = null,
    val downloadDurationMs: Long = 0,
    val playlistLinesRead: Long = 0,
    val currentCategoryCount: Int = 0,
    val parsedItemCount: Int = 0,
    val liveCount: Int = 0,
    val movieCount: Int = 0,
    val seriesCount: Int = 0,
    val lastParserError: String? = null,
    val lastErrorMessage: String? = null,
    val lastExceptionMessage: String? = null
)

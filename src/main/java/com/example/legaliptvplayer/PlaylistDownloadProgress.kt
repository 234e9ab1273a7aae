package com.example.legaliptvplayer

/**
 * Progressvoortgang tijdens downloaden en parsen van de playlist.
 */
data class PlaylistDownloadProgress(
    val attemptNumber: Int,
    val userAgent: String,
    val stage: String,
    val httpStatus: Int? = null,
    val finalUrl: String? = null,
    val finalUrlHost: String? = null,
    val responseContentType: String? = null,
    val responseContentLength: Long? = null,
    val downloadedBytes: Int? = null,
    val downloadDurationMs: Long? = null,
    val errorMessage: String? = null,
    val linesRead: Long? = null,
    val itemsParsed: Int? = null,
    val liveCount: Int? = null,
    val movieCount: Int? = null,
    val seriesCount: Int? = null,
    val currentCategoryCount: Int? = null
)

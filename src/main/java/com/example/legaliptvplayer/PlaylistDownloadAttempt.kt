/*
 * Describes one playlist download try: its sequence number, source URL and the user agent sent.
 */
package com.example.legaliptvplayer

internal data class PlaylistDownloadAttempt(
    val number: Int,
    val url: String,
    val userAgent: String
) {
    /**
     * Produces an immutable PlaylistDownloadProgress snapshot stamped with this attempt's number
     * and user agent. Only the stage is required; every metric defaults to null. Callers fill just
     * what the current stage knows, such as HTTP details after the response arrives or parse
     * counts while reading lines.
     */
    fun progress(
        stage: String,
        httpStatus: Int? = null,
        finalUrl: String? = null,
        finalUrlHost: String? = null,
        responseContentType: String? = null,
        responseContentLength: Long? = null,
        downloadedBytes: Int? = null,
        downloadDurationMs: Long? = null,
        errorMessage: String? = null,
        linesRead: Long? = null,
        itemsParsed: Int? = null,
        liveCount: Int? = null,
        movieCount: Int? = null,
        seriesCount: Int? = null,
        currentCategoryCount: Int? = null
    ) = PlaylistDownloadProgress(
        attemptNumber = number,
        userAgent = userAgent,
        stage = stage,
        httpStatus = httpStatus,
        finalUrl = finalUrl,
        finalUrlHost = finalUrlHost,
        responseContentType = responseContentType,
        responseContentLength = responseContentLength,
        downloadedBytes = downloadedBytes,
        downloadDurationMs = downloadDurationMs,
        errorMessage = errorMessage,
        linesRead = linesRead,
        itemsParsed = itemsParsed,
        liveCount = liveCount,
        movieCount = movieCount,
        seriesCount = seriesCount,
        currentCategoryCount = currentCategoryCount
    )
}

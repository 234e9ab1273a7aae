/*
 * Checks a stream URL before playback and returns a user-facing error message, or null when the
 * URL passes; the scheme set below decides which formats are accepted.
 */
package com.example.legaliptvplayer

import java.net.URI
import java.util.Locale

object PlaybackSafety {
    private val supportedSchemes = setOf(
        "http",
        "https",
        "rtsp",
        "rtmp",
        "udp",
        "rtp",
        "file",
        "content"
    )

    fun validateStreamUrl(streamUrl: String): String? {
        val value = streamUrl.trim()
        if (value.isBlank()) return "Stream URL is missing."
        if (value.contains(' ')) return "Stream URL is malformed."

        val uri = runCatching { URI(value) }.getOrNull() ?: return "Stream URL is malformed."
        // A URL without a scheme becomes an empty string, which is not in the set.
        val scheme = uri.scheme?.lowercase(Locale.ROOT).orEmpty()
        if (scheme !in supportedSchemes) return "Unsupported stream format."
        // Network schemes must name a host
        if ((scheme == "http" || scheme == "https" || scheme == "rtsp" || scheme == "rtmp") &&
            uri.host.isNullOrBlank()
        ) {
            return "Stream URL is malformed."
        }
        return null
    }
}

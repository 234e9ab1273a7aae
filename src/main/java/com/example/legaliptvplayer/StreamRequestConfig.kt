/*
 * Bundles per-stream request settings: user agent, headers, scheme, host, cleartext flag and MIME
 * type.
 */
package com.example.legaliptvplayer

internal data class StreamRequestConfig(
    val userAgent: String,
    val requestHeaders: Map<String, String>,
    val scheme: String,
    val host: String?,
    val isCleartext: Boolean,
    val mimeType: String?
)

/*
 * One health-check outcome for a backend: HTTP status, timing and success flag.
 */
package com.example.legaliptvplayer

data class BackendHealthResult(
    val backendUrl: String,
    val httpStatus: Int,
    val responseTimeMs: Long,
    val successful: Boolean
)

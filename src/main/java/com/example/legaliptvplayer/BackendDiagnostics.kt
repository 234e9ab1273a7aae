/*
 * Immutable snapshot of backend diagnostics: attempted URLs, latest attempt outcome and latest
 * health-check result.
 */
package com.example.legaliptvplayer

/**
 * All fields have defaults, so BackendDiagnostics() is valid; since fields are vals, updates need
 * copy().
 */
data class BackendDiagnostics(
    val activeBackendUrl: String? = null,
    val attemptedBackendUrls: List<String> = emptyList(),
    val lastSuccessfulBackendUrl: String? = null,
    val lastFailedBackendUrl: String? = null,
    val lastBackendAttemptStatus: String? = null,
    val lastBackendAttemptDurationMs: Long = 0L,
    val backendHealthStatus: String? = null,
    val backendHealthHttpStatus: Int? = null,
    val backendHealthResponseTimeMs: Long = 0L
)

/*
 * Sends one GET to the backend's /api/health, times it, records the outcome in the api's backend
 * diagnostics and returns it. A non-2xx status is not thrown; it gives successful = false and is
 * recorded as the failed URL, while exceptions from execute reach the caller.
 */
package com.example.legaliptvplayer

import okhttp3.Request

internal class TestBackendHealthAtUrl(
    private val api: BackendApi
)
 {
    suspend operator fun invoke(backendUrl: String): BackendHealthResult {
        val started = System.nanoTime()
        val request = Request.Builder().url(backendUrl.trimEnd('/') + "/api/health").get().build()
        return api.backendClient.newCall(request).execute().use { response ->
            val elapsedMs = api.elapsedMs(started)
            // Drain the body; its content is not needed.
            response.body?.string()
            val result = BackendHealthResult(backendUrl = backendUrl, httpStatus = response.code, responseTimeMs = elapsedMs, successful = response.isSuccessful)
            val existingUrls = api.backendDiagnostics.attemptedBackendUrls
            api.updateBackendDiagnostics(
                active = backendUrl,
                attempted = existingUrls.ifEmpty { listOf(backendUrl) },
                successful = if (response.isSuccessful) backendUrl else api.backendDiagnostics.lastSuccessfulBackendUrl,
                failed = if (response.isSuccessful) api.backendDiagnostics.lastFailedBackendUrl else backendUrl,
                status = if (response.isSuccessful) "Health OK" else "Health failed HTTP ${response.code}",
                healthResponseTimeMs = elapsedMs,
                healthStatus = if (response.isSuccessful) "Success" else "Fail",
                healthHttpStatus = response.code,
                durationMs = elapsedMs,
            )
            result
        }
    }
}

/*
 * Runs the health check through api.executeWithBackendFailover, which hands each base URL to a
 * newly built TestBackendHealthAtUrl.
 */
package com.example.legaliptvplayer

internal class TestBackendHealthWithFailover(
    private val api: BackendApi
)
 {
    suspend operator fun invoke(): BackendHealthResult = api.executeWithBackendFailover("/api/health") { baseUrl ->
        TestBackendHealthAtUrl(api).invoke(baseUrl)
    }
}

/**
 * Runs the health check through the backend failover.
 */
internal suspend fun BackendApi.testBackendHealthRequest(): BackendHealthResult = TestBackendHealthWithFailover(this).invoke()

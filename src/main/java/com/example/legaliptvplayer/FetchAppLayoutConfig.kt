/*
 * Fetches the app layout from the backend through the failover helper and turns its JSON into an
 * AppLayoutConfig. A failed HTTP status, or a body that is not a JSON object, yields the default
 * config. Otherwise each field falls back to its own default, widths and tile sizes are clamped,
 * and the result passes through HomeTilePolicy.sanitize.
 */
package com.example.legaliptvplayer

import okhttp3.Request
import org.json.JSONObject

suspend fun BackendApi.getAppLayoutConfigRequest(): AppLayoutConfig {
    return executeWithBackendFailover("/api/app-layout") { backendUrl ->
        val request = Request.Builder()
            .url(backendUrl.trimEnd('/') + "/api/app-layout")
            .get()
            .build()
        // The body is read inside use and parsed only after the response is closed.
        var raw: String? = null
        backendClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) return@executeWithBackendFailover AppLayoutConfig()
            raw = response.body?.string()
        }
        // Malformed JSON is caught here and gives the default config, which skips sanitize.
        val json = runCatching { JSONObject(raw.orEmpty()) }.getOrNull() ?: return@executeWithBackendFailover AppLayoutConfig()
        val tilesJson = json.optJSONArray("homeTiles")
        val parsedTiles = buildList {
            if (tilesJson != null) {
                for (index in 0 until tilesJson.length()) {
                    // Entries that are not objects or that have a blank id are dropped. Size is
                    // clamped, so 2.0 becomes 1.5.
                    val item = tilesJson.optJSONObject(index) ?: continue
                    val id = item.optString("id")
                    if (id.isBlank()) continue
                    add(
                        HomeTileLayout(
                            id = id,
                            order = item.optInt("order", 99),
                            size = item.optDouble("size", 1.0).toFloat().coerceIn(0.75f, 1.5f)
                        )
                    )
                }
            }
        }
        HomeTilePolicy.sanitize(
            AppLayoutConfig(
                headerVisible = json.optBoolean("headerVisible", true),
                chipsVisible = json.optBoolean("chipsVisible", true),
                categoryRailWidth = json.optDouble("categoryRailWidth", 0.36).toFloat().coerceIn(0.26f, 0.48f),
                contentPaneWidth = json.optDouble("contentPaneWidth", 0.64).toFloat().coerceIn(0.52f, 0.74f),
                themeAccent = json.optString("themeAccent", "#2b7eed"),
                cardStyle = json.optString("cardStyle", "rounded"),
                rowDensity = json.optString("rowDensity", "normal"),
                posterCardSize = json.optString("posterCardSize", "medium"),
                playerOverlayVisible = json.optBoolean("playerOverlayVisible", true),
                homeTiles = if (parsedTiles.isEmpty()) HomeTilePolicy.defaultTiles() else parsedTiles.sortedBy { it.order }
            )
        )
    }
}

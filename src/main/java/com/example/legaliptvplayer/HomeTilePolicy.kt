/*
 * Cleans the home tile list of an AppLayoutConfig by mapping ids through an alias table, dropping
 * unknown ids and clamping sizes to 0.75–1.50. The result always holds the four canonical tiles,
 * renumbered 1 to 4, with defaults filling any gaps.
 */
package com.example.legaliptvplayer

object HomeTilePolicy {
    private val canonicalOrder = listOf("LIVE", "MOVIES", "SERIES", "SETTINGS")
    private val aliases = mapOf(
        "live" to "LIVE",
        "live_tv" to "LIVE",
        "livetv" to "LIVE",
        "movies" to "MOVIES",
        "movie" to "MOVIES",
        "series" to "SERIES",
        "shows" to "SERIES",
        "settings" to "SETTINGS",
        "setting" to "SETTINGS"
    )

    fun defaultTiles(): List<HomeTileLayout> = listOf(
        HomeTileLayout("LIVE", 1, 1.20f),
        HomeTileLayout("MOVIES", 2, 1.00f),
        HomeTileLayout("SERIES", 3, 1.00f),
        HomeTileLayout("SETTINGS", 4, 0.90f)
    )

    fun normalizeTileId(raw: String?): String? {
        // Trims, lowercases and turns hyphens into underscores, so " Live-TV " becomes "live_tv"
        // and maps to LIVE; unmatched keys give null.
        val key = raw?.trim()?.lowercase()?.replace("-", "_") ?: return null
        return aliases[key]
    }

    fun sanitize(config: AppLayoutConfig): AppLayoutConfig {
        // distinctBy runs before sorting, so a duplicate id keeps its first occurrence in input
        // order, not its lowest order.
        val normalized = config.homeTiles
            .mapNotNull { tile ->
                val canonical = normalizeTileId(tile.id) ?: return@mapNotNull null
                HomeTileLayout(
                    id = canonical,
                    order = tile.order,
                    size = tile.size.coerceIn(0.75f, 1.50f)
                )
            }
            .distinctBy { it.id }
            .sortedBy { it.order }

        val byId = normalized.associateBy { it.id }
        // A missing id takes the default tile at the same index, which lines up because
        // defaultTiles follows canonicalOrder.
        val sanitizedTiles = canonicalOrder.mapIndexed { index, id ->
            byId[id]?.copy(order = index + 1) ?: defaultTiles()[index]
        }
        return config.copy(homeTiles = sanitizedTiles)
    }

    fun rawIds(config: AppLayoutConfig): List<String> = config.homeTiles.map { it.id }

    fun canonicalIds(): List<String> = canonicalOrder
}

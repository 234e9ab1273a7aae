/*
 * Holds layout and theme settings with defaults. The default rail and pane widths, 0.36 and 0.64,
 * add up to 1.0. Four home tiles are listed by default.
 */
package com.example.legaliptvplayer

data class AppLayoutConfig(
    val headerVisible: Boolean = true,
    val chipsVisible: Boolean = true,
    val categoryRailWidth: Float = 0.36f,
    val contentPaneWidth: Float = 0.64f,
    val themeAccent: String = "#2b7eed",
    val cardStyle: String = "rounded",
    val rowDensity: String = "normal",
    val posterCardSize: String = "medium",
    val playerOverlayVisible: Boolean = true,
    val homeTiles: List<HomeTileLayout> = listOf(
        HomeTileLayout("LIVE", 1, 1.2f),
        HomeTileLayout("MOVIES", 2, 1.0f),
        HomeTileLayout("SERIES", 3, 1.0f),
        HomeTileLayout("SETTINGS", 4, 0.9f),
    ),
)

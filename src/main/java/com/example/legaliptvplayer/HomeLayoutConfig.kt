/*
 * Home screen layout settings with defaults for dp sizes, tiles per row and display flags.
 */
package com.example.legaliptvplayer

data class HomeLayoutConfig(
    val headerHeightDp: Int = 64,
    val tileSizeDp: Int = 156,
    val tileSpacingDp: Int = 10,
    val tilesPerRow: Int = 2,
    val showChips: Boolean = false,
    val showFooterStatus: Boolean = true,
    val smartersMode: Boolean = true
)

/*
 * Live-screen layout: category rail and channel pane widths as percentages, row heights in dp,
 * search placement and two visibility flags.
 */
package com.example.legaliptvplayer

data class LiveLayoutConfig(
    val categoryRailWidthPercent: Float = 30f,
    val channelPaneWidthPercent: Float = 70f,
    val categoryRowHeightDp: Int = 64,
    val channelRowHeightDp: Int = 88,
    val searchPosition: SearchPosition = SearchPosition.TOP,
    val headerVisible: Boolean = true,
    val showBrowsingChips: Boolean = false
)

/*
 * Player overlay height in dp and auto-hide delay in seconds.
 */
package com.example.legaliptvplayer

data class PlayerLayoutConfig(
    val overlayHeightDp: Int = 96,
    val autoHideSeconds: Int = 4
)

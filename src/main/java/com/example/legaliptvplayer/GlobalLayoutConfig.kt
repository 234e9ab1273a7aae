/*
 * Holds layout scale factors: text and spacing default to 1, focus to 1.06.
 */
package com.example.legaliptvplayer

data class GlobalLayoutConfig(
    val textScale: Float = 1f,
    val focusScale: Float = 1.06f,
    val spacingDensity: Float = 1f
)

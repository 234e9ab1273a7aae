package com.example.legaliptvplayer

import android.graphics.Color

/**
 * One row of a browser's category rail: the category name and its count line.
 */
data class CategoryRailItem(
    val title: String,
    val subtitle: String,
    val badge: String = "",
    val accentColor: Int = Color.rgb(66, 94, 176)
)

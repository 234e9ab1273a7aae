/*
 * Holds display data for one series entry: icon, accent colour, optional badge and poster, and an
 * all-entries flag.
 */
package com.example.legaliptvplayer

import android.graphics.Color

data class SeriesEntryItem(
    val title: String,
    val subtitle: String,
    val iconRes: Int,
    val accentColor: Int = Color.rgb(102, 78, 198),
    val badge: String = "",
    val isAllEntry: Boolean = false,
    val posterUrl: String? = null
)

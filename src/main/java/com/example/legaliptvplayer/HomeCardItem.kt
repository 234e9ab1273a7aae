/*
 * Value bundling a home card's title, subtitle, action, icon and accent color.
 */
package com.example.legaliptvplayer

data class HomeCardItem(
    val title: String,
    val subtitle: String,
    val action: String,
    val iconRes: Int,
    val accentColor: Int
)

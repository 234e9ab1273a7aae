/*
 * Lists the three values a search position can take: TOP, BOTTOM or HIDDEN.
 */
package com.example.legaliptvplayer

enum class SearchPosition {
    TOP,
    BOTTOM,
    HIDDEN
}

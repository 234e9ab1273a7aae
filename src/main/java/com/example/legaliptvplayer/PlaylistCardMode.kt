/*
 * Picks between list rows and grid cells for playlist cards.
 */
package com.example.legaliptvplayer

internal enum class PlaylistCardMode {
    LIST,
    GRID
}

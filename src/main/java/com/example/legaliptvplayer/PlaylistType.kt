/*
 * Names the two playlist source kinds as constants, M3U and XTREAM.
 */
package com.example.legaliptvplayer

enum class PlaylistType {
    M3U,
    XTREAM
}

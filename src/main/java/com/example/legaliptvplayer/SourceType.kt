/*
 * The two kinds of playlist source: M3U or XTREAM.
 */
package com.example.legaliptvplayer

enum class SourceType {
    M3U,
    XTREAM
}

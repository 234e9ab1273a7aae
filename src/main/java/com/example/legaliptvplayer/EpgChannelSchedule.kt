/*
 * Holds one channel's guide data: an id, display names, an icon and programs, all empty by
 * default.
 */
package com.example.legaliptvplayer

data class EpgChannelSchedule(
    val channelId: String? = null,
    val displayNames: List<String> = emptyList(),
    val iconUrl: String? = null,
    val programs: List<EpgProgram> = emptyList(),
)

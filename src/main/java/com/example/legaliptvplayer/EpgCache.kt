package com.example.legaliptvplayer

/**
 * Cached EPG schedule data.
 */
data class EpgCache(
    val fetchedAtMs: Long = 0L,
    val sourceUrl: String? = null,
    val channels: List<EpgChannelSchedule> = emptyList(),
    val programsLoaded: Int = 0,
)

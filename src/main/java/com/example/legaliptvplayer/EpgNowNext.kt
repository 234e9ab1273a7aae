/*
 * Pairs the current guide program with the following one; either may be absent.
 */
package com.example.legaliptvplayer

data class EpgNowNext(
    val now: EpgProgram? = null,
    val next: EpgProgram? = null
)

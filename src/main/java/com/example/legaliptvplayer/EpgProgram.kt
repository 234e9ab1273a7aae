/*
 * Holds one guide entry with epoch-millisecond times; nowNext treats startMs as inclusive and
 * endMs as exclusive.
 */
package com.example.legaliptvplayer

data class EpgProgram(
    val title: String,
    val startMs: Long,
    val endMs: Long,
    val description: String? = null,
    val category: String? = null
)

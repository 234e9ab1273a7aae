/*
 * Carries one playlist entry: its stream URL, its display text both raw and sanitized, optional
 * attribute values, and attribute maps.
 */
package com.example.legaliptvplayer

data class M3uEntryData(
    val extInfLine: String?,
    val streamUrl: String,
    val rawDisplayText: String,
    val sanitizedDisplayText: String,
    val tvgId: String? = null,
    val tvgName: String? = null,
    val logoUrl: String? = null,
    val channelId: String? = null,
    val radio: String? = null,
    val catchup: String? = null,
    val catchupSource: String? = null,
    val catchupDays: String? = null,
    val timeshift: String? = null,
    val possibleXmltvKey: String? = null,
    val customAttributes: Map<String, String> = emptyMap(),
    val allAttributes: Map<String, String> = emptyMap(),
    val groupTitle: String? = null,
    val groupTitlePattern: String? = null
)

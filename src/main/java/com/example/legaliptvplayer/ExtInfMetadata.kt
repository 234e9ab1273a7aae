/*
 * Immutable value holder for per-entry attributes: each named field is an optional string
 * defaulting to null, and customAttributes and allAttributes are string maps defaulting to empty,
 * so a caller can supply any subset.
 */
package com.example.legaliptvplayer

data class ExtInfMetadata(
    val tvgId: String? = null,
    val tvgName: String? = null,
    val tvgLogo: String? = null,
    val groupTitle: String? = null,
    val radio: String? = null,
    val channelId: String? = null,
    val catchup: String? = null,
    val catchupSource: String? = null,
    val catchupDays: String? = null,
    val timeshift: String? = null,
    val possibleXmltvKey: String? = null,
    val customAttributes: Map<String, String> = emptyMap(),
    val allAttributes: Map<String, String> = emptyMap()
)

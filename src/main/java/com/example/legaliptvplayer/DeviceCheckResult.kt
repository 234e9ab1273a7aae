/*
 * Carries the outcome of a device check: activation, assigned playlist details and error
 * information.
 */
package com.example.legaliptvplayer

/**
 * Only activated is required; the others default to null, and playlistRemoved defaults to false.
 */
data class DeviceCheckResult(
    val activated: Boolean,
    val playlistType: PlaylistType? = null,
    val playlistName: String? = null,
    val playlistUrl: String? = null,
    val xtreamServerUrl: String? = null,
    val xtreamUsername: String? = null,
    val xtreamPassword: String? = null,
    val playlistAssigned: Boolean? = null,
    val expiryDate: String? = null,
    val message: String? = null,
    val errorCode: String? = null,
    val playlistRemoved: Boolean = false
)

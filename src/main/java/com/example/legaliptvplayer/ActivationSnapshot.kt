/*
 * Holds the playlist choice and its optional link, Xtream login details and expiry date as one
 * snapshot.
 */
package com.example.legaliptvplayer

data class ActivationSnapshot(
    val playlistType: PlaylistType,
    val playlistName: String? = null,
    val playlistUrl: String? = null,
    val xtreamServerUrl: String? = null,
    val xtreamUsername: String? = null,
    val xtreamPassword: String? = null,
    val expiryDate: String? = null,
)

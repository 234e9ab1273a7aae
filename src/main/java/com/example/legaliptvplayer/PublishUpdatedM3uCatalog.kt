/*
 * Publishes a refreshed M3U snapshot under the "Load Updated Content" label, but only while its
 * refresh token is still the current one.
 */
package com.example.legaliptvplayer

internal suspend fun MainActivity.publishUpdatedM3uCatalog(
    refreshToken: Int,
    snapshot: ActivationSnapshot,
    playlistUrl: String,
    progressive: PlaylistProgressiveSnapshot,
    foreground: Boolean,
    cacheAvailable: Boolean
) {
    // Returns without publishing when the token no longer matches the current refresh.
    if (!isCurrentPlaylistRefresh(refreshToken)) return

    publishM3uSnapshot(
        snapshot = snapshot,
        playlistUrl = playlistUrl,
        progressive = progressive,
        sourceLabel = "Load Updated Content",
        foreground = foreground,
        cacheAvailable = cacheAvailable,
        false,
        refreshToken = refreshToken
    )
}

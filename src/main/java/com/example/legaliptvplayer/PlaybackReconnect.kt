/*
 * Restarts an item's playback by resetting the player and view, then starting again under the
 * current session id.
 */
package com.example.legaliptvplayer

import android.util.Log
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

internal fun MainActivity.reconnectPlayback(
    player: ExoPlayer,
    view: PlayerView,
    item: PlaylistItem,
    onBack: () -> Unit
) {
    // A throw from either step clears the reconnect in-flight flag and goes to the error handler,
    // with a fallback message.
    runCatching {
        resetPlayerForReconnect(player, view)
        startPlayback(player, view, item, onBack, playbackSessionId)
        Log.d("StreamlineiptvPlayer", "Reconnect finished for ${item.title}")
    }.onFailure { error ->
        playbackReconnectInFlight = false
        Log.e("StreamlineiptvPlayer", "Reconnect failed for ${item.title}", error)
        handlePlaybackError(
            item,
            onBack,
            error.message ?: "Unable to reconnect stream.",
            playbackSessionId
        )
    }
}

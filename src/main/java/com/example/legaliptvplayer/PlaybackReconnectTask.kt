/*
 * Retries a failed stream after a short pause by resetting the active player view and starting
 * playback again. run must be called from a coroutine. Before acting, it checks the activity's
 * current session id and current stream URL so that a stale retry does nothing.
 */
package com.example.legaliptvplayer

import android.util.Log

import androidx.media3.exoplayer.ExoPlayer

import kotlinx.coroutines.delay

internal class PlaybackReconnectTask(
    private val sessionId: Long,
    private val activity: MainActivity,
    private val item: PlaylistItem,
    private val exoPlayer: ExoPlayer,
    private val onBack: () -> Unit,
    private val message: String
) {
    suspend fun run() {
        // Waits 900 ms. Because delay is cancellable, cancelling the coroutine here skips the
        // retry.
        delay(900)
        // Skip the retry if playback moved on to another session or stream meanwhile.
        if (sessionId != activity.playbackSessionId) {
            return
        }
        if (activity.currentPlayerItem?.streamUrl != item.streamUrl) {
            return
        }
        runCatching {
            activity.activePlayerView?.let { playerView ->
                activity.resetPlayerForReconnect(exoPlayer, playerView)
                activity.startPlayback(exoPlayer, playerView, item, onBack, sessionId)
                Log.d("StreamlineiptvPlayer", "Reconnect finished for ${item.title} reason=auto-retry")
            }
        }.onFailure {
            // If the restart throws, the in-flight flag is cleared and the error screen shows the
            // supplied message.
            activity.playbackReconnectInFlight = false
            activity.showPlaybackErrorScreen(item, onBack, message)
        }
    }
}

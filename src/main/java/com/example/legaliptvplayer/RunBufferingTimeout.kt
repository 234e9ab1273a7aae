/*
 * Acts as a 20-second start watchdog. After the delay, it acts only if the same session and player
 * are still on the player screen and not ready. In that case it records a buffer-timeout error,
 * clears the loading state and hands off to the shared error handler.
 */
package com.example.legaliptvplayer

import android.os.SystemClock
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.delay

internal suspend fun MainActivity.runBufferingTimeout(
    sessionId: Long,
    exoPlayer: ExoPlayer,
    item: PlaylistItem,
    requestConfig: StreamRequestConfig,
    onBack: () -> Unit
) {
    val timeoutMs = 20_000L
    delay(timeoutMs)
    // Ignore stale timeouts from an earlier session or a replaced player.
    if (sessionId != playbackSessionId || currentScreen != MainActivity.Screen.PLAYER || player !== exoPlayer) return
    // Only STATE_READY counts as started; idle, buffering and ended states all fall through to the
    // timeout.
    if (exoPlayer.playbackState == Player.STATE_READY) return
    // Falls back to the full timeout when no buffering start was recorded (zero or less).
    val bufferingDurationMs = if (playbackBufferingStartedAtMs > 0L) {
        SystemClock.elapsedRealtime() - playbackBufferingStartedAtMs
    } else {
        timeoutMs
    }
    playbackLastErrorCode = "BUFFER_TIMEOUT"
    playbackLastErrorMessage = "Stream could not start. Try reconnect or another channel."
    // The HTTP and renderer fields are cleared so the reported error reflects only the timeout.
    playbackLastHttpResponseCode = null
    playbackLastRendererError = null
    logPlaybackDebug("buffering_timeout", item, requestConfig, "timeoutMs=$timeoutMs bufferingDurationMs=$bufferingDurationMs retryCount=$playbackRetryCount")
    playbackReconnectInFlight = false
    showPlaybackLoading(false)
    handlePlaybackError(
        item = item,
        onBack = onBack,
        overrideMessage = "Stream could not start. Try reconnect or another channel.",
        sessionId = sessionId
    )
}

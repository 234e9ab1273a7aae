/*
 * After delayMs, hides loading and playback controls only if the player screen is still current.
 */
package com.example.legaliptvplayer

import kotlinx.coroutines.delay

internal suspend fun MainActivity.hidePlaybackControlsAfterDelay(delayMs: Long = 4500L) {
    delay(delayMs)
    if (currentScreen == MainActivity.Screen.PLAYER) {
        showPlaybackLoading(false)
        hidePlaybackControls("stream-info-timeout")
    }
}

/*
 * Reacts to player events for one playback session and item, keeping the activity's shared
 * playback fields and controls in step. Every callback first checks that the activity's session id
 * and current stream URL still match, so a listener left over from an older session changes
 * nothing. Buffering records when it began and shows retry progress. Ready clears the buffering,
 * retry and reconnect fields, cancels the activity's timeout job and may seek once to a saved
 * position. Ended stores a completed history snapshot, and an error stores diagnostics on the
 * activity before handing off to handlePlaybackError.
 */
package com.example.legaliptvplayer

import android.os.SystemClock
import android.util.Log

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

import kotlin.jvm.internal.Ref

/**
 * resumedFromHistory is a reference cell, so setting it here is seen by the code that passed it
 * in, and each cell allows at most one resume.
 */
internal class PlaybackListener(
    private val sessionId: Long,
    private val activity: MainActivity,
    private val item: PlaylistItem,
    private val requestConfig: StreamRequestConfig,
    private val exoPlayer: ExoPlayer,
    private val onBack: () -> Unit,
    private val resumeEntry: ContinueWatchingEntry?,
    private val resumedFromHistory: Ref.BooleanRef
) : Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        // Both the session id and the stream URL must match; a mismatch in either means a newer
        // playback owns the activity fields.
        if (sessionId != activity.playbackSessionId || activity.currentPlayerItem?.streamUrl != item.streamUrl) return
        activity.playbackLastStateLabel = activity.playerStateLabel(playbackState)
        activity.logPlaybackDebug("state", item, requestConfig, "state=${activity.playbackLastStateLabel}")
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                activity.playbackBufferingActive = true
                // Zero means no buffering period is in progress, so repeated buffering reports
                // keep the first start time until ready, ended or an error resets it.
                if (activity.playbackBufferingStartedAtMs == 0L) {
                    activity.playbackBufferingStartedAtMs = SystemClock.elapsedRealtime()
                    activity.logPlaybackDebug("buffering_start", item, requestConfig, "startedAtMs=${activity.playbackBufferingStartedAtMs} retryCount=${activity.playbackRetryCount}")
                }
                // The retry suffix shows the retry limit.
                activity.showPlaybackLoading(
                    show = true,
                    statusText = if (activity.playbackRetryCount > 0) {
                        "Buffering stream... Retry ${activity.playbackRetryCount}/${MainActivity.MAX_PLAYBACK_RETRIES}"
                    } else {
                        "Buffering stream..."
                    }
                )
                // Called on every buffering report, not only the first, with this session's id and
                // the back callback.
                activity.startBufferingTimeout(exoPlayer, item, onBack, sessionId, requestConfig)
            }
            Player.STATE_READY -> {
                if (activity.playbackBufferingActive) {
                    // With no recorded start the logged duration is 0; for example, a start of
                    // 10_000 and a current time of 12_500 give 2_500 ms.
                    val durationMs = if (activity.playbackBufferingStartedAtMs > 0L) {
                        SystemClock.elapsedRealtime() - activity.playbackBufferingStartedAtMs
                    } else {
                        0L
                    }
                    activity.logPlaybackDebug("buffering_end", item, requestConfig, "durationMs=$durationMs")
                }
                activity.playbackBufferingActive = false
                activity.playbackBufferingStartedAtMs = 0L
                // Reaching ready counts as recovery, so the retry counter and the reconnect flag
                // start over; the retries it took are kept for the ready log.
                val retriesBeforeReady = activity.playbackRetryCount
                activity.playbackRetryCount = 0
                activity.playbackReconnectInFlight = false
                // Cancels whatever timeout job the activity currently holds, if there is one.
                activity.playbackTimeoutJob?.cancel()
                // Resume once from history, keeping the seek target clear of the stream's end.
                val resumeTarget = resumeEntry
                    ?.takeIf { !resumedFromHistory.element && it.positionMs > 5_000L }
                    ?.let { resume ->
                        val duration = activity.safeDurationMs(exoPlayer) ?: return@let null
                        // A resume needs a saved position over 5 s, a known duration and no
                        // earlier resume; the target is capped 3 s before the end and dropped if
                        // it comes to 0. For example, saved 60_000 with duration 45_000 seeks to
                        // 42_000, while a duration of 2_000 caps the target at 0, so no seek
                        // happens.
                        resume.positionMs.coerceAtMost((duration - 3_000L).coerceAtLeast(0L))
                            .takeIf { it > 0L }
                    }
                if (resumeTarget != null) {
                    // The flag is set before seeking, so any later ready state, including one
                    // after this seek, skips the resume.
                    resumedFromHistory.element = true
                    exoPlayer.seekTo(resumeTarget)
                }
                activity.showPlaybackLoading(false)
                activity.updatePlaybackButtons(exoPlayer)
                activity.updatePlaybackProgressUi(exoPlayer)
                activity.updatePlaybackTrackControls(exoPlayer)
                // Controls auto-hide once playback is ready; the ended branch shows them instead.
                activity.schedulePlaybackControlsAutoHide(reason = "ready")
                Log.d("StreamlineiptvPlayer", "Playback ready for ${item.title}")
                activity.logPlaybackDebug("ready", item, requestConfig, "retryCount=$retriesBeforeReady")
            }
            // Unlike ready, ended keeps the retry counter and clears only the buffering and
            // reconnect fields.
            Player.STATE_ENDED -> {
                if (activity.playbackBufferingActive) {
                    activity.logPlaybackDebug("buffering_end", item, requestConfig, "durationMs=ended")
                }
                activity.playbackBufferingActive = false
                activity.playbackBufferingStartedAtMs = 0L
                activity.playbackReconnectInFlight = false
                activity.savePlaybackHistorySnapshot(completed = true)
                activity.showPlaybackLoading(false)
                activity.updatePlaybackButtons(exoPlayer)
                activity.updatePlaybackProgressUi(exoPlayer)
                activity.updatePlaybackTrackControls(exoPlayer)
                activity.showPlaybackControls(reason = "ended")
            }
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (sessionId != activity.playbackSessionId || activity.currentPlayerItem?.streamUrl != item.streamUrl) return
        activity.logPlaybackDebug("is_playing", item, requestConfig, "value=$isPlaying")
        activity.updatePlaybackButtons(exoPlayer)
        activity.updatePlaybackProgressUi(exoPlayer)
        activity.updatePlaybackTrackControls(exoPlayer)
        // Only a switch to playing schedules auto-hide; pausing leaves the controls as they are.
        if (isPlaying) {
            activity.schedulePlaybackControlsAutoHide(reason = "playing")
        }
    }

    override fun onEvents(player: Player, events: Player.Events) {
        if (sessionId != activity.playbackSessionId || activity.currentPlayerItem?.streamUrl != item.streamUrl) return
        // A batch holding any one of these five events refreshes progress and track controls once
        // per onEvents call.
        if (events.contains(Player.EVENT_POSITION_DISCONTINUITY) ||
            events.contains(Player.EVENT_TIMELINE_CHANGED) ||
            events.contains(Player.EVENT_PLAYBACK_STATE_CHANGED) ||
            events.contains(Player.EVENT_MEDIA_ITEM_TRANSITION) ||
            events.contains(Player.EVENT_TRACKS_CHANGED)
        ) {
            activity.updatePlaybackProgressUi(exoPlayer)
            activity.updatePlaybackTrackControls(exoPlayer)
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        if (sessionId != activity.playbackSessionId || activity.currentPlayerItem?.streamUrl != item.streamUrl) return
        val diagnostics = activity.extractPlaybackErrorDetails(error)
        // An error ends any buffering period and any reconnect in flight before the diagnostics
        // replace the previous error fields.
        activity.playbackBufferingActive = false
        activity.playbackBufferingStartedAtMs = 0L
        activity.playbackReconnectInFlight = false
        activity.playbackTimeoutJob?.cancel()
        activity.playbackLastErrorCode = diagnostics.errorCode
        activity.playbackLastErrorMessage = diagnostics.message
        activity.playbackLastHttpResponseCode = diagnostics.httpResponseCode
        activity.playbackLastRendererError = diagnostics.rendererError
        // A missing HTTP code or renderer error is logged as n/a.
        activity.logPlaybackDebug(
            reason = "error",
            item = item,
            requestConfig = requestConfig,
            details = "code=${diagnostics.errorCode} message=${diagnostics.message} http=${diagnostics.httpResponseCode ?: "n/a"} renderer=${diagnostics.rendererError ?: "n/a"}"
        )
        Log.e("StreamlineiptvPlayer", "Playback error for ${item.title}", error)
        // What follows the error is left to handlePlaybackError, which gets the back callback and
        // this session id.
        activity.handlePlaybackError(item, onBack, diagnostics.message, sessionId)
    }
}

/*
 * Runs the fullscreen player. It builds an ExoPlayer inside an aspect frame with a loading overlay
 * and a control bar, plays the stream with request headers taken from the playlist attributes, and
 * tears everything down when the user leaves. Overlay, controls, progress, tracks and error views
 * are found again through screenRoot by their tags, so the helpers that update them do nothing
 * once the player page is gone. The player, its view and listener, the session id, the retry and
 * error fields, and the timeout and controls jobs are activity-level state. showPlayerScreen
 * resets this state, startPlayback swaps the listener, and resetPlayerForReconnect and
 * releasePlayer clear it. Order matters: an old player is released before a new one is built, and
 * releasePlayer runs before onBack.
 */
package com.example.legaliptvplayer

import android.graphics.Color
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Each tag marks one view of the player page; findViewWithTag returns null when that view is
 * absent, and the helpers then return early.
 */
private const val TAG_PLAYER_LOADING = "player-loading"
private const val TAG_PLAYER_STATUS = "player-status"
private const val TAG_PLAYER_CONTROLS = "player-controls"
private const val TAG_PLAYER_PLAY_PAUSE = "player-play-pause"
private const val TAG_PLAYER_PROGRESS = "player-progress"
private const val TAG_PLAYER_TRACKS = "player-tracks"
private const val TAG_PLAYER_TRACK_BUTTONS = "player-track-buttons"
private const val TAG_PLAYER_ERROR = "player-error"

// Sent when the playlist names no user agent of its own.
private const val DEFAULT_STREAM_USER_AGENT =
    "Mozilla/5.0 (Linux; Android 11; Android TV) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120 Mobile Safari/537.36"

/**
 * Opens the fullscreen player for [item] in a new playback session; Back (or [onBack] after an
 * error) leaves it and releases the player.
 */
internal fun MainActivity.showPlayerScreen(item: PlaylistItem, onBack: () -> Unit) {
    // A player still open from an earlier session is released first.
    if (player != null) releasePlayer()
    // Leaving saves the resume position before the screen of [onBack] reads the history.
    val leave = { releasePlayer(); onBack() }
    val exoPlayer = ExoPlayer.Builder(this).build()
    val playerView = PlayerView(this).apply {
        // The built-in controller is off; the tagged control bar built below takes its place.
        useController = false
        player = exoPlayer
        setBackgroundColor(Color.BLACK)
        isFocusable = true
        // A click shows or hides the control bar.
        setOnClickListener { togglePlaybackControls() }
    }
    player = exoPlayer
    activePlayerView = playerView
    // The new session id is handed to startPlayback and its listener, so callbacks from an older
    // session carry a different id.
    playbackSessionId += 1
    // Retry and error fields start empty for each new session.
    playbackRetryCount = 0
    playbackReconnectInFlight = false
    playbackLastErrorCode = null
    playbackLastErrorMessage = null
    playbackLastHttpResponseCode = null
    playbackLastRendererError = null

    // The frame keeps the picture at 16:9 or 4:3 in those aspect modes; otherwise it fills the screen.
    val aspectFrame = AspectRatioFrameLayout(this)
    aspectFrame.addView(playerView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    // Runs after playerView is inside aspectFrame, because applyPlayerAspectMode sets the ratio on
    // the view's parent; before addView there is no parent and the ratio would be skipped.
    applyPlayerAspectMode(playerView, deviceStore.getPlayerAspectMode())
    val root = FrameLayout(this).apply { setBackgroundColor(Color.BLACK) }
    root.addView(aspectFrame, FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER
    ))
    // In the upper half, clear of the controls at the bottom.
    root.addView(buildPlaybackLoadingOverlay(), FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.CENTER_HORIZONTAL
    ).apply { topMargin = dp(96) })
    root.addView(buildPlaybackControls(item, exoPlayer, playerView, leave), FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
    ))
    // The screen's back handling uses the same leave action, so every exit releases the player.
    showScreen(MainActivity.Screen.PLAYER, root, leave)
    // Controls first, so a stream refused at once leaves its error screen in front and focused.
    showPlaybackControls(reason = "start")
    schedulePlaybackControlsAutoHide(reason = "start")
    // Gets the session id set above.
    startPlayback(exoPlayer, playerView, item, leave, playbackSessionId)
}

/**
 * The overlay stays hidden until showPlaybackLoading(true).
 */
private fun MainActivity.buildPlaybackLoadingOverlay(): View = LinearLayout(this).apply {
    tag = TAG_PLAYER_LOADING
    orientation = LinearLayout.VERTICAL
    gravity = Gravity.CENTER
    setPadding(dp(24), dp(20), dp(24), dp(20))
    // Black at alpha 180 of 255, so the picture shows through.
    setBackgroundColor(Color.argb(180, 0, 0, 0))
    addView(ProgressBar(this@buildPlaybackLoadingOverlay))
    addView(TextView(this@buildPlaybackLoadingOverlay).apply {
        tag = TAG_PLAYER_STATUS
        setTextColor(Color.WHITE)
        textSize = 16f
        gravity = Gravity.CENTER
    })
    visibility = View.GONE
}

private fun MainActivity.buildPlaybackControls(
    item: PlaylistItem,
    exoPlayer: ExoPlayer,
    playerView: PlayerView,
    onBack: () -> Unit
): View = LinearLayout(this).apply {
    tag = TAG_PLAYER_CONTROLS
    orientation = LinearLayout.VERTICAL
    setPadding(dp(32), dp(16), dp(32), dp(24))
    setBackgroundColor(Color.argb(200, 10, 14, 30))
    addView(screenTitle(item.title))
    // playbackEpgSummary() returns a function that is applied to the item; a blank summary adds no
    // line.
    playbackEpgSummary()(item).takeIf { it.isNotBlank() }?.let { addView(screenText(it)) }
    // The progress and track lines start empty and are filled by updatePlaybackProgressUi and
    // updatePlaybackTrackControls.
    addView(screenText("").apply { tag = TAG_PLAYER_PROGRESS })
    addView(screenText("").apply { tag = TAG_PLAYER_TRACKS })
    addView(buttonRow(
        screenButton("Audio track") { cycleAudioTrack(exoPlayer) },
        screenButton("Subtitles") { toggleSubtitles(exoPlayer) }
    ).apply {
        tag = TAG_PLAYER_TRACK_BUTTONS
        // Hidden until updatePlaybackTrackControls finds more than one audio track or any subtitle
        // track.
        visibility = View.GONE
    })
    val playPause = screenButton("Pause") {
        // Flips between playing and paused, then relabels the button to match.
        exoPlayer.playWhenReady = !exoPlayer.playWhenReady
        updatePlaybackButtons(exoPlayer)
        schedulePlaybackControlsAutoHide(reason = "play-pause")
    }.apply { tag = TAG_PLAYER_PLAY_PAUSE }
    // lateinit lets the click handler refer to the button it belongs to, so it can relabel itself.
    lateinit var favorite: Button
    favorite = screenButton(favoriteLabel(item)) {
        toggleFavorite(item)
        favorite.text = favoriteLabel(item)
        schedulePlaybackControlsAutoHide(reason = "favorite")
    }
    // Cycles PlayerAspectMode; the choice is kept for the next item.
    lateinit var aspect: Button
    aspect = screenButton(aspectLabel(deviceStore.getPlayerAspectMode())) {
        val modes = PlayerAspectMode.values()
        // The next mode in declaration order; the last one wraps around to the first through the
        // modulo.
        val next = modes[(deviceStore.getPlayerAspectMode().ordinal + 1) % modes.size]
        // Saved before it is applied, so aspectLabel and the next player read the new mode.
        deviceStore.savePlayerAspectMode(next)
        applyPlayerAspectMode(playerView, next)
        aspect.text = aspectLabel(next)
        schedulePlaybackControlsAutoHide(reason = "aspect")
    }
    addView(buttonRow(
        screenButton("Back") { onBack() },
        playPause,
        screenButton("Reconnect") {
            // A manual reconnect starts again with a full retry budget.
            playbackRetryCount = 0
            reconnectPlayback(exoPlayer, playerView, item, onBack)
        },
        favorite,
        aspect
    ))
}

private fun MainActivity.favoriteLabel(item: PlaylistItem): String =
    if (deviceStore.isFavorite(item)) "Unfavorite" else "Favorite"

private fun aspectLabel(mode: PlayerAspectMode): String = "Aspect: " + when (mode) {
    PlayerAspectMode.FIT -> "Fit"
    PlayerAspectMode.FILL -> "Fill"
    PlayerAspectMode.STRETCH -> "Stretch"
    PlayerAspectMode.RATIO_16_9 -> "16:9"
    PlayerAspectMode.RATIO_4_3 -> "4:3"
    PlayerAspectMode.ZOOM -> "Zoom"
}

/**
 * Sizes the picture for [mode]: FIT shows it whole, FILL fills the width, STRETCH ignores its shape,
 * ZOOM fills the screen and crops, and the ratio modes stretch it into a 16:9 or 4:3 frame.
 */
private fun applyPlayerAspectMode(playerView: PlayerView, mode: PlayerAspectMode) {
    playerView.resizeMode = when (mode) {
        PlayerAspectMode.FIT -> AspectRatioFrameLayout.RESIZE_MODE_FIT
        PlayerAspectMode.FILL -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
        PlayerAspectMode.ZOOM -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        // The ratio modes fill the frame, and the frame itself holds 16:9 or 4:3.
        PlayerAspectMode.STRETCH, PlayerAspectMode.RATIO_16_9, PlayerAspectMode.RATIO_4_3 -> AspectRatioFrameLayout.RESIZE_MODE_FILL
    }
    (playerView.parent as? AspectRatioFrameLayout)?.setAspectRatio(
        when (mode) {
            PlayerAspectMode.RATIO_16_9 -> 16f / 9f
            PlayerAspectMode.RATIO_4_3 -> 4f / 3f
            else -> 0f
        }
    )
}

// Moves to the next audio track the stream offers.
private fun cycleAudioTrack(exoPlayer: ExoPlayer) {
    // Only audio groups that the device supports are counted.
    val audio = exoPlayer.currentTracks.groups.filter { it.type == C.TRACK_TYPE_AUDIO && it.isSupported }
    // With fewer than two groups there is nothing to switch to.
    if (audio.size < 2) return
    // With 3 groups and group 2 selected, (2 + 1) % 3 picks group 0; with none selected,
    // indexOfFirst gives -1 and group 0 is chosen.
    val next = audio[(audio.indexOfFirst { it.isSelected } + 1) % audio.size]
    // The override selects the first track (index 0) of the chosen group.
    exoPlayer.trackSelectionParameters = exoPlayer.trackSelectionParameters.buildUpon()
        .setOverrideForType(TrackSelectionOverride(next.mediaTrackGroup, 0))
        .build()
}

private fun toggleSubtitles(exoPlayer: ExoPlayer) {
    // Flips the disabled state of the text track type: disabled subtitles are enabled, enabled
    // ones are disabled.
    val disabled = C.TRACK_TYPE_TEXT in exoPlayer.trackSelectionParameters.disabledTrackTypes
    exoPlayer.trackSelectionParameters = exoPlayer.trackSelectionParameters.buildUpon()
        .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !disabled)
        .build()
}

/**
 * A key on the player while the controls are hidden only brings them back (true: consumed); with
 * the controls shown it restarts their auto-hide and is handled as usual.
 */
internal fun MainActivity.onPlayerKey(): Boolean {
    // While the error page is shown, keys go through normal handling so its buttons receive them.
    if (screenRoot.findViewWithTag<View>(TAG_PLAYER_ERROR) != null) return false
    val controls = screenRoot.findViewWithTag<View>(TAG_PLAYER_CONTROLS) ?: return false
    val hidden = controls.visibility != View.VISIBLE
    if (hidden) showPlaybackControls(reason = "key")
    schedulePlaybackControlsAutoHide(reason = "key")
    // True only when this key brought the controls back.
    return hidden
}

private fun MainActivity.togglePlaybackControls() {
    val controls = screenRoot.findViewWithTag<View>(TAG_PLAYER_CONTROLS) ?: return
    if (controls.visibility == View.VISIBLE) {
        hidePlaybackControls("toggle")
    } else {
        showPlaybackControls(reason = "toggle")
        schedulePlaybackControlsAutoHide(reason = "toggle")
    }
}

/**
 * Plays [item] on [player] for session [sessionId], with the request headers its playlist names.
 */
internal fun MainActivity.startPlayback(
    player: ExoPlayer,
    view: PlayerView,
    item: PlaylistItem,
    onBack: () -> Unit,
    sessionId: Long
) {
    // An invalid URL ends on the error page before any listener or data source is set up.
    val invalidReason = PlaybackSafety.validateStreamUrl(item.streamUrl)
    if (invalidReason != null) {
        showPlaybackErrorScreen(item, onBack, invalidReason)
        return
    }
    val requestConfig = buildStreamRequestConfig(item)
    currentPlayerItem = item
    playbackBufferingActive = false
    playbackBufferingStartedAtMs = 0L
    // The previous listener is removed first, so the player reports to one listener only.
    activePlaybackListener?.let(player::removeListener)
    val listener = PlaybackListener(
        sessionId, this, item, requestConfig, player, onBack,
        deviceStore.getContinueWatchingEntry(item), Ref.BooleanRef()
    )
    activePlaybackListener = listener
    player.addListener(listener)
    // Cross-protocol redirects let an http URL redirect to https and the reverse.
    val httpFactory = DefaultHttpDataSource.Factory()
        .setUserAgent(requestConfig.userAgent)
        .setDefaultRequestProperties(requestConfig.requestHeaders)
        .setAllowCrossProtocolRedirects(true)
    val mediaItem = MediaItem.Builder()
        .setUri(Uri.parse(item.streamUrl.trim()))
        .apply { requestConfig.mimeType?.let(::setMimeType) }
        .build()
    // Without the HLS and DASH modules those streams have no media source here.
    val mediaSource = runCatching {
        DefaultMediaSourceFactory(DefaultDataSource.Factory(this, httpFactory)).createMediaSource(mediaItem)
    }.getOrElse {
        showPlaybackErrorScreen(item, onBack, "This stream format is not supported on this device.")
        // This returns from startPlayback itself, so prepare never runs on a stream that has no
        // media source.
        return
    }
    player.setMediaSource(mediaSource)
    view.player = player
    // playWhenReady is set before prepare, so playback starts as soon as the stream is ready.
    player.playWhenReady = true
    player.prepare()
    // The item is recorded as recent as soon as playback is requested, before any frame plays.
    deviceStore.saveRecentPlayback(item)
    deviceStore.saveRecentChannel(item)
    logPlaybackDebug(
        "start", item, requestConfig,
        "retryCount=$playbackRetryCount userAgent=${requestConfig.userAgent} headers=${requestConfig.requestHeaders.keys.joinToString(",")}"
    )
}

// User agent, referer, origin and the other headers come from the playlist's #EXTVLCOPT / #EXTHTTP
// attributes; the MIME type from the URL's extension.
private fun buildStreamRequestConfig(item: PlaylistItem): StreamRequestConfig {
    // Attribute keys are looked up in lower case only.
    val attributes = item.extInfMetadata?.customAttributes.orEmpty()
    val uri = Uri.parse(item.streamUrl.trim())
    val scheme = uri.scheme?.lowercase(Locale.ROOT).orEmpty()
    val path = uri.path?.lowercase(Locale.ROOT).orEmpty()
    val headers = buildMap {
        // Referer and Origin are added only when the playlist names them.
        attributes["referer"]?.let { put("Referer", it) }
        attributes["origin"]?.let { put("Origin", it) }
        // Header keys only: the other attributes (tvg-chno, http-reconnect…) are no headers.
        attributes.forEach { (key, value) ->
            when {
                // If both cookie keys are present, the one met later in the map's order wins.
                key == "cookie" || key == "http-cookie" -> put("Cookie", value)
                key == "authorization" -> put("Authorization", value)
                // x- headers are sent under their key as written.
                key.startsWith("x-") -> put(key, value)
            }
        }
    }
    return StreamRequestConfig(
        userAgent = attributes["user-agent"] ?: DEFAULT_STREAM_USER_AGENT,
        requestHeaders = headers,
        scheme = scheme,
        host = uri.host,
        isCleartext = scheme == "http",
        mimeType = when {
            // uri.path excludes the query, so "/live/a.m3u8?token=1" still counts as HLS.
            path.endsWith(".m3u8") -> MimeTypes.APPLICATION_M3U8
            path.endsWith(".mpd") -> MimeTypes.APPLICATION_MPD
            path.endsWith(".ts") -> MimeTypes.VIDEO_MP2T
            else -> null
        }
    )
}

/**
 * Stops [player] before a reconnect; the next startPlayback adds a fresh listener.
 */
internal fun MainActivity.resetPlayerForReconnect(player: ExoPlayer, view: PlayerView) {
    // Cancels the pending timeout so that it cannot act on the stopped stream.
    playbackTimeoutJob?.cancel()
    activePlaybackListener?.let(player::removeListener)
    activePlaybackListener = null
    player.stop()
    player.clearMediaItems()
    // The view is attached to the player again, ready for the next startPlayback.
    view.player = player
}

/**
 * Saves the resume position and releases the player of the player screen.
 */
internal fun MainActivity.releasePlayer() {
    // Must come before release() below, while the player can still report its position.
    savePlaybackHistorySnapshot()
    playbackTimeoutJob?.cancel()
    playbackControlsJob?.cancel()
    player?.release()
    player = null
    // Detaches the view from the released player before the references are dropped.
    activePlayerView?.player = null
    activePlayerView = null
    activePlaybackListener = null
    currentPlayerItem = null
    playbackBufferingActive = false
    playbackBufferingStartedAtMs = 0L
    playbackReconnectInFlight = false
}

internal fun MainActivity.showPlaybackLoading(show: Boolean, statusText: String = "") {
    val overlay = screenRoot.findViewWithTag<View>(TAG_PLAYER_LOADING) ?: return
    overlay.visibility = if (show) View.VISIBLE else View.GONE
    // A blank status shows "Loading stream..." instead.
    screenRoot.findViewWithTag<TextView>(TAG_PLAYER_STATUS)?.text = statusText.ifBlank { "Loading stream..." }
}

internal fun MainActivity.showPlaybackControls(reason: String) {
    // A pending auto-hide is cancelled so it cannot hide the controls just shown.
    playbackControlsJob?.cancel()
    screenRoot.findViewWithTag<View>(TAG_PLAYER_CONTROLS)?.visibility = View.VISIBLE
    player?.let(::updatePlaybackProgressUi)
    // Focus goes to play/pause so that D-pad keys land on the control bar.
    screenRoot.findViewWithTag<View>(TAG_PLAYER_PLAY_PAUSE)?.requestFocus()
    crashLogger.logEvent("player_controls", "shown", mapOf("reason" to reason))
}

internal fun MainActivity.hidePlaybackControls(reason: String) {
    playbackControlsJob?.cancel()
    screenRoot.findViewWithTag<View>(TAG_PLAYER_CONTROLS)?.visibility = View.GONE
    // Focus returns to the player view while the controls are gone.
    activePlayerView?.requestFocus()
    crashLogger.logEvent("player_controls", "hidden", mapOf("reason" to reason))
}

/**
 * Hides the controls after the layout's auto-hide delay, unless they are shown again meanwhile.
 */
internal fun MainActivity.schedulePlaybackControlsAutoHide(reason: String) {
    playbackControlsJob?.cancel()
    // At least one second: autoHideSeconds 0 gives 1000 ms, and 5 gives 5000 ms.
    val delayMs = deviceStore.getLayoutConfig().player.autoHideSeconds.coerceAtLeast(1) * 1000L
    crashLogger.logEvent("player_controls", "auto-hide scheduled", mapOf("reason" to reason, "delayMs" to delayMs.toString()))
    // The job is kept so that the next show, hide or schedule call can cancel it.
    playbackControlsJob = activityScope.launch { hidePlaybackControlsAfterDelay(delayMs) }
}

internal fun MainActivity.updatePlaybackButtons(player: ExoPlayer) {
    screenRoot.findViewWithTag<Button>(TAG_PLAYER_PLAY_PAUSE)?.text = if (player.playWhenReady) "Pause" else "Play"
}

/**
 * "12:34 / 45:00" for a stream of known length, "LIVE" otherwise.
 */
internal fun MainActivity.updatePlaybackProgressUi(player: ExoPlayer) {
    val progress = screenRoot.findViewWithTag<TextView>(TAG_PLAYER_PROGRESS) ?: return
    // A null duration from safeDurationMs also shows "LIVE".
    val duration = safeDurationMs(player)
    progress.text = if (duration == null || player.isCurrentMediaItemLive) {
        "LIVE"
    } else {
        "${formatPlaybackTime(player.currentPosition)} / ${formatPlaybackTime(duration)}"
    }
}

/**
 * Names the audio and subtitle tracks the stream offers.
 */
internal fun MainActivity.updatePlaybackTrackControls(player: ExoPlayer) {
    val tracks = screenRoot.findViewWithTag<TextView>(TAG_PLAYER_TRACKS) ?: return
    val groups = player.currentTracks.groups
    // These counts include groups the device cannot play, unlike cycleAudioTrack.
    val audio = groups.count { it.type == C.TRACK_TYPE_AUDIO }
    val text = groups.count { it.type == C.TRACK_TYPE_TEXT }
    tracks.text = if (audio == 0 && text == 0) "" else "Audio tracks: $audio  ·  Subtitles: $text"
    screenRoot.findViewWithTag<View>(TAG_PLAYER_TRACK_BUTTONS)?.visibility =
        if (audio > 1 || text > 0) View.VISIBLE else View.GONE
}

internal fun formatPlaybackTime(positionMs: Long): String {
    // Negative positions count as 0. For example, 754000 ms gives "12:34" and 3725000 ms gives
    // "1:02:05".
    val totalSeconds = (positionMs / 1000L).coerceAtLeast(0L)
    val hours = totalSeconds / 3600
    val minutes = (totalSeconds % 3600) / 60
    val seconds = totalSeconds % 60
    return if (hours > 0) {
        String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format(Locale.US, "%d:%02d", minutes, seconds)
    }
}

/**
 * Playback failed for good: stops the player and covers it with the error, Reconnect (the same
 * session, retries counted anew) and Back.
 */
internal fun MainActivity.showPlaybackErrorScreen(item: PlaylistItem, onBack: () -> Unit, message: String) {
    val exoPlayer = player
    val playerView = activePlayerView
    // The player page's root frame is expected as the first child of screenRoot; any other page
    // gives null and the error goes to a message screen.
    val frame = screenRoot.getChildAt(0) as? FrameLayout
    playbackTimeoutJob?.cancel()
    playbackControlsJob?.cancel()
    // Playback stops while the error is shown.
    exoPlayer?.stop()
    showPlaybackLoading(false)
    screenRoot.findViewWithTag<View>(TAG_PLAYER_CONTROLS)?.visibility = View.GONE
    // Any earlier error page is removed first, so at most one is ever shown.
    frame?.findViewWithTag<View>(TAG_PLAYER_ERROR)?.let(frame::removeView)
    val reconnect = screenButton("Reconnect") {
        frame?.findViewWithTag<View>(TAG_PLAYER_ERROR)?.let(frame::removeView)
        // When the same player is still current, the reconnect happens in place; otherwise a new
        // player screen is opened for the item.
        if (exoPlayer != null && playerView != null && player === exoPlayer) {
            playbackRetryCount = 0
            showPlaybackControls(reason = "reconnect")
            schedulePlaybackControlsAutoHide(reason = "reconnect")
            reconnectPlayback(exoPlayer, playerView, item, onBack)
        } else {
            showPlayerScreen(item, onBack)
        }
    }
    val page = buildPage {
        addView(screenTitle(item.title))
        addView(screenText(message))
        // The error code line appears only when one was recorded.
        playbackLastErrorCode?.let { addView(screenText("Error: $it")) }
        addView(buttonRow(reconnect, screenButton("Back") { onBack() }))
    }.apply { tag = TAG_PLAYER_ERROR }
    crashLogger.logEvent("playback_error_screen", message, mapOf("title" to item.title))
    // On the player page the error covers the picture; anywhere else it opens as its own message
    // screen with onBack.
    if (currentScreen == MainActivity.Screen.PLAYER && frame != null) {
        frame.addView(page, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    } else {
        showScreen(MainActivity.Screen.MESSAGE, page, onBack)
    }
    // Focus moves to Reconnect so that a remote can act on it at once.
    reconnect.requestFocus()
}

/*
 * Plays items through MainActivity.showPlayerScreen and checks the player screen, its auto-hide
 * and aspect controls, and its recovery from a stream that never starts. It also checks the
 * Favorites, Recent channels and Continue watching lists that playback feeds. Time moves only
 * through advance and advanceUntilState, which step the main looper's virtual clock and sleep
 * briefly so the player's own thread can catch up. Items come either from the StubServers M3U
 * through stubItem or from wavMovie, a temporary WAV file of a chosen length; openHomeCard and row
 * reach the list screens and their rows.
 */
package com.example.legaliptvplayer

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.media3.ui.AspectRatioFrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import java.net.URL
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

/**
 * The player, its recovery and the lists it feeds. The provider stand-in's streams are placeholders
 * that no extractor reads, so playing to a position uses an A-law WAV "movie" made here (no decoder
 * handles it, so the player runs on its own clock), and a stream that never starts is a socket that
 * takes the request and never answers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class PlayerTest {
    /**
     * The result of idleUntil is discarded here, so a device check that does not fail in time does
     * not fail construction.
     */
    private val activity = launchMainActivity().also { a -> idleUntil { a.screenText().contains("Activation check failed") } }

    /**
     * Fetches and parses the live playlist over HTTP on each call; first throws
     * NoSuchElementException if no item has that title.
     */
    private fun stubItem(title: String): PlaylistItem =
        M3uParser.parse(URL("${StubServers.providerUrl}/playlist.m3u").readText()).items.first { it.title == title }

    // Virtual time for the main looper (coroutine delays) and for the player's own thread.
    private fun advance(ms: Long) {
        // Steps are 250 ms, so ms is rounded down: advance(500) runs two steps and any value under
        // 250 runs none. Each 5 ms real sleep gives the player thread a chance to run between
        // steps.
        repeat((ms / 250).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(5)
        }
    }

    // Small virtual steps until the player of the current session reports [state].
    private fun advanceUntilState(state: String) = assertTrue(
        (0 until 400).any {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
            activity.playbackLastStateLabel == state
        }
    )

    private fun wavMovie(seconds: Int): PlaylistItem {
        // 8000 bytes per second matches the header's 8000 Hz rate with one 8-bit channel, so 120
        // seconds gives 960000 data bytes and a 2:00 duration.
        val data = ByteArray(8000 * seconds) { 0xD5.toByte() }
        // Standard RIFF/WAVE layout in little-endian order: the RIFF size is 36 plus the data
        // because the 44-byte header has 8 bytes before that field. The 16-byte fmt chunk gives
        // format tag 6, mono, 8000 Hz, 8000 bytes per second, block align 1 and 8 bits per sample.
        val wav = ByteBuffer.allocate(44 + data.size).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data.size).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(6).putShort(1).putInt(8000).putInt(8000).putShort(1).putShort(8)
            .put("data".toByteArray()).putInt(data.size).put(data)
        // deleteOnExit removes the file only when the JVM exits, so every call's file stays until
        // then.
        val file = File.createTempFile("movie", ".wav").apply { deleteOnExit(); writeBytes(wav.array()) }
        // A file: URI, so the player reads the movie locally rather than from StubServers.
        return PlaylistItem(ContentType.MOVIE, "Silver Canyon", file.toURI().toString())
    }

    /**
     * The default onBack returns to Home, which openHomeCard relies on when it presses Back.
     */
    private fun play(item: PlaylistItem, onBack: () -> Unit = { activity.showHomeScreen() }) {
        activity.showPlayerScreen(item, onBack)
        advance(500)
    }

    // Back from the player to the home screen, then one of its cards.
    private fun openHomeCard(title: String) {
        activity.onBackPressed()
        assertTrue(idleUntil { activity.screenText().contains(title) })
        activity.clickText(title)
    }

    /**
     * Reconnect is one of the player controls, so its label in the screen text is taken as the
     * sign that the controls are visible.
     */
    private fun controlsShown() = activity.screenText().contains("Reconnect")

    // The list row (not its text) takes the click and the long press.
    private fun row(title: String): View {
        // Matches only shown TextViews, so a hidden view with the same text is skipped.
        var view: View = allViews(activity.screenRoot).first { it is android.widget.TextView && it.isShown && it.text == title }
        // Walks up to the first ancestor with a click listener; the cast throws if it reaches a
        // parent that is not a View first.
        while (!view.hasOnClickListeners()) view = view.parent as View
        return view
    }

    @Test
    fun choosingAChannelPlaysItsUrlWithThePlaylistHeadersAndShowsItsNowNext() {
        activity.startSession(StubServers.m3uSnapshot())
        assertTrue(idleUntil { activity.hasUsableCatalog() && !activity.epgGuideIndex.isEmpty })
        activity.clickText("Live TV")
        assertTrue(idleUntil { activity.screenText().contains("City News HD") })
        row("City News HD").performClick()
        assertEquals(MainActivity.Screen.PLAYER, activity.currentScreen)
        assertTrue(activity.screenText().contains("Now: Midday Report  |  Next: Evening Headlines"))
        // The request log records the path with the credentials, the status and the user-agent, so
        // this checks that the playlist's header reached the stream request.
        assertTrue(idleUntil { StubServers.providerRequests().contains("GET /live/stubuser/stubpass/1.ts -> 200 (user-agent: StubPlayer/1.0)") })
        // last picks the most recent start entry in the IptvPlayback log and throws if there is
        // none.
        val start = ShadowLog.getLogsForTag("IptvPlayback").map { it.msg }.last { it.startsWith("reason=start") }
        assertTrue(start, start.contains("title=City News HD") && start.contains("mime=video/mp2t") && start.contains("headers=Referer"))
    }

    @Test
    fun controlsHideAfterTheSetDelayReturnOnAKeyAndTheAspectModeIsKept() {
        // A 6 s auto-hide: after READY the controls still show at 5 s and are gone by 6.5 s.
        activity.deviceStore.saveLayoutConfig(LayoutConfig(player = PlayerLayoutConfig(autoHideSeconds = 6)))
        activity.showPlayerScreen(wavMovie(120)) { activity.showHomeScreen() }
        // Ready and playing restart the auto-hide.
        advanceUntilState("READY")
        advance(5_000)
        assertTrue(controlsShown())
        advance(1_500)
        assertFalse(controlsShown())
        // A DPAD_CENTER key-down while the controls are hidden brings them back.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        assertTrue(controlsShown())

        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, activity.activePlayerView!!.resizeMode)
        // The button names the current mode; one click moves from Fit to the mode labelled Fill,
        // whose layout value is RESIZE_MODE_FIXED_WIDTH.
        activity.clickText("Aspect: Fit")
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH, activity.activePlayerView!!.resizeMode)
        // A second play builds a new player screen, and the chosen mode carries over to it.
        play(wavMovie(120))
        assertTrue(activity.screenText().contains("Aspect: Fill"))
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH, activity.activePlayerView!!.resizeMode)
    }

    @Test
    fun aStreamThatNeverStartsEndsOnTheErrorScreenAndReconnectStartsItAgain() {
        // Port 0 picks a free port; the accept loop keeps every connection open without replying,
        // so the player stays buffering.
        val server = ServerSocket(0)
        val connections = java.util.concurrent.CopyOnWriteArrayList<Socket>()
        // runCatching ends the loop quietly once server.close makes accept throw; as a daemon
        // thread it never keeps the JVM alive.
        Thread { runCatching { while (true) connections += server.accept() } }.apply { isDaemon = true }.start()
        val silent = PlaylistItem(ContentType.LIVE, "Silent Channel", "http://127.0.0.1:${server.localPort}/live/9.ts")
        play(silent)
        // At 19 s the player is still buffering and no error is shown, so the 20 s watchdog has
        // not fired.
        advance(19_000)
        assertEquals("BUFFERING", activity.playbackLastStateLabel)
        assertFalse(activity.screenText().contains("could not start"))
        // The watchdog, then its two automatic retries, each 20 s.
        advance(62_000)
        val text = activity.screenText()
        assertTrue(text, text.contains("Stream could not start. Try reconnect or another channel.") && text.contains("BUFFER_TIMEOUT"))
        // Three connections: the first attempt and the two automatic retries.
        assertTrue(idleUntil { connections.size == 3 })
        activity.clickText("Reconnect")
        advance(500)
        assertTrue(activity.screenText().contains("Buffering stream..."))
        assertEquals(androidx.media3.common.Player.STATE_BUFFERING, activity.player!!.playbackState)
        // The manual reconnect opens a fourth connection.
        assertTrue(idleUntil { connections.size == 4 })
        // Closing the socket makes accept throw and ends the accept thread.
        server.close()
    }

    @Test
    fun aFavoriteShowsOnTheFavoritesScreenUntilItIsLongPressedAway() {
        play(stubItem("Summit Sports"))
        activity.clickText("Favorite")
        openHomeCard("Favorites")
        assertTrue(idleUntil { activity.screenText().contains("Summit Sports") })
        // A long press on the row removes the favorite, after which the list shows its empty text.
        row("Summit Sports").performLongClick()
        assertTrue(idleUntil { activity.screenText().contains("No favorites yet") })
    }

    @Test
    fun aPlayedChannelShowsUnderRecentChannels() {
        play(stubItem("Little Stars"))
        // The WAV movie played afterwards is checked below to stay out of Recent channels.
        play(wavMovie(120))
        openHomeCard("Recent channels")
        assertTrue(idleUntil { activity.screenText().contains("Little Stars") })
        assertFalse(activity.screenText().contains("Silver Canyon"))
        row("Little Stars").performClick()
        assertEquals(MainActivity.Screen.PLAYER, activity.currentScreen)
    }

    @Test
    fun aStoppedMovieResumesFromContinueWatchingAndLeavesItOnceWatchedToTheEnd() {
        val movie = wavMovie(120)
        play(movie)
        // 30 s of playback; the Back pressed by openHomeCard then leaves a position for Continue
        // watching.
        advance(30_000)
        openHomeCard("Continue watching")
        // The position is read from the store rather than assumed, since the player thread runs on
        // real time and can lag the virtual clock.
        val saved = activity.deviceStore.getContinueWatchingEntry(movie)!!.positionMs
        // 2:00 is the length of the 120-second file.
        assertTrue(idleUntil { activity.screenText().contains("Resume at ${formatPlaybackTime(saved)} of 2:00") })
        row("Silver Canyon").performClick()
        advanceUntilState("READY")
        // Resuming must start at or after the saved point, which lies over 20 s into the 30 s
        // played.
        assertTrue(saved > 20_000 && activity.player!!.currentPosition >= saved)
        // About 30 s resumed plus 95 s passes the 120 s end.
        advance(95_000)
        // The player's own thread runs on real time, so the end may land a little after the clock.
        advanceUntilState("ENDED")
        assertEquals(androidx.media3.common.Player.STATE_ENDED, activity.player!!.playbackState)
        activity.onBackPressed()
        // Once watched to the end, the movie leaves Continue watching and the list shows its empty
        // text.
        assertTrue(idleUntil { activity.screenText().contains("Nothing to continue") })
    }
}

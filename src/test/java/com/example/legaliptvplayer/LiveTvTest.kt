/*
 * Drives the Live TV browser and its TV guide through MainActivity under Robolectric, after a
 * session has loaded the M3U snapshot from StubServers. Each test gets a fresh activity from the
 * field initializer and opens Live TV with openLiveTv. It then checks the on-screen text, with
 * waitFor and waitUntilGone polling through idleUntil so that background loads and the delayed
 * search can land first.
 */
package com.example.legaliptvplayer

import android.os.Looper
import android.widget.EditText
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** The Live TV browser and the TV guide, from the home screen's Live TV card, on the stand-in's M3U. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class LiveTvTest {
    /**
     * The activation check must have failed before startSession runs, and the catalog must be
     * usable before any test clicks Live TV. Both waits assert, so a timeout fails construction
     * rather than a later text check.
     */
    private val activity = launchMainActivity().apply {
        assertTrue(idleUntil { screenText().contains("Activation check failed") })
        startSession(StubServers.m3uSnapshot())
        assertTrue(idleUntil { hasUsableCatalog() })
    }

    /**
     * Passes only once every part is on screen in the same poll; on a timeout the assertion
     * message is the whole screen text, showing what was drawn instead.
     */
    private fun waitFor(vararg parts: String) =
        assertTrue(activity.screenText(), idleUntil { parts.all { activity.screenText().contains(it) } })

    private fun waitUntilGone(text: String) =
        assertTrue(activity.screenText(), idleUntil { !activity.screenText().contains(text) })

    private fun openLiveTv(guideLoaded: Boolean = false) {
        // The now/next lines and the guide need the EPG index, which fills separately from the
        // catalog, so tests that check programmes wait for it before opening the screen.
        if (guideLoaded) assertTrue(idleUntil { !activity.epgGuideIndex.isEmpty })
        activity.clickText("Live TV")
        assertEquals(MainActivity.Screen.LIVE, activity.currentScreen)
        waitFor("City News HD")
    }

    // The channel search waits 220 ms (runSearchWithDelay) on the main looper's clock.
    private fun type(hint: String, text: String) {
        allViews(activity.screenRoot).filterIsInstance<EditText>().first { it.hint == hint }.setText(text)
        // 300 ms of looper time passes the 220 ms delay with margin, so the filtered list is drawn
        // when this returns; typing an empty string clears a filter the same way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    @Test
    fun browserListsTheFirstCategoryAndAnotherOnASwitch() {
        openLiveTv()
        waitFor("News", "Metro News", "Showing 2 of 2 channels")
        // Before any switch, only the first category's channels are listed.
        assertFalse(activity.screenText().contains("Summit Sports"))
        activity.clickText("Sports")
        waitFor("Summit Sports", "Showing 1 of 1 channels")
        waitUntilGone("Metro News")
    }

    @Test
    fun searchesNarrowTheChannelsAndTheCategories() {
        openLiveTv()
        type("Search channels", "metro")
        waitFor("Metro News")
        waitUntilGone("City News HD")
        type("Search channels", "")
        type("Search categories", "kid")
        // News no longer matches, so the rail falls back to the one category left.
        waitFor("Little Stars")
        waitUntilGone("Sports")
        // Checked only after Sports is gone, so the category search has already rebuilt the rail.
        assertFalse(activity.screenText().contains("News"))
    }

    @Test
    fun channelRowShowsItsNowAndNext() {
        openLiveTv(guideLoaded = true)
        waitFor("Now: Midday Report  |  Next: Evening Headlines", "Now: Metro Today  |  Next: Metro Tonight")
    }

    @Test
    fun guideListsTheCategorysChannelsWithTheirProgrammes() {
        openLiveTv(guideLoaded = true)
        activity.clickText("TV Guide")
        waitFor("TV Guide · News", "City News HD", "Evening Headlines", "Late Bulletin", "Metro Tonight")
        val text = activity.screenText()
        // Times are matched by pattern rather than by value; three spaces separate the time range
        // from the title and two precede the on-air mark.
        assertTrue(text, Regex("""\d{1,2}:\d{2} [AP]M - \d{1,2}:\d{2} [AP]M {3}Midday Report {2}\(on air\)""").containsMatchIn(text))
        // Programmes that already ended are not listed.
        assertFalse(text, text.contains("Morning Briefing"))
        // Back from the guide returns to the Live TV browser, not to Home.
        activity.clickText("Back")
        waitFor("Metro News")
        assertEquals(MainActivity.Screen.LIVE, activity.currentScreen)
    }
}

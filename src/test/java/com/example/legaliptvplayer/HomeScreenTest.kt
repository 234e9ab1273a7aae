package com.example.legaliptvplayer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The home screen after the session starts, with the backend stand-in's app layout. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class HomeScreenTest {
    @Test
    fun homeShowsTheLayoutsTilesInOrderAndACardOpensItsScreen() {
        val activity = launchMainActivity(StubServers.backendUrl)
        // The session starts only after startup has settled on the activation screen.
        assertTrue(idleUntil { activity.screenText().contains("Device not activated") })
        activity.startSession(StubServers.m3uSnapshot())
        // The stand-in's layout (accent #1f9d74, Movies at 1.2) is fetched, kept and shown.
        assertTrue(idleUntil {
            activity.currentScreen == MainActivity.Screen.HOME && activity.deviceStore.getAppLayoutConfig().themeAccent == "#1f9d74"
        })
        assertEquals(1.2f, activity.deviceStore.getAppLayoutConfig().homeTiles.first { it.id == "MOVIES" }.size)
        val cards = listOf("Live TV", "Movies", "Series", "Settings", "Favorites", "Recent channels", "Continue watching")
        // The sanitized layout keeps its tiles in the canonical order, whatever order the backend sent.
        assertTrue(activity.screenText(), idleUntil { activity.screenText().lines().filter { it in cards } == cards })

        activity.clickText("Movies")
        assertEquals(MainActivity.Screen.MOVIES, activity.currentScreen)
        // Back from Movies has to return to home.
        activity.onBackPressed()
        assertEquals(MainActivity.Screen.HOME, activity.currentScreen)
    }
}

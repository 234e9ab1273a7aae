package com.example.legaliptvplayer

import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Settings jobs, from the home screen's Settings tile, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class SettingsTest {
    /**
     * Launched against the backend so the device check answers "Device not activated".
     */
    private val activity = launchMainActivity(StubServers.backendUrl).apply {
        assertTrue(idleUntil { screenText().contains("Device not activated") })
    }

    private fun openSettings(snapshot: ActivationSnapshot = StubServers.m3uSnapshot()) {
        // The session's own load lands first, so its diagnostics and report are in place.
        activity.startSession(snapshot)
        assertTrue(activity.screenText(), idleUntil { activity.hasUsableCatalog() && activity.screenText().contains("Settings") })
        activity.clickText("Settings")
        assertEquals(MainActivity.Screen.SETTINGS, activity.currentScreen)
    }

    private fun waitForText(vararg parts: String) {
        assertTrue(activity.screenText(), idleUntil { parts.all { activity.screenText().contains(it) } })
    }

    // The channel search field's place in its column and whether the "Live TV" header shows.
    private fun openLiveTv(): Pair<Boolean, Boolean> {
        activity.clickText("Home")
        activity.clickText("Live TV")
        waitForText("City News HD")
        val field = allViews(activity.screenRoot).filterIsInstance<EditText>().first { it.hint == "Search channels" }
        val column = field.parent as ViewGroup
        // First: the search field is the column's last child. Second: the "Live TV" header line is
        // shown.
        return (column.indexOfChild(field) == column.childCount - 1) to activity.screenText().lines().contains("Live TV")
    }

    @Test
    fun aSavedLayoutReachesTheLiveBrowserAndAResetRestoresTheDefaults() {
        openSettings()
        activity.clickText("Layout editor")
        // The layout editor has a single spinner, the search position.
        allViews(activity.screenRoot).filterIsInstance<Spinner>().single().setSelection(SearchPosition.BOTTOM.ordinal)
        // The header starts on, so this click turns it off before saving.
        activity.clickText("Header: On")
        activity.clickText("Save")
        assertEquals(MainActivity.Screen.SETTINGS, activity.currentScreen)
        // Saved: search at the bottom, header hidden.
        assertEquals(true to false, openLiveTv())

        activity.clickText("Home")
        activity.clickText("Settings")
        activity.clickText("Layout editor")
        activity.clickText("Reset")
        // Reset puts the header back on at once.
        assertTrue(activity.screenText(), activity.screenText().contains("Header: On"))
        activity.clickText("Back")
        // After Reset and Back the stored config equals the defaults, though Save was not clicked.
        assertEquals(LayoutConfig.defaults(), activity.deviceStore.getLayoutConfig())
        assertEquals(false to true, openLiveTv())
    }

    @Test
    fun backendTestShowsTheStandInsHealth() {
        openSettings()
        activity.clickText("Test backend")
        waitForText("Health: Success · HTTP 200", StubServers.backendUrl)
    }

    @Test
    fun playlistTestShowsTheSourcesCountsOnSettings() {
        // Test playlist reads the saved activation, so it is stored first.
        activity.deviceStore.saveActivation(StubServers.m3uSnapshot())
        openSettings()
        activity.clickText("Test playlist")
        // 13 items are 4 live, 4 movies and 5 series episodes.
        waitForText("Playlist test complete", "Items: 13 · Live: 4 · Movies: 4 · Series: 5")
        assertEquals(MainActivity.Screen.SETTINGS, activity.currentScreen)
    }

    @Test
    fun exportWritesTheSavedReportsCategoriesAndNamesTheFile() {
        openSettings()
        activity.clickText("Export category report")
        val file = File(activity.filesDir, "category_learning_report.txt")
        waitForText("Category learning report saved to:", file.absolutePath)
        val text = file.readText()
        // Categories are indented two spaces, each with its count.
        assertTrue(text, listOf("Total items: 13", "  News (2)", "  Action Movies (2)", "  Drama Series (1)").all { text.contains(it) })
    }

    @Test
    fun exportWithoutASavedReportShowsTheFailure() {
        // An Xtream load saves no parser report.
        activity.deviceStore.saveActivation(StubServers.xtreamSnapshot())
        openSettings(StubServers.xtreamSnapshot())
        activity.clickText("Export category report")
        waitForText("Unable to export category learning report.", "No parser report saved for XTREAM yet.")
        activity.clickText("Back")
        assertEquals(MainActivity.Screen.SETTINGS, activity.currentScreen)
    }

    @Test
    fun updateCheckShowsTheStandInsLatestVersion() {
        openSettings()
        activity.clickText("Check for update")
        waitForText("Update available: 1.2.0 (3)", "This update is required.", "Faster playlist loading.")
    }

    @Test
    fun clearingEmptiesTheCacheAndReturnsToTheActivationScreen() {
        val repository = activity.iptvDatabaseRepository
        activity.deviceStore.saveActivation(StubServers.m3uSnapshot())
        // Activation, cached index and database rows are all filled, so the clear is checked on
        // each.
        activity.deviceStore.saveCachedCategoryIndex(CachedCategoryIndex(listOf(CategorySummary("News", 1)), emptyList(), emptyList()))
        runBlocking {
            repository.replaceSourceContent(SourceType.M3U, listOf(PlaylistItem(contentType = ContentType.LIVE, title = "City News HD", streamUrl = "http://live/1", groupTitle = "News")))
        }
        openSettings()
        activity.clickText("Clear cache")
        assertTrue(idleUntil { activity.currentScreen == MainActivity.Screen.ACTIVATION && activity.screenText().contains("Device not activated") })
        assertFalse(activity.deviceStore.hasCachedCatalog())
        assertNull(activity.deviceStore.getActivation())
        // The ALL category of the database answers empty once its rows are gone.
        assertTrue(runBlocking { repository.getCategoryItems(SourceType.M3U, ContentType.LIVE, "ALL") }.isEmpty())
    }
}

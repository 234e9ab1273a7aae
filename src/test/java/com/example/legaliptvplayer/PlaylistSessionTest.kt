/*
 * Runs MainActivity.startSession against the StubServers M3U and Xtream sources and checks what a
 * load leaves behind. That covers the rebuilt category maps, the category index cached in
 * deviceStore, the index saved by iptvDatabaseRepository, the home summary and the guide. Each
 * test first lets the activity's own activation check fail, then loaded starts a session and waits
 * until the catalog is usable. Later tests cover credentials with query characters, a second start
 * from the cache, and sources that fail to load.
 */
package com.example.legaliptvplayer

import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The session behind the licence check, through MainActivity.startSession against the provider
 * stand-in: the M3U and Xtream loads, the cached start and the guide.
 */
@RunWith(RobolectricTestRunner::class)
class PlaylistSessionTest {
    // Started as the host starts it; its own (refused) device check is left to end first.
    private val activity = launchMainActivity().apply { assertTrue(idleUntil { screenText().contains("Activation check failed") }) }

    /**
     * Keeps the map's key order, which the assertions treat as the display order with ALL first.
     */
    private fun names(map: Map<String, List<*>>) = map.keys.toList()

    /**
     * Returns the same activity, so calls can chain on it; it waits only for the catalog, not for
     * the guide.
     */
    private fun loaded(snapshot: ActivationSnapshot): MainActivity = activity.apply {
        startSession(snapshot)
        assertTrue(idleUntil { hasUsableCatalog() })
    }

    @Test
    fun m3uSourceFillsTheMapsTheCategoryIndexAndTheDatabase() {
        loaded(StubServers.m3uSnapshot())

        val maps = activity.buildRebuiltCategoryMaps()
        // ALL comes first, then the categories in playlist order.
        assertEquals(listOf("ALL", "News", "Sports", "Kids"), names(maps.live))
        assertEquals(listOf("ALL", "Action Movies", "Comedy Movies"), names(maps.movies))
        // Episodes keep their order within the category: S01E01, S01E02, S02E01.
        assertEquals(listOf("Harbor Lights S01E01", "Harbor Lights S01E02", "Harbor Lights S02E01"), maps.series["Drama Series"]!!.map { it.title })
        // ALL counts all 4 channels; News has 2 and Sports and Kids 1 each, which add up to the
        // ALL count.
        assertEquals(listOf(4, 2, 1, 1), activity.deviceStore.getCachedCategoryIndex()!!.liveCategories.map { it.itemCount })
        val saved = runBlocking { activity.iptvDatabaseRepository.loadCategoryIndex(SourceType.M3U) }!!
        assertEquals(listOf("ALL", "Drama Series", "Comedy Series"), saved.seriesCategories.map { it.name })
        // The summary counts 2 series, not the 3 episode entries of Harbor Lights alone.
        assertTrue(activity.screenText(), activity.screenText().contains("4 channels · 4 movies · 2 series"))
    }

    @Test
    fun xtreamSourceFillsTheMapsTheCategoryIndexAndTheDatabase() {
        loaded(StubServers.xtreamSnapshot())

        val maps = activity.buildRebuiltCategoryMaps()
        assertEquals(listOf("ALL", "News", "Sports", "Kids"), names(maps.live))
        assertEquals(listOf("ALL", "Action Movies", "Comedy Movies"), names(maps.movies))
        assertEquals(listOf("ALL", "Comedy Series", "Drama Series"), names(activity.xtreamSeriesCategoryMap))
        assertEquals(listOf("Harbor Lights"), activity.xtreamSeriesCategoryMap["Drama Series"]!!.map { it.name })
        // 2, 1, 1: ALL holds both series, with one in each category.
        assertEquals(listOf(2, 1, 1), activity.deviceStore.getCachedCategoryIndex()!!.seriesCategories.map { it.itemCount })
        val saved = runBlocking { activity.iptvDatabaseRepository.loadCategoryIndex(SourceType.XTREAM) }!!
        assertEquals(listOf("ALL", "Action Movies", "Comedy Movies"), saved.movieCategories.map { it.name })
        // The panel's guide (xmltv.php) is matched to its channels by name.
        assertTrue(idleUntil { activity.epgSummaryFor(activity.playlistCatalog.liveItems.first { it.title == "Summit Sports" }).isNotEmpty() })
    }

    @Test
    fun xtreamCredentialsWithQueryCharactersReachTheApiTheGuideAndTheStreams() {
        // A space, &, # and + in the credentials break a URL unless encoded; the load, the guide
        // and a stream must all still succeed.
        loaded(StubServers.xtreamSnapshot().copy(xtreamUsername = "night owl", xtreamPassword = "p&ss#word+1"))
        val channel = activity.playlistCatalog.liveItems.first { it.title == "Summit Sports" }

        assertTrue(idleUntil { activity.epgSummaryFor(channel).isNotEmpty() })
        // The stream URL is requested directly with OkHttp and must return 200, so the credentials
        // are usable as built into it.
        assertEquals(200, OkHttpClient().newCall(Request.Builder().url(channel.streamUrl).build()).execute().use { it.code })
    }

    @Test
    fun aSecondStartShowsTheCachedCatalogBeforeTheRefreshLands() {
        loaded(StubServers.m3uSnapshot())
        // A second activity, whose start below must show what the first load cached.
        val second = launchMainActivity()
        assertTrue(idleUntil { second.screenText().contains("Activation check failed") })

        second.startSession(StubServers.m3uSnapshot())
        // Nothing has run on the main thread yet, so the refresh cannot have landed.
        assertTrue(second.hasUsableCatalog())
        assertTrue(second.screenText(), second.screenText().contains("4 channels · 4 movies · 2 series"))
        // The cached items keep every field, folders, genre and year included.
        assertEquals(activity.playlistCatalog, second.playlistCatalog)
        // cacheUsed marks that the shown catalog came from the cache; the refresh then replaces it
        // and reports success.
        assertEquals(true, second.m3uDebugInfo?.cacheUsed)
        assertTrue(idleUntil { second.m3uDebugInfo?.lastUpdateResult == "Load Updated Content" })
        assertEquals("Success", second.m3uDebugInfo?.lastPlaylistLoadStatus)
    }

    @Test
    fun theGuideOfTheM3uHeaderGivesNowAndNextForAChannel() {
        loaded(StubServers.m3uSnapshot())
        val channel = activity.playlistCatalog.liveItems.first { it.title == "City News HD" }

        assertTrue(idleUntil { activity.epgSummaryFor(channel).isNotEmpty() })
        assertEquals("Now: Midday Report  |  Next: Evening Headlines", activity.epgSummaryFor(channel))
        // The EPG cache keeps the guide entries of all four channels.
        assertEquals(4, activity.deviceStore.getEpgCache().channels.size)
    }

    @Test
    fun sourcesThatCannotLoadEndOnPlaylistUnavailableWithItsRetry() {
        // A wrong password fails the Xtream login, and the error screen names it.
        activity.startSession(StubServers.xtreamSnapshot().copy(xtreamPassword = "wrong"))
        assertTrue(idleUntil { activity.screenText().contains("Playlist unavailable") })
        assertTrue(activity.screenText(), activity.screenText().contains("Xtream login failed"))

        // A playlist URL that StubServers answers with 404.
        activity.startSession(ActivationSnapshot(PlaylistType.M3U, playlistUrl = "${StubServers.providerUrl}/missing.m3u"))
        assertTrue(idleUntil { activity.screenText().contains("HTTP 404") })
        // Back from the error screen returns to activation.
        activity.clickText("Back")
        assertEquals(MainActivity.Screen.ACTIVATION, activity.currentScreen)
    }
}

package com.example.legaliptvplayer

import android.os.Looper
import android.widget.EditText
import android.widget.ImageView
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Movies and Series browsers, opened from Home after the session has loaded the stand-in's catalog. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class MoviesAndSeriesTest {
    // Started as the host starts it; its own (refused) device check is left to end first.
    private val activity = launchMainActivity().apply { assertTrue(idleUntil { screenText().contains("Activation check failed") }) }

    // As an activated check does: the snapshot is kept, then the session starts.
    private fun session(snapshot: ActivationSnapshot) {
        activity.deviceStore.saveActivation(snapshot)
        activity.startSession(snapshot)
        // The load gets an explicit 40 000 ms, enough for either source type to fill the catalog.
        assertTrue(idleUntil(40_000) { activity.hasUsableCatalog() })
        // Home is shown again so every test opens its browser from the home cards.
        activity.showHomeScreen()
    }

    private fun open(text: String) {
        // A whole line must match, so "Movies" is not satisfied by "4 movies" or "Action Movies".
        assertTrue(activity.screenText(), idleUntil { activity.screenText().lines().contains(text) })
        activity.clickText(text)
    }

    private fun showsExactly(prefix: String, vararg lines: String) =
        assertTrue(activity.screenText(), idleUntil { activity.screenText().lines().filter { it.startsWith(prefix) } == lines.toList() })

    // Types into the search field and lets its delay pass.
    private fun search(hint: String, query: String) {
        (allViews(activity.screenRoot).first { it is EditText && it.hint == hint } as EditText).setText(query)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    // The rail opens its first provider category; the click on ALL replaces that load. The search
    // then narrows ALL's two series to one, which opens.
    private fun openHarborLightsFromAllSeries(snapshot: ActivationSnapshot, listing: String) {
        session(snapshot)
        open("Series")
        open("ALL")
        // The count line and the first card are matched together, so the first listing must follow
        // the count directly.
        assertTrue(activity.screenText(), idleUntil { activity.screenText().contains("Showing 2 of 2 series\n$listing") })
        search("Search series", "harbor")
        assertTrue(activity.screenText(), idleUntil { !activity.screenText().contains("Office Hours") })
        open("Harbor Lights")
    }

    @Test
    fun aMovieCategoryListsItsMoviesWithTheirPostersAndTheSearchNarrowsIt() {
        session(StubServers.m3uSnapshot())
        open("Movies")
        open("Comedy Movies")
        assertTrue(activity.screenText(), idleUntil { activity.screenText().contains("Showing 2 of 2 movies") })
        // Cards are checked in order, each title followed by its year and category line.
        assertTrue(activity.screenText(), idleUntil { activity.screenText().contains("Garden Party (2022)\n2022 • Comedy Movies\nThe Lost Umbrella (2018)") })
        // Each card asked for its poster and shows it.
        val logo = "${StubServers.providerUrl}/images/logo.png"
        assertTrue(idleUntil {
            val posters = allViews(activity.screenRoot).filter { it is ImageView && it.tag == logo }.map { it as ImageView }
            // Both posters must have a drawable, not only carry the logo URL as their tag.
            posters.size == 2 && posters.all { it.drawable != null }
        })

        search("Search movies", "umbrella")
        assertTrue(activity.screenText(), idleUntil { !activity.screenText().contains("Garden Party") })
        // Read without waiting: once Garden Party is gone the count has already been updated.
        assertTrue(activity.screenText(), activity.screenText().contains("Showing 1 of 1 movies"))
    }

    @Test
    fun aRegionFolderLeadsToItsGenreAndYearFoldersAndTheirMovies() {
        session(StubServers.m3uSnapshot())
        open("Movies")
        open("Folders")
        // The region of "Action Movies" is its first word; ALL comes first.
        assertTrue(activity.screenText(), idleUntil { activity.screenText().contains("ALL\n4 movies\nAction\n2 movies\nComedy\n2 movies") })
        open("Action")
        assertTrue(activity.screenText(), idleUntil { activity.screenText().contains("Showing 2 of 2 movies") })
        // Inside the Action folder a "Movies" entry leads to its year folders; whole-line matching
        // keeps it apart from the home card.
        open("Movies")
        assertTrue(activity.screenText(), idleUntil { activity.screenText().contains("2019\n1 movies\n2021\n1 movies") })
        open("2019")
        assertTrue(activity.screenText(), idleUntil { activity.screenText().contains("Showing 1 of 1 movies") })
        assertTrue(activity.screenText(), activity.screenText().contains("Silver Canyon (2019)") && !activity.screenText().contains("Night Runner"))

        activity.onBackPressed()
        // Back climbs one level, so the screen's first line is the Action folder again.
        assertTrue(activity.screenText(), idleUntil { activity.screenText().lines().first() == "Action" })
    }

    @Test
    fun anM3uSeriesListsItsEpisodesInOrderAndTheSearchNarrowsTheSeries() {
        openHarborLightsFromAllSeries(StubServers.m3uSnapshot(), "Harbor Lights\n2 seasons  |  3 episodes\n3\nOffice Hours")
        showsExactly("Harbor Lights S", "Harbor Lights S01E01", "Harbor Lights S01E02", "Harbor Lights S02E01")
        // The season and episode numbers come from the S02E01 in the episode title.
        assertTrue(activity.screenText(), activity.screenText().contains("Season 2 · Episode 1"))
    }

    @Test
    fun anXtreamSeriesListsTheEpisodesGetSeriesInfoReturned() {
        openHarborLightsFromAllSeries(StubServers.xtreamSnapshot(), "Harbor Lights\nOpen series\nOffice Hours")
        showsExactly("Harbor Lights - S", "Harbor Lights - S01E01 - Pilot", "Harbor Lights - S01E02 - Low Tide", "Harbor Lights - S02E01 - Homecoming")
        // The Xtream episodes come from one get_series_info call for series 201, answered with
        // 200.
        assertTrue(StubServers.providerRequests().contains("action=get_series_info&series_id=201 -> 200"))
    }

    @Test
    fun aSeriesReadBackFromTheDatabaseKeepsItsOwnName() {
        // Stored episodes carry the hierarchy's key "Grey S Anatomy"; the browser still titles the series as named.
        val episodes = (1..2).map {
            // The stored rows carry the series' own name with its apostrophe.
            PlaylistItem(ContentType.SERIES, "Grey's Anatomy S01E0$it", "http://series.test/grey/$it", groupTitle = "Drama", seriesName = "Grey's Anatomy", seasonNumber = 1, episodeNumber = it)
        }
        // Database, activation and in-memory catalog are all set here, so the series screen opens
        // without a playlist load.
        runBlocking { activity.iptvDatabaseRepository.replaceSourceContent(SourceType.M3U, episodes) }
        activity.deviceStore.saveActivation(ActivationSnapshot(PlaylistType.M3U))
        activity.playlistCatalog = PlaylistCatalog(emptyList(), emptyList(), episodes)

        activity.showSeriesScreen()
        assertTrue(activity.screenText(), idleUntil { activity.screenText().lines().contains("Grey's Anatomy") })
        // The hierarchy's key must never reach the screen.
        assertTrue(activity.screenText(), !activity.screenText().contains("Grey S Anatomy"))
    }
}

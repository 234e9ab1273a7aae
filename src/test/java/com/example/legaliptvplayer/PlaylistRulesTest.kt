/*
 * Checks the loading rules directly, without the activity. It covers M3uParser classification,
 * year and episode extraction, de-duplication and category detection from the title. It also runs
 * mergeXtreamWithLastGood over an XtreamApi load whose HTTP is replaced by a map of canned
 * answers. parse adds the #EXTM3U header, so each test lists only #EXTINF lines and their URLs.
 */
package com.example.legaliptvplayer

import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the playlist loads rest on: classification, category detection, de-duplication, Xtream merging. */
@RunWith(RobolectricTestRunner::class)
class PlaylistRulesTest {
    /**
     * Entries alternate an #EXTINF line and its URL, joined by newlines.
     */
    private fun parse(vararg entries: String) =
        M3uParser.parse("#EXTM3U\n" + entries.joinToString("\n")).items

    @Test
    fun liveMoviesAndSeriesAreToldApartAndDuplicatesDropped() {
        // The first two entries each appear twice with the same title and URL; the expected list
        // keeps one of each.
        val items = parse(
            "#EXTINF:-1 group-title=\"News\",City News", "http://h/live/1.ts",
            "#EXTINF:-1 group-title=\"News\",City News", "http://h/live/1.ts",
            "#EXTINF:-1 group-title=\"Action\",Silver Canyon (2019)", "http://h/movie/101.mp4",
            "#EXTINF:-1 group-title=\"Action\",Silver Canyon (2019)", "http://h/movie/101.mp4",
            "#EXTINF:-1 group-title=\"Drama\",Harbor Lights S01E02", "http://h/series/2012.mp4",
        )

        assertEquals(
            listOf("LIVE City News", "MOVIE Silver Canyon (2019)", "SERIES Harbor Lights S01E02"),
            items.map { "${it.contentType} ${it.title}" }
        )
        assertEquals(2019, items[1].year)
        // From the title Harbor Lights S01E02 come the series name, season 1 and episode 2.
        assertEquals(listOf("Harbor Lights", 1, 2), items[2].let { listOf(it.seriesName, it.seasonNumber, it.episodeNumber) })
    }

    @Test
    fun withoutAGroupTitleTheCategoryComesFromTheTitlesSeparator() {
        val items = parse(
            "#EXTINF:-1,Sports | Summit Match", "http://h/live/2.ts",
            "#EXTINF:-1,[Kids] Little Stars", "http://h/live/3.ts",
        )

        // Sports | Summit Match splits at the bar and [Kids] Little Stars takes the bracketed
        // prefix; the title keeps only the rest.
        assertEquals(listOf("Sports Summit Match", "Kids Little Stars"), items.map { "${it.groupTitle} ${it.title}" })
        // With no group-title, these live URLs are still classified as live.
        assertEquals(listOf(ContentType.LIVE, ContentType.LIVE), items.map { it.contentType })
    }

    @Test
    fun anXtreamSectionThatFailsKeepsTheLastGoodOne() = runBlocking {
        // Keys are the text after action= in each request URL. substringAfter returns its
        // missingDelimiterValue when a URL has no action, which selects the login answer.
        val answers = mapOf(
            "" to """{"user_info":{"auth":1}}""",
            "get_live_categories" to """[{"category_id":"1","category_name":"News"}]""",
            "get_vod_categories" to "[]",
            "get_series_categories" to "[]",
            "get_live_streams" to """[{"stream_id":"1","name":"City News","category_id":"1"}]""",
            "get_series" to """[{"series_id":"7","name":"New Show"}]""",
        )
        // Any action missing from the map throws the IOException, which is how one section of the
        // load is made to fail.
        val fresh = XtreamApi("http://panel.test", "u", "p", responseLoader = { url ->
            answers[url.substringAfter("action=", "")] ?: throw IOException("Provider returned HTTP 500.")
        }).loadCatalog()
        // The last good state has its own live, movie and series entries, so the source of each
        // merged section can be told apart.
        val lastGood = CachedCatalogState(
            PlaylistCatalog(
                liveItems = listOf(PlaylistItem(ContentType.LIVE, "Old News", "http://h/live/9.ts")),
                movieItems = listOf(PlaylistItem(ContentType.MOVIE, "Old Movie", "http://h/movie/9.mp4")),
                seriesItems = emptyList()
            ),
            xtreamSeriesEntries = listOf(XtreamSeriesEntry("9", "Old Show"))
        )

        val merged = mergeXtreamWithLastGood(lastGood, fresh)

        // Sections that loaded take the fresh items: live and series come from the new answers,
        // while the failed movie section keeps Old Movie.
        assertEquals(listOf("City News"), merged.playlistCatalog.liveItems.map { it.title })
        assertEquals(listOf("Old Movie"), merged.playlistCatalog.movieItems.map { it.title })
        assertEquals(listOf("New Show"), merged.xtreamSeriesEntries.map { it.name })
        // A partial failure sets the partial-update message for the home screen.
        assertEquals(XtreamRefreshPolicy.PARTIAL_UPDATE_MESSAGE, merged.homeStatusMessage)
    }
}

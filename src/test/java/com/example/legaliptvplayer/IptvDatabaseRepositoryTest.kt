/*
 * The tests use the repository of a freshly launched activity, so they exercise the activity's own
 * database. Each test writes through replaceSourceContent or saveParserReport and reads the data
 * back through the repository. One test checks that a save replaces only its own source type.
 * Another checks the order of categories, pages and hierarchy nodes. The last reads a saved parser
 * report back through the DAO and checks how its fields are stored in columns.
 */
package com.example.legaliptvplayer

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The catalog database as the app joins it: the IptvDatabaseRepository that MainActivity builds over
 * AppDatabase.getInstance, saving inside a Room transaction.
 */
@RunWith(RobolectricTestRunner::class)
class IptvDatabaseRepositoryTest {
    /**
     * JUnit builds a new test instance for each test method, so every test launches its own
     * activity and takes this repository from it.
     */
    private val repository = launchMainActivity().iptvDatabaseRepository

    /**
     * The stream URL is derived from the title, so items with different titles never share a URL.
     */
    private fun live(title: String, group: String) =
        PlaylistItem(contentType = ContentType.LIVE, title = title, streamUrl = "http://live/$title", groupTitle = group)

    /**
     * Episode titles follow the form "Show S1E2"; the ordering tests check against these titles.
     */
    private fun episode(series: String, season: Int, episode: Int) = PlaylistItem(
        contentType = ContentType.SERIES,
        title = "$series S${season}E$episode",
        streamUrl = "http://series/$series/$season/$episode",
        groupTitle = "Drama",
        seriesName = series,
        seasonNumber = season,
        episodeNumber = episode,
    )

    private fun titles(items: List<PlaylistItem>) = items.map { it.title }

    @Test
    fun savingASourceReplacesOnlyThatSourceTypesRows() = runBlocking {
        // M3U is seeded with one live item, one movie and one episode; Xtream gets its own live
        // row; then M3U is saved again with a single live item.
        repository.replaceSourceContent(
            SourceType.M3U,
            listOf(
                live("Old News", "News"),
                PlaylistItem(contentType = ContentType.MOVIE, title = "Old Movie", streamUrl = "http://movie/old", groupTitle = "Action"),
                episode("Old Show", 1, 1),
            ),
        )
        repository.replaceSourceContent(SourceType.XTREAM, listOf(live("Xtream News", "News")))

        val stats = repository.replaceSourceContent(SourceType.M3U, listOf(live("New News", "News")))

        // itemsSaved counts only the list just saved: 1, not the 4 rows written before it.
        assertEquals(1, stats.itemsSaved)
        assertEquals(listOf("New News"), titles(repository.getCategoryItems(SourceType.M3U, ContentType.LIVE, "ALL")))
        // The old M3U movie and episode are gone even though the new list has none of their types,
        // so a save replaces every content type of that source.
        assertEquals(emptyList<String>(), titles(repository.getCategoryItems(SourceType.M3U, ContentType.MOVIE, "ALL")))
        assertEquals(emptyList<String>(), titles(repository.getCategoryItems(SourceType.M3U, ContentType.SERIES, "ALL")))
        // The Xtream row survives the M3U replacement.
        assertEquals(listOf("Xtream News"), titles(repository.getCategoryItems(SourceType.XTREAM, ContentType.LIVE, "ALL")))
        // Both sources keep their own "LIVE|ROOT" node.
        assertEquals(listOf("LIVE|ROOT"), repository.loadHierarchyChildren(SourceType.M3U, ContentType.LIVE, null).map { it.nodeId })
        assertEquals(listOf("LIVE|ROOT"), repository.loadHierarchyChildren(SourceType.XTREAM, ContentType.LIVE, null).map { it.nodeId })
    }

    @Test
    fun categoriesPagesAndHierarchyNodesComeBackInTheDaosOrder() = runBlocking {
        // Live channels are inserted Sports first, and within News Zeta before Alpha; episodes are
        // inserted newest first. The assertions below show which of these orders are kept and
        // which are re-sorted.
        repository.replaceSourceContent(
            SourceType.M3U,
            listOf(
                live("Sky Sports", "Sports"),
                live("Zeta News", "News"),
                live("Alpha News", "News"),
                episode("Grey's Anatomy", 2, 1),
                episode("Grey's Anatomy", 1, 2),
                episode("Grey's Anatomy", 1, 1),
                episode("Alpha Show", 1, 1),
            ),
        )

        // Categories in provider order (ALL first, then as the playlist met them), not by name.
        val index = repository.loadCategoryIndex(SourceType.M3U)!!
        assertEquals(listOf("ALL", "Sports", "News"), index.liveCategories.map { it.name })
        // ALL counts all 3 live items; Sports has 1 and News has 2.
        assertEquals(listOf(3, 1, 2), index.liveCategories.map { it.itemCount })

        // A category's pages run in title order.
        assertEquals(listOf("Alpha News"), titles(repository.getCategoryItemsPage(SourceType.M3U, ContentType.LIVE, "News", 1, 0)))
        // With page size 1, offset 0 yields Alpha and offset 1 yields Zeta, although Zeta was
        // inserted first.
        assertEquals(listOf("Zeta News"), titles(repository.getCategoryItemsPage(SourceType.M3U, ContentType.LIVE, "News", 1, 1)))

        // Children by name, ignoring case; a series folder lists its episodes by season and episode.
        assertTrue(repository.hasHierarchyChildren(SourceType.M3U, ContentType.SERIES, null))
        // single() asserts that the series hierarchy has exactly one root node.
        val seriesRoot = repository.loadHierarchyChildren(SourceType.M3U, ContentType.SERIES, null).single()
        val seriesNodes = repository.loadHierarchyChildren(SourceType.M3U, ContentType.SERIES, seriesRoot.nodeId)
        // The node for "Grey's Anatomy" is named "Grey S Anatomy", so node names are normalized
        // forms rather than raw series names; ALL comes before the named nodes.
        assertEquals(listOf("ALL", "Alpha Show", "Grey S Anatomy"), seriesNodes.map { it.name })
        val grey = seriesNodes.last()
        // Inserted as S2E1, S1E2, S1E1, the episodes come back by season and then episode.
        assertEquals(
            listOf("Grey's Anatomy S1E1", "Grey's Anatomy S1E2", "Grey's Anatomy S2E1"),
            titles(repository.getItemsForHierarchyNode(SourceType.M3U, grey.nodeId)),
        )
        val seasons = repository.loadHierarchyChildren(SourceType.M3U, ContentType.SERIES, grey.nodeId)
        assertEquals(listOf("Season 1", "Season 2"), seasons.map { it.name })
        // seasons[1] is Season 2, and it holds only the one episode from that season.
        assertEquals(listOf("Grey's Anatomy S2E1"), titles(repository.getItemsForHierarchyNode(SourceType.M3U, seasons[1].nodeId)))
    }

    @Test
    fun parserReportAndProviderProfileRoundTrip() = runBlocking {
        val intelligence = ProviderIntelligenceSnapshot(
            dominantProviderStyle = "COUNTRY_PREFIX",
            providerFingerprint = "fp-1",
            categoryAliases = mapOf("UK NEWS" to "News"),
            countryCategoryHints = mapOf("UK" to "United Kingdom"),
            confidenceBoostByCategory = mapOf("News" to 3),
        )
        val report = ParserReport(
            sourceType = SourceType.XTREAM,
            detectedProviderPatterns = listOf("COUNTRY|TITLE"),
            dominantProviderProfile = "COUNTRY_PREFIX",
            totalLines = 120L,
            totalItems = 40,
            liveCount = 30,
            categoryCounts = mapOf("News" to 2, "Sports" to 1),
            categoryLearningReport = CategoryLearningReport(topCategoryNames = listOf(CategorySummary("News", 2))),
            providerIntelligence = intelligence,
        )

        // The report is saved under the key "xtream-report", and the DAO below reads it back by
        // that key.
        repository.saveParserReport(SourceType.XTREAM, "xtream-report", report)

        // Reading the row straight from the DAO of the same AppDatabase instance shows the
        // flattened column values the repository wrote.
        val stored = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).parserReportDao().getReport("xtream-report")!!
        assertEquals("XTREAM", stored.sourceType)
        assertEquals("COUNTRY_PREFIX", stored.dominantProviderProfile)
        assertEquals("COUNTRY|TITLE", stored.detectedProviderPatterns)
        assertEquals(120L, stored.totalLines)
        assertEquals(40, stored.totalItems)
        assertEquals(30, stored.liveCount)
        // The category map is stored as "key=value" lines joined by newlines, in map order.
        assertEquals("News=2\nSports=1", stored.categoryCounts)
        // Top categories are stored as "name (count)" text.
        assertEquals("News (2)", stored.learningTopCategories)
        // The provider intelligence was saved inside the report but is loaded back by source type
        // alone, and it compares equal to the original.
        assertEquals(intelligence, repository.loadProviderIntelligence(SourceType.XTREAM))
    }
}

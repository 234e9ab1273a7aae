/*
 * Turns a flat list of normalized items into a browse tree, returned as flat node summaries linked
 * by parentNodeId. build splits the items by content kind, adds a root and an ALL node for each
 * kind present, then hands the items to that kind's builder: live channels go country then genre,
 * movies go region then genre then an optional year, series go name then season. The builders
 * write into one shared insertion-ordered map keyed by node id, so ids are deterministic strings
 * made from canonical facet names. Each builder ends with updateParentCounts for its own content
 * type, and the result is sorted for display rather than returned in map order.
 */
package com.example.legaliptvplayer

object HierarchyIndexBuilder {
    fun build(
        items: List<NormalizedItem>,
        sourceType: SourceType,
    ): List<HierarchyNodeSummary> {
        if (items.isEmpty()) return emptyList()

        // Keyed by nodeId, so two raw facets that canonicalize to the same text, such as
        // "uk_sport" and "UK Sports", land in one node.
        val nodes = linkedMapOf<String, HierarchyNodeSummary>()

        ContentKind.entries.forEach { kind ->
            val kindItems = items.filter { it.contentKind == kind }
            // A kind with no items gets no root and no ALL node.
            if (kindItems.isEmpty()) return@forEach

            val contentType = kind.toContentType()
            addRoot(nodes, sourceType, contentType, kindItems)

            when (kind) {
                ContentKind.LIVE -> buildLive(nodes, sourceType, kindItems)
                ContentKind.MOVIE -> buildMovies(nodes, sourceType, kindItems)
                ContentKind.SERIES -> buildSeries(nodes, sourceType, kindItems)
            }
        }

        // Sorts by content type name (LIVE, MOVIE, SERIES), then by depth, then the ALL node ahead
        // of its level-1 siblings, then by name, or for years by sortValue. Because depth sorts
        // before name, every parent comes before its children in the list.
        return nodes.values.sortedWith(compareBy<HierarchyNodeSummary>({ it.contentType.name }, { it.hierarchyLevel }).thenByDescending { it.nodeType == HierarchyNodeType.ALL }.thenBy { sortValue(it) })
    }

    private fun buildLive(
        nodes: MutableMap<String, HierarchyNodeSummary>,
        sourceType: SourceType,
        items: List<NormalizedItem>,
    ) {
        // Each item falls in exactly one (country, genre) group; both facets come from the
        // canonical helpers, never the raw strings.
        val grouped = items.groupBy { item ->
            val country = canonicalLiveCountry(item)
            val genre = canonicalLiveGenre(item)
            country to genre
        }

        // The "country|genre" key gives a stable order, so the first group of a country is
        // predictable.
        grouped.entries.sortedBy { "${it.key.first}|${it.key.second}" }.forEach { (facets, groupItems) ->
            val (country, genre) = facets
            val countryId = "LIVE|COUNTRY|$country"
            // putIfAbsent keeps the node made by a country's first genre group, so the country's
            // confidence reflects that group's items alone. Its itemCount starts at 0 and is set
            // from its genres by updateParentCounts.
            nodes.putIfAbsent(
                countryId,
                HierarchyNodeSummary(
                    nodeId = countryId,
                    sourceType = sourceType,
                    contentType = ContentType.LIVE,
                    name = country,
                    nodeType = HierarchyNodeType.COUNTRY,
                    parentNodeId = rootId(ContentType.LIVE),
                    hierarchyLevel = 1,
                    itemCount = 0,
                    regionOrLanguage = country,
                    confidenceScore = liveConfidence(groupItems),
                ),
            )

            val genreId = "LIVE|COUNTRY|$country|GENRE|$genre"
            // Each pair is one group, so this id is written once. categoryName is copied from the
            // group's first item even when the group's items came from several raw categories.
            nodes[genreId] = HierarchyNodeSummary(
                nodeId = genreId,
                sourceType = sourceType,
                contentType = ContentType.LIVE,
                name = genre,
                nodeType = HierarchyNodeType.GENRE,
                parentNodeId = countryId,
                hierarchyLevel = 2,
                itemCount = uniqueItemCount(groupItems),
                categoryName = groupItems.first().categoryName,
                regionOrLanguage = country,
                genreName = genre,
                confidenceScore = liveConfidence(groupItems),
            )
        }

        // Raises each country to the sum of its genre counts, e.g. genres of 12 and 8 make the
        // country 20.
        updateParentCounts(nodes, ContentType.LIVE)
    }

    private fun buildMovies(
        nodes: MutableMap<String, HierarchyNodeSummary>,
        sourceType: SourceType,
        items: List<NormalizedItem>,
    ) {
        // Regions use the LANGUAGE node type and, like live countries, start at 0 and take their
        // count from their genres.
        items.groupBy { canonicalMovieRegion(it) }.entries.sortedBy { it.key }.forEach { (region, regionItems) ->
            val regionId = "MOVIE|REGION|$region"
            nodes.putIfAbsent(
                regionId,
                HierarchyNodeSummary(
                    nodeId = regionId,
                    sourceType = sourceType,
                    contentType = ContentType.MOVIE,
                    name = region,
                    nodeType = HierarchyNodeType.LANGUAGE,
                    parentNodeId = rootId(ContentType.MOVIE),
                    hierarchyLevel = 1,
                    itemCount = 0,
                    regionOrLanguage = region,
                    confidenceScore = movieConfidence(regionItems),
                ),
            )

            regionItems.groupBy { canonicalMovieGenre(it) }.entries.sortedBy { it.key }.forEach { (genre, genreItems) ->
                val genreId = "MOVIE|REGION|$region|GENRE|$genre"
                // Items without a year from either source share the null key.
                val years = genreItems.groupBy { canonicalMovieYear(it) }
                // Year sub-folders only when the genre spans several groups and at least one known year
                val hasYearFolders = years.size > 1 && years.keys.any { it != null }
                nodes[genreId] = HierarchyNodeSummary(
                    nodeId = genreId,
                    sourceType = sourceType,
                    contentType = ContentType.MOVIE,
                    name = genre,
                    nodeType = HierarchyNodeType.GENRE,
                    parentNodeId = regionId,
                    hierarchyLevel = 2,
                    itemCount = uniqueItemCount(genreItems),
                    categoryName = genreItems.first().categoryName,
                    regionOrLanguage = region,
                    genreName = genre,
                    confidenceScore = movieConfidence(genreItems),
                )

                if (hasYearFolders) {
                    // Undated items get no folder. A genre with 2019, 2021 and undated items gets
                    // folders 2021 then 2019, and the undated items are counted only in the genre.
                    // A genre whose items are all from 2020 forms one group and gets no folder.
                    years.entries
                        .filter { it.key != null }
                        .sortedByDescending { it.key }
                        .forEach { (year, yearItems) ->
                            val yearId = "$genreId|YEAR|$year"
                            // The id appends the year to the genre id, e.g.
                            // "MOVIE|REGION|UK|GENRE|Action|YEAR|2021".
                            nodes[yearId] = HierarchyNodeSummary(
                                nodeId = yearId,
                                sourceType = sourceType,
                                contentType = ContentType.MOVIE,
                                name = year.toString(),
                                nodeType = HierarchyNodeType.YEAR,
                                parentNodeId = genreId,
                                hierarchyLevel = 3,
                                itemCount = uniqueItemCount(yearItems),
                                categoryName = yearItems.first().categoryName,
                                regionOrLanguage = region,
                                genreName = genre,
                                year = year,
                                confidenceScore = movieConfidence(yearItems),
                            )
                        }
                }
            }
        }

        updateParentCounts(nodes, ContentType.MOVIE)
    }

    private fun buildSeries(
        nodes: MutableMap<String, HierarchyNodeSummary>,
        sourceType: SourceType,
        items: List<NormalizedItem>,
    ) {
        // Series are keyed by canonical name, so spellings that canonicalize alike merge into one
        // series node.
        items.groupBy { canonicalSeriesName(it) }.entries.sortedBy { it.key }.forEach { (series, seriesItems) ->
            val seriesId = "SERIES|NAME|$series"
            // A series counts distinct episodes through uniqueEpisodeCount, not items through
            // distinctItems.
            nodes[seriesId] = HierarchyNodeSummary(
                nodeId = seriesId,
                sourceType = sourceType,
                contentType = ContentType.SERIES,
                name = series,
                nodeType = HierarchyNodeType.SERIES,
                parentNodeId = rootId(ContentType.SERIES),
                hierarchyLevel = 1,
                itemCount = uniqueEpisodeCount(seriesItems),
                categoryName = seriesItems.first().categoryName,
                normalizedSeriesName = series,
                confidenceScore = seriesConfidence(seriesItems),
            )

            // Seasons sort ascending, and mapping null to Int.MAX_VALUE puts the no-season group
            // (Specials) last.
            seriesItems.groupBy { canonicalSeriesSeason(it) }.entries.sortedBy { it.key ?: Int.MAX_VALUE }.forEach { (season, seasonItems) ->
                val seasonId = "$seriesId|SEASON|${season ?: 0}"
                nodes[seasonId] = HierarchyNodeSummary(
                    nodeId = seasonId,
                    sourceType = sourceType,
                    contentType = ContentType.SERIES,
                    name = seasonLabel(season),
                    nodeType = HierarchyNodeType.SEASON,
                    parentNodeId = seriesId,
                    hierarchyLevel = 2,
                    itemCount = uniqueEpisodeCount(seasonItems),
                    categoryName = seasonItems.first().categoryName,
                    normalizedSeriesName = series,
                    seasonNumber = season,
                    confidenceScore = seriesConfidence(seasonItems),
                )
            }
        }

        // Raises each series to the sum of its season counts where that is larger.
        updateParentCounts(nodes, ContentType.SERIES)
    }

    private fun addRoot(
        nodes: MutableMap<String, HierarchyNodeSummary>,
        sourceType: SourceType,
        contentType: ContentType,
        items: List<NormalizedItem>,
    ) {
        // The root id is the content type name plus "|ROOT", e.g. "SERIES|ROOT".
        val id = rootId(contentType)
        val name = when (contentType) {
            ContentType.LIVE -> "All Channels"
            ContentType.MOVIE -> "All Movies"
            ContentType.SERIES -> "All Series"
        }
        val count = when (contentType) {
            // The series root counts distinct series names rather than episodes. Its children hold
            // episode counts, and updateParentCounts raises the root to their sum where that is larger.
            ContentType.SERIES -> items.map { canonicalSeriesName(it) }.distinct().size
            else -> uniqueItemCount(items)
        }
        // The root has no parent and level 0, and its confidence is fixed at 100.
        nodes[id] = HierarchyNodeSummary(
            nodeId = id,
            sourceType = sourceType,
            contentType = contentType,
            name = name,
            nodeType = HierarchyNodeType.ROOT,
            parentNodeId = null,
            hierarchyLevel = 0,
            itemCount = count,
            confidenceScore = 100,
        )
        // The ALL node copies the root's starting count. updateParentCounts skips ALL nodes, so it
        // keeps this count even when the root is later raised.
        val allId = "${rootId(contentType)}|ALL"
        nodes[allId] = HierarchyNodeSummary(
            nodeId = allId,
            sourceType = sourceType,
            contentType = contentType,
            name = "ALL",
            nodeType = HierarchyNodeType.ALL,
            parentNodeId = rootId(contentType),
            hierarchyLevel = 1,
            itemCount = count,
            confidenceScore = 100,
        )
    }

    /**
     * Works in one pass over the nodes of a single content type, grouping the non-root, non-ALL
     * nodes by their parent id.
     */
    private fun updateParentCounts(
        nodes: MutableMap<String, HierarchyNodeSummary>,
        contentType: ContentType,
    ) {
        // ALL nodes are left out so that the root's children sum does not count every item twice.
        // Roots have a null parent and are skipped as children; as parents they are raised like any
        // other node.
        nodes.values.filter { it.contentType == contentType && it.parentNodeId != null && it.nodeType != HierarchyNodeType.ALL }.groupBy { it.parentNodeId }.forEach { (parentId, children) ->
            if (parentId == null) return@forEach
            // The children list is taken before any update, so a grandparent sums its children's
            // original counts. LIVE and MOVIE roots see countries or regions still at 0 and keep
            // their own unique counts, while the SERIES root sees the series episode counts.
            val parent = nodes[parentId] ?: return@forEach
            val count = children.sumOf { it.itemCount }
            // coerceAtLeast never lowers a count: a movie genre of 5 with year folders of 2 and 2,
            // plus one undated item, stays at 5.
            nodes[parentId] = parent.copy(itemCount = count.coerceAtLeast(parent.itemCount))
        }
    }

    /**
     * Fallback chain: parentCategory, then regionOrLanguage, then the first word of categoryName,
     * e.g. "UK Sports" gives "UK". When the result canonicalizes to blank, the country is
     * "Global".
     */
    private fun canonicalLiveCountry(item: NormalizedItem): String =
        canonicalFacet(item.parentCategory ?: item.regionOrLanguage ?: item.categoryName.substringBefore(' '), "Global")

    /**
     * When there is no subCategory or genreName and detectGenre finds no keyword, canonicalFacet
     * receives null and returns "General".
     */
    private fun canonicalLiveGenre(item: NormalizedItem): String =
        canonicalFacet(item.subCategory ?: item.genreName ?: detectGenre(item.categoryName), "General")

    /**
     * Uses the same chain as the live country, but the fallback is "All Movies".
     */
    internal fun canonicalMovieRegion(item: NormalizedItem): String =
        canonicalFacet(item.parentCategory ?: item.regionOrLanguage ?: item.categoryName.substringBefore(' '), "All Movies")

    /**
     * "Library" stands in both when the chain gives null and when the text canonicalizes to blank.
     */
    internal fun canonicalMovieGenre(item: NormalizedItem): String =
        canonicalFacet(item.genreName ?: detectGenre(item.categoryName) ?: "Library", "Library")

    /**
     * An explicit year wins. Otherwise the first 19xx or 20xx run in categoryName is used, e.g.
     * "Movies 2019 HD" gives 2019, and a category with no such run gives null.
     */
    internal fun canonicalMovieYear(item: NormalizedItem): Int? =
        item.year ?: Regex("(19|20)\\d{2}").find(item.categoryName)?.value?.toIntOrNull()

    /**
     * The raw name falls back to cleanTitle at both steps, so a blank canonical name still yields
     * the title.
     */
    internal fun canonicalSeriesName(item: NormalizedItem): String {
        val raw = item.normalizedSeriesName ?: item.seriesName ?: item.cleanTitle
        return canonicalFacet(raw, item.cleanTitle)
    }

    /**
     * Takes the last space-separated token of normalizedSeason, so "Season 03" gives 3, while
     * "S03" has no space, is parsed whole and gives null.
     */
    private fun canonicalSeriesSeason(item: NormalizedItem): Int? = item.season ?: item.normalizedSeason?.substringAfterLast(' ')?.toIntOrNull()

    private fun seasonLabel(season: Int?): String = season?.let { "Season $it" } ?: "Specials"

    /**
     * Trace: "uk_sport & news" becomes "uk Sports & news" after the first pass, and "UK Sports And
     * News" after the second. Blank or null input returns the fallback.
     */
    private fun canonicalFacet(raw: String?, fallback: String): String {
        // The first pass turns underscores into spaces, spells whole-word SPORT and MOVIE in the
        // plural in any case, and collapses whitespace.
        var value = (raw ?: "")
            .replace('_', ' ')
            .replace(Regex("\\bSPORT\\b", RegexOption.IGNORE_CASE), "Sports")
            .replace(Regex("\\bMOVIE\\b", RegexOption.IGNORE_CASE), "Movies")
            .replace(Regex("\\s+"), " ")
            .trim()
        if (value.isBlank()) return fallback
        // The second pass uppercases, spells & as AND, turns every run of characters outside A–Z
        // and 0–9 into a space, and title-cases each word. Tokens in the list stay fully
        // uppercase. Letters outside A–Z are dropped here, so text made only of them ends blank.
        value = value
            .uppercase()
            .replace("&", " AND ")
            .replace(Regex("\\bSPORTS?\\b"), "SPORTS")
            .replace(Regex("\\bMOVIES?\\b"), "MOVIES")
            .replace(Regex("[^A-Z0-9]+"), " ")
            .replace(Regex("\\s+"), " ")
            .trim()
            .split(" ")
            .joinToString(" ") { token ->
                when (token) {
                    "USA", "UK", "IRE", "UAE", "HI", "FR", "DE", "EN", "ES", "UR", "RU", "AR" -> token
                    else -> token.lowercase().replaceFirstChar { ch -> ch.uppercase() }
                }
            }
        // Catches input that passed the first blank check but lost every character in the second
        // pass, e.g. "***".
        return value.ifBlank { fallback }
    }

    /**
     * The first matching keyword wins in the order listed, so "Sports Movies" gives "Sports", and
     * "cartoon" gives "Kids".
     */
    private fun detectGenre(category: String): String? {
        val lower = category.lowercase()
        return when {
            lower.contains("sport") -> "Sports"
            lower.contains("news") -> "News"
            lower.contains("kids") || lower.contains("cartoon") -> "Kids"
            lower.contains("movie") || lower.contains("cinema") -> "Movies"
            lower.contains("entertainment") -> "Entertainment"
            lower.contains("drama") -> "Drama"
            lower.contains("action") -> "Action"
            lower.contains("comedy") -> "Comedy"
            lower.contains("horror") -> "Horror"
            lower.contains("family") -> "Family"
            else -> null
        }
    }

    /**
     * Converts each item with PlaylistNormalizer.toPlaylistItem and counts what
     * PlaylistOrganizer.distinctItems keeps.
     */
    private fun uniqueItemCount(items: List<NormalizedItem>): Int =
        items.map { PlaylistNormalizer.toPlaylistItem(it) }.let(PlaylistOrganizer::distinctItems).size

    /**
     * The key joins the raw series name (not the canonical one), the season, the episode and
     * streamUrl. seen.add returns false for a repeated key, so the filter drops it: two S1E2
     * entries with the same URL count once.
     */
    private fun uniqueEpisodeCount(items: List<NormalizedItem>): Int {
        val seen = mutableSetOf<String>()
        return items.filter { item ->
            val key = listOf(
                item.normalizedSeriesName ?: item.seriesName ?: item.cleanTitle,
                canonicalSeriesSeason(item)?.toString().orEmpty(),
                item.episode?.toString().orEmpty(),
                item.streamUrl,
            ).joinToString("|")
            seen.add(key)
        }.size
    }

    /**
     * A single item carrying the data lifts the whole group. Scores range from 45 (20+15+10) to
     * 100 (45+35+20).
     */
    private fun liveConfidence(items: List<NormalizedItem>): Int {
        val countryConf = if (items.any { !it.regionOrLanguage.isNullOrBlank() || !it.parentCategory.isNullOrBlank() }) 45 else 20
        val genreConf = if (items.any { !it.genreName.isNullOrBlank() || !it.subCategory.isNullOrBlank() }) 35 else 15
        val provider = if (items.any { !it.providerName.isNullOrBlank() }) 20 else 10
        return countryConf + genreConf + provider
    }

    /**
     * The score ranges from 50 (15+15+10+10) to 100 (35+30+20+15).
     */
    private fun movieConfidence(items: List<NormalizedItem>): Int {
        val region = if (items.any { !it.regionOrLanguage.isNullOrBlank() || !it.parentCategory.isNullOrBlank() }) 35 else 15
        val genre = if (items.any { !it.genreName.isNullOrBlank() }) 30 else 15
        val year = if (items.any { it.year != null }) 20 else 10
        val provider = if (items.any { !it.providerName.isNullOrBlank() }) 15 else 10
        return region + genre + year + provider
    }

    /**
     * Full season and episode credit needs one item with both values set. The fixed 10 puts the
     * range at 50 to 100.
     */
    private fun seriesConfidence(items: List<NormalizedItem>): Int {
        val name = if (items.any { !it.normalizedSeriesName.isNullOrBlank() || !it.seriesName.isNullOrBlank() }) 45 else 20
        val seasonEpisodeConf = if (items.any { it.season != null && it.episode != null }) 45 else 20
        return name + seasonEpisodeConf + 10
    }

    private fun rootId(contentType: ContentType): String = "${contentType.name}|ROOT"

    private fun sortValue(node: HierarchyNodeSummary): String =
        when (node.nodeType) {
            // Descending year order as an ascending string sort: 2021 becomes "7978" and 1999
            // becomes "8000", so newer years come first. This relies on every label being four
            // digits, which holds for years 0 through 8999.
            HierarchyNodeType.YEAR -> (9999 - (node.year ?: 0)).toString()
            else -> node.name
        }
}

/*
 * Stores parsed playlist content, category lists, hierarchy nodes and parser reports per source,
 * always keyed by the SourceType enum name, and reads them back as PlaylistItem lists and
 * summaries. Writes go through replaceSourceContent, which hands replaceSourceContentBlock to the
 * injected runInTransaction runner. Reads either pull every matching row in pages of queryPageSize
 * through loadPaged or fetch one caller-sized page. Hierarchy reads first load the node, then walk
 * its parents with resolveLineage so that a genre or year node can take its region or language
 * from an ancestor. Item lists are passed through PlaylistOrganizer.distinctItems before being
 * returned.
 */
package com.example.legaliptvplayer

import com.example.legaliptvplayer.IptvDatabaseMappers.toHierarchySummary
import com.example.legaliptvplayer.IptvDatabaseMappers.toParserReportEntity
import com.example.legaliptvplayer.IptvDatabaseMappers.toPlaylistItem
import com.example.legaliptvplayer.IptvDatabaseMappers.toProviderIntelligenceSnapshot
import com.example.legaliptvplayer.IptvDatabaseMappers.toProviderProfileEntity

/**
 * The default runInTransaction only invokes the block, so this class adds no rollback of its own;
 * any atomicity of replaceSourceContent comes from the runner passed in.
 */
class IptvDatabaseRepository(
    internal val channelDao: ChannelDao,
    internal val movieDao: MovieDao,
    internal val seriesDao: SeriesDao,
    internal val hierarchyDao: HierarchyDao,
    internal val categoryDao: CategoryDao,
    private val parserReportDao: ParserReportDao,
    private val runInTransaction: suspend (suspend () -> DatabaseSaveStats) -> DatabaseSaveStats = { block ->
        block()
    }
) {
    // insertChunkSize is read by replaceSourceContentBlock, the extension that does the insert.
    internal val insertChunkSize = 500
    // Used by loadPaged as the limit of every fetch; a page returning fewer rows than this ends
    // the loop.
    private val queryPageSize = 750

    // Returns whatever stats the runner yields from replaceSourceContentBlock, so a runner that
    // alters or replaces the result changes what callers see.
    suspend fun replaceSourceContent(sourceType: SourceType, items: List<PlaylistItem>): DatabaseSaveStats {
        return runInTransaction { replaceSourceContentBlock(items = items, sourceType = sourceType) }
    }

    // Integer division truncates to whole milliseconds, e.g. 2_499_999 ns elapsed gives 2 ms and
    // anything under 1_000_000 ns gives 0.
    internal fun elapsedMsSince(startedAtNs: Long): Long = ((System.nanoTime() - startedAtNs) / 1_000_000L)

    // Each delete is a separate DAO call, not wrapped in runInTransaction here, so a failure part
    // way leaves the earlier tables already cleared; parser reports and provider profiles of the
    // source are not touched.
    suspend fun clearSourceContent(sourceType: SourceType) {
        val sourceKey = sourceType.name
        categoryDao.deleteBySourceType(sourceKey)
        channelDao.deleteBySourceType(sourceKey)
        movieDao.deleteBySourceType(sourceKey)
        // Episodes of the source are removed before its series rows.
        seriesDao.deleteEpisodesBySourceType(sourceKey)
        seriesDao.deleteSeriesBySourceType(sourceKey)
        hierarchyDao.deleteBySourceType(sourceKey)
    }

    suspend fun saveParserReport(
        sourceType: SourceType,
        reportKey: String,
        report: ParserReport
    ) {
        // The report row is written under reportKey, so saving again with the same key overwrites
        // the earlier report for it.
        parserReportDao.upsertReport(
            toParserReportEntity(
                sourceType = sourceType,
                reportKey = reportKey,
                report = report
            )
        )
        // The provider profile is derived from the same report and written in a second,
        // independent call; if it fails, the report row above stays saved.
        parserReportDao.upsertProviderProfile(
            toProviderProfileEntity(
                sourceType = sourceType,
                report = report
            )
        )
    }

    // Null when no provider profile exists for the source; otherwise the latest one returned by
    // the DAO is mapped to a snapshot.
    suspend fun loadProviderIntelligence(sourceType: SourceType): ProviderIntelligenceSnapshot? {
        return parserReportDao.getLatestProviderProfile(sourceType.name)
            ?.toProviderIntelligenceSnapshot()
    }

    // Reports are saved under their source type's name, one per source type; null when none was saved.
    suspend fun loadCategoryLearningReport(sourceType: SourceType): CategoryLearningReport? =
        parserReportDao.getReport(sourceType.name)?.let(IptvDatabaseMappers::toCategoryLearningReport)

    // Builds the cached index from three per-kind category queries plus every hierarchy node of
    // the source; debugInfo is not read, only passed through into the result.
    suspend fun loadCategoryIndex(
        sourceType: SourceType,
        debugInfo: M3uDebugInfo? = null
    ): CachedCategoryIndex? {
        val sourceKey = sourceType.name

        // The kind strings "LIVE", "MOVIE" and "SERIES" are literals here, while hierarchy queries
        // use ContentType names, so the two only line up while those names match.
        val liveCategories = categoryDao
            .getCategoriesForKind(sourceKey, "LIVE")
            .toSummaries()

        val movieCategories = categoryDao
            .getCategoriesForKind(sourceKey, "MOVIE")
            .toSummaries()

        val seriesCategories = categoryDao
            .getCategoriesForKind(sourceKey, "SERIES")
            .toSummaries()

        // Null means no category of any kind is stored, even if hierarchy nodes exist for the
        // source; one non-empty kind is enough to build an index with the other two lists empty.
        if (liveCategories.isEmpty() && movieCategories.isEmpty() && seriesCategories.isEmpty()) {
            return null
        }

        // All hierarchy nodes of the source are loaded, live, movie and series alike.
        val hierarchyNodes = hierarchyDao
            .getAllNodes(sourceKey)
            .map { node -> node.toHierarchySummary() }

        // The three category lists keep the DAO's order, as toSummaries maps them one to one.
        return CachedCategoryIndex(
            liveCategories = liveCategories,
            movieCategories = movieCategories,
            seriesCategories = seriesCategories,
            hierarchyNodes = hierarchyNodes,
            m3uDebugInfo = debugInfo
        )
    }

    // parentNodeId is forwarded unchanged, including null, and the content type is matched by its
    // enum name.
    suspend fun loadHierarchyChildren(
        sourceType: SourceType,
        contentType: ContentType,
        parentNodeId: String?
    ): List<HierarchyNodeSummary> {
        return hierarchyDao
            .getChildren(sourceType.name, contentType.name, parentNodeId)
            .map { node -> node.toHierarchySummary() }
    }

    // Null when the source has no node with this id.
    suspend fun getHierarchyNode(
        sourceType: SourceType,
        nodeId: String
    ): HierarchyNodeSummary? {
        return hierarchyDao
            .getNode(sourceType.name, nodeId)
            ?.toHierarchySummary()
    }

    // seriesName is passed straight to the DAO as the normalized series name, so callers must
    // supply that normalized form rather than a display title.
    suspend fun getSeriesEpisodesForHierarchyNode(
        sourceType: SourceType,
        seriesName: String,
        seasonNumber: Int?
    ): List<PlaylistItem> {
        val sourceKey = sourceType.name
        // A null season returns episodes of every season of the series; a number limits the query
        // to that one season.
        val episodeEntities = when (seasonNumber) {
            null -> seriesDao.getEpisodesBySeriesName(
                sourceType = sourceKey,
                normalizedSeriesName = seriesName
            )

            else -> seriesDao.getEpisodesBySeriesNameSeason(
                sourceType = sourceKey,
                normalizedSeriesName = seriesName,
                seasonNumber = seasonNumber
            )
        }

        // Unlike loadSeriesItemsForHierarchyNode, this result is not passed through distinctItems.
        return episodeEntities.map { entity -> entity.toPlaylistItem() }
    }

    // Counts matching children instead of loading them, so checking for an expandable node costs
    // one count query.
    suspend fun hasHierarchyChildren(
        sourceType: SourceType,
        contentType: ContentType,
        parentNodeId: String?
    ): Boolean {
        return hierarchyDao.countChildren(
            sourceType = sourceType.name,
            contentType = contentType.name,
            parentNodeId = parentNodeId
        ) > 0
    }

    // Returns an empty list when the node id is unknown; otherwise dispatches on the node's
    // content type string.
    suspend fun getItemsForHierarchyNode(
        sourceType: SourceType,
        nodeId: String
    ): List<PlaylistItem> {
        val sourceKey = sourceType.name
        val node = hierarchyDao.getNode(sourceKey, nodeId)
            ?: return emptyList()

        // The lineage is resolved for every content type, though only the movie and live branches
        // read it.
        val lineage = resolveLineage(sourceKey, node)

        // contentType is stored as a string, so a value matching no ContentType name falls to the
        // else branch and yields an empty list.
        return when (node.contentType) {
            ContentType.MOVIE.name -> loadMovieItemsForHierarchyNode(sourceKey, node, lineage)
            ContentType.LIVE.name -> loadLiveItemsForHierarchyNode(sourceKey, node, lineage)
            ContentType.SERIES.name -> loadSeriesItemsForHierarchyNode(sourceKey, node)
            else -> emptyList()
        }
    }

    suspend fun getCategoryItems(
        sourceType: SourceType,
        contentType: ContentType,
        categoryName: String
    ): List<PlaylistItem> {
        val sourceKey = sourceType.name
        // Any casing of "ALL", such as "all" or "All", selects the whole content type, so a stored
        // category with that name is never queried by name here.
        val isAllCategory = categoryName.equals("ALL", ignoreCase = true)

        // Every branch reads all pages through loadPaged, so the full category is held in memory
        // before being returned.
        val items = when (contentType) {
            ContentType.LIVE -> {
                if (isAllCategory) {
                    loadPaged(
                        fetchPage = { limit, offset ->
                            channelDao.getAllChannelsPaged(
                                sourceType = sourceKey,
                                limit = limit,
                                offset = offset
                            )
                        },
                        mapper = { channelEntity -> channelEntity.toPlaylistItem() }
                    )
                } else {
                    loadPaged(
                        fetchPage = { limit, offset ->
                            channelDao.getChannelsByCategoryPaged(
                                sourceType = sourceKey,
                                categoryName = categoryName,
                                limit = limit,
                                offset = offset
                            )
                        },
                        mapper = { channelEntity -> channelEntity.toPlaylistItem() }
                    )
                }
            }

            ContentType.MOVIE -> {
                if (isAllCategory) {
                    loadPaged(
                        fetchPage = { limit, offset ->
                            movieDao.getAllMoviesPaged(
                                sourceType = sourceKey,
                                limit = limit,
                                offset = offset
                            )
                        },
                        mapper = { movieEntity -> movieEntity.toPlaylistItem() }
                    )
                } else {
                    loadPaged(
                        fetchPage = { limit, offset ->
                            movieDao.getMoviesByCategoryPaged(
                                sourceType = sourceKey,
                                categoryName = categoryName,
                                limit = limit,
                                offset = offset
                            )
                        },
                        mapper = { movieEntity -> movieEntity.toPlaylistItem() }
                    )
                }
            }

            ContentType.SERIES -> {
                if (isAllCategory) {
                    loadPaged(
                        fetchPage = { limit, offset ->
                            seriesDao.getAllEpisodesPaged(
                                sourceType = sourceKey,
                                limit = limit,
                                offset = offset
                            )
                        },
                        mapper = { episodeEntity -> episodeEntity.toPlaylistItem() }
                    )
                } else {
                    loadPaged(
                        fetchPage = { limit, offset ->
                            seriesDao.getEpisodesByCategoryPaged(
                                sourceType = sourceKey,
                                categoryName = categoryName,
                                limit = limit,
                                offset = offset
                            )
                        },
                        mapper = { episodeEntity -> episodeEntity.toPlaylistItem() }
                    )
                }
            }
        }

        // The whole combined list is passed through distinctItems at once, after all pages are
        // merged.
        return PlaylistOrganizer.distinctItems(items)
    }

    // Fetches exactly one DAO page; limit and offset are forwarded unchanged, and the same
    // case-insensitive "ALL" rule as getCategoryItems applies.
    suspend fun getCategoryItemsPage(
        sourceType: SourceType,
        contentType: ContentType,
        categoryName: String,
        limit: Int,
        offset: Int
    ): List<PlaylistItem> {
        val sourceKey = sourceType.name
        val isAllCategory = categoryName.equals("ALL", ignoreCase = true)
        val page = when (contentType) {
            ContentType.LIVE -> if (isAllCategory) {
                channelDao.getAllChannelsPaged(sourceKey, limit, offset).map { it.toPlaylistItem() }
            } else {
                channelDao.getChannelsByCategoryPaged(sourceKey, categoryName, limit, offset)
                    .map { it.toPlaylistItem() }
            }

            ContentType.MOVIE -> if (isAllCategory) {
                movieDao.getAllMoviesPaged(sourceKey, limit, offset).map { it.toPlaylistItem() }
            } else {
                movieDao.getMoviesByCategoryPaged(sourceKey, categoryName, limit, offset)
                    .map { it.toPlaylistItem() }
            }

            ContentType.SERIES -> if (isAllCategory) {
                seriesDao.getAllEpisodesPaged(sourceKey, limit, offset).map { it.toPlaylistItem() }
            } else {
                seriesDao.getEpisodesByCategoryPaged(sourceKey, categoryName, limit, offset)
                    .map { it.toPlaylistItem() }
            }
        }

        // distinctItems sees only this page, so it cannot compare items against rows on other
        // pages.
        return PlaylistOrganizer.distinctItems(page)
    }

    // Fetches pages of queryPageSize until an empty or short page is returned.
    private suspend fun <T, R> loadPaged(
        fetchPage: suspend (limit: Int, offset: Int) -> List<T>,
        mapper: (T) -> R
    ): List<R> {
        // Example with 1600 rows: fetches at offsets 0 and 750 return 750 each, the fetch at 1500
        // returns 100, which is short, so the loop stops with 1600 items; with exactly 1500 rows
        // the third fetch is empty and breaks.
        val result = mutableListOf<R>()
        var offset = 0
        while (true) {
            val pageItems = fetchPage(queryPageSize, offset)
            if (pageItems.isEmpty()) break
            result += pageItems.map(mapper)
            if (pageItems.size < queryPageSize) break
            // Here the page is full, so the offset always advances by queryPageSize.
            offset += pageItems.size
        }
        return result
    }

    // Live nodes map ROOT and ALL to every channel, COUNTRY to a region filter and GENRE to a
    // region plus genre filter; any other node type yields an empty list.
    private suspend fun loadLiveItemsForHierarchyNode(
        sourceKey: String,
        node: HierarchyNodeEntity,
        lineage: List<HierarchyNodeEntity>
    ): List<PlaylistItem> {
        // Enum valueOf throws IllegalArgumentException if the stored nodeType string matches no
        // HierarchyNodeType.
        val items = when (HierarchyNodeType.valueOf(node.nodeType)) {
            HierarchyNodeType.ROOT, HierarchyNodeType.ALL -> {
                loadPaged(
                    fetchPage = { limit, offset ->
                        channelDao.getAllChannelsPaged(sourceType = sourceKey, limit = limit, offset = offset)
                    },
                    mapper = { channelEntity -> channelEntity.toPlaylistItem() }
                )
            }

            HierarchyNodeType.COUNTRY -> {
                // A country node without regionOrLanguage is queried by its display name.
                val region = node.regionOrLanguage ?: node.name
                loadPaged(
                    fetchPage = { limit, offset ->
                        channelDao.getChannelsByRegionPaged(
                            sourceType = sourceKey,
                            regionOrLanguage = region,
                            limit = limit,
                            offset = offset
                        )
                    },
                    mapper = { channelEntity -> channelEntity.toPlaylistItem() }
                )
            }

            HierarchyNodeType.GENRE -> {
                // The lineage is ordered nearest parent first, so this picks the closest COUNTRY
                // ancestor.
                val country = lineage
                    .firstOrNull { ancestor -> ancestor.nodeType == HierarchyNodeType.COUNTRY.name }

                // Example: a genre node under a country node whose regionOrLanguage is set uses
                // that value even if the genre node carries its own; with no country ancestor, the
                // genre node's own value is used.
                val region = country?.regionOrLanguage ?: node.regionOrLanguage
                val genreKey = node.genreName ?: node.name

                // Without a usable region the genre is not queried on its own, and the result is
                // empty.
                if (!region.isNullOrBlank()) {
                    loadPaged(
                        fetchPage = { limit, offset ->
                            channelDao.getChannelsByRegionGenrePaged(
                                sourceType = sourceKey,
                                regionOrLanguage = region,
                                genreName = genreKey,
                                limit = limit,
                                offset = offset
                            )
                        },
                        mapper = { channelEntity -> channelEntity.toPlaylistItem() }
                    )
                } else {
                    emptyList()
                }
            }

            else -> emptyList()
        }

        return PlaylistOrganizer.distinctItems(items)
    }

    // Movie nodes use LANGUAGE where live nodes use COUNTRY, and add YEAR; ROOT and ALL load every
    // movie of the source.
    private suspend fun loadMovieItemsForHierarchyNode(
        sourceKey: String,
        node: HierarchyNodeEntity,
        lineage: List<HierarchyNodeEntity>
    ): List<PlaylistItem> {
        val items = when (HierarchyNodeType.valueOf(node.nodeType)) {
            HierarchyNodeType.ROOT, HierarchyNodeType.ALL -> {
                loadPaged(
                    fetchPage = { limit, offset ->
                        movieDao.getAllMoviesPaged(sourceType = sourceKey, limit = limit, offset = offset)
                    },
                    mapper = { movieEntity -> movieEntity.toPlaylistItem() }
                )
            }

            HierarchyNodeType.LANGUAGE -> {
                // A language node without regionOrLanguage is queried by its display name.
                val region = node.regionOrLanguage ?: node.name
                loadPaged(
                    fetchPage = { limit, offset ->
                        movieDao.getMoviesByRegionPaged(
                            sourceType = sourceKey,
                            regionOrLanguage = region,
                            limit = limit,
                            offset = offset
                        )
                    },
                    mapper = { movieEntity -> movieEntity.toPlaylistItem() }
                )
            }

            HierarchyNodeType.GENRE -> {
                val language = lineage
                    .firstOrNull { ancestor -> ancestor.nodeType == HierarchyNodeType.LANGUAGE.name }

                val region = language?.regionOrLanguage ?: node.regionOrLanguage
                // The genre key falls back to the node's name when genreName is null.
                val genreKey = node.genreName ?: node.name

                if (!region.isNullOrBlank()) {
                    loadPaged(
                        fetchPage = { limit, offset ->
                            movieDao.getMoviesByRegionGenrePaged(
                                sourceType = sourceKey,
                                regionOrLanguage = region,
                                genreName = genreKey,
                                limit = limit,
                                offset = offset
                            )
                        },
                        mapper = { movieEntity -> movieEntity.toPlaylistItem() }
                    )
                } else {
                    emptyList()
                }
            }

            HierarchyNodeType.YEAR -> {
                val language = lineage
                    .firstOrNull { ancestor -> ancestor.nodeType == HierarchyNodeType.LANGUAGE.name }
                // Both the nearest LANGUAGE and the nearest GENRE ancestor are taken from the
                // parent-first lineage.
                val genre = lineage
                    .firstOrNull { ancestor -> ancestor.nodeType == HierarchyNodeType.GENRE.name }

                val region = language?.regionOrLanguage ?: node.regionOrLanguage
                // Unlike the GENRE branch, there is no fallback to the genre node's name: a GENRE
                // ancestor with null or blank genreName makes the query region plus year only.
                val genreKey = genre?.genreName
                val year = node.year

                // Both a region and a year are required; a YEAR node missing either returns an
                // empty list without querying.
                if (!region.isNullOrBlank() && year != null) {
                    // Example: year 2020 under a genre with genreName set runs the region, genre
                    // and year query; under no genre ancestor it runs the region and year query.
                    if (!genreKey.isNullOrBlank()) {
                        loadPaged(
                            fetchPage = { limit, offset ->
                                movieDao.getMoviesByRegionGenreYearPaged(
                                    sourceType = sourceKey,
                                    regionOrLanguage = region,
                                    genreName = genreKey,
                                    year = year,
                                    limit = limit,
                                    offset = offset
                                )
                            },
                            mapper = { movieEntity -> movieEntity.toPlaylistItem() }
                        )
                    } else {
                        loadPaged(
                            fetchPage = { limit, offset ->
                                movieDao.getMoviesByRegionYearPaged(
                                    sourceType = sourceKey,
                                    regionOrLanguage = region,
                                    year = year,
                                    limit = limit,
                                    offset = offset
                                )
                            },
                            mapper = { movieEntity -> movieEntity.toPlaylistItem() }
                        )
                    }
                } else {
                    emptyList()
                }
            }

            else -> emptyList()
        }

        return PlaylistOrganizer.distinctItems(items)
    }

    // Series nodes take no lineage, since the series and season keys are stored on the node
    // itself.
    private suspend fun loadSeriesItemsForHierarchyNode(
        sourceKey: String,
        node: HierarchyNodeEntity
    ): List<PlaylistItem> {
        // ROOT and ALL load every episode; SERIES and SEASON query by series key; other node types
        // return distinctItems of an empty list.
        return when (HierarchyNodeType.valueOf(node.nodeType)) {
            HierarchyNodeType.ROOT, HierarchyNodeType.ALL -> {
                val allEpisodes = loadPaged(
                    fetchPage = { limit, offset ->
                        seriesDao.getAllEpisodesPaged(sourceType = sourceKey, limit = limit, offset = offset)
                    },
                    mapper = { episodeEntity -> episodeEntity.toPlaylistItem() }
                )
                PlaylistOrganizer.distinctItems(allEpisodes)
            }

            HierarchyNodeType.SERIES -> {
                // The series key falls back to the display name when no normalized name is stored.
                // The DAO matches that value against normalizedSeriesName, so the fallback only
                // finds episodes when the two strings agree.
                val seriesKey = node.normalizedSeriesName ?: node.name
                val episodeEntities = seriesDao.getEpisodesBySeriesName(
                    sourceType = sourceKey,
                    normalizedSeriesName = seriesKey
                )

                PlaylistOrganizer.distinctItems(
                    episodeEntities.map { episodeEntity -> episodeEntity.toPlaylistItem() }
                )
            }

            HierarchyNodeType.SEASON -> {
                // A season node uses the same key fallback as a series node, so the same matching
                // condition on normalizedSeriesName applies.
                val seriesKey = node.normalizedSeriesName ?: node.name
                val seasonNumber = node.seasonNumber

                // A season node with no season number cannot be queried by season, so the result
                // is empty.
                if (seasonNumber == null) {
                    PlaylistOrganizer.distinctItems(emptyList())
                } else {
                    val episodeEntities = seriesDao.getEpisodesBySeriesNameSeason(
                        sourceType = sourceKey,
                        normalizedSeriesName = seriesKey,
                        seasonNumber = seasonNumber
                    )
                    PlaylistOrganizer.distinctItems(
                        episodeEntities.map { episodeEntity -> episodeEntity.toPlaylistItem() }
                    )
                }
            }

            else -> PlaylistOrganizer.distinctItems(emptyList())
        }
    }

    // Walks parentNodeId links upward, appending each found parent, so the list runs nearest
    // ancestor first; e.g. a YEAR node under GENRE under LANGUAGE gives [GENRE, LANGUAGE, ...].
    private suspend fun resolveLineage(
        sourceKey: String,
        node: HierarchyNodeEntity
    ): List<HierarchyNodeEntity> {
        val lineage = mutableListOf<HierarchyNodeEntity>()
        var cursor = node.parentNodeId

        // A null or blank parent id ends the walk, and a parent id with no stored node ends it
        // too, returning the ancestors found so far.
        while (!cursor.isNullOrBlank()) {
            val parent = hierarchyDao.getNode(sourceKey, cursor) ?: break
            lineage += parent
            cursor = parent.parentNodeId
        }

        return lineage
    }

    // Only name and itemCount of each category entity are carried into the summary; order is kept.
    private fun List<CategoryEntity>.toSummaries(): List<CategorySummary> {
        return map { entity ->
            CategorySummary(
                name = entity.name,
                itemCount = entity.itemCount
            )
        }
    }

}

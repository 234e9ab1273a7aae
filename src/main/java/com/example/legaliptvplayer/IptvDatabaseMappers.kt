/*
 * Converts playlist data between parsed items, normalized items and stored database entities, in
 * both directions. On the write path, toNormalizedItem builds a NormalizedItem. The per-kind
 * mappers then turn it into channel, movie, series and episode rows, and other mappers produce
 * category, hierarchy, provider profile and parser report rows. On the read path, the
 * toPlaylistItem overloads, toHierarchySummary, toProviderIntelligenceSnapshot and
 * toCategoryLearningReport rebuild domain objects from those rows. Row ids are "SOURCE|KIND|key"
 * strings, and lists, maps and ExtInf metadata are stored as text by private writer and reader
 * pairs that must stay in step.
 */
package com.example.legaliptvplayer

import org.json.JSONObject

/**
 * Holds no state; every function builds its result only from its arguments and the helper objects
 * it calls.
 */
object IptvDatabaseMappers {
    /**
     * The raw title is kept in title and rawDisplayText, and a trimmed copy goes in cleanTitle.
     * The cleaned category name fills both categoryName and groupTitle, so the raw group title is
     * not kept. Missing normalized season and episode labels are derived from the numbers:
     * seasonNumber 3 gives "Season 3".
     */
    fun toNormalizedItem(sourceType: SourceType, item: PlaylistItem): NormalizedItem {
        // The when is an expression, so it must cover every ContentType; a new ContentType
        // constant will not compile until it is mapped here.
        val contentKind = when (item.contentType) {
            ContentType.LIVE -> ContentKind.LIVE
            ContentType.MOVIE -> ContentKind.MOVIE
            ContentType.SERIES -> ContentKind.SERIES
        }
        // The fallback passed to the cleaner depends on contentKind, so live, movie and series
        // items each get their own default category.
        val categoryName = PlaylistOrganizer.cleanCategoryName(item.groupTitle, CategoryBuilder.fallbackCategory(contentKind))
        return NormalizedItem(
            sourceType = sourceType,
            contentKind = contentKind,
            title = item.title,
            rawDisplayText = item.title,
            cleanTitle = item.title.trim(),
            categoryName = categoryName,
            groupTitle = categoryName,
            streamUrl = item.streamUrl,
            logoUrl = item.logoUrl,
            tvgId = item.tvgId,
            tvgName = item.tvgName,
            channelId = item.channelId,
            possibleXmltvKey = item.possibleXmltvKey,
            extInfMetadata = item.extInfMetadata,
            seriesName = item.seriesName,
            season = item.seasonNumber,
            episode = item.episodeNumber,
            year = item.year,
            parentCategory = item.parentCategory,
            subCategory = item.subCategory,
            hierarchyLevel = item.hierarchyLevel,
            regionOrLanguage = item.regionOrLanguage,
            genreName = item.genreName,
            normalizedSeriesName = item.normalizedSeriesName ?: item.seriesName,
            normalizedSeason = item.normalizedSeason ?: item.seasonNumber?.let { "Season $it" },
            normalizedEpisode = item.normalizedEpisode ?: item.episodeNumber?.let { "Episode $it" }
        )
    }

    /**
     * The id is the source name, "LIVE" and the stream URL. Two live items from one source with
     * the same URL therefore share one entityId.
     */
    fun toChannelEntity(item: NormalizedItem): ChannelEntity {
        return ChannelEntity(
            entityId = "${item.sourceType.name}|LIVE|${item.streamUrl}",
            sourceType = item.sourceType.name,
            title = item.title,
            cleanTitle = item.cleanTitle,
            categoryName = item.categoryName,
            groupTitle = item.groupTitle,
            streamUrl = item.streamUrl,
            logoUrl = item.logoUrl,
            tvgId = item.tvgId,
            tvgName = item.tvgName,
            channelId = item.channelId,
            possibleXmltvKey = item.possibleXmltvKey,
            extInfMetadataJson = serializeExtInfMetadata(item.extInfMetadata),
            parentCategory = item.parentCategory,
            subCategory = item.subCategory,
            hierarchyLevel = item.hierarchyLevel,
            regionOrLanguage = item.regionOrLanguage,
            genreName = item.genreName,
            rawDisplayText = item.rawDisplayText
        )
    }

    /**
     * Unlike channels, channelId and possibleXmltvKey are not carried over. Region, genre and year
     * come from HierarchyIndexBuilder rather than straight from the item.
     */
    fun toMovieEntity(item: NormalizedItem): MovieEntity {
        return MovieEntity(
            entityId = "${item.sourceType.name}|MOVIE|${item.streamUrl}",
            sourceType = item.sourceType.name,
            title = item.title,
            cleanTitle = item.cleanTitle,
            categoryName = item.categoryName,
            groupTitle = item.groupTitle,
            streamUrl = item.streamUrl,
            logoUrl = item.logoUrl,
            tvgId = item.tvgId,
            tvgName = item.tvgName,
            extInfMetadataJson = serializeExtInfMetadata(item.extInfMetadata),
            parentCategory = item.parentCategory,
            subCategory = item.subCategory,
            hierarchyLevel = item.hierarchyLevel,
            // The keys the hierarchy's region, genre and year folders look movies up by.
            regionOrLanguage = HierarchyIndexBuilder.canonicalMovieRegion(item),
            genreName = HierarchyIndexBuilder.canonicalMovieGenre(item),
            year = HierarchyIndexBuilder.canonicalMovieYear(item),
            rawDisplayText = item.rawDisplayText
        )
    }

    /**
     * Rows are keyed by series name, or by cleanTitle when there is none, with no stream URL in
     * the key. Every episode of one series therefore maps to the same entityId.
     */
    fun toSeriesEntity(item: NormalizedItem): SeriesEntity {
        // The seriesName-or-cleanTitle choice here must match the one in toEpisodeEntity's
        // seriesEntityId, or episodes lose their link to the series row.
        val key = item.seriesName ?: item.cleanTitle
        return SeriesEntity(
            entityId = "${item.sourceType.name}|SERIES|${key}",
            sourceType = item.sourceType.name,
            title = item.title,
            cleanTitle = item.cleanTitle,
            categoryName = item.categoryName,
            groupTitle = item.groupTitle,
            seriesName = key,
            normalizedSeriesName = item.normalizedSeriesName ?: key,
            logoUrl = item.logoUrl,
            tvgId = item.tvgId,
            tvgName = item.tvgName,
            rawDisplayText = item.rawDisplayText
        )
    }

    /**
     * Episodes are keyed by stream URL and point at their series through seriesEntityId. That id
     * is rebuilt with the same source, "SERIES" and name-or-title form that toSeriesEntity uses.
     * normalizedSeriesName comes from HierarchyIndexBuilder.canonicalSeriesName, whereas the
     * series row uses item.normalizedSeriesName or its key.
     */
    fun toEpisodeEntity(item: NormalizedItem): EpisodeEntity {
        return EpisodeEntity(
            entityId = "${item.sourceType.name}|EPISODE|${item.streamUrl}",
            seriesEntityId = "${item.sourceType.name}|SERIES|${item.seriesName ?: item.cleanTitle}",
            sourceType = item.sourceType.name,
            title = item.title,
            cleanTitle = item.cleanTitle,
            categoryName = item.categoryName,
            streamUrl = item.streamUrl,
            logoUrl = item.logoUrl,
            extInfMetadataJson = serializeExtInfMetadata(item.extInfMetadata),
            seasonNumber = item.season,
            episodeNumber = item.episode,
            parentCategory = item.parentCategory,
            subCategory = item.subCategory,
            hierarchyLevel = item.hierarchyLevel,
            normalizedSeriesName = HierarchyIndexBuilder.canonicalSeriesName(item),
            normalizedSeason = item.normalizedSeason ?: item.season?.let { "Season $it" },
            normalizedEpisode = item.normalizedEpisode ?: item.episode?.let { "Episode $it" },
            rawDisplayText = item.rawDisplayText
        )
    }

    /**
     * Categories are built separately for each content kind, so providerOrder restarts at 0 within
     * each kind. The source type is taken from the first item of a bucket, so every item passed in
     * is expected to share one source. An empty list returns at once.
     */
    fun toCategoryEntities(items: List<NormalizedItem>): List<CategoryEntity> {
        if (items.isEmpty()) return emptyList()
        return buildList {
            ContentKind.entries.forEach { contentKind ->
                val bucketItems = items.filter { it.contentKind == contentKind }
                // Skipping empty kinds also guarantees that bucketItems.first() below has an
                // element.
                if (bucketItems.isEmpty()) return@forEach
                // buildCategoryMap takes PlaylistItems, so each normalized item is converted back
                // first. The "ALL" fallback is the same name that isAllBucket tests for.
                // providerOrder is the position of the entry in the returned map. For SERIES,
                // itemCount comes from countDistinctSeries rather than the size of the group.
                PlaylistOrganizer.buildCategoryMap(
                    items = bucketItems.map(PlaylistNormalizer::toPlaylistItem),
                    fallback = "ALL"
                ).entries.forEachIndexed { index, (category, groupItems) ->
                    add(
                        CategoryEntity(
                            sourceType = bucketItems.first().sourceType.name,
                            contentKind = contentKind.name,
                            name = category,
                            normalizedName = category.lowercase(),
                            isAllBucket = category.equals("ALL", ignoreCase = true),
                            isUnknownBucket = category.startsWith("Unknown ", ignoreCase = true),
                            providerOrder = index,
                            itemCount = if (contentKind == ContentKind.SERIES)
                                PlaylistOrganizer.countDistinctSeries(groupItems)
                            else
                                groupItems.size
                        )
                    )
                }
            }
        }
    }

    /**
     * The key combines the source with the dominant profile, or "UNKNOWN" when none was found, so
     * each source keeps one row per profile name. When providerIntelligence is null, the alias,
     * hint and boost columns are stored as empty text.
     */
    fun toProviderProfileEntity(sourceType: SourceType, report: ParserReport): ProviderProfileEntity {
        return ProviderProfileEntity(
            profileKey = "${sourceType.name}|${report.dominantProviderProfile ?: "UNKNOWN"}",
            sourceType = sourceType.name,
            dominantProfile = report.dominantProviderProfile,
            providerFingerprint = report.providerIntelligence?.providerFingerprint,
            categoryAliasMap = serializeStringMap(report.providerIntelligence?.categoryAliases ?: emptyMap()),
            countryHintMap = serializeStringMap(report.providerIntelligence?.countryCategoryHints ?: emptyMap()),
            confidenceBoostMap = serializeIntMap(report.providerIntelligence?.confidenceBoostByCategory ?: emptyMap()),
            detectedPatternCounts = serializeIntMap(report.detectedPatternCounts),
            categoryConfidenceCounts = serializeIntMap(report.categoryConfidenceCounts),
            unknownCategorySamples = serializeList(report.unknownCategorySamples)
        )
    }

    /**
     * Count fields are copied as they are. Lists and maps become newline text. Each top learned
     * category is written as "name (count)", for example "Sports (42)", which is the form
     * toCategoryLearningReport parses back.
     */
    fun toParserReportEntity(sourceType: SourceType, reportKey: String, report: ParserReport): ParserReportEntity {
        return ParserReportEntity(
            reportKey = reportKey,
            sourceType = sourceType.name,
            dominantProviderProfile = report.dominantProviderProfile,
            providerFingerprint = report.providerIntelligence?.providerFingerprint,
            categoryAliasMap = serializeStringMap(report.providerIntelligence?.categoryAliases ?: emptyMap()),
            detectedProviderPatterns = serializeList(report.detectedProviderPatterns),
            detectedPatternCounts = serializeIntMap(report.detectedPatternCounts),
            categoryConfidenceCounts = serializeIntMap(report.categoryConfidenceCounts),
            unknownCategorySamples = serializeList(report.unknownCategorySamples),
            totalLines = report.totalLines,
            totalItems = report.totalItems,
            skippedMalformedEntries = report.skippedMalformedEntries,
            liveCount = report.liveCount,
            movieCount = report.movieCount,
            seriesCount = report.seriesCount,
            liveCategoryCount = report.liveCategoryCount,
            movieCategoryCount = report.movieCategoryCount,
            seriesCategoryCount = report.seriesCategoryCount,
            categoryCounts = serializeIntMap(report.categoryCounts),
            parseDurationMs = report.parseDurationMs,
            unknownPatternCount = report.unknownPatternCount,
            learningTopCategories = serializeList(
                report.categoryLearningReport?.topCategoryNames.orEmpty().map { "${it.name} (${it.itemCount})" }
            ),
            learningUnknownPatterns = serializeList(
                report.categoryLearningReport?.topUnknownRawTitlePatterns.orEmpty()
            )
        )
    }

    /**
     * The PlaylistItem title comes from cleanTitle, so the raw title is not restored. The stored
     * categoryName becomes groupTitle.
     */
    fun toPlaylistItem(entity: ChannelEntity): PlaylistItem {
        return PlaylistItem(
            contentType = ContentType.LIVE,
            title = entity.cleanTitle,
            streamUrl = entity.streamUrl,
            logoUrl = entity.logoUrl,
            groupTitle = entity.categoryName,
            tvgId = entity.tvgId,
            tvgName = entity.tvgName,
            channelId = entity.channelId,
            possibleXmltvKey = entity.possibleXmltvKey,
            extInfMetadata = parseExtInfMetadata(entity.extInfMetadataJson),
            parentCategory = entity.parentCategory,
            subCategory = entity.subCategory,
            hierarchyLevel = entity.hierarchyLevel,
            regionOrLanguage = entity.regionOrLanguage,
            genreName = entity.genreName
        )
    }

    /**
     * The year here is the canonical year that toMovieEntity stored, not necessarily the item's
     * original year.
     */
    fun toPlaylistItem(entity: MovieEntity): PlaylistItem {
        return PlaylistItem(
            contentType = ContentType.MOVIE,
            title = entity.cleanTitle,
            streamUrl = entity.streamUrl,
            logoUrl = entity.logoUrl,
            groupTitle = entity.categoryName,
            tvgId = entity.tvgId,
            tvgName = entity.tvgName,
            extInfMetadata = parseExtInfMetadata(entity.extInfMetadataJson),
            parentCategory = entity.parentCategory,
            subCategory = entity.subCategory,
            hierarchyLevel = entity.hierarchyLevel,
            regionOrLanguage = entity.regionOrLanguage,
            genreName = entity.genreName,
            year = entity.year
        )
    }

    /**
     * No series name is stored on the episode row, so it is recovered from seriesEntityId after
     * the last '|'. For example, "X|SERIES|Show" gives "Show". A name that itself contains '|'
     * comes back as only its last segment.
     */
    fun toPlaylistItem(entity: EpisodeEntity): PlaylistItem {
        return PlaylistItem(
            contentType = ContentType.SERIES,
            title = entity.cleanTitle,
            streamUrl = entity.streamUrl,
            logoUrl = entity.logoUrl,
            groupTitle = entity.categoryName,
            extInfMetadata = parseExtInfMetadata(entity.extInfMetadataJson),
            seriesName = entity.seriesEntityId.substringAfterLast("|"),
            seasonNumber = entity.seasonNumber,
            episodeNumber = entity.episodeNumber,
            parentCategory = entity.parentCategory,
            subCategory = entity.subCategory,
            hierarchyLevel = entity.hierarchyLevel,
            normalizedSeriesName = entity.normalizedSeriesName ?: entity.seriesEntityId.substringAfterLast("|"),
            normalizedSeason = entity.normalizedSeason ?: entity.seasonNumber?.let { "Season $it" },
            normalizedEpisode = entity.normalizedEpisode ?: entity.episodeNumber?.let { "Episode $it" }
        )
    }

    // Extension forms of the mappers above, for the repository's entity.toPlaylistItem() calls. The
    // JVM names keep them apart from the one-argument forms, which have the same JVM signature.
    @JvmName("asPlaylistItem") fun ChannelEntity.toPlaylistItem() = toPlaylistItem(this)
    @JvmName("asPlaylistItem") fun MovieEntity.toPlaylistItem() = toPlaylistItem(this)
    @JvmName("asPlaylistItem") fun EpisodeEntity.toPlaylistItem() = toPlaylistItem(this)

    /**
     * HierarchyIndexBuilder.build derives the nodes. This function only copies each node's fields,
     * storing its enum values by name.
     */
    fun toHierarchyEntities(sourceType: SourceType, items: List<NormalizedItem>): List<HierarchyNodeEntity> {
        return HierarchyIndexBuilder.build(items, sourceType).map { node ->
            HierarchyNodeEntity(
                nodeId = node.nodeId,
                sourceType = node.sourceType.name,
                contentType = node.contentType.name,
                name = node.name,
                nodeType = node.nodeType.name,
                parentNodeId = node.parentNodeId,
                hierarchyLevel = node.hierarchyLevel,
                itemCount = node.itemCount,
                categoryName = node.categoryName,
                regionOrLanguage = node.regionOrLanguage,
                genreName = node.genreName,
                year = node.year,
                normalizedSeriesName = node.normalizedSeriesName,
                seasonNumber = node.seasonNumber,
                confidenceScore = node.confidenceScore
            )
        }
    }

    /**
     * Enum.valueOf reverses the name-based storage of toHierarchyEntities. It throws
     * IllegalArgumentException if a stored string no longer matches a constant of SourceType,
     * ContentType or HierarchyNodeType.
     */
    fun toHierarchySummary(entity: HierarchyNodeEntity): HierarchyNodeSummary {
        return HierarchyNodeSummary(
            nodeId = entity.nodeId,
            sourceType = SourceType.valueOf(entity.sourceType),
            contentType = ContentType.valueOf(entity.contentType),
            name = entity.name,
            nodeType = HierarchyNodeType.valueOf(entity.nodeType),
            parentNodeId = entity.parentNodeId,
            hierarchyLevel = entity.hierarchyLevel,
            itemCount = entity.itemCount,
            categoryName = entity.categoryName,
            regionOrLanguage = entity.regionOrLanguage,
            genreName = entity.genreName,
            year = entity.year,
            normalizedSeriesName = entity.normalizedSeriesName,
            seasonNumber = entity.seasonNumber,
            confidenceScore = entity.confidenceScore
        )
    }

    @JvmName("asHierarchySummary") fun HierarchyNodeEntity.toHierarchySummary() = toHierarchySummary(this)

    /**
     * The three maps are read back from the "key=value" line text written by
     * toProviderProfileEntity. Blank columns become empty maps.
     */
    fun toProviderIntelligenceSnapshot(entity: ProviderProfileEntity): ProviderIntelligenceSnapshot {
        return ProviderIntelligenceSnapshot(
            dominantProviderStyle = entity.dominantProfile,
            providerFingerprint = entity.providerFingerprint,
            categoryAliases = parseStringMap(entity.categoryAliasMap),
            countryCategoryHints = parseStringMap(entity.countryHintMap),
            confidenceBoostByCategory = parseIntMap(entity.confidenceBoostMap)
        )
    }

    @JvmName("asProviderIntelligenceSnapshot") fun ProviderProfileEntity.toProviderIntelligenceSnapshot() = toProviderIntelligenceSnapshot(this)

    /**
     * The category learning part of a stored report. Top categories come back from their
     * "name (count)" text; the provider learning report is not stored, so it stays null.
     */
    fun toCategoryLearningReport(entity: ParserReportEntity): CategoryLearningReport {
        // Blank lines are dropped, so an empty column yields an empty list.
        val topCategories = entity.learningTopCategories.lines().filter { it.isNotBlank() }.map { line ->
            val count = line.substringAfterLast(" (", "").removeSuffix(")").toIntOrNull()
            // A line without a parsable count is kept whole as the name, with a count of 0.
            if (count == null) CategorySummary(line, 0) else CategorySummary(line.substringBeforeLast(" ("), count)
        }
        return CategoryLearningReport(
            totalItems = entity.totalItems,
            totalCategories = entity.liveCategoryCount + entity.movieCategoryCount + entity.seriesCategoryCount,
            topCategoryNames = topCategories,
            topUnknownRawTitlePatterns = entity.learningUnknownPatterns.lines().filter { it.isNotBlank() },
            patternCountsUsed = parseIntMap(entity.detectedPatternCounts),
            classifierConfidenceSummary = parseIntMap(entity.categoryConfidenceCounts)
        )
    }

    /**
     * The list is joined with newlines. Readers split on lines and drop blank ones, so an entry
     * containing a newline comes back as several entries, and blank entries are lost.
     */
    private fun serializeList(values: List<String>): String = values.joinToString(separator = "\n")

    // Maps are stored as one "key=value" pair per line.
    private fun serializeIntMap(values: Map<String, Int>): String {
        // Only the first '=' separates key from value on read, so values may contain '=' but keys
        // may not.
        return values.entries.joinToString("\n") { "${it.key}=${it.value}" }
    }

    private fun serializeStringMap(values: Map<String, String>): String {
        return values.entries.joinToString("\n") { "${it.key}=${it.value}" }
    }

    /**
     * This reads the "key=value" lines written above. It splits at the first '=', so a key
     * containing '=' is split early. Lines with no '=' or an empty key (separator <= 0) are
     * dropped.
     */
    private fun parseStringMap(value: String): Map<String, String> {
        // toMap keeps the last pair for a duplicate key.
        if (value.isBlank()) return emptyMap()
        return value.lineSequence()
            .mapNotNull { line ->
                val separator = line.indexOf('=')
                if (separator <= 0) null else line.substring(0, separator) to line.substring(separator + 1)
            }
            .toMap()
    }

    /**
     * Works like parseStringMap, and also drops any line whose value is not an integer. For
     * example, "Sports=12" gives ("Sports", 12), and "Sports=x" is skipped.
     */
    private fun parseIntMap(value: String): Map<String, Int> {
        if (value.isBlank()) return emptyMap()
        return value.lineSequence()
            .mapNotNull { line ->
                val separator = line.indexOf('=')
                if (separator <= 0) return@mapNotNull null
                val key = line.substring(0, separator)
                val parsedValue = line.substring(separator + 1).toIntOrNull() ?: return@mapNotNull null
                key to parsedValue
            }
            .toMap()
    }

    /**
     * A null metadata object gives a null column. The org.json put with a null value leaves the
     * key out, and the reader turns the resulting optString "" back into null.
     */
    private fun serializeExtInfMetadata(metadata: ExtInfMetadata?): String? {
        return metadata?.let {
            JSONObject()
                .put("tvg_id", it.tvgId)
                .put("tvg_name", it.tvgName)
                .put("tvg_logo", it.tvgLogo)
                .put("group_title", it.groupTitle)
                .put("radio", it.radio)
                .put("channel_id", it.channelId)
                .put("catchup", it.catchup)
                .put("catchup_source", it.catchupSource)
                .put("catchup_days", it.catchupDays)
                .put("timeshift", it.timeshift)
                .put("possible_xmltv_key", it.possibleXmltvKey)
                .put("custom_attributes", JSONObject(it.customAttributes))
                .put("all_attributes", JSONObject(it.allAttributes))
                .toString()
        }
    }

    /**
     * Every scalar field is read with optString, and blank values become null. A field stored as
     * an empty string therefore comes back null.
     */
    private fun parseExtInfMetadata(raw: String?): ExtInfMetadata? {
        if (raw.isNullOrBlank()) return null
        // Malformed JSON yields null metadata instead of an exception, so a corrupt column does
        // not fail the whole row.
        val json = runCatching { JSONObject(raw) }.getOrNull() ?: return null
        return ExtInfMetadata(
            tvgId = json.optString("tvg_id").takeIf { it.isNotBlank() },
            tvgName = json.optString("tvg_name").takeIf { it.isNotBlank() },
            tvgLogo = json.optString("tvg_logo").takeIf { it.isNotBlank() },
            groupTitle = json.optString("group_title").takeIf { it.isNotBlank() },
            radio = json.optString("radio").takeIf { it.isNotBlank() },
            channelId = json.optString("channel_id").takeIf { it.isNotBlank() },
            catchup = json.optString("catchup").takeIf { it.isNotBlank() },
            catchupSource = json.optString("catchup_source").takeIf { it.isNotBlank() },
            catchupDays = json.optString("catchup_days").takeIf { it.isNotBlank() },
            timeshift = json.optString("timeshift").takeIf { it.isNotBlank() },
            possibleXmltvKey = json.optString("possible_xmltv_key").takeIf { it.isNotBlank() },
            customAttributes = jsonObjectToMap(json.optJSONObject("custom_attributes")),
            allAttributes = jsonObjectToMap(json.optJSONObject("all_attributes"))
        )
    }

    /**
     * A missing nested object gives an empty map.
     */
    private fun jsonObjectToMap(json: JSONObject?): Map<String, String> {
        if (json == null) return emptyMap()
        return buildMap {
            val keys = json.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // optString renders non-string JSON values as text. Blank values skip the put, so
                // keys with empty values are dropped.
                put(key, json.optString(key).takeIf { it.isNotBlank() } ?: continue)
            }
        }
    }
}

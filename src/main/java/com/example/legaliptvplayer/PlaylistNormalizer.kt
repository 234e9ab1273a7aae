/*
 * Turns raw M3U entries into NormalizedItem records, converts those into PlaylistItem objects, and
 * builds the parser report for a finished parse. An entry flows from M3uEntryParser and
 * CategoryDetector into the second normalizeM3uEntry overload. There it is classified, forced to
 * live if it is radio, given a title source, a refined and alias-normalized category, and
 * hierarchy metadata. createParserReport runs CategoryLearningEngine.learn once and passes the
 * resulting snapshot into both nested report builders. The object holds no fields, so calls share
 * no state and can run in any order.
 */
package com.example.legaliptvplayer

object PlaylistNormalizer {

    /**
     * Convenience entry point: parses the EXTINF line and URL, detects a category, then delegates
     * to the overload below. The same learned snapshot is given to both detection and
     * normalization.
     */
    fun normalizeM3uEntry(
        extInfLine: String?,
        streamUrl: String,
        learnedIntelligence: ProviderIntelligenceSnapshot? = null
    ): NormalizedItem {
        val parsed = M3uEntryParser.parse(extInfLine, streamUrl)
        val detection = CategoryDetector.detect(parsed, learnedIntelligence = learnedIntelligence)
        return normalizeM3uEntry(parsed, detection, learnedIntelligence)
    }

    fun normalizeM3uEntry(
        entry: M3uEntryData,
        detection: CategoryDetection,
        learnedIntelligence: ProviderIntelligenceSnapshot? = null
    ): NormalizedItem {
        // Classification uses the detected category name when there is one, and the playlist
        // group-title otherwise.
        val classification = ContentClassifier.classify(
            detection.categoryName ?: entry.groupTitle,
            detection.title,
            entry.streamUrl
        )
        // Token info already computed during detection is reused; otherwise it is analyzed here
        // with the classifier's kind as a hint, so classification must happen first.
        val tokenInfo = detection.tokenInfo ?: ProviderTokenIntelligenceEngine.analyze(
            rawTitle = detection.title,
            streamUrl = entry.streamUrl,
            contentKindHint = classification.contentKind,
            learnedIntelligence = learnedIntelligence
        )
        // Radio entries are always treated as live and lose any series/episode info
        val classificationAdjusted =
            if (entry.radio.equals("true", ignoreCase = true) || detection.title.contains("radio", ignoreCase = true)) {
                classification.copy(contentKind = ContentKind.LIVE, seriesName = null, season = null, episode = null)
            } else {
                classification
            }
        // The token-cleaned title is trusted only when a provider name was recognized or the token
        // path has at least three levels; a blank cleaned title still falls back to the detected
        // title.
        val titleSource = if (tokenInfo.providerName != null || tokenInfo.hierarchyPath.size >= 3) {
            tokenInfo.cleanTitle.ifBlank { detection.title }
        } else {
            detection.title
        }
        // Per-kind "unknown" bucket, used when the category is missing or only a generic label.
        val fallback = CategoryBuilder.unknownBucket(classificationAdjusted.contentKind)
        // The refined name is then mapped through learned aliases; with no snapshot, the alias map
        // is empty.
        val category = TaxonomyNormalizer.normalizeCategory(
            rawCategory = refineCategoryName(
                primaryCategory = detection.categoryName ?: entry.groupTitle,
                displayTitle = titleSource,
                streamUrl = entry.streamUrl,
                classification = classificationAdjusted,
                fallbackCategory = fallback,
                radioFlag = entry.radio,
                tokenInfo = tokenInfo
            ),
            contentKind = classificationAdjusted.contentKind,
            learnedAliases = learnedIntelligence?.categoryAliases.orEmpty()
        )
        // Sanitizing happens after category refinement, so the year and prefix regexes see the
        // unsanitized title.
        val cleanTitle = sanitizeTitle(titleSource)
        // Built from the radio-adjusted classification, so radio entries reach the resolver with
        // null series, season and episode.
        val hierarchy = HierarchyMetadataResolver.resolve(
            contentKind = classificationAdjusted.contentKind,
            categoryName = category,
            tokenInfo = tokenInfo,
            year = classificationAdjusted.year,
            seriesName = classificationAdjusted.seriesName,
            season = classificationAdjusted.season,
            episode = classificationAdjusted.episode
        )
        // title and cleanTitle hold the same value. Fallback order is sanitized title, then the
        // unsanitized detected title, then "Untitled". The raw group-title survives only inside
        // extInfMetadata.
        return NormalizedItem(
            sourceType = SourceType.M3U,
            contentKind = classificationAdjusted.contentKind,
            title = cleanTitle.ifBlank { detection.title.ifBlank { "Untitled" } },
            cleanTitle = cleanTitle.ifBlank { detection.title.ifBlank { "Untitled" } },
            groupTitle = category,
            categoryName = category,
            streamUrl = entry.streamUrl,
            logoUrl = entry.logoUrl,
            tvgId = entry.tvgId,
            tvgName = entry.tvgName,
            channelId = entry.channelId,
            possibleXmltvKey = entry.possibleXmltvKey,
            extInfMetadata = ExtInfMetadata(
                tvgId = entry.tvgId,
                tvgName = entry.tvgName,
                tvgLogo = entry.logoUrl,
                groupTitle = entry.groupTitle,
                radio = entry.radio,
                channelId = entry.channelId,
                catchup = entry.catchup,
                catchupSource = entry.catchupSource,
                catchupDays = entry.catchupDays,
                timeshift = entry.timeshift,
                possibleXmltvKey = entry.possibleXmltvKey,
                customAttributes = entry.customAttributes,
                allAttributes = entry.allAttributes
            ),
            seriesName = classificationAdjusted.seriesName,
            season = classificationAdjusted.season,
            episode = classificationAdjusted.episode,
            year = classificationAdjusted.year,
            rawDisplayText = entry.rawDisplayText.ifBlank { detection.title },
            providerName = tokenInfo.providerName,
            regionOrLanguage = tokenInfo.regionOrLanguage,
            genreName = tokenInfo.genreName,
            parentCategory = hierarchy.parentCategory,
            subCategory = hierarchy.subCategory,
            hierarchyLevel = hierarchy.hierarchyLevel,
            normalizedSeriesName = hierarchy.normalizedSeriesName,
            normalizedSeason = hierarchy.normalizedSeason,
            normalizedEpisode = hierarchy.normalizedEpisode,
            hierarchyPath = tokenInfo.hierarchyPath,
            unknownTokens = tokenInfo.unknownTokens
        )
    }

    /**
     * Picks a display category. Radio entries keep the cleaned playlist category, or get "Radio"
     * when that category is blank. Any other specific category is returned unchanged. Only a
     * generic or fallback label is replaced, first by the provider token hierarchy and then by
     * region, language, year and keyword heuristics applied to the title and URL.
     */
    private fun refineCategoryName(
        primaryCategory: String?,
        displayTitle: String,
        streamUrl: String,
        classification: ContentClassification,
        fallbackCategory: String,
        radioFlag: String?,
        tokenInfo: ProviderTokenInfo
    ): String {
        val base = PlaylistOrganizer.cleanCategoryName(primaryCategory, fallbackCategory)

        if (radioFlag.equals("true", ignoreCase = true) || displayTitle.contains("radio", ignoreCase = true)) {
            // The radio bucket's own fallback is "Unknown Live", independent of the caller's
            // fallback.
            return if (!primaryCategory.isNullOrBlank()) base else PlaylistOrganizer.cleanCategoryName("Radio", "Unknown Live")
        }

        // Matches the first standalone four-digit year from 1900 to 2099. For example, "Action
        // 2019 HD" gives the suffix " 2019", while "12019" gives no suffix because of the word
        // boundaries.
        val yearMatch = Regex("\\b(19|20)\\d{2}\\b").find(displayTitle)
        val yearSuffix = yearMatch?.value?.let { " $it" }.orEmpty()

        // The region code must open the title, optionally after whitespace and a single dot. ".uk
        // Drama" yields "UK". USA is listed before US, and the trailing boundary stops US from
        // matching inside USA.
        val regionPrefixMatch = Regex("^\\s*\\.?(UK|USA|US|IRE|CA|CANADA|PAKISTAN|INDIA|UAE|ARABIC)\\b", RegexOption.IGNORE_CASE).find(displayTitle)
        val regionPrefix = regionPrefixMatch?.groupValues?.getOrNull(1)?.uppercase()
        // Same anchoring as the region prefix. The two code lists share no entries, so a title
        // yields at most one of them from the same leading word.
        val languagePrefixMatch = Regex("^\\s*\\.?(EN|AR|FR|ES|UR|HI)\\b", RegexOption.IGNORE_CASE).find(displayTitle)
        val languagePrefix = languagePrefixMatch?.groupValues?.getOrNull(1)?.uppercase()

        val urlLower = streamUrl.lowercase()
        // Case-insensitive test for labels that say only what kind of content an entry is, plus
        // the fallback bucket itself.
        val unnamed = base.equals(fallbackCategory, ignoreCase = true) ||
            base.equals("Movies", ignoreCase = true) ||
            base.equals("Films", ignoreCase = true) ||
            base.equals("Cinema", ignoreCase = true) ||
            base.equals("Series", ignoreCase = true) ||
            base.equals("TV Shows", ignoreCase = true) ||
            base.equals("Episodes", ignoreCase = true) ||
            base.equals("Season", ignoreCase = true) ||
            base.equals("Live TV", ignoreCase = true) ||
            base.equals("VOD", ignoreCase = true)

        // Specific categories are returned as they are, so the heuristics below rewrite only
        // generic buckets.
        if (!unnamed) return base
        val providerHierarchyCategory = tokenInfo.flatCategoryName()
        // && binds tighter than ||, so the third condition reads "live and has a region or
        // language". The provider hierarchy is used whenever a provider was recognized, the path
        // has three or more levels, or that live condition holds.
        if (providerHierarchyCategory != null && (tokenInfo.providerName != null || tokenInfo.hierarchyPath.size >= 3 || classification.contentKind == ContentKind.LIVE && tokenInfo.regionOrLanguage != null)) {
            return PlaylistOrganizer.cleanCategoryName(providerHierarchyCategory, fallbackCategory)
        }
        // Branch order matters: region beats language, which beats keyword checks. For example, a
        // movie titled "UK | Action 2020" with a URL containing "/movie/" becomes "UK Movies
        // 2020".
        val refined = when (classification.contentKind) {
            ContentKind.MOVIE -> when {
                regionPrefix != null && (urlLower.contains("/movie/") || urlLower.contains("/vod/") || urlLower.contains("/movies/")) -> (regionPrefix + " Movies" + yearSuffix).trim()
                languagePrefix != null && (urlLower.contains("/movie/") || urlLower.contains("/vod/") || urlLower.contains("/movies/")) -> (languagePrefix + " Movies" + yearSuffix).trim()
                displayTitle.contains("new release", ignoreCase = true) -> "New Release"
                displayTitle.contains("vod", ignoreCase = true) -> ("VOD" + yearSuffix).trim()
                displayTitle.contains("cinema", ignoreCase = true) && languagePrefix != null -> (languagePrefix + " Movies" + yearSuffix).trim()
                else -> base
            }
            ContentKind.SERIES -> when {
                // Series buckets get no year suffix. The series branch checks only for "/series/"
                // in the URL.
                regionPrefix != null && urlLower.contains("/series/") -> "$regionPrefix Series"
                languagePrefix != null && urlLower.contains("/series/") -> "$languagePrefix Series"
                else -> base
            }
            ContentKind.LIVE -> when {
                displayTitle.contains("radio", ignoreCase = true) -> "Radio"
                else -> base
            }
        }
        // Every heuristic result is cleaned once more against the fallback, which covers refined
        // names that come back empty or generic.
        return PlaylistOrganizer.cleanCategoryName(refined, fallbackCategory)
    }

    /**
     * Maps a NormalizedItem to the PlaylistItem model. groupTitle receives the normalized
     * category, not the raw group-title, and a blank cleanTitle falls back to title.
     */
    fun toPlaylistItem(item: NormalizedItem): PlaylistItem {
        return PlaylistItem(
            contentType = item.contentKind.toContentType(),
            title = item.cleanTitle.ifBlank { item.title },
            streamUrl = item.streamUrl,
            logoUrl = item.logoUrl,
            groupTitle = item.categoryName,
            tvgId = item.tvgId,
            tvgName = item.tvgName,
            channelId = item.channelId,
            possibleXmltvKey = item.possibleXmltvKey,
            extInfMetadata = item.extInfMetadata,
            seriesName = item.seriesName,
            seasonNumber = item.season,
            episodeNumber = item.episode,
            parentCategory = item.parentCategory,
            subCategory = item.subCategory,
            hierarchyLevel = item.hierarchyLevel,
            normalizedSeriesName = item.normalizedSeriesName,
            normalizedSeason = item.normalizedSeason,
            normalizedEpisode = item.normalizedEpisode,
            regionOrLanguage = item.regionOrLanguage,
            genreName = item.genreName,
            year = item.year
        )
    }

    /**
     * Assembles the parse summary. Item counts per content type come from items, while category
     * counts come from categories built from normalizedItems. The two lists are used as given, and
     * nothing here checks that they line up.
     */
    fun createParserReport(
        linesRead: Long,
        items: List<PlaylistItem>,
        normalizedItems: List<NormalizedItem>,
        detectedPatterns: Set<String>,
        detectedPatternCounts: Map<String, Int>,
        categoryConfidenceCounts: Map<String, Int>,
        unknownCategorySamples: Map<String, Int>,
        dominantProviderProfile: ProviderProfile?,
        skippedMalformedEntries: Int,
        parseDurationMs: Long,
        unknownPatternCount: Int
    ): ParserReport {
        // Learning runs once here; the snapshot goes into the nested learning report and is also
        // returned as providerIntelligence.
        val categories = CategoryBuilder.buildNormalizedCategories(normalizedItems)
        val learnedIntelligence = CategoryLearningEngine.learn(normalizedItems)
        // Unknown category samples are listed from most to least frequent, and their counts are
        // dropped from this field.
        return ParserReport(
            sourceType = SourceType.M3U,
            detectedProviderPatterns = detectedPatterns.toList(),
            detectedPatternCounts = detectedPatternCounts,
            categoryConfidenceCounts = categoryConfidenceCounts,
            unknownCategorySamples = unknownCategorySamples.entries
                .sortedByDescending { it.value }
                .map { it.key },
            dominantProviderProfile = dominantProviderProfile?.name,
            totalLines = linesRead,
            totalItems = items.size,
            skippedMalformedEntries = skippedMalformedEntries,
            liveCount = items.count { it.contentType == ContentType.LIVE },
            movieCount = items.count { it.contentType == ContentType.MOVIE },
            seriesCount = items.count { it.contentType == ContentType.SERIES },
            liveCategoryCount = categories.count { it.contentKind == ContentKind.LIVE },
            movieCategoryCount = categories.count { it.contentKind == ContentKind.MOVIE },
            seriesCategoryCount = categories.count { it.contentKind == ContentKind.SERIES },
            categoryCounts = categories.associate { it.name to it.items.size },
            parseDurationMs = parseDurationMs,
            unknownPatternCount = unknownPatternCount,
            categoryLearningReport = createCategoryLearningReport(
                items = items,
                normalizedItems = normalizedItems,
                unknownCategorySamples = unknownCategorySamples,
                detectedPatternCounts = detectedPatternCounts,
                categoryConfidenceCounts = categoryConfidenceCounts,
                learnedIntelligence = learnedIntelligence
            ),
            providerIntelligence = learnedIntelligence
        )
    }

    /**
     * Summarizes categories as grouped by PlaylistOrganizer, excluding the "ALL" bucket from both
     * the ranking and the total.
     */
    private fun createCategoryLearningReport(
        items: List<PlaylistItem>,
        normalizedItems: List<NormalizedItem>,
        unknownCategorySamples: Map<String, Int>,
        detectedPatternCounts: Map<String, Int>,
        categoryConfidenceCounts: Map<String, Int>,
        learnedIntelligence: ProviderIntelligenceSnapshot
    ): CategoryLearningReport {
        val categories = PlaylistOrganizer.buildCategoryMap(items, fallback = "ALL")
        // A category counts distinct series when its first item is a series and counts items
        // otherwise; only the 30 largest categories are kept.
        val categoryCounts = categories
            .filterKeys { !it.equals("ALL", ignoreCase = true) }
            .map { (name, categoryItems) ->
                val count = if (categoryItems.firstOrNull()?.contentType == ContentType.SERIES) {
                    PlaylistOrganizer.countDistinctSeries(categoryItems)
                } else {
                    categoryItems.size
                }
                CategorySummary(name = name, itemCount = count)
            }
            .sortedByDescending { it.itemCount }
            .take(30)

        // Unknown counts look up the exact bucket names, and a missing bucket counts as 0. Samples
        // seen more than once carry their count, so "XYZ" seen 4 times becomes "XYZ (4)".
        return CategoryLearningReport(
            totalItems = items.size,
            totalCategories = categories.keys.count { !it.equals("ALL", ignoreCase = true) },
            unknownLiveCount = categories["Unknown Live"]?.size ?: 0,
            unknownMovieCount = categories["Unknown Movies"]?.size ?: 0,
            unknownSeriesCount = categories["Unknown Series"]?.size ?: 0,
            topCategoryNames = categoryCounts,
            topUnknownRawTitlePatterns = unknownCategorySamples.entries
                .sortedByDescending { it.value }
                .take(30)
                .map { sample -> if (sample.value > 1) "${sample.key} (${sample.value})" else sample.key },
            patternCountsUsed = detectedPatternCounts,
            classifierConfidenceSummary = categoryConfidenceCounts,
            providerLearningReport = buildProviderLearningReport(normalizedItems, learnedIntelligence)
        )
    }

    /**
     * Builds frequency summaries of provider names, regions, genres, repeated unknown tokens and
     * category paths, and decides which source of hierarchy dominated.
     */
    private fun buildProviderLearningReport(
        normalizedItems: List<NormalizedItem>,
        learnedIntelligence: ProviderIntelligenceSnapshot
    ): ProviderLearningReport {
        // Counts equal strings and keeps the 30 most frequent as CategorySummary entries.
        fun summarize(values: List<String>): List<CategorySummary> =
            values.groupingBy { it }
                .eachCount()
                .entries
                .sortedByDescending { it.value }
                .take(30)
                .map { CategorySummary(name = it.key, itemCount = it.value) }

        // Each item contributes its token path, or else a two-level path of content family and
        // category; items with neither are dropped. Paths are counted by their " > "-joined form,
        // and the 50 most common are kept.
        val hierarchy = normalizedItems
            .map { item ->
                when {
                    item.hierarchyPath.isNotEmpty() -> item.hierarchyPath
                    !item.categoryName.isNullOrBlank() -> listOf(item.contentKind.toContentFamily().displayName(), item.categoryName)
                    else -> emptyList()
                }
            }
            .filter { it.isNotEmpty() }
            .groupingBy { it.joinToString(" > ") }
            .eachCount()
            .entries
            .sortedByDescending { it.value }
            .take(50)
            .map { HierarchicalCategorySummary(path = it.key.split(" > "), itemCount = it.value) }

        // An item counts as hierarchical when its token path has at least two levels.
        val hierarchyDepthSignal = normalizedItems.count { it.hierarchyPath.size >= 2 }
        // Uses integer math for "at least half". With 5 of 10 items, 500 >= 500 picks
        // TITLE_TOKEN_HIERARCHY, while 4 of 10 picks GROUP_TITLE. An empty list yields null.
        val hierarchyStrategy = when {
            normalizedItems.isEmpty() -> null
            hierarchyDepthSignal * 100 >= normalizedItems.size * 50 -> "TITLE_TOKEN_HIERARCHY"
            else -> "GROUP_TITLE"
        }

        // Unknown tokens seen only once are discarded before ranking. Learned aliases are sorted
        // by key and rendered as "key -> value".
        return ProviderLearningReport(
            detectedProviderNames = summarize(normalizedItems.mapNotNull { it.providerName }),
            detectedRegions = summarize(normalizedItems.mapNotNull { it.regionOrLanguage }),
            detectedGenres = summarize(normalizedItems.mapNotNull { it.genreName }),
            unknownRepeatedTokens = normalizedItems
                .flatMap { it.unknownTokens }
                .groupingBy { it }
                .eachCount()
                .entries
                .filter { it.value > 1 }
                .sortedByDescending { it.value }
                .take(30)
                .map { CategorySummary(name = it.key, itemCount = it.value) },
            dominantProviderStyle = hierarchyStrategy,
            hierarchicalCategoriesBuilt = hierarchy,
            providerFingerprint = learnedIntelligence.providerFingerprint,
            learnedCategoryAliases = learnedIntelligence.categoryAliases.entries
                .sortedBy { it.key }
                .map { "${it.key} -> ${it.value}" }
        )
    }

    /**
     * Replaces C0 controls other than tab, line feed and carriage return, DEL, soft hyphen,
     * zero-width and directional marks, word joiner and BOM with spaces. It then collapses all
     * whitespace runs, including tabs and newlines, to a single space and trims. A title made only
     * of such characters becomes empty.
     */
    private fun sanitizeTitle(raw: String): String {
        return raw
            .replace(Regex("[\\u0000-\\u0008\\u000B\\u000C\\u000E-\\u001F\\u007F\\u00AD\\u200B-\\u200F\\u202A-\\u202E\\u2060\\u2066-\\u2069\\uFEFF]"), " ")
            .replace(Regex("\\s+"), " ")
            .trim()
    }
}

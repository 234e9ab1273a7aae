/*
 * Guesses a category and a cleaned title for one playlist entry by collecting scored candidates
 * from several independent detectors and keeping the one with the highest score. detect chooses a
 * raw title and preprocesses it. It then runs the explicit group title, the separator rules, the
 * keyword prefix regexes, the country and language prefix checks, the token hierarchy and plain
 * keyword guesses, and adds every hit to one list. applyDominantProfileBoost then adjusts the
 * scores using a profile hint, which determineDominantProfile can derive from per-profile counts,
 * and any learned data. The winning category is normalized, and when no detector produces a
 * candidate a fallback result with a null category is returned.
 */
package com.example.legaliptvplayer

object CategoryIntelligenceEngine {

    /**
     * One separator rule: capture group 1 is the category, which goes through cleanupCategory, and
     * titleGroupIndex picks the title group. score ranks the resulting candidate against all other
     * candidates.
     */
    private data class PatternRule(
        val name: String,
        val regex: Regex,
        val providerProfile: ProviderProfile,
        val confidence: CategoryConfidence,
        val score: Int,
        val cleanupCategory: (String) -> String = { it },
        val titleGroupIndex: Int = 2
    )

    /**
     * Every rule is tried, not just the first one that matches, so one title can produce several
     * candidates and the scores decide between them. For example, ".UK Sports = Sky" matches both
     * equals rules, and the dotted rule wins with 95 and category "UK Sports". Both equals rules
     * need whitespace on both sides of "=". The lazy dash rule splits at the first " - ", so "A -
     * B - C" gives category "A" and title "B - C".
     */
    private val separatorPatterns = listOf(
        PatternRule(
            name = ".CATEGORY = TITLE",
            regex = Regex("""^\s*(\.[^=]+?)\s+=\s+(.+)$"""),
            providerProfile = ProviderProfile.EQUALS_PATTERN,
            confidence = CategoryConfidence.HIGH,
            score = 95,
            cleanupCategory = { it.trimStart('.') }
        ),
        PatternRule(
            name = "CATEGORY = TITLE",
            regex = Regex("""^\s*([^=]+?)\s+=\s+(.+)$"""),
            providerProfile = ProviderProfile.EQUALS_PATTERN,
            confidence = CategoryConfidence.HIGH,
            score = 93
        ),
        PatternRule(
            name = "CATEGORY | TITLE",
            regex = Regex("""^\s*([^|]+?)\s*\|\s*(.+)$"""),
            providerProfile = ProviderProfile.PIPE_PATTERN,
            confidence = CategoryConfidence.HIGH,
            score = 91
        ),
        PatternRule(
            name = "[CATEGORY] TITLE",
            regex = Regex("""^\s*\[([^\]]+)]\s*(.+)$"""),
            providerProfile = ProviderProfile.BRACKET_PATTERN,
            confidence = CategoryConfidence.HIGH,
            score = 90
        ),
        PatternRule(
            name = "CATEGORY - TITLE",
            regex = Regex("""^\s*(.+?)\s+-\s+(.+)$"""),
            providerProfile = ProviderProfile.DASH_PATTERN,
            confidence = CategoryConfidence.MEDIUM,
            score = 82
        ),
        PatternRule(
            name = "CATEGORY: TITLE",
            regex = Regex("""^\s*([^:]+?)\s*:\s*(.+)$"""),
            providerProfile = ProviderProfile.COLON_PATTERN,
            confidence = CategoryConfidence.MEDIUM,
            score = 78
        )
    )

    /**
     * Compared case-insensitively with the leading words of the title after leading dots are
     * stripped. Some entries, such as SPORTS or NEWS, are not countries but are still used as a
     * category prefix.
     */
    private val countryPrefixes = listOf(
        "UK", "USA", "US", "IRE", "CANADA", "PAKISTAN", "INDIA",
        "UAE", "ARABIC", "SPORTS", "NEWS", "KIDS", "RADIO",
        "ENTERTAINMENT"
    )

    /**
     * Matched only against the first word of the title, ignoring case and leading dots.
     */
    private val languagePrefixes = listOf(
        "EN",
        "AR",
        "FR",
        "ES",
        "UR",
        "HI"
    )

    /**
     * Group 1 becomes the category and group 2 the title, and each regex that matches adds its own
     * candidate scored 72. In the UK and USA forms the greedy ".*" keeps every word except the
     * last in the category, so "UK SPORTS Sky Main Event" gives category "UK SPORTS Sky Main" and
     * title "Event". "HINDI MOVIES 2023 Pathaan" gives "HINDI MOVIES 2023" and "Pathaan".
     */
    private val categoryKeywordPrefixes = listOf(
        Regex("""^(UK\s+(?:ENTERTAINMENT|SPORTS|NEWS|KIDS|RADIO).*)\s+(.+)$""", RegexOption.IGNORE_CASE),
        Regex("""^(USA?\s+(?:SPORTS|NEWS|ENTERTAINMENT).*)\s+(.+)$""", RegexOption.IGNORE_CASE),
        Regex("""^(ENGLISH MOVIES(?: \d{4})?)\s+(.+)$""", RegexOption.IGNORE_CASE),
        Regex("""^(HINDI MOVIES(?: \d{4})?)\s+(.+)$""", RegexOption.IGNORE_CASE),
        Regex("""^(URDU MOVIES(?: \d{4})?)\s+(.+)$""", RegexOption.IGNORE_CASE),
        Regex("""^(BOLLYWOOD MOVIES?)\s+(.+)$""", RegexOption.IGNORE_CASE),
        Regex("""^(HOLLYWOOD MOVIES?)\s+(.+)$""", RegexOption.IGNORE_CASE),
        Regex("""^(VOD(?: NEW RELEASE)?(?: \d{4})?)\s+(.+)$""", RegexOption.IGNORE_CASE),
        Regex("""^((?:MOVIES|FILMS|CINEMA)(?: \d{4})?)\s+(.+)$""", RegexOption.IGNORE_CASE),
        Regex("""^(NEW RELEASE)\s+(.+)$""", RegexOption.IGNORE_CASE),
        Regex("""^(SERIES|TV SHOWS|EPISODES|SEASON)\s+(.+)$""", RegexOption.IGNORE_CASE)
    )

    /**
     * Matches a whole-word year from 1900 to 2099; callers use the full match value because group
     * 1 holds only the first two digits.
     */
    private val yearPattern = Regex("\\b(19|20)\\d{2}\\b")

    /**
     * Recognises "S1E2"/"S01 E02" and "Season 1 Episode 2" forms in any case, with one or two
     * digits for each number.
     */
    private val seriesEpisodePatterns = listOf(
        Regex("""(?i)\bS(\d{1,2})\s*E(\d{1,2})\b"""),
        Regex("""(?i)\bSeason\s*(\d{1,2})\s*Episode\s*(\d{1,2})\b""")
    )

    /**
     * All keyword lists are matched as substrings of the lowercased title, so "movie" also hits
     * "movies" and "news" hits any word that contains it.
     */
    private val movieKeywords = listOf(
        "movie", "movies", "vod", "film", "cinema", "hollywood",
        "bollywood", "hindi", "english", "urdu", "new release"
    )

    private val seriesKeywords = listOf(
        "series", "shows", "episodes", "season", "episode"
    )

    private val liveKeywords = listOf(
        "sports", "news", "kids", "radio", "entertainment", "channel"
    )

    /**
     * The result comes from the highest-scoring candidate. maxByOrNull keeps the first of equal
     * scores, so the order in which candidates are added below breaks ties.
     */
    fun detect(
        entry: M3uEntryData,
        dominantProfileHint: ProviderProfile? = null,
        learnedIntelligence: ProviderIntelligenceSnapshot? = null
    ): CategoryDetection {
        // Falls back from display text to tvg name, then tvg id, then "Untitled", so the title is
        // never blank.
        val rawTitle = entry.sanitizedDisplayText.ifBlank {
            entry.tvgName.orEmpty()
        }.ifBlank {
            entry.tvgId.orEmpty()
        }.ifBlank { "Untitled" }
        // The preprocessed title feeds every regex detector below, while the raw title is used for
        // the group-title candidate, token analysis and the fallback result.
        val preprocessed = ProviderTokenIntelligenceEngine.preprocess(rawTitle, learnedIntelligence)
        // A category inferred during preprocessing takes precedence over the playlist group title
        // when classifying. The resulting kind drives token analysis and the final taxonomy
        // normalization.
        val contentKind = ContentClassifier.classify(
            categoryText = preprocessed.inferredCategory ?: entry.groupTitle,
            titleText = preprocessed.title,
            streamUrl = entry.streamUrl
        ).contentKind
        val tokenInfo = ProviderTokenIntelligenceEngine.analyze(rawTitle, entry.streamUrl, contentKind, learnedIntelligence)
        val candidates = mutableListOf<CategoryCandidate>()
        val explicitGroupTitle = entry.groupTitle?.takeIf { it.isNotBlank() }
        // At 100 this candidate starts above every other base score (the next highest is 95), and
        // it wins ties because it is added first. Another candidate can only overtake it through
        // the boost step.
        if (explicitGroupTitle != null) {
            candidates += CategoryCandidate(
                categoryName = PlaylistOrganizer.cleanCategoryName(explicitGroupTitle, "Unknown Live"),
                normalizedTitle = normalizeTitle(rawTitle),
                patternName = "group-title",
                providerProfile = ProviderProfile.GROUP_TITLE,
                confidence = CategoryConfidence.HIGHEST,
                score = 100
            )
        }

        separatorPatterns.forEach { rule ->
            val match = rule.regex.find(preprocessed.title) ?: return@forEach
            val category = PlaylistOrganizer.cleanCategoryName(
                rule.cleanupCategory(match.groupValues[1]).trim(),
                "Unknown Live"
            )
            val title = normalizeTitle(match.groupValues[rule.titleGroupIndex])
            // Both parts must be non-blank after cleaning; otherwise the rule contributes nothing.
            if (category.isNotBlank() && title.isNotBlank()) {
                candidates += CategoryCandidate(
                    categoryName = category,
                    normalizedTitle = title,
                    patternName = rule.name,
                    providerProfile = rule.providerProfile,
                    confidence = rule.confidence,
                    score = rule.score
                )
            }
        }

        categoryKeywordPrefixes.forEach { regex ->
            val match = regex.find(preprocessed.title) ?: return@forEach
            val category = PlaylistOrganizer.cleanCategoryName(match.groupValues[1], "Unknown Live")
            val title = normalizeTitle(match.groupValues[2])
            if (category.isNotBlank() && title.isNotBlank()) {
                // Using the hint as the profile means these candidates match it in the boost step
                // and gain 4 points whenever a hint is given and the boost runs.
                candidates += CategoryCandidate(
                    categoryName = category,
                    normalizedTitle = title,
                    patternName = "PREFIX MARKER",
                    providerProfile = dominantProfileHint ?: ProviderProfile.URL_ONLY,
                    confidence = CategoryConfidence.MEDIUM,
                    score = 72
                )
            }
        }

        inferCountryPrefixCategory(preprocessed.title, entry.streamUrl)?.let { (category, title) ->
            candidates += CategoryCandidate(
                categoryName = category,
                normalizedTitle = title,
                patternName = "COUNTRY PREFIX",
                providerProfile = dominantProfileHint ?: ProviderProfile.URL_ONLY,
                confidence = CategoryConfidence.MEDIUM,
                score = 68
            )
        }

        inferLanguagePrefixCategory(preprocessed.title, entry.streamUrl)?.let { candidate ->
            candidates += candidate
        }

        inferTokenHierarchyCategory(tokenInfo)?.let { candidate ->
            candidates += candidate
        }

        inferKeywordCategory(preprocessed.title, entry.streamUrl)?.let { candidate ->
            candidates += candidate
        }

        // Boosting happens before the maximum is taken, so profile and learned scores can change
        // which candidate wins.
        val winner = applyDominantProfileBoost(candidates, dominantProfileHint, learnedIntelligence)
            .maxByOrNull { it.score }
        return if (winner != null) {
            CategoryDetection(
                categoryName = TaxonomyNormalizer.normalizeCategory(
                    winner.categoryName,
                    contentKind,
                    learnedIntelligence?.categoryAliases.orEmpty()
                ),
                title = winner.normalizedTitle,
                detectedPattern = winner.patternName,
                providerProfile = winner.providerProfile,
                confidence = winner.confidence,
                tokenInfo = tokenInfo
            )
        } else {
            // Reached only when no detector produced a candidate; the title is still normalized so
            // the entry stays usable.
            CategoryDetection(
                categoryName = null,
                title = normalizeTitle(rawTitle),
                detectedPattern = "URL_ONLY",
                providerProfile = ProviderProfile.URL_ONLY,
                confidence = CategoryConfidence.FALLBACK,
                unknownPattern = rawTitle.contains('|') ||
                    rawTitle.contains(" = ") ||
                    rawTitle.contains(" - ") ||
                    rawTitle.contains(':'),
                tokenInfo = tokenInfo
            )
        }
    }

    /**
     * Worked example: with PIPE 70 and DASH 30, 7000 ≥ 6500, so PIPE is returned; with PIPE 60 and
     * DASH 40, 6000 < 6500, so the result is MIXED. Integer multiplication avoids division, and a
     * single profile always wins whatever its count.
     */
    fun determineDominantProfile(providerProfileCounts: Map<ProviderProfile, Int>): ProviderProfile? {
        if (providerProfileCounts.isEmpty()) return null
        val ranked = providerProfileCounts.entries.sortedByDescending { it.value }
        val total = ranked.sumOf { it.value }
        val top = ranked.first()
        // A profile dominates when it covers at least 65% of all entries.
        return if (ranked.size == 1 || top.value * 100 >= total * 65) {
            top.key
        } else {
            ProviderProfile.MIXED
        }
    }

    /**
     * Scores are left unchanged only when there is neither a usable hint (null or MIXED) nor
     * learned data. Otherwise every candidate gets 4 points for matching the hint plus the learned
     * score for its category name. When the hint is null the +4 never applies, because candidate
     * profiles are non-null.
     */
    private fun applyDominantProfileBoost(
        candidates: List<CategoryCandidate>,
        dominantProfileHint: ProviderProfile?,
        learnedIntelligence: ProviderIntelligenceSnapshot?
    ): List<CategoryCandidate> {
        if (dominantProfileHint == null || dominantProfileHint == ProviderProfile.MIXED) {
            if (learnedIntelligence == null) return candidates
        }
        return candidates.map { candidate ->
            val profileBoost = if (candidate.providerProfile == dominantProfileHint) 4 else 0
            candidate.copy(
                score = candidate.score +
                    profileBoost +
                    (CategoryLearningEngine.scoreCategory(candidate.categoryName, learnedIntelligence)
                        )
            )
        }
    }

    /**
     * Returns the first prefix of one to three words that is in countryPrefixes, paired with the
     * normalized rest of the title. Example: ".uk Sky News" gives prefix "uk" and remainder "Sky
     * News", with no series or movie signal, so the category is "UK".
     */
    private fun inferCountryPrefixCategory(
        rawTitle: String,
        streamUrl: String
    ): Pair<String, String>? {
        val words = rawTitle
            .split(Regex("\\s+"))
            .filter { it.isNotBlank() }
        if (words.size < 2) return null

        // Try prefixes of one to three words.
        for (prefixLength in 1..3) {
            // At least one word must remain after the prefix to serve as the title.
            if (words.size <= prefixLength) break
            val prefix = words.take(prefixLength).joinToString(" ").trim().trimStart('.')
            if (countryPrefixes.none { prefix.equals(it, ignoreCase = true) }) continue

            val remainder = normalizeTitle(words.drop(prefixLength).joinToString(" "))
            if (remainder.isBlank()) continue
            // Order matters: radio wins first, then series over movie. "UK Hindi Film 2021" has
            // only a movie signal and becomes "UK Movies 2021". The series case keeps the prefix
            // in its original case.
            val category = when {
                remainder.contains("radio", ignoreCase = true) -> "Radio"
                isSeriesSignal(rawTitle, streamUrl) -> "$prefix Series"
                isMovieSignal(rawTitle, streamUrl) -> buildMovieCategory(prefix.uppercase(), rawTitle)
                else -> prefix.uppercase()
            }
            return PlaylistOrganizer.cleanCategoryName(category, "Unknown Live") to remainder
        }
        return null
    }

    /**
     * Only the first word is checked. Example: "FR Canal Cinema" has a movie signal through
     * "cinema" and becomes "FR Movies" with MEDIUM confidence and score 66. Without a movie or
     * series signal the result is LOW at 55, and "AR" alone maps to "Arabic".
     */
    private fun inferLanguagePrefixCategory(
        rawTitle: String,
        streamUrl: String
    ): CategoryCandidate? {
        val words = rawTitle
            .split(Regex("\\s+"))
            .filter { it.isNotBlank() }
        if (words.size < 2) return null
        val prefix = words.first().trimStart('.')
        if (languagePrefixes.none { prefix.equals(it, ignoreCase = true) }) return null

        val remainder = normalizeTitle(words.drop(1).joinToString(" "))
        if (remainder.isBlank()) return null

        val category = when {
            remainder.contains("radio", ignoreCase = true) -> "Radio"
            isSeriesSignal(rawTitle, streamUrl) -> "$prefix Series"
            isMovieSignal(rawTitle, streamUrl) -> buildMovieCategory(prefix, rawTitle)
            prefix.equals("AR", ignoreCase = true) -> "Arabic"
            else -> prefix.uppercase()
        }
        val confidence = when {
            isMovieSignal(rawTitle, streamUrl) || isSeriesSignal(rawTitle, streamUrl) -> CategoryConfidence.MEDIUM
            else -> CategoryConfidence.LOW
        }
        val score = if (isMovieSignal(rawTitle, streamUrl) || isSeriesSignal(rawTitle, streamUrl)) 66 else 55
        return CategoryCandidate(
            categoryName = PlaylistOrganizer.cleanCategoryName(category, "Unknown Live"),
            normalizedTitle = remainder,
            patternName = "LANGUAGE PREFIX",
            providerProfile = ProviderProfile.URL_ONLY,
            confidence = confidence,
            score = score
        )
    }

    /**
     * Tries three tiers in order and returns at the first one that applies: series, then movies,
     * then live keywords. A title with series words therefore never becomes a movie category here.
     */
    private fun inferKeywordCategory(rawTitle: String, streamUrl: String): CategoryCandidate? {
        val lowerTitle = rawTitle.lowercase()
        val lowerUrl = streamUrl.lowercase()

        if (isSeriesSignal(rawTitle, streamUrl)) {
            // Year-only categories are excluded for series. The score is 70 with a structured
            // prefix and a "/series/" URL, 64 with the prefix alone and 58 with neither.
            // Confidence depends only on the URL.
            val category = extractStructuredPrefix(rawTitle, allowMovieYearOnly = false)
            return CategoryCandidate(
                categoryName = PlaylistOrganizer.cleanCategoryName(category ?: "Series", "Unknown Series"),
                normalizedTitle = normalizeTitle(rawTitle),
                patternName = if (category != null) "SERIES PREFIX" else "SERIES KEYWORDS",
                providerProfile = ProviderProfile.URL_ONLY,
                confidence = if (lowerUrl.contains("/series/")) CategoryConfidence.MEDIUM else CategoryConfidence.LOW,
                score = if (category != null && lowerUrl.contains("/series/")) 70 else if (category != null) 64 else 58
            )
        }

        // The structured prefix takes precedence, then the first keyword in this order. "Bollywood
        // Hindi Hits" becomes "Bollywood Movies". " english " needs spaces on both sides, so the
        // word at the very start or end of the title does not count.
        val movieCategory = extractStructuredPrefix(rawTitle, allowMovieYearOnly = true) ?: when {
            lowerTitle.contains("bollywood") -> "Bollywood Movies"
            lowerTitle.contains("hollywood") -> "Hollywood Movies"
            lowerTitle.contains("hindi") -> buildMovieCategory("Hindi", rawTitle)
            lowerTitle.contains("urdu") -> buildMovieCategory("Urdu", rawTitle)
            lowerTitle.contains("english movies") || lowerTitle.contains(" english ") -> buildMovieCategory("English", rawTitle)
            lowerTitle.contains("films") -> "Films${extractYearSuffix(rawTitle)}"
            lowerTitle.contains("cinema") -> "Cinema${extractYearSuffix(rawTitle)}"
            lowerTitle.contains("new release") -> "New Release"
            lowerTitle.contains("vod") -> "VOD${extractYearSuffix(rawTitle)}"
            else -> null
        }
        if (movieCategory != null) {
            val confidence = when {
                isMovieSignal(rawTitle, streamUrl) -> CategoryConfidence.MEDIUM
                else -> CategoryConfidence.LOW
            }
            return CategoryCandidate(
                categoryName = PlaylistOrganizer.cleanCategoryName(movieCategory, "Unknown Movies"),
                normalizedTitle = normalizeTitle(rawTitle),
                patternName = "MOVIE KEYWORDS",
                providerProfile = ProviderProfile.URL_ONLY,
                confidence = confidence,
                score = if (confidence == CategoryConfidence.MEDIUM) 68 else 54
            )
        }

        // The first matching word in the order sports, news, kids, radio, entertainment names the
        // category. "channel" alone gives "Live TV". Any of these is LOW confidence at 50.
        if (liveKeywords.any { lowerTitle.contains(it) }) {
            val category = when {
                lowerTitle.contains("sports") -> "Sports"
                lowerTitle.contains("news") -> "News"
                lowerTitle.contains("kids") -> "Kids"
                lowerTitle.contains("radio") -> "Radio"
                lowerTitle.contains("entertainment") -> "Entertainment"
                else -> "Live TV"
            }
            return CategoryCandidate(
                categoryName = category,
                normalizedTitle = normalizeTitle(rawTitle),
                patternName = "LIVE KEYWORDS",
                providerProfile = ProviderProfile.URL_ONLY,
                confidence = CategoryConfidence.LOW,
                score = 50
            )
        }

        return null
    }

    private fun inferTokenHierarchyCategory(tokenInfo: ProviderTokenInfo): CategoryCandidate? {
        // Needs either a recognised provider name or a hierarchy of at least three levels. With
        // three or more levels the confidence is HIGH; otherwise it is MEDIUM.
        if (tokenInfo.providerName == null && tokenInfo.hierarchyPath.size < 3) return null

        val categoryName = tokenInfo.flatCategoryName() ?: return null
        val confidence = when {
            tokenInfo.hierarchyPath.size >= 3 -> CategoryConfidence.HIGH
            else -> CategoryConfidence.MEDIUM
        }
        // Movies and series score 76, live TV 67, and an unknown family 60.
        val score = when (tokenInfo.contentFamily) {
            ContentFamily.MOVIES -> 76
            ContentFamily.SERIES -> 76
            ContentFamily.LIVE_TV -> 67
            null -> 60
        }

        return CategoryCandidate(
            categoryName = PlaylistOrganizer.cleanCategoryName(categoryName, "Unknown Live"),
            normalizedTitle = normalizeTitle(tokenInfo.cleanTitle),
            patternName = "TITLE TOKEN HIERARCHY",
            providerProfile = ProviderProfile.TITLE_TOKEN_HIERARCHY,
            confidence = confidence,
            score = score
        )
    }

    /**
     * True on any movie keyword in the title or a movie or VOD path segment in the URL.
     */
    private fun isMovieSignal(rawTitle: String, streamUrl: String): Boolean {
        val lowerTitle = rawTitle.lowercase()
        val lowerUrl = streamUrl.lowercase()
        return movieKeywords.any { lowerTitle.contains(it) } ||
            lowerUrl.contains("/movie/") ||
            lowerUrl.contains("/vod/") ||
            lowerUrl.contains("/movies/") ||
            (yearPattern.containsMatchIn(rawTitle) &&
                (lowerTitle.contains("movie") || lowerTitle.contains("movies")))
    }

    /**
     * True on a series keyword, an episode code such as "S02E05", or "/series/" in the URL.
     */
    private fun isSeriesSignal(rawTitle: String, streamUrl: String): Boolean {
        val lowerTitle = rawTitle.lowercase()
        val lowerUrl = streamUrl.lowercase()
        return seriesKeywords.any { lowerTitle.contains(it) } ||
            seriesEpisodePatterns.any { it.containsMatchIn(rawTitle) } ||
            lowerUrl.contains("/series/")
    }

    /**
     * Example: prefix "Hindi" and title "Watch 2019" give "Hindi Movies 2019". Without a year the
     * result is "Hindi Movies".
     */
    private fun buildMovieCategory(prefix: String, rawTitle: String): String {
        val yearSuffix = extractYearSuffix(rawTitle)
        return "$prefix Movies$yearSuffix".trim()
    }

    /**
     * Returns the first pattern's non-blank capture groups joined by spaces, so ".uk movies Dune"
     * yields "uk movies", and "VOD 2022 Dune" yields "VOD 2022". An optional year group that did
     * not match comes back empty and is dropped. Every pattern needs at least one word after the
     * prefix.
     */
    private fun extractStructuredPrefix(rawTitle: String, allowMovieYearOnly: Boolean): String? {
        val structuredPatterns = listOf(
            Regex("""^\s*\.?(UK|USA|US|IRE|CA|CANADA|PAKISTAN|INDIA|UAE|ARABIC)\s+(MOVIES|FILMS|CINEMA|SERIES|TV SHOWS|EPISODES|SEASON)\s+.+$""", RegexOption.IGNORE_CASE),
            Regex("""^\s*\.?(EN|AR|FR|ES|UR|HI)\s+(MOVIES|FILMS|CINEMA|SERIES|TV SHOWS|EPISODES|SEASON)\s+.+$""", RegexOption.IGNORE_CASE),
            Regex("""^\s*(BOLLYWOOD MOVIES?|HOLLYWOOD MOVIES?|HINDI MOVIES?|ENGLISH MOVIES?|URDU MOVIES?|VOD(?: NEW RELEASE)?|NEW RELEASE|SERIES|TV SHOWS|EPISODES|SEASON)(?:\s+(\d{4}))?\s+.+$""", RegexOption.IGNORE_CASE)
        )

        for (pattern in structuredPatterns) {
            val match = pattern.find(rawTitle) ?: continue
            val category = match.groupValues
                .drop(1)
                .filter { it.isNotBlank() }
                .joinToString(" ")
                .trim()
            if (category.isBlank()) continue
            if (!allowMovieYearOnly && yearPattern.matches(category)) continue
            return PlaylistOrganizer.cleanCategoryName(category, "Unknown Live")
        }

        // Movie fallback: a whole-word year plus any movie keyword gives "Movies <year>", so "Dune
        // 2021 Movie" yields "Movies 2021". This regex captures the full year in group 1.
        if (allowMovieYearOnly) {
            val yearOnly = Regex("\\b((?:19|20)\\d{2})\\b").find(rawTitle)?.groupValues?.getOrNull(1)
            if (yearOnly != null && movieKeywords.any { rawTitle.lowercase().contains(it) }) {
                return "Movies $yearOnly"
            }
        }

        return null
    }

    /**
     * Returns the first year with a leading space, or an empty string, so callers can append it
     * directly.
     */
    private fun extractYearSuffix(rawTitle: String): String {
        val year = yearPattern.find(rawTitle)?.value ?: return ""
        return " $year"
    }

    /**
     * Collapses runs of whitespace to single spaces and strips spaces, dashes, pipes and colons
     * from both ends. For example, "  - Sky  News | " becomes "Sky News".
     */
    private fun normalizeTitle(raw: String): String {
        return raw
            .replace(Regex("\\s+"), " ")
            .trim(' ', '-', '|', ':')
    }
}

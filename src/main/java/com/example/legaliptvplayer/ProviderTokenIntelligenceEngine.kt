/*
 * Parses a raw channel or VOD title into a ProviderTokenInfo. analyze first runs preprocess, which
 * peels a recognised prefix (a country pattern, an M3U group-title, "REGION: category, title" or
 * "Name: title") into an inferred region, category or provider. It then tokenizes what is left,
 * removes quality tags, guesses a provider and content family, and classifies every other token
 * against read-only lookup tables. Regions and categories found along the way are gathered without
 * duplicates, in first-seen order, into facetTags. The result's hierarchy path is the family label
 * followed by those facets.
 */
package com.example.legaliptvplayer

import java.util.Locale

object ProviderTokenIntelligenceEngine {
    /**
     * Result of preprocess: the title left after a recognised prefix is removed, plus whatever
     * that prefix supplied; fields the prefix did not supply stay null.
     */
    data class PreprocessedTitle(
        val title: String,
        val inferredCategory: String? = null,
        val inferredRegion: String? = null,
        val inferredProvider: String? = null
    )

    /**
     * Keys are canonical tokens and values are display names. analyze also checks the values to
     * decide whether a preprocessed category counts as a genre. Two keys can share one value, as
     * SCI-FI and SCIFI do.
     */
    private val genreMap = linkedMapOf(
        "ACTION" to "Action",
        "COMEDY" to "Comedy",
        "HORROR" to "Horror",
        "DRAMA" to "Drama",
        "ROMANCE" to "Romance",
        "THRILLER" to "Thriller",
        "CRIME" to "Crime",
        "SCI-FI" to "Sci-Fi",
        "SCIFI" to "Sci-Fi",
        "FANTASY" to "Fantasy",
        "FAMILY" to "Family",
        "DOCUMENTARY" to "Documentary",
        "ANIMATION" to "Animation",
        "ADVENTURE" to "Adventure",
        "MYSTERY" to "Mystery",
        "HISTORY" to "History",
        "WAR" to "War",
        "WESTERN" to "Western",
        "KIDS" to "Kids"
    )

    /**
     * Maps canonical tokens, including two-letter codes, to region or language labels; some codes
     * map to themselves, such as "UK". A title word that equals a key, for instance "US" or "HI",
     * is classified as a region wherever it appears.
     */
    private val regionMap = linkedMapOf(
        "BOLLYWOOD" to "Bollywood",
        "HOLLYWOOD" to "Hollywood",
        "HINDI" to "Hindi",
        "PUNJABI" to "Punjabi",
        "TAMIL" to "Tamil",
        "TELUGU" to "Telugu",
        "ENGLISH" to "English",
        "EN" to "English",
        "ARABIC" to "Arabic",
        "AR" to "Arabic",
        "URDU" to "Urdu",
        "UR" to "Urdu",
        "TURKISH" to "Turkish",
        "PAKISTANI" to "Pakistani",
        "PAKISTAN" to "Pakistani",
        "INDIAN" to "Indian",
        "INDIA" to "Indian",
        "USA" to "USA",
        "US" to "USA",
        "UK" to "UK",
        "IRE" to "IRE",
        "RU" to "RU",
        "RUSSIAN" to "Russian",
        "DE" to "DE",
        "FR" to "FR",
        "FRANCE" to "France",
        "FRENCH" to "French",
        "ES" to "ES",
        "SPANISH" to "Spanish",
        "HI" to "Hindi"
    )

    /**
     * Matched after canonical(), so "hd" and "HD:" both count. These go to the result's
     * qualityTokens and are left out of the token-built clean title.
     */
    private val qualityTokens = setOf("FHD", "HD", "UHD", "4K", "SD", "HEVC", "H265")
    /**
     * Family words are skipped by classifyToken. When preprocess finds one of them before a colon,
     * it does not accept it as a provider name.
     */
    private val familyTokens = setOf("MOVIE", "MOVIES", "FILM", "FILMS", "CINEMA", "VOD", "SERIES", "SHOWS", "SHOW", "SEASON", "EPISODES", "EPISODE")
    /**
     * Replaces a canonical prefix with a fuller provider name when preprocess treats a "Name:
     * title" prefix as the provider.
     */
    private val providerAliases = mapOf(
        "CM" to "CineMania"
    )

    fun analyze(
        rawTitle: String,
        streamUrl: String,
        contentKindHint: ContentKind,
        learnedIntelligence: ProviderIntelligenceSnapshot? = null
    ): ProviderTokenInfo {
        val preprocessed = preprocess(rawTitle, learnedIntelligence)
        val tokens = tokenize(preprocessed.title)
        // A title made only of separators yields no tokens, so the result carries just the trimmed
        // title and the family taken from the hint, with an empty hierarchy path.
        if (tokens.isEmpty()) {
            return ProviderTokenInfo(
                cleanTitle = preprocessed.title.trim(),
                contentFamily = contentKindHint.toContentFamily()
            )
        }

        val qualityTags = mutableListOf<String>()
        val sequenceTags = mutableListOf<String>()
        val facetTags = mutableListOf<String>()
        val unknownCandidates = mutableListOf<String>()

        // Quality tags are collected in canonical form and dropped here, so provider detection and
        // classification see only the remaining words. For example, "HBO | Drama (HD)" tokenizes
        // to [HBO, Drama, HD] and leaves [HBO, Drama].
        val meaningfulTokens = tokens.filter { token ->
            val checkToken = canonical(token)
            if (checkToken in qualityTokens) {
                qualityTags += checkToken
                false
            } else {
                true
            }
        }
        // A provider found by preprocess wins; otherwise only the first two remaining tokens are
        // examined.
        val inferredProvider = preprocessed.inferredProvider ?: detectProvider(meaningfulTokens)
        val contentFamily = inferContentFamily(meaningfulTokens, streamUrl, contentKindHint)

        var inferredRegion: String? = null
        var inferredCategory: String? = null
        // The preprocessed region is applied before token classification; since classifyToken sets
        // inferredRegion only while it is null, this region takes priority over any found in the
        // tokens.
        if (preprocessed.inferredRegion != null) {
            inferredRegion = preprocessed.inferredRegion
            facetTags += preprocessed.inferredRegion
        }
        // A category is recorded as inferredCategory only when it is a known genre display name,
        // but any non-blank category, for instance a group-title, still goes into facetTags.
        preprocessed.inferredCategory?.takeIf { it.isNotBlank() }?.let { category ->
            if (genreMap.values.contains(category)) {
                inferredCategory = category
            }
            if (category !in facetTags) facetTags += category
        }

        // Branch order decides ties: numbers of one to three digits, then family, region and genre
        // words. Region and genre set the inferred value only when it is still null, so the first
        // one seen wins, and each distinct one is added to facetTags. Any other token longer than
        // one character that is not the provider becomes an unknown candidate.
        fun classifyToken(token: String) {
            val checkToken = canonical(token)
            when {
                checkToken in qualityTokens -> Unit
                // The pattern matches one to three digits, so a four-digit year such as "2023"
                // never lands in sequenceTags and falls through to the later branches.
                checkToken.matches(Regex("\\d{1,3}")) -> sequenceTags += checkToken
                checkToken in familyTokens -> Unit
                regionMap.containsKey(checkToken) -> {
                    val region = regionMap.getValue(checkToken)
                    if (inferredRegion == null) inferredRegion = region
                    if (region !in facetTags) facetTags += region
                }
                genreMap.containsKey(checkToken) -> {
                    val genre = genreMap.getValue(checkToken)
                    if (inferredCategory == null) inferredCategory = genre
                    if (genre !in facetTags) facetTags += genre
                }
                (inferredProvider == null || !token.equals(inferredProvider, ignoreCase = true)) && token.length > 1 -> {
                    unknownCandidates += token
                }
            }
        }

        // The provider token is skipped only at index 0. A repeat of it later still reaches
        // classifyToken, whose last branch keeps it out of unknownCandidates.
        meaningfulTokens.forEachIndexed { index, token ->
            if (inferredProvider != null && index == 0 && token.equals(inferredProvider, ignoreCase = true)) return@forEachIndexed
            classifyToken(token)
        }

        // With a provider or at least two facets, the title is rebuilt from the tokens, which
        // drops the brackets, pipes, colons and commas that tokenize treated as separators. For
        // example, "HBO | Drama (HD)" becomes "HBO Drama". Otherwise the preprocessed title is
        // kept with only its whitespace collapsed.
        val cleanTitle = if (inferredProvider != null || facetTags.size >= 2) {
            meaningfulTokens
                .filterNot { canonical(it) in qualityTokens }
                .joinToString(" ")
                .replace(Regex("\\s+"), " ")
                .trim()
        } else {
            preprocessed.title.replace(Regex("\\s+"), " ").trim()
        }

        // Arguments are positional, so their order must follow ProviderTokenInfo's constructor.
        // The clean title falls back to the trimmed raw title when stripping left nothing.
        return ProviderTokenInfo(
            inferredProvider,
            inferredRegion,
            inferredCategory,
            qualityTags,
            sequenceTags,
            unknownCandidates,
            cleanTitle.ifBlank { rawTitle.trim() },
            listOf(contentFamily.displayName()) + facetTags,
            contentFamily
        )
    }

    fun preprocess(rawTitle: String): PreprocessedTitle {
        return preprocess(rawTitle, null)
    }

    /**
     * Tries the patterns in a fixed order and returns at the first match: a
     * CountryPatternEngine.detect result, an M3U group-title, "REGION: category, title", then
     * "Name: title". When none matches, the title is only trimmed.
     */
    fun preprocess(
        rawTitle: String,
        learnedIntelligence: ProviderIntelligenceSnapshot?
    ): PreprocessedTitle {
        // A learned hint keyed by the uppercased country or language overrides the detector's own
        // categoryHint.
        CountryPatternEngine.detect(rawTitle)?.let { country ->
            val learnedCategory = learnedIntelligence
                ?.countryCategoryHints
                ?.get(country.countryOrLanguage.uppercase(Locale.ROOT))
            return PreprocessedTitle(
                title = country.strippedTitle,
                inferredCategory = learnedCategory ?: country.categoryHint,
                inferredRegion = country.countryOrLanguage
            )
        }

        // M3U-style line: the group-title is used as category when the remaining title gives none
        Regex("group-title\\s*=\\s*[\"']([^\"']+)[\"'].*?,\\s*(.+)$", RegexOption.IGNORE_CASE).find(rawTitle)
            ?.let { match ->
                val groupTitle = match.groupValues[1].trim()
                // The text after the comma is preprocessed again, so a prefix inside it can still
                // supply a region, provider or category. The group-title fills the category only
                // when that nested pass found none.
                val nested = preprocess(match.groupValues[2].trim(), learnedIntelligence)
                return nested.copy(inferredCategory = nested.inferredCategory ?: groupTitle)
            }

        // Case-sensitive and needs an uppercase 2 to 6 letter prefix, a colon, a comma-free
        // category of 2 to 40 characters, a comma and then the title. For example, "EN: Action,
        // Die Hard" gives title "Die Hard", category "Action" and region "English".
        Regex("^\\s*([A-Z]{2,6})\\s*:\\s*([^,]{2,40})\\s*,\\s*(.+)$").find(rawTitle)
            ?.let { match ->
                return PreprocessedTitle(
                    title = match.groupValues[3].trim(),
                    inferredCategory = normalizeFacet(match.groupValues[2]),
                    inferredRegion = normalizeRegion(match.groupValues[1])
                )
            }

        // The prefix must start with an uppercase letter and cannot contain a colon, so the split
        // happens at the first colon. A region prefix supplies the region. A prefix that is
        // neither a family nor a genre word becomes the provider, through its alias if one exists.
        // A family or genre prefix falls through, and the title is kept whole.
        val channelRegex = Regex("^\\s*([A-Z][A-Za-z0-9&+._ -]{1,20})\\s*:\\s*(.+)$")
        val channelMatch = channelRegex.find(rawTitle)
        if (channelMatch != null) {
            val left = channelMatch.groupValues[1].trim()
            val canonicalLeft = canonical(left)
            val right = channelMatch.groupValues[2].trim()
            val facet = detectLeadingFacet(right)
            if (regionMap.containsKey(canonicalLeft)) {
                return PreprocessedTitle(title = right, inferredCategory = facet, inferredRegion = normalizeRegion(left))
            }
            if (canonicalLeft !in familyTokens && canonicalLeft !in genreMap) {
                val aliasProvider = providerAliases[canonicalLeft]
                return PreprocessedTitle(title = right, inferredCategory = facet, inferredProvider = aliasProvider ?: left)
            }
        }

        return PreprocessedTitle(title = rawTitle.trim())
    }

    /**
     * The first token is taken as the provider only if it is not itself a quality, family, region
     * or genre word, the next token is one of region, genre or family, and the first token
     * contains a letter. So [HBO, Drama] gives "HBO", while [HBO, Night] gives null.
     */
    private fun detectProvider(tokens: List<String>): String? {
        if (tokens.size < 2) return null
        val first = tokens.first().trimEnd(':')
        val firstUpper = canonical(first)
        val second = canonical(tokens[1])

        return when {
            firstUpper in qualityTokens -> null
            firstUpper in familyTokens -> null
            firstUpper in regionMap -> null
            firstUpper in genreMap -> null
            second in regionMap || second in genreMap || second in familyTokens -> {
                first.takeIf { name -> name.any { it.isLetter() } }
            }
            else -> null
        }
    }

    /**
     * Series is checked before movies, and within each the URL before the tokens. So a "/movie/"
     * URL whose title contains "Season" is classed as SERIES. "RELEASE" counts as a movie word
     * here although familyTokens lacks it.
     */
    private fun inferContentFamily(
        tokens: List<String>,
        streamUrl: String,
        contentKindHint: ContentKind
    ): ContentFamily {
        val lowerUrl = streamUrl.lowercase(Locale.ROOT)
        val tokenSet = tokens.map { canonical(it) }.toSet()
        return when {
            "/series/" in lowerUrl -> ContentFamily.SERIES
            tokenSet.any { it in setOf("SERIES", "SHOWS", "SHOW", "SEASON", "EPISODES", "EPISODE") } -> ContentFamily.SERIES
            "/movie/" in lowerUrl || "/vod/" in lowerUrl || "/movies/" in lowerUrl -> ContentFamily.MOVIES
            tokenSet.any { it in setOf("MOVIE", "MOVIES", "FILM", "FILMS", "CINEMA", "VOD", "RELEASE") } -> ContentFamily.MOVIES
            else -> contentKindHint.toContentFamily()
        }
    }

    /**
     * Colon, pipe, slash, square brackets, parentheses and comma act as separators. Hyphens, dots
     * and underscores stay inside a token, so "Sci-Fi" remains one token.
     */
    private fun tokenize(rawTitle: String): List<String> {
        return rawTitle
            .replace(Regex("[:|/\\[\\]\\(\\),]+"), " ")
            .split(Regex("\\s+"))
            .map { it.trim() }
            .filter { it.isNotBlank() }
    }

    /**
     * Uppercasing with Locale.ROOT keeps lookups independent of the device locale. Only leading
     * and trailing colons, hyphens and underscores are stripped, so "-HD:" becomes "HD".
     */
    private fun canonical(token: String): String {
        return token.trim().trim(':', '-', '_').uppercase(Locale.ROOT)
    }

    /**
     * Unknown values come back trimmed with their original case.
     */
    private fun normalizeRegion(value: String): String {
        val upper = canonical(value)
        return regionMap[upper] ?: value.trim()
    }

    /**
     * Genre is checked before region. Anything unknown returns with its inner whitespace
     * collapsed, so "Top   Picks" becomes "Top Picks".
     */
    private fun normalizeFacet(value: String): String {
        val cleaned = value.trim().replace(Regex("\\s+"), " ")
        val upper = canonical(cleaned)
        return when {
            genreMap.containsKey(upper) -> genreMap[upper] ?: cleaned
            regionMap.containsKey(upper) -> regionMap[upper] ?: cleaned
            else -> cleaned
        }
    }

    /**
     * Reads at most five leading tokens, collecting region, genre and family words and stopping at
     * a quality tag, a number of one to three digits or any other word. OF, AND and THE are kept
     * in lowercase only after something was collected. For example, "English Action Movies 2"
     * gives "English Action Movies". The method returns null when nothing containing a letter was
     * collected.
     */
    private fun detectLeadingFacet(title: String): String? {
        val cleaned = title.trim().replace(Regex("\\s+"), " ")
        if (cleaned.isBlank()) return null
        val lowerCleaned = cleaned.lowercase(Locale.ROOT)
        // Checked on the raw lowercased text before tokenizing; both phrasings produce the same
        // label.
        if (lowerCleaned.startsWith("best of new release")) return "New Release"
        if (lowerCleaned.startsWith("new release")) return "New Release"
        val tokens = tokenize(cleaned)
        if (tokens.isEmpty()) return null
        val kept = mutableListOf<String>()
        // Collect leading region/genre/family words; stop at the first token that is none of them
        for (token in tokens.take(5)) {
            val canonicalToken = canonical(token)
            if (canonicalToken in qualityTokens) break
            if (canonicalToken.matches(Regex("\\d{1,3}"))) break
            if (canonicalToken in setOf("OF", "AND", "THE") && kept.isNotEmpty()) {
                kept.add(token.lowercase(Locale.ROOT))
                continue
            }
            when {
                canonicalToken in regionMap -> kept.add(normalizeRegion(token))
                canonicalToken in genreMap -> kept.add(normalizeFacet(token))
                canonicalToken in familyTokens -> kept.add(normalizeFacet(token).replaceFirstChar { it.uppercase(Locale.ROOT) })
                else -> break
            }
        }
        return kept.joinToString(" ").trim().takeIf { it.isNotBlank() && it.any(Char::isLetter) }
    }
}

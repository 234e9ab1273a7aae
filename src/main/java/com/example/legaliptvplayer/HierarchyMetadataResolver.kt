/*
 * Resolves browse-tree metadata for one content item by picking a branch on its content kind. Live
 * and movie items get a region parent and a genre sub-category. Each comes from the provider token
 * info first, then from heuristics over the category name, and is normalized into capitalized
 * words. Series items instead use the series name and a season label. hierarchyLevel counts the
 * resolved facets for live and movie items and is fixed at 3 for series.
 */
package com.example.legaliptvplayer

object HierarchyMetadataResolver {
    fun resolve(
        contentKind: ContentKind,
        categoryName: String,
        tokenInfo: ProviderTokenInfo,
        year: Int?,
        seriesName: String?,
        season: Int?,
        episode: Int?,
    ): HierarchyMetadata {
        return when (contentKind) {
            ContentKind.LIVE -> {
                val region = normalizeFacet(tokenInfo.regionOrLanguage ?: detectLeadingRegion(categoryName))
                val genre = normalizeFacet(tokenInfo.genreName ?: detectGenre(categoryName))
                // Counts the non-null facets, so it ranges from 0 to 2; for example, region "Uk"
                // with no genre gives 1.
                val confidence = listOfNotNull(region, genre).size

                HierarchyMetadata(
                    parentCategory = region,
                    subCategory = genre,
                    hierarchyLevel = confidence,
                )
            }

            ContentKind.MOVIE -> {
                val region = normalizeFacet(tokenInfo.regionOrLanguage ?: detectLeadingRegion(categoryName))
                // Without a known genre, movies are grouped by release year instead.
                val genre = normalizeFacet(
                    tokenInfo.genreName
                        ?: detectGenre(categoryName)
                        ?: year?.toString()
                        ?: detectYear(categoryName),
                )
                // Example with no token info and category "FR 1999 Classics": region becomes "Fr",
                // no genre keyword matches, and year is null, so the genre falls back to "1999",
                // giving a confidence of 2.
                val confidence = listOfNotNull(region, genre).size
                HierarchyMetadata(
                    parentCategory = region,
                    subCategory = genre,
                    hierarchyLevel = confidence,
                )
            }

            ContentKind.SERIES -> {
                val seriesLabel = normalizeLabel(seriesName)
                val seasonLabel = season?.let { normalizeSeasonLabel(it) }

                // The level stays 3 even when seriesName or season is null.
                HierarchyMetadata(
                    parentCategory = seriesLabel,
                    subCategory = seasonLabel,
                    hierarchyLevel = 3,
                    normalizedSeriesName = normalizeLabel(seriesName),
                    normalizedSeason = season?.let { normalizeSeasonLabel(it) },
                    normalizedEpisode = episode?.let { normalizeEpisodeLabel(it) },
                )
            }
        }
    }

    /**
     * The word boundaries reject longer digit runs such as "20201", so only standalone years from
     * 1900 to 2099 match.
     */
    private val yearPattern = Regex("\\b(19|20)\\d{2}\\b")

    // The first word of the category name is taken as region/language when it is short enough.
    private fun detectLeadingRegion(categoryName: String): String? {
        // Splits on whitespace, slash, underscore and hyphen, so "EN - Sports" yields "EN". A
        // leading separator makes the first token empty, which returns null.
        val token = categoryName.split(Regex("[\\s/_-]+")).firstOrNull().orEmpty()
        return token.takeIf { it.isNotBlank() && it.length <= 16 }
    }

    private fun detectGenre(categoryName: String): String? {
        val lower = categoryName.lowercase()
        // The first matching substring wins, so "Sports Movies" resolves to "Sports".
        return when {
            "sport" in lower -> "Sports"
            "news" in lower -> "News"
            "kids" in lower -> "Kids"
            "movie" in lower -> "Movies"
            "drama" in lower -> "Drama"
            "action" in lower -> "Action"
            "comedy" in lower -> "Comedy"
            else -> null
        }
    }

    private fun detectYear(categoryName: String): String? {
        return yearPattern.find(categoryName)?.value
    }

    private fun normalizeLabel(value: String?): String? {
        val source = value?.trim() ?: return null
        // Each word is lowercased and then capitalized, so "breaking BAD" becomes "Breaking Bad".
        return source.split(Regex("\\s+"))
            .joinToString(" ") { part ->
                part.lowercase().replaceFirstChar { ch -> ch.uppercase() }
            }
            .takeIf { it.isNotBlank() }
    }

    private fun normalizeFacet(value: String?): String? {
        // Underscores become spaces and whitespace runs collapse, so "EN_news" ends up as "En
        // News". Blank input returns null.
        val normalized = value
            ?.replace('_', ' ')
            ?.replace(Regex("\\s+"), " ")
            ?.trim()
            ?.takeIf { it.isNotBlank() }
            ?: return null

        return normalizeLabel(normalized)
    }

    private fun normalizeSeasonLabel(value: Int): String {
        return "Season $value"
    }

    private fun normalizeEpisodeLabel(value: Int): String {
        return "Episode $value"
    }
}

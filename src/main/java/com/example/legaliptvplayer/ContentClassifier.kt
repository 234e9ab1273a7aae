/*
 * Sorts an entry into live, movie or series by checking the title, category text and stream URL in
 * a fixed order. Series signals are checked first and win over everything else. Movie keywords
 * come next. Last, URL paths, file extension and a year in the title choose between live and
 * movie. Season, episode and series name come from SeriesEpisodeResolver, and the year comes from
 * the title.
 */
package com.example.legaliptvplayer

object ContentClassifier {
    private val movieWords = listOf("movie", "movies", "vod", "film", "cinema", "hollywood", "bollywood", "hindi movies", "english movies", "urdu movies", "pakistani movies", "new release", "premier", "documentary", "dubbed", "all day one movie")
    private val seriesWords = listOf("series", "tv series", "shows", "show", "episodes", "episode", "season", "serial", "embedded")
    private val liveWords = listOf("sports", "news", "radio", "channel", "ppv", "live events only", "match", "fight", "wrestling", "ncaaf", "epl", "premier league", "la liga", "scheduled event", "ifollow", "boxing")
    /**
     * Matches a standalone four-digit year from 1900 to 2099, and only the first one is kept:
     * "Dune 2021 4K" gives 2021.
     */
    private val yearPattern = Regex("\\b(19|20)\\d{2}\\b")

    fun classify(categoryText: String?, titleText: String, streamUrl: String): ContentClassification {
        val titleTextLower = titleText.lowercase()
        val categoryTextLower = (categoryText ?: "").lowercase()
        val urlLower = streamUrl.lowercase()
        // A URL with no dot gives an empty extension, which never counts as a VOD signal.
        val ext = streamUrl.substringAfterLast('.', "").lowercase()
        val resolved = SeriesEpisodeResolver.resolve(titleText)
        val season = resolved?.seasonNumber
        val episode = resolved?.episodeNumber
        val year = yearPattern.find(titleText)?.value?.toIntOrNull()

        // Keywords match as plain substrings of the title or category, not whole words, so "show"
        // also matches inside a longer word.
        val hasSeries = seriesWords.any { titleTextLower.contains(it) || categoryTextLower.contains(it) }
        // Only the word "season" counts, and a four-digit year in parentheses cancels it, so
        // "Seasoned" or "Season (2019)" do not count as a season here.
        val hasSeasonEpisode = !Regex("\\bseasoned\\b", RegexOption.IGNORE_CASE).containsMatchIn(titleText) &&
            Regex("\\bseason\\b", RegexOption.IGNORE_CASE).containsMatchIn(titleText) &&
            !Regex("\\(\\d{4}\\)").containsMatchIn(titleText)
        // Because this check comes first, a title such as "Movie Series" is classed SERIES even
        // though it also contains a movie keyword.
        if (hasSeries || resolved != null || hasSeasonEpisode || urlLower.contains("/series/")) {
            return ContentClassification(
                contentKind = ContentKind.SERIES,
                seriesName = resolved?.seriesName ?: extractSeriesName(titleText),
                season = season,
                episode = episode,
                year = year
            )
        }

        // Reached only when no series signal was found.
        val isMovie = movieWords.any { titleTextLower.contains(it) || categoryTextLower.contains(it) }
        if (isMovie) {
            return ContentClassification(contentKind = ContentKind.MOVIE, year = year)
        }

        // Worked cases: title "News 24" with URL ".../live/9.ts" has no VOD signal and no year, so
        // it is LIVE. Title "Heat 1995" with URL ".../stream/5.ts" has a year and no "/live/", so
        // it falls through to MOVIE.
        val hasVodSignal = urlLower.contains("/movie/") || urlLower.contains("/movies/") || urlLower.contains("/vod/") || ext in setOf("mp4", "mkv")
        // Anything without a VOD signal is treated as live, unless a year in the title suggests a movie
        val liveCandidate = !hasVodSignal && (year == null || urlLower.contains("/live/"))
        if (liveCandidate) {
            return ContentClassification(contentKind = ContentKind.LIVE, year = year)
        }

        return ContentClassification(contentKind = ContentKind.MOVIE, year = year)
    }

    /**
     * Runs the resolver a second time. From classify it is reached only when resolve already
     * returned null, so it then gives back the whole title.
     */
    private fun extractSeriesName(title: String): String {
        val resolved = SeriesEpisodeResolver.resolve(title)
        return resolved?.seriesName ?: title
    }
}

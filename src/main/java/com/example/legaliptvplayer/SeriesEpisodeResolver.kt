/*
 * Pulls a series name, season and episode number out of a free-text title by trying episode
 * patterns in order. The first pattern that yields an episode number wins, and null means no
 * pattern matched.
 */
package com.example.legaliptvplayer

object SeriesEpisodeResolver {

    private data class EpisodePattern(
        val regex: Regex,
        val seasonGroup: Int? = null,
        val episodeGroup: Int
    )

    /**
     * Order matters: combined season-and-episode forms are tried before the bare episode form, so
     * "S01E05" gives season 1 rather than no season.
     */
    private val patterns = listOf(
        EpisodePattern(Regex("""(?i)\bS(?:EASON)?\s*0?(\d{1,2})\s*[-_. ]*E(?:P(?:ISODE)?)?\s*0?(\d{1,3})\b"""), 1, 2),
        EpisodePattern(Regex("""(?i)\bSeason\s*0?(\d{1,2})\s*Episode\s*0?(\d{1,3})\b"""), 1, 2),
        EpisodePattern(Regex("""(?i)\b0?(\d{1,2})x0?(\d{1,3})\b"""), 1, 2),
        EpisodePattern(Regex("""(?i)\bEP(?:ISODE)?\s*0?(\d{1,3})\b"""), null, 1)
    )

    private val seasonOnlyPattern = Regex("""(?i)\bSeason\s*0?(\d{1,2})\b""")

    fun resolve(title: String): EpisodeResolution? {
        val trimmed = title.trim()
        if (trimmed.isBlank()) return null

        patterns.forEach { pattern ->
            val match = pattern.regex.find(trimmed) ?: return@forEach
            // Without a season group, a separate "Season N" anywhere in the title fills in: "Show
            // Episode 7 Season 2" gives season 2, episode 7 and name "Show".
            val season = pattern.seasonGroup?.let { match.groupValues.getOrNull(it)?.toIntOrNull() }
                ?: seasonOnlyPattern.find(trimmed)?.groupValues?.getOrNull(1)?.toIntOrNull()
            val episode = match.groupValues.getOrNull(pattern.episodeGroup)?.toIntOrNull()
            if (episode != null) {
                // Removes the matched text, any "Season N" and the word SERIES, then collapses
                // spaces and trims separators; if nothing is left, the whole title becomes the
                // name.
                val baseTitle = trimmed
                    .replace(match.value, " ")
                    .replace(Regex("""(?i)\bSeason\s*\d{1,2}\b"""), " ")
                    .replace(Regex("""\bSERIES\b""", RegexOption.IGNORE_CASE), " ")
                    .replace(Regex("""\s+"""), " ")
                    .trim(' ', '-', '|', ':')
                return EpisodeResolution(
                    seriesName = baseTitle.ifBlank { trimmed },
                    seasonNumber = season,
                    episodeNumber = episode
                )
            }
        }
        return null
    }
}

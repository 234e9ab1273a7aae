/*
 * Removes duplicate normalized items. Items are grouped under a key built from their content kind,
 * and each group keeps only one item: the one with the highest confidence score, or the shortest
 * title on a tie. Because groupBy keeps keys in first-seen order, the output follows the order in
 * which each key first appeared.
 */
package com.example.legaliptvplayer

object DuplicateCleaner {
    fun cleanNormalizedItems(items: List<NormalizedItem>): List<NormalizedItem> {
        if (items.isEmpty()) return emptyList()

        return items
            .asSequence()
            .groupBy { item -> dedupeKey(item) }
            .values
            .map { group ->
                // Highest confidence wins; on a tie, the shortest title wins.
                group.maxWithOrNull(
                    ThenByTitleLengthComparator(ConfidenceScoreComparator()),
                ) ?: group.first()
            }
            .toList()
    }

    /**
     * A missing year, season or episode becomes 0. A series falls back to cleanTitle and keeps its
     * original case, while live and movie titles are lowercased so that they match regardless of
     * case.
     */
    private fun dedupeKey(item: NormalizedItem): String = when (item.contentKind) {
        ContentKind.LIVE -> "LIVE|${item.streamUrl}|${item.cleanTitle.lowercase()}"
        ContentKind.MOVIE -> "MOVIE|${item.cleanTitle.lowercase()}|${item.year ?: 0}|${item.streamUrl}"
        ContentKind.SERIES -> {
            val series = item.seriesName ?: item.cleanTitle
            val season = item.season ?: 0
            val episode = item.episode ?: 0
            "SERIES|$series|$season|$episode|${item.streamUrl}"
        }
    }

    /**
     * Scores run from 0 to 8. For example, an item with a provider and a series name in category
     * "Unknown Live" scores 2 + 2 = 4.
     */
    internal fun confidenceScore(item: NormalizedItem): Int {
        var score = 0
        if (item.providerName != null) score += 2
        if (item.regionOrLanguage != null) score += 1
        if (item.genreName != null) score += 1
        if (item.seriesName != null) score += 2
        if (!item.categoryName.startsWith("Unknown ")) score += 2
        return score
    }
}

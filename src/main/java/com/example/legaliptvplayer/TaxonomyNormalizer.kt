/*
 * Merges category labels that differ only in case, punctuation, "&" versus "AND", underscores or
 * SPORT/MOVIE plurals. buildAliasMap groups labels by this shared key and points the key to the
 * group's longest label. normalizeCategory cleans a raw label, looks its key up in such a map and
 * returns the cleaned alias or the cleaned label.
 */
package com.example.legaliptvplayer

import java.util.Locale

/**
 * Conservative text/provider-alias normalizer.
 *
 * It only merges provider category labels that collapse to the same
 * ordinary text form.
 */
object TaxonomyNormalizer {
    fun normalizeCategory(
        rawCategory: String?,
        contentKind: ContentKind,
        learnedAliases: Map<String, String> = emptyMap(),
    ): String {
        val unknown = CategoryBuilder.unknownBucket(contentKind)
        val cleaned = PlaylistOrganizer.cleanCategoryName(rawCategory, unknown)
        // A blank alias is ignored, and an alias is cleaned with the same fallback as the raw
        // label.
        return learnedAliases[canonical(cleaned)]?.takeIf { it.isNotBlank() }
            ?.let { PlaylistOrganizer.cleanCategoryName(it, unknown) }
            ?: cleaned
    }

    fun buildAliasMap(categories: List<String>): Map<String, String> {
        if (categories.isEmpty()) return emptyMap()
        val grouped = categories
            .filter { it.isNotBlank() }
            .map { it.trim() }
            .groupBy { canonical(it) }
        // The longest label of each group becomes the target for all other variants.
        return grouped.flatMap { (_, variants) ->
            val canonicalName = variants.maxByOrNull { it.length } ?: return@flatMap emptyList()
            // Every variant in a group has the same key, so toMap keeps one entry per group. A
            // group of identical labels yields none.
            variants.filterNot { it == canonicalName }
                .map { keyOf(it) to canonicalName }
        }.toMap()
    }

    private fun keyOf(value: String): String = canonical(value)

    /**
     * Underscores become spaces before the SPORT/MOVIE rules because "_" is a word character and
     * would block \b. For example, "sport_&_news" becomes "SPORTS AND NEWS".
     */
    private fun canonical(value: String): String = value.uppercase(Locale.ROOT)
        .replace("&", " AND ")
        .replace('_', ' ')
        .replace(Regex("\\bSPORTS?\\b"), "SPORTS")
        .replace(Regex("\\bMOVIES?\\b"), "MOVIES")
        .replace(Regex("[^A-Z0-9]+"), " ")
        .replace(Regex("\\s+"), " ")
        .trim()
}

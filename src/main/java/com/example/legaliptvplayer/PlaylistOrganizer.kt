/*
 * Cleans group titles into category names, removes duplicate items and builds an ordered category
 * map. buildCategoryMap deduplicates the items and groups them by cleaned title. It then places an
 * ALL entry first, named categories next and the Unknown buckets last.
 */
package com.example.legaliptvplayer

object PlaylistOrganizer {
    // Strips URLs, credential-like tokens and provider noise from a group title.
    fun cleanCategoryName(raw: String?, fallback: String): String {
        // Each pass replaces matches with a space rather than deleting them, so neighbouring words
        // stay apart; the final whitespace collapse and edge trim tidy up. Only runs of two or
        // more of the same separator are removed.
        val cleaned = (raw ?: "")
            .replace(Regex("https?://\\S+", RegexOption.IGNORE_CASE), " ")
            .replace(Regex("www\\.\\S+", RegexOption.IGNORE_CASE), " ")
            .replace(Regex("(?i)\\b(?:user(?:name)?|pass(?:word)?|token|mac|portal)[:=_-]?[A-Za-z0-9._%+-]+\\b"), " ")
            .replace(Regex("(?i)\\b(panel|portal)\\b"), " ")
            .replace(Regex("(?i)\\bplaylist\\b"), " ")
            .replace(Regex("(?i)\\bm3u(?:8)?\\b"), " ")
            .replace(Regex("[|]{2,}|[_]{2,}|[~]{2,}|[>]{2,}|[<]{2,}|[=]{2,}|[*]{2,}"), " ")
            .replace(Regex("[\\u2022]+"), " ")
            .replace(Regex("\\s+"), " ")
            .trim(' ', '-', '|', ':', ';', ',', '.', '_')
        return (if (cleaned.isBlank()) fallback else cleaned).take(72)
    }

    fun distinctItems(items: List<PlaylistItem>): List<PlaylistItem> {
        val seen = LinkedHashSet<String>(items.size)
        val out = ArrayList<PlaylistItem>(items.size)
        items.forEach { item ->
            val key = dedupKey(item)
            // Keeps the first item seen for each key, so input order decides which duplicate
            // survives.
            if (seen.add(key)) out += item
        }
        return out
    }

    fun buildCategoryMap(items: List<PlaylistItem>, fallback: String): LinkedHashMap<String, List<PlaylistItem>> {
        val unique = distinctItems(items)
        val grouped = unique
            .groupBy { cleanCategoryName(it.groupTitle, fallback) }
            .filterKeys { !it.equals("ALL", ignoreCase = true) }
        val ordered = linkedMapOf<String, List<PlaylistItem>>()
        // Empty input yields an empty map with no ALL entry.
        if (unique.isNotEmpty()) ordered["ALL"] = unique
        grouped.filterKeys { !isUnknownBucket(it) }.forEach { (name, groupedItems) ->
            ordered[name] = distinctItems(groupedItems)
        }
        // Unknown buckets are added in a second pass so they follow every named category.
        grouped.filterKeys { isUnknownBucket(it) }.forEach { (name, groupedItems) ->
            ordered[name] = distinctItems(groupedItems)
        }
        return LinkedHashMap(ordered)
    }

    private fun isUnknownBucket(category: String): Boolean {
        return category.equals("Unknown Live", ignoreCase = true) ||
            category.equals("Unknown Movies", ignoreCase = true) ||
            category.equals("Unknown Series", ignoreCase = true)
    }

    fun fallbackAggregate(contentType: ContentType): String = when (contentType) {
        ContentType.LIVE -> "All Channels"
        ContentType.MOVIE -> "All Movies"
        ContentType.SERIES -> "All Series"
    }

    fun fallbackUnknown(contentType: ContentType): String = when (contentType) {
        ContentType.LIVE -> "Unknown Live"
        ContentType.MOVIE -> "Unknown Movies"
        ContentType.SERIES -> "Unknown Series"
    }

    fun groupBucketName(item: PlaylistItem): String = cleanCategoryName(item.groupTitle, fallbackUnknown(item.contentType))

    private fun addOrderedCategory(
        ordered: LinkedHashMap<String, List<PlaylistItem>>,
        key: String,
        value: List<PlaylistItem>,
    ) {
        if (!ordered.containsKey(key)) {
            ordered[key] = distinctItems(value)
        }
    }

    /**
     * Uses the title for items without a seriesName, so such items each count under their own
     * title.
     */
    fun countDistinctSeries(items: List<PlaylistItem>): Int = distinctItems(items)
        .map { it.seriesName ?: it.title }
        .distinct()
        .size

    /**
     * Nulls become empty strings, so a null groupTitle and a blank one produce the same key.
     */
    private fun dedupKey(item: PlaylistItem): String =
        listOf(
            item.contentType.name,
            item.streamUrl.trim(),
            item.title.trim(),
            item.groupTitle.orEmpty().trim(),
            item.seriesName.orEmpty().trim(),
            item.seasonNumber?.toString().orEmpty(),
            item.episodeNumber?.toString().orEmpty(),
        ).joinToString("|")
}

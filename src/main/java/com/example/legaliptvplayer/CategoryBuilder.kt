/*
 * Splits playlist items into live, movie and series lists, groups normalized items into
 * categories, and gives per-kind names for the catch-all and unknown buckets.
 */
package com.example.legaliptvplayer

object CategoryBuilder {
    fun buildPlaylistCatalog(items: List<PlaylistItem>): PlaylistCatalog =
        PlaylistCatalog(
            liveItems = items.filter { it.contentType == ContentType.LIVE },
            movieItems = items.filter { it.contentType == ContentType.MOVIE },
            seriesItems = items.filter { it.contentType == ContentType.SERIES }
        )

    /**
     * Items are grouped by a "kind|name" key, so the same name under two kinds stays separate and
     * keeps first-appearance order. The kind is read before the first bar and the name after it,
     * so a name that contains a bar stays whole.
     */
    fun buildNormalizedCategories(items: List<NormalizedItem>): List<NormalizedCategory> =
        items.groupBy { "${it.contentKind.name}|${it.categoryName}" }
            .map { (key, itemsForCategory) ->
                NormalizedCategory(
                    contentKind = ContentKind.valueOf(key.substringBefore("|")),
                    name = key.substringAfter("|"),
                    items = itemsForCategory.toList()
                )
            }

    fun fallbackCategory(kind: ContentKind): String = when (kind) {
        ContentKind.LIVE -> "All Channels"
        ContentKind.MOVIE -> "All Movies"
        ContentKind.SERIES -> "All Series"
    }

    fun unknownBucket(kind: ContentKind): String = when (kind) {
        ContentKind.LIVE -> "Unknown Live"
        ContentKind.MOVIE -> "Unknown Movies"
        ContentKind.SERIES -> "Unknown Series"
    }

}

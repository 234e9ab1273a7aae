/*
 * Turns Xtream-style server data into the app's playlist model: live and movie streams become
 * PlaylistItem objects, series become XtreamSeriesEntry records, and episodes of a chosen series
 * become PlaylistItem objects through normalizeSeriesEpisode. normalizeCatalog reads each JSON
 * object's fields and passes them to the per-kind normalizers, which fill in default titles,
 * categories and file extensions. Every PlaylistItem is built by normalizedXtreamItem and then
 * passed through PlaylistNormalizer.toPlaylistItem, which can still return null. Playback URLs
 * come from buildStreamUrl, which joins server address, credentials, item id and extension.
 */
package com.example.legaliptvplayer

import android.net.Uri

internal object XtreamNormalizer {
    /**
     * Returns null when the stream id is blank, since no playback URL can be built without it.
     * Other missing fields get defaults: a blank extension becomes "ts" and a blank title becomes
     * "Live Channel".
     */
    fun normalizeLiveStream(
        categories: Map<String, XtreamCategory>,
        categoryId: String?,
        streamId: String,
        title: String,
        serverUrl: String,
        username: String,
        password: String,
        extension: String,
        logoUrl: String? = null
    ): PlaylistItem? {
        if (streamId.isBlank()) return null
        val contentKind = ContentKind.LIVE
        val finalTitle = title.ifBlank { "Live Channel" }
        // A null category id is looked up as the empty key, and an id with no matching category
        // falls back to the default live category.
        val category = categories[categoryId.orEmpty()]?.categoryName ?: CategoryBuilder.fallbackCategory(contentKind)
        val ext = extension.ifBlank { "ts" }
        return PlaylistNormalizer.toPlaylistItem(
            normalizedXtreamItem(
                contentKind = contentKind,
                title = finalTitle,
                categoryName = category,
                streamUrl = buildStreamUrl(serverUrl, "live", username, password, streamId, ext),
                logoUrl = logoUrl
            )
        )
    }

    /**
     * Follows the same steps as normalizeLiveStream, but under the "movie" path, with "mp4" as the
     * default extension and "Movie" as the default title.
     */
    fun normalizeVodStream(
        categories: Map<String, XtreamCategory>,
        categoryId: String?,
        streamId: String,
        title: String,
        serverUrl: String,
        username: String,
        password: String,
        extension: String,
        logoUrl: String? = null
    ): PlaylistItem? {
        if (streamId.isBlank()) return null
        val contentKind = ContentKind.MOVIE
        val finalTitle = title.ifBlank { "Movie" }
        val category = categories[categoryId.orEmpty()]?.categoryName ?: CategoryBuilder.fallbackCategory(contentKind)
        val ext = extension.ifBlank { "mp4" }
        return PlaylistNormalizer.toPlaylistItem(
            normalizedXtreamItem(
                contentKind = contentKind,
                title = finalTitle,
                categoryName = category,
                streamUrl = buildStreamUrl(serverUrl, "movie", username, password, streamId, ext),
                logoUrl = logoUrl
            )
        )
    }

    /**
     * Builds a series record with no playback URL, because episodes are resolved later for each
     * series. Returns null for a blank series id.
     */
    fun normalizeSeriesEntry(
        categories: Map<String, XtreamCategory>,
        categoryId: String?,
        seriesId: String,
        name: String,
        coverUrl: String? = null,
        coverBigUrl: String? = null,
        streamIconUrl: String? = null,
        seriesIconUrl: String? = null,
        movieImageUrl: String? = null,
        posterUrl: String? = null
    ): XtreamSeriesEntry? {
        if (seriesId.isBlank()) return null
        // The first non-blank image wins in this fixed order, so a cover beats a poster when both
        // are set. The result is null when none is set.
        val imageUrl = listOf(coverUrl, coverBigUrl, streamIconUrl, seriesIconUrl, movieImageUrl, posterUrl)
            .firstOrNull { !it.isNullOrBlank() }
        val seriesName = name.ifBlank { "Series" }
        val category = PlaylistOrganizer.cleanCategoryName(
            categories[categoryId.orEmpty()]?.categoryName,
            CategoryBuilder.fallbackCategory(ContentKind.SERIES)
        )
        return XtreamSeriesEntry(seriesId, seriesName, imageUrl, category)
    }

    /**
     * Walks the three JSON lists in order and keeps only the entries the per-kind normalizers
     * accept. An entry with a missing id is dropped on its own and does not fail the whole
     * catalog. Absent keys read as empty strings through optString, and the normalizers then
     * replace them with defaults.
     */
    fun normalizeCatalog(
        liveCategories: Map<String, XtreamCategory>,
        liveStreams: List<org.json.JSONObject>,
        vodCategories: Map<String, XtreamCategory>,
        vodStreams: List<org.json.JSONObject>,
        seriesCategories: Map<String, XtreamCategory>,
        seriesEntries: List<org.json.JSONObject>,
        serverUrl: String,
        username: String,
        password: String
    ): XtreamNormalizationResult {
        val liveItems = buildList {
            liveStreams.forEach { stream ->
                normalizeLiveStream(
                    categories = liveCategories,
                    categoryId = stream.optString("category_id").orEmpty(),
                    streamId = stream.optString("stream_id").orEmpty(),
                    title = stream.optString("name").orEmpty(),
                    serverUrl = serverUrl,
                    username = username,
                    password = password,
                    extension = stream.optString("container_extension").orEmpty(),
                    logoUrl = stream.optString("stream_icon").orEmpty().takeIf { it.isNotBlank() }
                )?.let { add(it) }
            }
        }

        val movieItems = buildList {
            vodStreams.forEach { stream ->
                normalizeVodStream(
                    categories = vodCategories,
                    categoryId = stream.optString("category_id").orEmpty(),
                    streamId = stream.optString("stream_id").orEmpty(),
                    title = stream.optString("name").orEmpty(),
                    serverUrl = serverUrl,
                    username = username,
                    password = password,
                    extension = stream.optString("container_extension").orEmpty(),
                    logoUrl = stream.optString("stream_icon").orEmpty().takeIf { it.isNotBlank() }
                )?.let { add(it) }
            }
        }

        val seriesEntriesNormalized = buildList {
            seriesEntries.forEach { entry ->
                normalizeSeriesEntry(
                    categories = seriesCategories,
                    categoryId = entry.optString("category_id").orEmpty(),
                    seriesId = entry.optString("series_id").orEmpty(),
                    name = entry.optString("name").orEmpty(),
                    coverUrl = entry.optString("cover").orEmpty().takeIf { it.isNotBlank() },
                    coverBigUrl = entry.optString("cover_big").orEmpty().takeIf { it.isNotBlank() },
                    streamIconUrl = entry.optString("stream_icon").orEmpty().takeIf { it.isNotBlank() },
                    seriesIconUrl = entry.optString("series_icon").orEmpty().takeIf { it.isNotBlank() },
                    movieImageUrl = entry.optString("movie_image").orEmpty().takeIf { it.isNotBlank() },
                    posterUrl = entry.optString("poster").orEmpty().takeIf { it.isNotBlank() }
                )?.let { add(it) }
            }
        }

        return XtreamNormalizationResult(
            liveItems = liveItems,
            movieItems = movieItems,
            seriesEntries = seriesEntriesNormalized
        )
    }

    /**
     * Index is the episode's position in its list and supplies the fallback title and episode
     * number. A season passed in seasonHint takes precedence over the episode's own "season"
     * field.
     */
    fun normalizeSeriesEpisode(
        entry: XtreamSeriesEntry,
        episodeJson: org.json.JSONObject,
        seasonHint: Int?,
        index: Int,
        serverUrl: String,
        username: String,
        password: String
    ): PlaylistItem? {
        // When there is no "id", the episode number is used as the id in the URL.
        val episodeId = episodeJson.optString("id").ifBlank { episodeJson.optString("episode_num") }
        val extension = episodeJson.optString("container_extension").ifBlank { "mp4" }
        // A non-blank direct_source is used as it is. Otherwise the URL is built under the
        // "series" path, and that gives an empty string when no id was found.
        val streamUrl = episodeJson.optString("direct_source").takeIf { it.isNotBlank() }
            ?: buildStreamUrl(serverUrl, "series", username, password, episodeId, extension)
        // The URL is only empty when there is no direct source and no id, so that episode is
        // skipped.
        if (streamUrl.isBlank()) return null
        // The title falls back from "title" to "name" to a position label, so index 0 gives
        // "Episode 1".
        val title = episodeJson.optString("title").ifBlank { episodeJson.optString("name") }.ifBlank { "Episode ${index + 1}" }
        return PlaylistNormalizer.toPlaylistItem(
            normalizedXtreamItem(
                contentKind = ContentKind.SERIES,
                title = title,
                categoryName = entry.categoryId ?: CategoryBuilder.fallbackCategory(ContentKind.SERIES),
                streamUrl = streamUrl,
                logoUrl = episodeJson.optString("info_movie_image").takeIf { it.isNotBlank() },
                seriesName = entry.name,
                season = seasonHint ?: episodeJson.optString("season").toIntOrNull(),
                episode = episodeJson.optString("episode_num").toIntOrNull() ?: (index + 1)
            )
        )
    }

    /**
     * cleanTitle is the trimmed title, while title and rawDisplayText keep it untrimmed. Category
     * and group title get the same cleaned name, with the content kind's fallback.
     */
    private fun normalizedXtreamItem(
        contentKind: ContentKind,
        title: String,
        categoryName: String,
        streamUrl: String,
        logoUrl: String? = null,
        seriesName: String? = null,
        season: Int? = null,
        episode: Int? = null
    ): NormalizedItem {
        return NormalizedItem(
            sourceType = SourceType.XTREAM,
            contentKind = contentKind,
            title = title,
            cleanTitle = title.trim(),
            categoryName = PlaylistOrganizer.cleanCategoryName(categoryName, CategoryBuilder.fallbackCategory(contentKind)),
            groupTitle = PlaylistOrganizer.cleanCategoryName(categoryName, CategoryBuilder.fallbackCategory(contentKind)),
            streamUrl = streamUrl,
            logoUrl = logoUrl,
            seriesName = seriesName,
            season = season,
            episode = episode,
            rawDisplayText = title
        )
    }

    private fun buildStreamUrl(
        serverUrl: String,
        path: String,
        username: String,
        password: String,
        itemId: String,
        extension: String
    ): String {
        // All trailing slashes are removed, so joining with "/" never doubles it.
        val normalizedServerUrl = serverUrl.trimEnd('/')
        // An empty string means no URL could be built. normalizeSeriesEpisode checks for it.
        if (itemId.isBlank()) return ""
        // Username and password are percent-encoded so characters like "/" or "@" cannot break the
        // path segments. The id and extension are inserted as given.
        return "$normalizedServerUrl/$path/${Uri.encode(username)}/${Uri.encode(password)}/$itemId.$extension"
    }
}

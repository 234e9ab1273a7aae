/*
 * Normalizes playlist items for one source type, deletes that source's rows from the category,
 * channel, movie, series, episode and hierarchy tables, then rebuilds entities from the normalized
 * list and writes them in chunks. Two timers split category work from item work, and both feed the
 * returned DatabaseSaveStats.
 */
package com.example.legaliptvplayer

/**
 * Replaces all stored content for one source type: every table is cleared for sourceTypeKey, then
 * refilled from items. Nothing here opens a transaction: replaceSourceContent runs this inside its
 * transaction wrapper, so a failure midway is undone only where that wrapper is a real transaction.
 */
suspend fun IptvDatabaseRepository.replaceSourceContentBlock(
    items: List<PlaylistItem>,
    sourceType: SourceType
): DatabaseSaveStats {
    // Every later step reads normalizedItems, so kind filters and entity mappers see mapped
    // values, never the raw items.
    val normalizedItems = items.map { IptvDatabaseMappers.toNormalizedItem(sourceType, it) }
    val sourceTypeKey = sourceType.name

    val categoryStartedAt = System.nanoTime()
    // Deleting first means categories missing from the new items do not remain; the upsert is
    // skipped for an empty list.
    categoryDao.deleteBySourceType(sourceTypeKey)
    val categoryEntities = IptvDatabaseMappers.toCategoryEntities(normalizedItems)
    if (categoryEntities.isNotEmpty()) {
        categoryDao.upsertCategories(categoryEntities)
    }
    val categoryInsertMs = elapsedMsSince(categoryStartedAt)

    val itemStartedAt = System.nanoTime()
    channelDao.deleteBySourceType(sourceTypeKey)
    movieDao.deleteBySourceType(sourceTypeKey)
    seriesDao.deleteEpisodesBySourceType(sourceTypeKey)
    seriesDao.deleteSeriesBySourceType(sourceTypeKey)
    hierarchyDao.deleteBySourceType(sourceTypeKey)

    val channels = normalizedItems
        .filter { it.contentKind == ContentKind.LIVE }
        .map { IptvDatabaseMappers.toChannelEntity(it) }

    val movies = normalizedItems
        .filter { it.contentKind == ContentKind.MOVIE }
        .map { IptvDatabaseMappers.toMovieEntity(it) }

    val series = normalizedItems
        .filter { it.contentKind == ContentKind.SERIES }
        .map { IptvDatabaseMappers.toSeriesEntity(it) }
        .distinctBy { it.entityId }

    val episodes = normalizedItems
        .filter { it.contentKind == ContentKind.SERIES && !it.streamUrl.isBlank() }
        .map { IptvDatabaseMappers.toEpisodeEntity(it) }
        .distinctBy { it.entityId }

    val hierarchyNodes = IptvDatabaseMappers.toHierarchyEntities(sourceType, normalizedItems)

    // insertChunkSize must be positive or chunked throws; 1,200 channels with a size of 500 give
    // upserts of 500, 500 and 200.
    channels.chunked(insertChunkSize).forEach { chunk ->
        if (chunk.isNotEmpty()) channelDao.upsertChannels(chunk)
    }
    movies.chunked(insertChunkSize).forEach { chunk ->
        if (chunk.isNotEmpty()) movieDao.upsertMovies(chunk)
    }
    series.chunked(insertChunkSize).forEach { chunk ->
        if (chunk.isNotEmpty()) seriesDao.upsertSeries(chunk)
    }
    episodes.chunked(insertChunkSize).forEach { chunk ->
        if (chunk.isNotEmpty()) seriesDao.upsertEpisodes(chunk)
    }
    hierarchyNodes.chunked(insertChunkSize).forEach { chunk ->
        if (chunk.isNotEmpty()) hierarchyDao.upsertHierarchyNodes(chunk)
    }
    // This interval covers the five deletes, the entity mapping and every chunked upsert.
    val itemInsertMs = elapsedMsSince(itemStartedAt)

    // The item count adds channels, movies and episodes only; series rows and hierarchy nodes are
    // left out.
    return DatabaseSaveStats(
        categoryInsertMs,
        itemInsertMs,
        categoryEntities.size,
        channels.size + movies.size + episodes.size
    )
}

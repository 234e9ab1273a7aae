/*
 * Room data access for the series_items and episode_items tables, where every query but the two
 * seriesEntityId lookups is scoped by a sourceType string. Writes either delete all rows of one
 * source or insert lists with REPLACE. Reads select episodes by sourceType plus
 * normalizedSeriesName, by seriesEntityId, by category, or all at once, optionally narrowed to one
 * season. Seasons and episodes within a series always come back in ascending order. Every method
 * is suspend and must be called from a coroutine.
 */
package com.example.legaliptvplayer

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SeriesDao {

    /**
     * Removes every episode row of the source, whichever series it belongs to; series rows are
     * cleared by the separate call below.
     */
    @Query("DELETE FROM episode_items WHERE sourceType = :sourceType")
    suspend fun deleteEpisodesBySourceType(sourceType: String)

    @Query("DELETE FROM series_items WHERE sourceType = :sourceType")
    suspend fun deleteSeriesBySourceType(sourceType: String)

    /**
     * REPLACE deletes a row that conflicts on the key or a unique index and inserts the new one,
     * so any field not set in the new entity takes its default rather than keeping the old value.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertEpisodes(items: List<EpisodeEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertSeries(items: List<SeriesEntity>)

    /**
     * Matches on the normalized name, not on seriesEntityId, so episodes of different series rows
     * that share a normalized name come back together.
     */
    @Query("""
        SELECT * FROM episode_items
        WHERE sourceType = :sourceType
          AND normalizedSeriesName = :normalizedSeriesName
        ORDER BY seasonNumber ASC, episodeNumber ASC, title ASC
    """)
    suspend fun getEpisodesBySeriesName(
        sourceType: String,
        normalizedSeriesName: String
    ): List<EpisodeEntity>

    @Query("""
        SELECT * FROM episode_items
        WHERE sourceType = :sourceType
          AND normalizedSeriesName = :normalizedSeriesName
          AND seasonNumber = :seasonNumber
        ORDER BY episodeNumber ASC, title ASC
    """)
    suspend fun getEpisodesBySeriesNameSeason(
        sourceType: String,
        normalizedSeriesName: String,
        seasonNumber: Int
    ): List<EpisodeEntity>

    /**
     * Filters only by the owning series id, with no sourceType condition.
     */
    @Query("""
        SELECT * FROM episode_items
        WHERE seriesEntityId = :seriesEntityId
        ORDER BY seasonNumber ASC, episodeNumber ASC, title ASC
    """)
    suspend fun getEpisodesForSeries(
        seriesEntityId: String
    ): List<EpisodeEntity>

    @Query("""
        SELECT * FROM episode_items
        WHERE seriesEntityId = :seriesEntityId
          AND seasonNumber = :seasonNumber
        ORDER BY episodeNumber ASC, title ASC
    """)
    suspend fun getEpisodesForSeriesSeason(
        seriesEntityId: String,
        seasonNumber: Int
    ): List<EpisodeEntity>

    /**
     * Returns every episode of the source in one list, in the same order the paged variant below
     * uses.
     */
    @Query("""
        SELECT * FROM episode_items
        WHERE sourceType = :sourceType
        ORDER BY normalizedSeriesName ASC, seasonNumber ASC, episodeNumber ASC, title ASC
    """)
    suspend fun getAllEpisodes(sourceType: String): List<EpisodeEntity>

    /**
     * Paging relies on the series, season, episode then title order staying stable, since ties
     * beyond those columns may return rows in any order.
     */
    @Query("""
        SELECT * FROM episode_items
        WHERE sourceType = :sourceType
        ORDER BY normalizedSeriesName ASC, seasonNumber ASC, episodeNumber ASC, title ASC
        LIMIT :limit OFFSET :offset
    """)
    /**
     * OFFSET counts rows in that order, so limit 50 with offset 100 returns rows 101 to 150, and
     * an offset past the end returns an empty list.
     */
    suspend fun getAllEpisodesPaged(
        sourceType: String,
        limit: Int,
        offset: Int
    ): List<EpisodeEntity>

    @Query("""
        SELECT * FROM episode_items
        WHERE sourceType = :sourceType
          AND categoryName = :categoryName
        ORDER BY normalizedSeriesName ASC, seasonNumber ASC, episodeNumber ASC, title ASC
    """)
    suspend fun getEpisodesByCategory(
        sourceType: String,
        categoryName: String
    ): List<EpisodeEntity>

    @Query("""
        SELECT * FROM episode_items
        WHERE sourceType = :sourceType
          AND categoryName = :categoryName
        ORDER BY normalizedSeriesName ASC, seasonNumber ASC, episodeNumber ASC, title ASC
        LIMIT :limit OFFSET :offset
    """)
    /**
     * Same paging rule as getAllEpisodesPaged, applied within one category.
     */
    suspend fun getEpisodesByCategoryPaged(
        sourceType: String,
        categoryName: String,
        limit: Int,
        offset: Int
    ): List<EpisodeEntity>

    /**
     * Ties on cleanTitle are broken by the raw title.
     */
    @Query("""
        SELECT * FROM series_items
        WHERE sourceType = :sourceType
          AND categoryName = :categoryName
        ORDER BY cleanTitle ASC, title ASC
    """)
    suspend fun getSeriesByCategory(
        sourceType: String,
        categoryName: String
    ): List<SeriesEntity>
}

/*
 * Room DAO for the movies table. Every query is scoped to one sourceType, and every read returns
 * rows sorted by title ascending. The paged reads apply LIMIT and OFFSET over that order. The
 * filtered variants add exact-match conditions on category, region, genre and year.
 */
package com.example.legaliptvplayer

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface MovieDao {
    /**
     * REPLACE makes a row that clashes with an existing key overwrite it, so inserting the same
     * movies again updates them rather than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertMovies(items: List<MovieEntity>)

    @Query("SELECT * FROM movies WHERE sourceType = :sourceType ORDER BY title ASC")
    suspend fun getAllMovies(sourceType: String): List<MovieEntity>

    /**
     * Example: limit 50 with offset 100 returns the 101st to 150th title-sorted rows for the
     * source.
     */
    @Query("SELECT * FROM movies WHERE sourceType = :sourceType ORDER BY title ASC LIMIT :limit OFFSET :offset")
    suspend fun getAllMoviesPaged(sourceType: String, limit: Int, offset: Int): List<MovieEntity>

    @Query("SELECT * FROM movies WHERE sourceType = :sourceType AND categoryName = :categoryName ORDER BY title ASC")
    suspend fun getMoviesByCategory(sourceType: String, categoryName: String): List<MovieEntity>

    @Query("SELECT * FROM movies WHERE sourceType = :sourceType AND categoryName = :categoryName ORDER BY title ASC LIMIT :limit OFFSET :offset")
    suspend fun getMoviesByCategoryPaged(sourceType: String, categoryName: String, limit: Int, offset: Int): List<MovieEntity>

    /**
     * The region must match exactly, so a value spelled differently returns no rows.
     */
    @Query("SELECT * FROM movies WHERE sourceType = :sourceType AND regionOrLanguage = :regionOrLanguage ORDER BY title ASC LIMIT :limit OFFSET :offset")
    suspend fun getMoviesByRegionPaged(sourceType: String, regionOrLanguage: String, limit: Int, offset: Int): List<MovieEntity>

    @Query("SELECT * FROM movies WHERE sourceType = :sourceType AND regionOrLanguage = :regionOrLanguage AND genreName = :genreName ORDER BY title ASC LIMIT :limit OFFSET :offset")
    suspend fun getMoviesByRegionGenrePaged(sourceType: String, regionOrLanguage: String, genreName: String, limit: Int, offset: Int): List<MovieEntity>

    /**
     * The year is compared by equality, so a row whose year is null never matches.
     */
    @Query("SELECT * FROM movies WHERE sourceType = :sourceType AND regionOrLanguage = :regionOrLanguage AND year = :year ORDER BY title ASC LIMIT :limit OFFSET :offset")
    suspend fun getMoviesByRegionYearPaged(sourceType: String, regionOrLanguage: String, year: Int, limit: Int, offset: Int): List<MovieEntity>

    @Query("SELECT * FROM movies WHERE sourceType = :sourceType AND regionOrLanguage = :regionOrLanguage AND genreName = :genreName AND year = :year ORDER BY title ASC LIMIT :limit OFFSET :offset")
    suspend fun getMoviesByRegionGenreYearPaged(sourceType: String, regionOrLanguage: String, genreName: String, year: Int, limit: Int, offset: Int): List<MovieEntity>

    /**
     * Removes every movie row for that source, whatever its category, region, genre or year.
     */
    @Query("DELETE FROM movies WHERE sourceType = :sourceType")
    suspend fun deleteBySourceType(sourceType: String)
}

/*
 * Declares the Room queries for the channels table. Every query is scoped to one sourceType. The
 * reads return pages ordered by title, narrowed by category, by region or language, or by region
 * or language plus genre. The write inserts a batch, and the delete clears one source.
 */
package com.example.legaliptvplayer

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ChannelDao {
    /**
     * A row with a conflicting key is replaced by the incoming one, as in MovieDao.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertChannels(items: List<ChannelEntity>)

    /**
     * LIMIT and OFFSET select a page; for example, limit 50 with offset 100 returns the 101st to
     * 150th titles.
     */
    @Query("SELECT * FROM channels WHERE sourceType = :sourceType ORDER BY title ASC LIMIT :limit OFFSET :offset")
    suspend fun getAllChannelsPaged(sourceType: String, limit: Int, offset: Int): List<ChannelEntity>

    @Query("SELECT * FROM channels WHERE sourceType = :sourceType AND categoryName = :categoryName ORDER BY title ASC LIMIT :limit OFFSET :offset")
    suspend fun getChannelsByCategoryPaged(sourceType: String, categoryName: String, limit: Int, offset: Int): List<ChannelEntity>

    @Query("SELECT * FROM channels WHERE sourceType = :sourceType AND regionOrLanguage = :regionOrLanguage ORDER BY title ASC LIMIT :limit OFFSET :offset")
    suspend fun getChannelsByRegionPaged(sourceType: String, regionOrLanguage: String, limit: Int, offset: Int): List<ChannelEntity>

    /**
     * These are plain equality filters, so a row whose regionOrLanguage or genreName is NULL never
     * matches.
     */
    @Query("SELECT * FROM channels WHERE sourceType = :sourceType AND regionOrLanguage = :regionOrLanguage AND genreName = :genreName ORDER BY title ASC LIMIT :limit OFFSET :offset")
    suspend fun getChannelsByRegionGenrePaged(sourceType: String, regionOrLanguage: String, genreName: String, limit: Int, offset: Int): List<ChannelEntity>

    /**
     * Removes every channel of the source in one statement, whatever its other columns hold.
     */
    @Query("DELETE FROM channels WHERE sourceType = :sourceType")
    suspend fun deleteBySourceType(sourceType: String)
}

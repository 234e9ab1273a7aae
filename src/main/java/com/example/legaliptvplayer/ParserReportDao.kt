/*
 * Room DAO that reads and writes stored parser reports and provider profiles; each lookup returns
 * at most one row or null, and each insert replaces a conflicting row rather than failing.
 */
package com.example.legaliptvplayer

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ParserReportDao {

    @Query("SELECT * FROM parser_reports WHERE reportKey = :reportKey LIMIT 1")
    suspend fun getReport(reportKey: String): ParserReportEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertReport(report: ParserReportEntity)

    /**
     * The latest-profile query picks, for one sourceType, the row with the largest
     * createdAtEpochMs.
     */
    @Query("SELECT * FROM provider_profiles WHERE profileKey = :profileKey LIMIT 1")
    suspend fun getProviderProfile(profileKey: String): ProviderProfileEntity?

    @Query("SELECT * FROM provider_profiles WHERE sourceType = :sourceType ORDER BY createdAtEpochMs DESC LIMIT 1")
    suspend fun getLatestProviderProfile(sourceType: String): ProviderProfileEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertProviderProfile(profile: ProviderProfileEntity)
}

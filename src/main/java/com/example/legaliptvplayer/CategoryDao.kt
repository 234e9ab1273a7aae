/*
 * Room access to the categories table. It deletes one source's rows, inserts rows that replace any
 * conflict, and reads one source's categories for a content kind, sorted by provider order and
 * then by name.
 */
package com.example.legaliptvplayer

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CategoryDao {
    @Query("DELETE FROM categories WHERE sourceType = :sourceType")
    suspend fun deleteBySourceType(sourceType: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertCategories(items: List<CategoryEntity>)

    @Query("SELECT * FROM categories WHERE sourceType = :sourceType AND contentKind = :contentKind ORDER BY providerOrder ASC, name ASC")
    suspend fun getCategoriesForKind(sourceType: String, contentKind: String): List<CategoryEntity>
}

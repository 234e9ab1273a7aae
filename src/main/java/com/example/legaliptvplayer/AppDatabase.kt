/*
 * Declares the Room database over channel, movie, series, episode, category, hierarchy, parser
 * report and provider profile tables. It gives out one shared instance, built the first time
 * getInstance is called and reused afterwards.
 */
package com.example.legaliptvplayer

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = [ChannelEntity::class, MovieEntity::class, SeriesEntity::class, EpisodeEntity::class, CategoryEntity::class, HierarchyNodeEntity::class, ParserReportEntity::class, ProviderProfileEntity::class],
    version = 5,
    exportSchema = false,
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun channelDao(): ChannelDao
    abstract fun movieDao(): MovieDao
    abstract fun seriesDao(): SeriesDao
    abstract fun categoryDao(): CategoryDao
    abstract fun hierarchyDao(): HierarchyDao
    abstract fun parserReportDao(): ParserReportDao

    companion object {
        /**
         * Volatile lets the unlocked first read in getInstance see an instance that another thread
         * has fully stored.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase {
            return INSTANCE ?: synchronized(this) {
                // A second check inside the lock stops two threads that both saw null from
                // building two databases. The application context keeps the singleton from holding
                // an activity. When the version changes without a migration, Room drops and
                // recreates the tables, so stored rows are lost.
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    DATABASE_NAME,
                )
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { INSTANCE = it }
            }
        }

        private const val DATABASE_NAME = "streamlineiptv.db"
    }
}

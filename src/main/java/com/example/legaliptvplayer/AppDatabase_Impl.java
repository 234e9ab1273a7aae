package com.example.legaliptvplayer;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.annotation.processing.Generated;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  private volatile ChannelDao _channelDao;

  private volatile MovieDao _movieDao;

  private volatile SeriesDao _seriesDao;

  private volatile CategoryDao _categoryDao;

  private volatile HierarchyDao _hierarchyDao;

  private volatile ParserReportDao _parserReportDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `channels` (`entityId` TEXT NOT NULL, `sourceType` TEXT NOT NULL, `title` TEXT NOT NULL, `cleanTitle` TEXT NOT NULL, `categoryName` TEXT NOT NULL, `groupTitle` TEXT, `streamUrl` TEXT NOT NULL, `logoUrl` TEXT, `tvgId` TEXT, `tvgName` TEXT, `channelId` TEXT, `possibleXmltvKey` TEXT, `extInfMetadataJson` TEXT, `parentCategory` TEXT, `subCategory` TEXT, `hierarchyLevel` INTEGER NOT NULL, `regionOrLanguage` TEXT, `genreName` TEXT, `rawDisplayText` TEXT NOT NULL, `createdAtEpochMs` INTEGER NOT NULL, PRIMARY KEY(`entityId`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_channels_sourceType` ON `channels` (`sourceType`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_channels_channelId` ON `channels` (`channelId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_channels_possibleXmltvKey` ON `channels` (`possibleXmltvKey`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_channels_cleanTitle` ON `channels` (`cleanTitle`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_channels_parentCategory` ON `channels` (`parentCategory`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_channels_subCategory` ON `channels` (`subCategory`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_channels_hierarchyLevel` ON `channels` (`hierarchyLevel`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `movies` (`entityId` TEXT NOT NULL, `sourceType` TEXT NOT NULL, `title` TEXT NOT NULL, `cleanTitle` TEXT NOT NULL, `categoryName` TEXT NOT NULL, `groupTitle` TEXT, `streamUrl` TEXT NOT NULL, `logoUrl` TEXT, `tvgId` TEXT, `tvgName` TEXT, `extInfMetadataJson` TEXT, `parentCategory` TEXT, `subCategory` TEXT, `hierarchyLevel` INTEGER NOT NULL, `regionOrLanguage` TEXT, `genreName` TEXT, `year` INTEGER, `rawDisplayText` TEXT NOT NULL, `createdAtEpochMs` INTEGER NOT NULL, PRIMARY KEY(`entityId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `series_items` (`entityId` TEXT NOT NULL, `sourceType` TEXT NOT NULL, `title` TEXT NOT NULL, `cleanTitle` TEXT NOT NULL, `categoryName` TEXT NOT NULL, `groupTitle` TEXT, `seriesName` TEXT, `normalizedSeriesName` TEXT, `logoUrl` TEXT, `tvgId` TEXT, `tvgName` TEXT, `rawDisplayText` TEXT NOT NULL, `createdAtEpochMs` INTEGER NOT NULL, PRIMARY KEY(`entityId`))");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_series_items_entityId` ON `series_items` (`entityId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_series_items_sourceType_categoryName` ON `series_items` (`sourceType`, `categoryName`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `episode_items` (`entityId` TEXT NOT NULL, `seriesEntityId` TEXT NOT NULL, `sourceType` TEXT NOT NULL, `title` TEXT NOT NULL, `cleanTitle` TEXT NOT NULL, `categoryName` TEXT NOT NULL, `streamUrl` TEXT NOT NULL, `logoUrl` TEXT, `extInfMetadataJson` TEXT, `seasonNumber` INTEGER, `episodeNumber` INTEGER, `parentCategory` TEXT, `subCategory` TEXT, `hierarchyLevel` INTEGER NOT NULL, `normalizedSeriesName` TEXT, `normalizedSeason` TEXT, `normalizedEpisode` TEXT, `rawDisplayText` TEXT NOT NULL, `createdAtEpochMs` INTEGER NOT NULL, PRIMARY KEY(`entityId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sourceType` TEXT NOT NULL, `contentKind` TEXT NOT NULL, `name` TEXT NOT NULL, `normalizedName` TEXT NOT NULL, `providerOrder` INTEGER NOT NULL, `isAllBucket` INTEGER NOT NULL, `isUnknownBucket` INTEGER NOT NULL, `itemCount` INTEGER NOT NULL, `createdAtEpochMs` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `hierarchy_nodes` (`nodeId` TEXT NOT NULL, `sourceType` TEXT NOT NULL, `contentType` TEXT NOT NULL, `name` TEXT NOT NULL, `nodeType` TEXT NOT NULL, `parentNodeId` TEXT, `hierarchyLevel` INTEGER NOT NULL, `itemCount` INTEGER NOT NULL, `categoryName` TEXT, `regionOrLanguage` TEXT, `genreName` TEXT, `year` INTEGER, `normalizedSeriesName` TEXT, `seasonNumber` INTEGER, `confidenceScore` INTEGER NOT NULL, `createdAtEpochMs` INTEGER NOT NULL, PRIMARY KEY(`sourceType`, `nodeId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `parser_reports` (`reportKey` TEXT NOT NULL, `sourceType` TEXT NOT NULL, `dominantProviderProfile` TEXT, `providerFingerprint` TEXT, `categoryAliasMap` TEXT NOT NULL, `detectedProviderPatterns` TEXT NOT NULL, `detectedPatternCounts` TEXT NOT NULL, `categoryConfidenceCounts` TEXT NOT NULL, `unknownCategorySamples` TEXT NOT NULL, `totalLines` INTEGER NOT NULL, `totalItems` INTEGER NOT NULL, `skippedMalformedEntries` INTEGER NOT NULL, `liveCount` INTEGER NOT NULL, `movieCount` INTEGER NOT NULL, `seriesCount` INTEGER NOT NULL, `liveCategoryCount` INTEGER NOT NULL, `movieCategoryCount` INTEGER NOT NULL, `seriesCategoryCount` INTEGER NOT NULL, `categoryCounts` TEXT NOT NULL, `parseDurationMs` INTEGER NOT NULL, `unknownPatternCount` INTEGER NOT NULL, `learningTopCategories` TEXT NOT NULL, `learningUnknownPatterns` TEXT NOT NULL, `createdAtEpochMs` INTEGER NOT NULL, PRIMARY KEY(`reportKey`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `provider_profiles` (`profileKey` TEXT NOT NULL, `sourceType` TEXT NOT NULL, `dominantProfile` TEXT, `providerFingerprint` TEXT, `categoryAliasMap` TEXT NOT NULL, `countryHintMap` TEXT NOT NULL, `confidenceBoostMap` TEXT NOT NULL, `detectedPatternCounts` TEXT NOT NULL, `categoryConfidenceCounts` TEXT NOT NULL, `unknownCategorySamples` TEXT NOT NULL, `createdAtEpochMs` INTEGER NOT NULL, PRIMARY KEY(`profileKey`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8c9b9fc27889a2b0c7053e786f2e22c9')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `channels`");
        db.execSQL("DROP TABLE IF EXISTS `movies`");
        db.execSQL("DROP TABLE IF EXISTS `series_items`");
        db.execSQL("DROP TABLE IF EXISTS `episode_items`");
        db.execSQL("DROP TABLE IF EXISTS `categories`");
        db.execSQL("DROP TABLE IF EXISTS `hierarchy_nodes`");
        db.execSQL("DROP TABLE IF EXISTS `parser_reports`");
        db.execSQL("DROP TABLE IF EXISTS `provider_profiles`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsChannels = new HashMap<String, TableInfo.Column>(20);
        _columnsChannels.put("entityId", new TableInfo.Column("entityId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("sourceType", new TableInfo.Column("sourceType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("cleanTitle", new TableInfo.Column("cleanTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("groupTitle", new TableInfo.Column("groupTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("streamUrl", new TableInfo.Column("streamUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("tvgId", new TableInfo.Column("tvgId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("tvgName", new TableInfo.Column("tvgName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("channelId", new TableInfo.Column("channelId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("possibleXmltvKey", new TableInfo.Column("possibleXmltvKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("extInfMetadataJson", new TableInfo.Column("extInfMetadataJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("parentCategory", new TableInfo.Column("parentCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("subCategory", new TableInfo.Column("subCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("hierarchyLevel", new TableInfo.Column("hierarchyLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("regionOrLanguage", new TableInfo.Column("regionOrLanguage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("genreName", new TableInfo.Column("genreName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("rawDisplayText", new TableInfo.Column("rawDisplayText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannels.put("createdAtEpochMs", new TableInfo.Column("createdAtEpochMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannels = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannels = new HashSet<TableInfo.Index>(7);
        _indicesChannels.add(new TableInfo.Index("index_channels_sourceType", false, Arrays.asList("sourceType"), Arrays.asList("ASC")));
        _indicesChannels.add(new TableInfo.Index("index_channels_channelId", false, Arrays.asList("channelId"), Arrays.asList("ASC")));
        _indicesChannels.add(new TableInfo.Index("index_channels_possibleXmltvKey", false, Arrays.asList("possibleXmltvKey"), Arrays.asList("ASC")));
        _indicesChannels.add(new TableInfo.Index("index_channels_cleanTitle", false, Arrays.asList("cleanTitle"), Arrays.asList("ASC")));
        _indicesChannels.add(new TableInfo.Index("index_channels_parentCategory", false, Arrays.asList("parentCategory"), Arrays.asList("ASC")));
        _indicesChannels.add(new TableInfo.Index("index_channels_subCategory", false, Arrays.asList("subCategory"), Arrays.asList("ASC")));
        _indicesChannels.add(new TableInfo.Index("index_channels_hierarchyLevel", false, Arrays.asList("hierarchyLevel"), Arrays.asList("ASC")));
        final TableInfo _infoChannels = new TableInfo("channels", _columnsChannels, _foreignKeysChannels, _indicesChannels);
        final TableInfo _existingChannels = TableInfo.read(db, "channels");
        if (!_infoChannels.equals(_existingChannels)) {
          return new RoomOpenHelper.ValidationResult(false, "channels(com.example.legaliptvplayer.ChannelEntity).\n"
                  + " Expected:\n" + _infoChannels + "\n"
                  + " Found:\n" + _existingChannels);
        }
        final HashMap<String, TableInfo.Column> _columnsMovies = new HashMap<String, TableInfo.Column>(19);
        _columnsMovies.put("entityId", new TableInfo.Column("entityId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovies.put("sourceType", new TableInfo.Column("sourceType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovies.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovies.put("cleanTitle", new TableInfo.Column("cleanTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovies.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovies.put("groupTitle", new TableInfo.Column("groupTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovies.put("streamUrl", new TableInfo.Column("streamUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovies.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovies.put("tvgId", new TableInfo.Column("tvgId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovies.put("tvgName", new TableInfo.Column("tvgName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovies.put("extInfMetadataJson", new TableInfo.Column("extInfMetadataJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovies.put("parentCategory", new TableInfo.Column("parentCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovies.put("subCategory", new TableInfo.Column("subCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovies.put("hierarchyLevel", new TableInfo.Column("hierarchyLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovies.put("regionOrLanguage", new TableInfo.Column("regionOrLanguage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovies.put("genreName", new TableInfo.Column("genreName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovies.put("year", new TableInfo.Column("year", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovies.put("rawDisplayText", new TableInfo.Column("rawDisplayText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMovies.put("createdAtEpochMs", new TableInfo.Column("createdAtEpochMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMovies = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMovies = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMovies = new TableInfo("movies", _columnsMovies, _foreignKeysMovies, _indicesMovies);
        final TableInfo _existingMovies = TableInfo.read(db, "movies");
        if (!_infoMovies.equals(_existingMovies)) {
          return new RoomOpenHelper.ValidationResult(false, "movies(com.example.legaliptvplayer.MovieEntity).\n"
                  + " Expected:\n" + _infoMovies + "\n"
                  + " Found:\n" + _existingMovies);
        }
        final HashMap<String, TableInfo.Column> _columnsSeriesItems = new HashMap<String, TableInfo.Column>(13);
        _columnsSeriesItems.put("entityId", new TableInfo.Column("entityId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesItems.put("sourceType", new TableInfo.Column("sourceType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesItems.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesItems.put("cleanTitle", new TableInfo.Column("cleanTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesItems.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesItems.put("groupTitle", new TableInfo.Column("groupTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesItems.put("seriesName", new TableInfo.Column("seriesName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesItems.put("normalizedSeriesName", new TableInfo.Column("normalizedSeriesName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesItems.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesItems.put("tvgId", new TableInfo.Column("tvgId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesItems.put("tvgName", new TableInfo.Column("tvgName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesItems.put("rawDisplayText", new TableInfo.Column("rawDisplayText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeriesItems.put("createdAtEpochMs", new TableInfo.Column("createdAtEpochMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSeriesItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSeriesItems = new HashSet<TableInfo.Index>(2);
        _indicesSeriesItems.add(new TableInfo.Index("index_series_items_entityId", true, Arrays.asList("entityId"), Arrays.asList("ASC")));
        _indicesSeriesItems.add(new TableInfo.Index("index_series_items_sourceType_categoryName", false, Arrays.asList("sourceType", "categoryName"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoSeriesItems = new TableInfo("series_items", _columnsSeriesItems, _foreignKeysSeriesItems, _indicesSeriesItems);
        final TableInfo _existingSeriesItems = TableInfo.read(db, "series_items");
        if (!_infoSeriesItems.equals(_existingSeriesItems)) {
          return new RoomOpenHelper.ValidationResult(false, "series_items(com.example.legaliptvplayer.SeriesEntity).\n"
                  + " Expected:\n" + _infoSeriesItems + "\n"
                  + " Found:\n" + _existingSeriesItems);
        }
        final HashMap<String, TableInfo.Column> _columnsEpisodeItems = new HashMap<String, TableInfo.Column>(19);
        _columnsEpisodeItems.put("entityId", new TableInfo.Column("entityId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeItems.put("seriesEntityId", new TableInfo.Column("seriesEntityId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeItems.put("sourceType", new TableInfo.Column("sourceType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeItems.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeItems.put("cleanTitle", new TableInfo.Column("cleanTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeItems.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeItems.put("streamUrl", new TableInfo.Column("streamUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeItems.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeItems.put("extInfMetadataJson", new TableInfo.Column("extInfMetadataJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeItems.put("seasonNumber", new TableInfo.Column("seasonNumber", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeItems.put("episodeNumber", new TableInfo.Column("episodeNumber", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeItems.put("parentCategory", new TableInfo.Column("parentCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeItems.put("subCategory", new TableInfo.Column("subCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeItems.put("hierarchyLevel", new TableInfo.Column("hierarchyLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeItems.put("normalizedSeriesName", new TableInfo.Column("normalizedSeriesName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeItems.put("normalizedSeason", new TableInfo.Column("normalizedSeason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeItems.put("normalizedEpisode", new TableInfo.Column("normalizedEpisode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeItems.put("rawDisplayText", new TableInfo.Column("rawDisplayText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeItems.put("createdAtEpochMs", new TableInfo.Column("createdAtEpochMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEpisodeItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEpisodeItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEpisodeItems = new TableInfo("episode_items", _columnsEpisodeItems, _foreignKeysEpisodeItems, _indicesEpisodeItems);
        final TableInfo _existingEpisodeItems = TableInfo.read(db, "episode_items");
        if (!_infoEpisodeItems.equals(_existingEpisodeItems)) {
          return new RoomOpenHelper.ValidationResult(false, "episode_items(com.example.legaliptvplayer.EpisodeEntity).\n"
                  + " Expected:\n" + _infoEpisodeItems + "\n"
                  + " Found:\n" + _existingEpisodeItems);
        }
        final HashMap<String, TableInfo.Column> _columnsCategories = new HashMap<String, TableInfo.Column>(10);
        _columnsCategories.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("sourceType", new TableInfo.Column("sourceType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("contentKind", new TableInfo.Column("contentKind", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("normalizedName", new TableInfo.Column("normalizedName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("providerOrder", new TableInfo.Column("providerOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("isAllBucket", new TableInfo.Column("isAllBucket", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("isUnknownBucket", new TableInfo.Column("isUnknownBucket", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("itemCount", new TableInfo.Column("itemCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("createdAtEpochMs", new TableInfo.Column("createdAtEpochMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategories = new TableInfo("categories", _columnsCategories, _foreignKeysCategories, _indicesCategories);
        final TableInfo _existingCategories = TableInfo.read(db, "categories");
        if (!_infoCategories.equals(_existingCategories)) {
          return new RoomOpenHelper.ValidationResult(false, "categories(com.example.legaliptvplayer.CategoryEntity).\n"
                  + " Expected:\n" + _infoCategories + "\n"
                  + " Found:\n" + _existingCategories);
        }
        final HashMap<String, TableInfo.Column> _columnsHierarchyNodes = new HashMap<String, TableInfo.Column>(16);
        _columnsHierarchyNodes.put("nodeId", new TableInfo.Column("nodeId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHierarchyNodes.put("sourceType", new TableInfo.Column("sourceType", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHierarchyNodes.put("contentType", new TableInfo.Column("contentType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHierarchyNodes.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHierarchyNodes.put("nodeType", new TableInfo.Column("nodeType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHierarchyNodes.put("parentNodeId", new TableInfo.Column("parentNodeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHierarchyNodes.put("hierarchyLevel", new TableInfo.Column("hierarchyLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHierarchyNodes.put("itemCount", new TableInfo.Column("itemCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHierarchyNodes.put("categoryName", new TableInfo.Column("categoryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHierarchyNodes.put("regionOrLanguage", new TableInfo.Column("regionOrLanguage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHierarchyNodes.put("genreName", new TableInfo.Column("genreName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHierarchyNodes.put("year", new TableInfo.Column("year", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHierarchyNodes.put("normalizedSeriesName", new TableInfo.Column("normalizedSeriesName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHierarchyNodes.put("seasonNumber", new TableInfo.Column("seasonNumber", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHierarchyNodes.put("confidenceScore", new TableInfo.Column("confidenceScore", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHierarchyNodes.put("createdAtEpochMs", new TableInfo.Column("createdAtEpochMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHierarchyNodes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHierarchyNodes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHierarchyNodes = new TableInfo("hierarchy_nodes", _columnsHierarchyNodes, _foreignKeysHierarchyNodes, _indicesHierarchyNodes);
        final TableInfo _existingHierarchyNodes = TableInfo.read(db, "hierarchy_nodes");
        if (!_infoHierarchyNodes.equals(_existingHierarchyNodes)) {
          return new RoomOpenHelper.ValidationResult(false, "hierarchy_nodes(com.example.legaliptvplayer.HierarchyNodeEntity).\n"
                  + " Expected:\n" + _infoHierarchyNodes + "\n"
                  + " Found:\n" + _existingHierarchyNodes);
        }
        final HashMap<String, TableInfo.Column> _columnsParserReports = new HashMap<String, TableInfo.Column>(24);
        _columnsParserReports.put("reportKey", new TableInfo.Column("reportKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParserReports.put("sourceType", new TableInfo.Column("sourceType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParserReports.put("dominantProviderProfile", new TableInfo.Column("dominantProviderProfile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParserReports.put("providerFingerprint", new TableInfo.Column("providerFingerprint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParserReports.put("categoryAliasMap", new TableInfo.Column("categoryAliasMap", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParserReports.put("detectedProviderPatterns", new TableInfo.Column("detectedProviderPatterns", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParserReports.put("detectedPatternCounts", new TableInfo.Column("detectedPatternCounts", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParserReports.put("categoryConfidenceCounts", new TableInfo.Column("categoryConfidenceCounts", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParserReports.put("unknownCategorySamples", new TableInfo.Column("unknownCategorySamples", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParserReports.put("totalLines", new TableInfo.Column("totalLines", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParserReports.put("totalItems", new TableInfo.Column("totalItems", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParserReports.put("skippedMalformedEntries", new TableInfo.Column("skippedMalformedEntries", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParserReports.put("liveCount", new TableInfo.Column("liveCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParserReports.put("movieCount", new TableInfo.Column("movieCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParserReports.put("seriesCount", new TableInfo.Column("seriesCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParserReports.put("liveCategoryCount", new TableInfo.Column("liveCategoryCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParserReports.put("movieCategoryCount", new TableInfo.Column("movieCategoryCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParserReports.put("seriesCategoryCount", new TableInfo.Column("seriesCategoryCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParserReports.put("categoryCounts", new TableInfo.Column("categoryCounts", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParserReports.put("parseDurationMs", new TableInfo.Column("parseDurationMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParserReports.put("unknownPatternCount", new TableInfo.Column("unknownPatternCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParserReports.put("learningTopCategories", new TableInfo.Column("learningTopCategories", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParserReports.put("learningUnknownPatterns", new TableInfo.Column("learningUnknownPatterns", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParserReports.put("createdAtEpochMs", new TableInfo.Column("createdAtEpochMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParserReports = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesParserReports = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoParserReports = new TableInfo("parser_reports", _columnsParserReports, _foreignKeysParserReports, _indicesParserReports);
        final TableInfo _existingParserReports = TableInfo.read(db, "parser_reports");
        if (!_infoParserReports.equals(_existingParserReports)) {
          return new RoomOpenHelper.ValidationResult(false, "parser_reports(com.example.legaliptvplayer.ParserReportEntity).\n"
                  + " Expected:\n" + _infoParserReports + "\n"
                  + " Found:\n" + _existingParserReports);
        }
        final HashMap<String, TableInfo.Column> _columnsProviderProfiles = new HashMap<String, TableInfo.Column>(11);
        _columnsProviderProfiles.put("profileKey", new TableInfo.Column("profileKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProviderProfiles.put("sourceType", new TableInfo.Column("sourceType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProviderProfiles.put("dominantProfile", new TableInfo.Column("dominantProfile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProviderProfiles.put("providerFingerprint", new TableInfo.Column("providerFingerprint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProviderProfiles.put("categoryAliasMap", new TableInfo.Column("categoryAliasMap", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProviderProfiles.put("countryHintMap", new TableInfo.Column("countryHintMap", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProviderProfiles.put("confidenceBoostMap", new TableInfo.Column("confidenceBoostMap", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProviderProfiles.put("detectedPatternCounts", new TableInfo.Column("detectedPatternCounts", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProviderProfiles.put("categoryConfidenceCounts", new TableInfo.Column("categoryConfidenceCounts", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProviderProfiles.put("unknownCategorySamples", new TableInfo.Column("unknownCategorySamples", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProviderProfiles.put("createdAtEpochMs", new TableInfo.Column("createdAtEpochMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProviderProfiles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProviderProfiles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProviderProfiles = new TableInfo("provider_profiles", _columnsProviderProfiles, _foreignKeysProviderProfiles, _indicesProviderProfiles);
        final TableInfo _existingProviderProfiles = TableInfo.read(db, "provider_profiles");
        if (!_infoProviderProfiles.equals(_existingProviderProfiles)) {
          return new RoomOpenHelper.ValidationResult(false, "provider_profiles(com.example.legaliptvplayer.ProviderProfileEntity).\n"
                  + " Expected:\n" + _infoProviderProfiles + "\n"
                  + " Found:\n" + _existingProviderProfiles);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8c9b9fc27889a2b0c7053e786f2e22c9", "e89756faf559db2f85729fe33d5fff30");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "channels","movies","series_items","episode_items","categories","hierarchy_nodes","parser_reports","provider_profiles");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `channels`");
      _db.execSQL("DELETE FROM `movies`");
      _db.execSQL("DELETE FROM `series_items`");
      _db.execSQL("DELETE FROM `episode_items`");
      _db.execSQL("DELETE FROM `categories`");
      _db.execSQL("DELETE FROM `hierarchy_nodes`");
      _db.execSQL("DELETE FROM `parser_reports`");
      _db.execSQL("DELETE FROM `provider_profiles`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ChannelDao.class, ChannelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MovieDao.class, MovieDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SeriesDao.class, SeriesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CategoryDao.class, CategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HierarchyDao.class, HierarchyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ParserReportDao.class, ParserReportDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ChannelDao channelDao() {
    if (_channelDao != null) {
      return _channelDao;
    } else {
      synchronized(this) {
        if(_channelDao == null) {
          _channelDao = new ChannelDao_Impl(this);
        }
        return _channelDao;
      }
    }
  }

  @Override
  public MovieDao movieDao() {
    if (_movieDao != null) {
      return _movieDao;
    } else {
      synchronized(this) {
        if(_movieDao == null) {
          _movieDao = new MovieDao_Impl(this);
        }
        return _movieDao;
      }
    }
  }

  @Override
  public SeriesDao seriesDao() {
    if (_seriesDao != null) {
      return _seriesDao;
    } else {
      synchronized(this) {
        if(_seriesDao == null) {
          _seriesDao = new SeriesDao_Impl(this);
        }
        return _seriesDao;
      }
    }
  }

  @Override
  public CategoryDao categoryDao() {
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  @Override
  public HierarchyDao hierarchyDao() {
    if (_hierarchyDao != null) {
      return _hierarchyDao;
    } else {
      synchronized(this) {
        if(_hierarchyDao == null) {
          _hierarchyDao = new HierarchyDao_Impl(this);
        }
        return _hierarchyDao;
      }
    }
  }

  @Override
  public ParserReportDao parserReportDao() {
    if (_parserReportDao != null) {
      return _parserReportDao;
    } else {
      synchronized(this) {
        if(_parserReportDao == null) {
          _parserReportDao = new ParserReportDao_Impl(this);
        }
        return _parserReportDao;
      }
    }
  }
}

package com.example.legaliptvplayer;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class SeriesDao_Impl implements SeriesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EpisodeEntity> __insertionAdapterOfEpisodeEntity;

  private final EntityInsertionAdapter<SeriesEntity> __insertionAdapterOfSeriesEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEpisodesBySourceType;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSeriesBySourceType;

  public SeriesDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEpisodeEntity = new EntityInsertionAdapter<EpisodeEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `episode_items` (`entityId`,`seriesEntityId`,`sourceType`,`title`,`cleanTitle`,`categoryName`,`streamUrl`,`logoUrl`,`extInfMetadataJson`,`seasonNumber`,`episodeNumber`,`parentCategory`,`subCategory`,`hierarchyLevel`,`normalizedSeriesName`,`normalizedSeason`,`normalizedEpisode`,`rawDisplayText`,`createdAtEpochMs`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EpisodeEntity entity) {
        if (entity.getEntityId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getEntityId());
        }
        if (entity.getSeriesEntityId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSeriesEntityId());
        }
        if (entity.getSourceType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSourceType());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTitle());
        }
        if (entity.getCleanTitle() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCleanTitle());
        }
        if (entity.getCategoryName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCategoryName());
        }
        if (entity.getStreamUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getStreamUrl());
        }
        if (entity.getLogoUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getLogoUrl());
        }
        if (entity.getExtInfMetadataJson() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getExtInfMetadataJson());
        }
        if (entity.getSeasonNumber() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getSeasonNumber());
        }
        if (entity.getEpisodeNumber() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getEpisodeNumber());
        }
        if (entity.getParentCategory() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getParentCategory());
        }
        if (entity.getSubCategory() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getSubCategory());
        }
        statement.bindLong(14, entity.getHierarchyLevel());
        if (entity.getNormalizedSeriesName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getNormalizedSeriesName());
        }
        if (entity.getNormalizedSeason() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getNormalizedSeason());
        }
        if (entity.getNormalizedEpisode() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getNormalizedEpisode());
        }
        if (entity.getRawDisplayText() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getRawDisplayText());
        }
        statement.bindLong(19, entity.getCreatedAtEpochMs());
      }
    };
    this.__insertionAdapterOfSeriesEntity = new EntityInsertionAdapter<SeriesEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `series_items` (`entityId`,`sourceType`,`title`,`cleanTitle`,`categoryName`,`groupTitle`,`seriesName`,`normalizedSeriesName`,`logoUrl`,`tvgId`,`tvgName`,`rawDisplayText`,`createdAtEpochMs`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SeriesEntity entity) {
        if (entity.getEntityId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getEntityId());
        }
        if (entity.getSourceType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSourceType());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTitle());
        }
        if (entity.getCleanTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCleanTitle());
        }
        if (entity.getCategoryName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCategoryName());
        }
        if (entity.getGroupTitle() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getGroupTitle());
        }
        if (entity.getSeriesName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSeriesName());
        }
        if (entity.getNormalizedSeriesName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getNormalizedSeriesName());
        }
        if (entity.getLogoUrl() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getLogoUrl());
        }
        if (entity.getTvgId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getTvgId());
        }
        if (entity.getTvgName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getTvgName());
        }
        if (entity.getRawDisplayText() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getRawDisplayText());
        }
        statement.bindLong(13, entity.getCreatedAtEpochMs());
      }
    };
    this.__preparedStmtOfDeleteEpisodesBySourceType = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM episode_items WHERE sourceType = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSeriesBySourceType = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM series_items WHERE sourceType = ?";
        return _query;
      }
    };
  }

  @Override
  public Object upsertEpisodes(final List<EpisodeEntity> items,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfEpisodeEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertSeries(final List<SeriesEntity> items,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSeriesEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteEpisodesBySourceType(final String sourceType,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEpisodesBySourceType.acquire();
        int _argIndex = 1;
        if (sourceType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, sourceType);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteEpisodesBySourceType.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteSeriesBySourceType(final String sourceType,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSeriesBySourceType.acquire();
        int _argIndex = 1;
        if (sourceType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, sourceType);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteSeriesBySourceType.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getEpisodesBySeriesName(final String sourceType, final String normalizedSeriesName,
      final Continuation<? super List<EpisodeEntity>> $completion) {
    final String _sql = "\n"
            + "        SELECT * FROM episode_items\n"
            + "        WHERE sourceType = ?\n"
            + "          AND normalizedSeriesName = ?\n"
            + "        ORDER BY seasonNumber ASC, episodeNumber ASC, title ASC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (sourceType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sourceType);
    }
    _argIndex = 2;
    if (normalizedSeriesName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, normalizedSeriesName);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EpisodeEntity>>() {
      @Override
      @NonNull
      public List<EpisodeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
          final int _cursorIndexOfSeriesEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesEntityId");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCleanTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanTitle");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUrl");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfExtInfMetadataJson = CursorUtil.getColumnIndexOrThrow(_cursor, "extInfMetadataJson");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
          final int _cursorIndexOfParentCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCategory");
          final int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "subCategory");
          final int _cursorIndexOfHierarchyLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "hierarchyLevel");
          final int _cursorIndexOfNormalizedSeriesName = CursorUtil.getColumnIndexOrThrow(_cursor, "normalizedSeriesName");
          final int _cursorIndexOfNormalizedSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "normalizedSeason");
          final int _cursorIndexOfNormalizedEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "normalizedEpisode");
          final int _cursorIndexOfRawDisplayText = CursorUtil.getColumnIndexOrThrow(_cursor, "rawDisplayText");
          final int _cursorIndexOfCreatedAtEpochMs = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMs");
          final List<EpisodeEntity> _result = new ArrayList<EpisodeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EpisodeEntity _item;
            final String _tmpEntityId;
            if (_cursor.isNull(_cursorIndexOfEntityId)) {
              _tmpEntityId = null;
            } else {
              _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
            }
            final String _tmpSeriesEntityId;
            if (_cursor.isNull(_cursorIndexOfSeriesEntityId)) {
              _tmpSeriesEntityId = null;
            } else {
              _tmpSeriesEntityId = _cursor.getString(_cursorIndexOfSeriesEntityId);
            }
            final String _tmpSourceType;
            if (_cursor.isNull(_cursorIndexOfSourceType)) {
              _tmpSourceType = null;
            } else {
              _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpCleanTitle;
            if (_cursor.isNull(_cursorIndexOfCleanTitle)) {
              _tmpCleanTitle = null;
            } else {
              _tmpCleanTitle = _cursor.getString(_cursorIndexOfCleanTitle);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final String _tmpStreamUrl;
            if (_cursor.isNull(_cursorIndexOfStreamUrl)) {
              _tmpStreamUrl = null;
            } else {
              _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
            }
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final String _tmpExtInfMetadataJson;
            if (_cursor.isNull(_cursorIndexOfExtInfMetadataJson)) {
              _tmpExtInfMetadataJson = null;
            } else {
              _tmpExtInfMetadataJson = _cursor.getString(_cursorIndexOfExtInfMetadataJson);
            }
            final Integer _tmpSeasonNumber;
            if (_cursor.isNull(_cursorIndexOfSeasonNumber)) {
              _tmpSeasonNumber = null;
            } else {
              _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            }
            final Integer _tmpEpisodeNumber;
            if (_cursor.isNull(_cursorIndexOfEpisodeNumber)) {
              _tmpEpisodeNumber = null;
            } else {
              _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            }
            final String _tmpParentCategory;
            if (_cursor.isNull(_cursorIndexOfParentCategory)) {
              _tmpParentCategory = null;
            } else {
              _tmpParentCategory = _cursor.getString(_cursorIndexOfParentCategory);
            }
            final String _tmpSubCategory;
            if (_cursor.isNull(_cursorIndexOfSubCategory)) {
              _tmpSubCategory = null;
            } else {
              _tmpSubCategory = _cursor.getString(_cursorIndexOfSubCategory);
            }
            final int _tmpHierarchyLevel;
            _tmpHierarchyLevel = _cursor.getInt(_cursorIndexOfHierarchyLevel);
            final String _tmpNormalizedSeriesName;
            if (_cursor.isNull(_cursorIndexOfNormalizedSeriesName)) {
              _tmpNormalizedSeriesName = null;
            } else {
              _tmpNormalizedSeriesName = _cursor.getString(_cursorIndexOfNormalizedSeriesName);
            }
            final String _tmpNormalizedSeason;
            if (_cursor.isNull(_cursorIndexOfNormalizedSeason)) {
              _tmpNormalizedSeason = null;
            } else {
              _tmpNormalizedSeason = _cursor.getString(_cursorIndexOfNormalizedSeason);
            }
            final String _tmpNormalizedEpisode;
            if (_cursor.isNull(_cursorIndexOfNormalizedEpisode)) {
              _tmpNormalizedEpisode = null;
            } else {
              _tmpNormalizedEpisode = _cursor.getString(_cursorIndexOfNormalizedEpisode);
            }
            final String _tmpRawDisplayText;
            if (_cursor.isNull(_cursorIndexOfRawDisplayText)) {
              _tmpRawDisplayText = null;
            } else {
              _tmpRawDisplayText = _cursor.getString(_cursorIndexOfRawDisplayText);
            }
            final long _tmpCreatedAtEpochMs;
            _tmpCreatedAtEpochMs = _cursor.getLong(_cursorIndexOfCreatedAtEpochMs);
            _item = new EpisodeEntity(_tmpEntityId,_tmpSeriesEntityId,_tmpSourceType,_tmpTitle,_tmpCleanTitle,_tmpCategoryName,_tmpStreamUrl,_tmpLogoUrl,_tmpExtInfMetadataJson,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpParentCategory,_tmpSubCategory,_tmpHierarchyLevel,_tmpNormalizedSeriesName,_tmpNormalizedSeason,_tmpNormalizedEpisode,_tmpRawDisplayText,_tmpCreatedAtEpochMs);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getEpisodesBySeriesNameSeason(final String sourceType,
      final String normalizedSeriesName, final int seasonNumber,
      final Continuation<? super List<EpisodeEntity>> $completion) {
    final String _sql = "\n"
            + "        SELECT * FROM episode_items\n"
            + "        WHERE sourceType = ?\n"
            + "          AND normalizedSeriesName = ?\n"
            + "          AND seasonNumber = ?\n"
            + "        ORDER BY episodeNumber ASC, title ASC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (sourceType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sourceType);
    }
    _argIndex = 2;
    if (normalizedSeriesName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, normalizedSeriesName);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, seasonNumber);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EpisodeEntity>>() {
      @Override
      @NonNull
      public List<EpisodeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
          final int _cursorIndexOfSeriesEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesEntityId");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCleanTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanTitle");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUrl");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfExtInfMetadataJson = CursorUtil.getColumnIndexOrThrow(_cursor, "extInfMetadataJson");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
          final int _cursorIndexOfParentCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCategory");
          final int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "subCategory");
          final int _cursorIndexOfHierarchyLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "hierarchyLevel");
          final int _cursorIndexOfNormalizedSeriesName = CursorUtil.getColumnIndexOrThrow(_cursor, "normalizedSeriesName");
          final int _cursorIndexOfNormalizedSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "normalizedSeason");
          final int _cursorIndexOfNormalizedEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "normalizedEpisode");
          final int _cursorIndexOfRawDisplayText = CursorUtil.getColumnIndexOrThrow(_cursor, "rawDisplayText");
          final int _cursorIndexOfCreatedAtEpochMs = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMs");
          final List<EpisodeEntity> _result = new ArrayList<EpisodeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EpisodeEntity _item;
            final String _tmpEntityId;
            if (_cursor.isNull(_cursorIndexOfEntityId)) {
              _tmpEntityId = null;
            } else {
              _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
            }
            final String _tmpSeriesEntityId;
            if (_cursor.isNull(_cursorIndexOfSeriesEntityId)) {
              _tmpSeriesEntityId = null;
            } else {
              _tmpSeriesEntityId = _cursor.getString(_cursorIndexOfSeriesEntityId);
            }
            final String _tmpSourceType;
            if (_cursor.isNull(_cursorIndexOfSourceType)) {
              _tmpSourceType = null;
            } else {
              _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpCleanTitle;
            if (_cursor.isNull(_cursorIndexOfCleanTitle)) {
              _tmpCleanTitle = null;
            } else {
              _tmpCleanTitle = _cursor.getString(_cursorIndexOfCleanTitle);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final String _tmpStreamUrl;
            if (_cursor.isNull(_cursorIndexOfStreamUrl)) {
              _tmpStreamUrl = null;
            } else {
              _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
            }
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final String _tmpExtInfMetadataJson;
            if (_cursor.isNull(_cursorIndexOfExtInfMetadataJson)) {
              _tmpExtInfMetadataJson = null;
            } else {
              _tmpExtInfMetadataJson = _cursor.getString(_cursorIndexOfExtInfMetadataJson);
            }
            final Integer _tmpSeasonNumber;
            if (_cursor.isNull(_cursorIndexOfSeasonNumber)) {
              _tmpSeasonNumber = null;
            } else {
              _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            }
            final Integer _tmpEpisodeNumber;
            if (_cursor.isNull(_cursorIndexOfEpisodeNumber)) {
              _tmpEpisodeNumber = null;
            } else {
              _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            }
            final String _tmpParentCategory;
            if (_cursor.isNull(_cursorIndexOfParentCategory)) {
              _tmpParentCategory = null;
            } else {
              _tmpParentCategory = _cursor.getString(_cursorIndexOfParentCategory);
            }
            final String _tmpSubCategory;
            if (_cursor.isNull(_cursorIndexOfSubCategory)) {
              _tmpSubCategory = null;
            } else {
              _tmpSubCategory = _cursor.getString(_cursorIndexOfSubCategory);
            }
            final int _tmpHierarchyLevel;
            _tmpHierarchyLevel = _cursor.getInt(_cursorIndexOfHierarchyLevel);
            final String _tmpNormalizedSeriesName;
            if (_cursor.isNull(_cursorIndexOfNormalizedSeriesName)) {
              _tmpNormalizedSeriesName = null;
            } else {
              _tmpNormalizedSeriesName = _cursor.getString(_cursorIndexOfNormalizedSeriesName);
            }
            final String _tmpNormalizedSeason;
            if (_cursor.isNull(_cursorIndexOfNormalizedSeason)) {
              _tmpNormalizedSeason = null;
            } else {
              _tmpNormalizedSeason = _cursor.getString(_cursorIndexOfNormalizedSeason);
            }
            final String _tmpNormalizedEpisode;
            if (_cursor.isNull(_cursorIndexOfNormalizedEpisode)) {
              _tmpNormalizedEpisode = null;
            } else {
              _tmpNormalizedEpisode = _cursor.getString(_cursorIndexOfNormalizedEpisode);
            }
            final String _tmpRawDisplayText;
            if (_cursor.isNull(_cursorIndexOfRawDisplayText)) {
              _tmpRawDisplayText = null;
            } else {
              _tmpRawDisplayText = _cursor.getString(_cursorIndexOfRawDisplayText);
            }
            final long _tmpCreatedAtEpochMs;
            _tmpCreatedAtEpochMs = _cursor.getLong(_cursorIndexOfCreatedAtEpochMs);
            _item = new EpisodeEntity(_tmpEntityId,_tmpSeriesEntityId,_tmpSourceType,_tmpTitle,_tmpCleanTitle,_tmpCategoryName,_tmpStreamUrl,_tmpLogoUrl,_tmpExtInfMetadataJson,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpParentCategory,_tmpSubCategory,_tmpHierarchyLevel,_tmpNormalizedSeriesName,_tmpNormalizedSeason,_tmpNormalizedEpisode,_tmpRawDisplayText,_tmpCreatedAtEpochMs);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getEpisodesForSeries(final String seriesEntityId,
      final Continuation<? super List<EpisodeEntity>> $completion) {
    final String _sql = "\n"
            + "        SELECT * FROM episode_items\n"
            + "        WHERE seriesEntityId = ?\n"
            + "        ORDER BY seasonNumber ASC, episodeNumber ASC, title ASC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (seriesEntityId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, seriesEntityId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EpisodeEntity>>() {
      @Override
      @NonNull
      public List<EpisodeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
          final int _cursorIndexOfSeriesEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesEntityId");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCleanTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanTitle");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUrl");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfExtInfMetadataJson = CursorUtil.getColumnIndexOrThrow(_cursor, "extInfMetadataJson");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
          final int _cursorIndexOfParentCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCategory");
          final int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "subCategory");
          final int _cursorIndexOfHierarchyLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "hierarchyLevel");
          final int _cursorIndexOfNormalizedSeriesName = CursorUtil.getColumnIndexOrThrow(_cursor, "normalizedSeriesName");
          final int _cursorIndexOfNormalizedSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "normalizedSeason");
          final int _cursorIndexOfNormalizedEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "normalizedEpisode");
          final int _cursorIndexOfRawDisplayText = CursorUtil.getColumnIndexOrThrow(_cursor, "rawDisplayText");
          final int _cursorIndexOfCreatedAtEpochMs = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMs");
          final List<EpisodeEntity> _result = new ArrayList<EpisodeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EpisodeEntity _item;
            final String _tmpEntityId;
            if (_cursor.isNull(_cursorIndexOfEntityId)) {
              _tmpEntityId = null;
            } else {
              _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
            }
            final String _tmpSeriesEntityId;
            if (_cursor.isNull(_cursorIndexOfSeriesEntityId)) {
              _tmpSeriesEntityId = null;
            } else {
              _tmpSeriesEntityId = _cursor.getString(_cursorIndexOfSeriesEntityId);
            }
            final String _tmpSourceType;
            if (_cursor.isNull(_cursorIndexOfSourceType)) {
              _tmpSourceType = null;
            } else {
              _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpCleanTitle;
            if (_cursor.isNull(_cursorIndexOfCleanTitle)) {
              _tmpCleanTitle = null;
            } else {
              _tmpCleanTitle = _cursor.getString(_cursorIndexOfCleanTitle);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final String _tmpStreamUrl;
            if (_cursor.isNull(_cursorIndexOfStreamUrl)) {
              _tmpStreamUrl = null;
            } else {
              _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
            }
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final String _tmpExtInfMetadataJson;
            if (_cursor.isNull(_cursorIndexOfExtInfMetadataJson)) {
              _tmpExtInfMetadataJson = null;
            } else {
              _tmpExtInfMetadataJson = _cursor.getString(_cursorIndexOfExtInfMetadataJson);
            }
            final Integer _tmpSeasonNumber;
            if (_cursor.isNull(_cursorIndexOfSeasonNumber)) {
              _tmpSeasonNumber = null;
            } else {
              _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            }
            final Integer _tmpEpisodeNumber;
            if (_cursor.isNull(_cursorIndexOfEpisodeNumber)) {
              _tmpEpisodeNumber = null;
            } else {
              _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            }
            final String _tmpParentCategory;
            if (_cursor.isNull(_cursorIndexOfParentCategory)) {
              _tmpParentCategory = null;
            } else {
              _tmpParentCategory = _cursor.getString(_cursorIndexOfParentCategory);
            }
            final String _tmpSubCategory;
            if (_cursor.isNull(_cursorIndexOfSubCategory)) {
              _tmpSubCategory = null;
            } else {
              _tmpSubCategory = _cursor.getString(_cursorIndexOfSubCategory);
            }
            final int _tmpHierarchyLevel;
            _tmpHierarchyLevel = _cursor.getInt(_cursorIndexOfHierarchyLevel);
            final String _tmpNormalizedSeriesName;
            if (_cursor.isNull(_cursorIndexOfNormalizedSeriesName)) {
              _tmpNormalizedSeriesName = null;
            } else {
              _tmpNormalizedSeriesName = _cursor.getString(_cursorIndexOfNormalizedSeriesName);
            }
            final String _tmpNormalizedSeason;
            if (_cursor.isNull(_cursorIndexOfNormalizedSeason)) {
              _tmpNormalizedSeason = null;
            } else {
              _tmpNormalizedSeason = _cursor.getString(_cursorIndexOfNormalizedSeason);
            }
            final String _tmpNormalizedEpisode;
            if (_cursor.isNull(_cursorIndexOfNormalizedEpisode)) {
              _tmpNormalizedEpisode = null;
            } else {
              _tmpNormalizedEpisode = _cursor.getString(_cursorIndexOfNormalizedEpisode);
            }
            final String _tmpRawDisplayText;
            if (_cursor.isNull(_cursorIndexOfRawDisplayText)) {
              _tmpRawDisplayText = null;
            } else {
              _tmpRawDisplayText = _cursor.getString(_cursorIndexOfRawDisplayText);
            }
            final long _tmpCreatedAtEpochMs;
            _tmpCreatedAtEpochMs = _cursor.getLong(_cursorIndexOfCreatedAtEpochMs);
            _item = new EpisodeEntity(_tmpEntityId,_tmpSeriesEntityId,_tmpSourceType,_tmpTitle,_tmpCleanTitle,_tmpCategoryName,_tmpStreamUrl,_tmpLogoUrl,_tmpExtInfMetadataJson,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpParentCategory,_tmpSubCategory,_tmpHierarchyLevel,_tmpNormalizedSeriesName,_tmpNormalizedSeason,_tmpNormalizedEpisode,_tmpRawDisplayText,_tmpCreatedAtEpochMs);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getEpisodesForSeriesSeason(final String seriesEntityId, final int seasonNumber,
      final Continuation<? super List<EpisodeEntity>> $completion) {
    final String _sql = "\n"
            + "        SELECT * FROM episode_items\n"
            + "        WHERE seriesEntityId = ?\n"
            + "          AND seasonNumber = ?\n"
            + "        ORDER BY episodeNumber ASC, title ASC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (seriesEntityId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, seriesEntityId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, seasonNumber);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EpisodeEntity>>() {
      @Override
      @NonNull
      public List<EpisodeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
          final int _cursorIndexOfSeriesEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesEntityId");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCleanTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanTitle");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUrl");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfExtInfMetadataJson = CursorUtil.getColumnIndexOrThrow(_cursor, "extInfMetadataJson");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
          final int _cursorIndexOfParentCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCategory");
          final int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "subCategory");
          final int _cursorIndexOfHierarchyLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "hierarchyLevel");
          final int _cursorIndexOfNormalizedSeriesName = CursorUtil.getColumnIndexOrThrow(_cursor, "normalizedSeriesName");
          final int _cursorIndexOfNormalizedSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "normalizedSeason");
          final int _cursorIndexOfNormalizedEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "normalizedEpisode");
          final int _cursorIndexOfRawDisplayText = CursorUtil.getColumnIndexOrThrow(_cursor, "rawDisplayText");
          final int _cursorIndexOfCreatedAtEpochMs = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMs");
          final List<EpisodeEntity> _result = new ArrayList<EpisodeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EpisodeEntity _item;
            final String _tmpEntityId;
            if (_cursor.isNull(_cursorIndexOfEntityId)) {
              _tmpEntityId = null;
            } else {
              _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
            }
            final String _tmpSeriesEntityId;
            if (_cursor.isNull(_cursorIndexOfSeriesEntityId)) {
              _tmpSeriesEntityId = null;
            } else {
              _tmpSeriesEntityId = _cursor.getString(_cursorIndexOfSeriesEntityId);
            }
            final String _tmpSourceType;
            if (_cursor.isNull(_cursorIndexOfSourceType)) {
              _tmpSourceType = null;
            } else {
              _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpCleanTitle;
            if (_cursor.isNull(_cursorIndexOfCleanTitle)) {
              _tmpCleanTitle = null;
            } else {
              _tmpCleanTitle = _cursor.getString(_cursorIndexOfCleanTitle);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final String _tmpStreamUrl;
            if (_cursor.isNull(_cursorIndexOfStreamUrl)) {
              _tmpStreamUrl = null;
            } else {
              _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
            }
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final String _tmpExtInfMetadataJson;
            if (_cursor.isNull(_cursorIndexOfExtInfMetadataJson)) {
              _tmpExtInfMetadataJson = null;
            } else {
              _tmpExtInfMetadataJson = _cursor.getString(_cursorIndexOfExtInfMetadataJson);
            }
            final Integer _tmpSeasonNumber;
            if (_cursor.isNull(_cursorIndexOfSeasonNumber)) {
              _tmpSeasonNumber = null;
            } else {
              _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            }
            final Integer _tmpEpisodeNumber;
            if (_cursor.isNull(_cursorIndexOfEpisodeNumber)) {
              _tmpEpisodeNumber = null;
            } else {
              _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            }
            final String _tmpParentCategory;
            if (_cursor.isNull(_cursorIndexOfParentCategory)) {
              _tmpParentCategory = null;
            } else {
              _tmpParentCategory = _cursor.getString(_cursorIndexOfParentCategory);
            }
            final String _tmpSubCategory;
            if (_cursor.isNull(_cursorIndexOfSubCategory)) {
              _tmpSubCategory = null;
            } else {
              _tmpSubCategory = _cursor.getString(_cursorIndexOfSubCategory);
            }
            final int _tmpHierarchyLevel;
            _tmpHierarchyLevel = _cursor.getInt(_cursorIndexOfHierarchyLevel);
            final String _tmpNormalizedSeriesName;
            if (_cursor.isNull(_cursorIndexOfNormalizedSeriesName)) {
              _tmpNormalizedSeriesName = null;
            } else {
              _tmpNormalizedSeriesName = _cursor.getString(_cursorIndexOfNormalizedSeriesName);
            }
            final String _tmpNormalizedSeason;
            if (_cursor.isNull(_cursorIndexOfNormalizedSeason)) {
              _tmpNormalizedSeason = null;
            } else {
              _tmpNormalizedSeason = _cursor.getString(_cursorIndexOfNormalizedSeason);
            }
            final String _tmpNormalizedEpisode;
            if (_cursor.isNull(_cursorIndexOfNormalizedEpisode)) {
              _tmpNormalizedEpisode = null;
            } else {
              _tmpNormalizedEpisode = _cursor.getString(_cursorIndexOfNormalizedEpisode);
            }
            final String _tmpRawDisplayText;
            if (_cursor.isNull(_cursorIndexOfRawDisplayText)) {
              _tmpRawDisplayText = null;
            } else {
              _tmpRawDisplayText = _cursor.getString(_cursorIndexOfRawDisplayText);
            }
            final long _tmpCreatedAtEpochMs;
            _tmpCreatedAtEpochMs = _cursor.getLong(_cursorIndexOfCreatedAtEpochMs);
            _item = new EpisodeEntity(_tmpEntityId,_tmpSeriesEntityId,_tmpSourceType,_tmpTitle,_tmpCleanTitle,_tmpCategoryName,_tmpStreamUrl,_tmpLogoUrl,_tmpExtInfMetadataJson,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpParentCategory,_tmpSubCategory,_tmpHierarchyLevel,_tmpNormalizedSeriesName,_tmpNormalizedSeason,_tmpNormalizedEpisode,_tmpRawDisplayText,_tmpCreatedAtEpochMs);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllEpisodes(final String sourceType,
      final Continuation<? super List<EpisodeEntity>> $completion) {
    final String _sql = "\n"
            + "        SELECT * FROM episode_items\n"
            + "        WHERE sourceType = ?\n"
            + "        ORDER BY normalizedSeriesName ASC, seasonNumber ASC, episodeNumber ASC, title ASC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sourceType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sourceType);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EpisodeEntity>>() {
      @Override
      @NonNull
      public List<EpisodeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
          final int _cursorIndexOfSeriesEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesEntityId");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCleanTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanTitle");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUrl");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfExtInfMetadataJson = CursorUtil.getColumnIndexOrThrow(_cursor, "extInfMetadataJson");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
          final int _cursorIndexOfParentCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCategory");
          final int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "subCategory");
          final int _cursorIndexOfHierarchyLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "hierarchyLevel");
          final int _cursorIndexOfNormalizedSeriesName = CursorUtil.getColumnIndexOrThrow(_cursor, "normalizedSeriesName");
          final int _cursorIndexOfNormalizedSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "normalizedSeason");
          final int _cursorIndexOfNormalizedEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "normalizedEpisode");
          final int _cursorIndexOfRawDisplayText = CursorUtil.getColumnIndexOrThrow(_cursor, "rawDisplayText");
          final int _cursorIndexOfCreatedAtEpochMs = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMs");
          final List<EpisodeEntity> _result = new ArrayList<EpisodeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EpisodeEntity _item;
            final String _tmpEntityId;
            if (_cursor.isNull(_cursorIndexOfEntityId)) {
              _tmpEntityId = null;
            } else {
              _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
            }
            final String _tmpSeriesEntityId;
            if (_cursor.isNull(_cursorIndexOfSeriesEntityId)) {
              _tmpSeriesEntityId = null;
            } else {
              _tmpSeriesEntityId = _cursor.getString(_cursorIndexOfSeriesEntityId);
            }
            final String _tmpSourceType;
            if (_cursor.isNull(_cursorIndexOfSourceType)) {
              _tmpSourceType = null;
            } else {
              _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpCleanTitle;
            if (_cursor.isNull(_cursorIndexOfCleanTitle)) {
              _tmpCleanTitle = null;
            } else {
              _tmpCleanTitle = _cursor.getString(_cursorIndexOfCleanTitle);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final String _tmpStreamUrl;
            if (_cursor.isNull(_cursorIndexOfStreamUrl)) {
              _tmpStreamUrl = null;
            } else {
              _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
            }
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final String _tmpExtInfMetadataJson;
            if (_cursor.isNull(_cursorIndexOfExtInfMetadataJson)) {
              _tmpExtInfMetadataJson = null;
            } else {
              _tmpExtInfMetadataJson = _cursor.getString(_cursorIndexOfExtInfMetadataJson);
            }
            final Integer _tmpSeasonNumber;
            if (_cursor.isNull(_cursorIndexOfSeasonNumber)) {
              _tmpSeasonNumber = null;
            } else {
              _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            }
            final Integer _tmpEpisodeNumber;
            if (_cursor.isNull(_cursorIndexOfEpisodeNumber)) {
              _tmpEpisodeNumber = null;
            } else {
              _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            }
            final String _tmpParentCategory;
            if (_cursor.isNull(_cursorIndexOfParentCategory)) {
              _tmpParentCategory = null;
            } else {
              _tmpParentCategory = _cursor.getString(_cursorIndexOfParentCategory);
            }
            final String _tmpSubCategory;
            if (_cursor.isNull(_cursorIndexOfSubCategory)) {
              _tmpSubCategory = null;
            } else {
              _tmpSubCategory = _cursor.getString(_cursorIndexOfSubCategory);
            }
            final int _tmpHierarchyLevel;
            _tmpHierarchyLevel = _cursor.getInt(_cursorIndexOfHierarchyLevel);
            final String _tmpNormalizedSeriesName;
            if (_cursor.isNull(_cursorIndexOfNormalizedSeriesName)) {
              _tmpNormalizedSeriesName = null;
            } else {
              _tmpNormalizedSeriesName = _cursor.getString(_cursorIndexOfNormalizedSeriesName);
            }
            final String _tmpNormalizedSeason;
            if (_cursor.isNull(_cursorIndexOfNormalizedSeason)) {
              _tmpNormalizedSeason = null;
            } else {
              _tmpNormalizedSeason = _cursor.getString(_cursorIndexOfNormalizedSeason);
            }
            final String _tmpNormalizedEpisode;
            if (_cursor.isNull(_cursorIndexOfNormalizedEpisode)) {
              _tmpNormalizedEpisode = null;
            } else {
              _tmpNormalizedEpisode = _cursor.getString(_cursorIndexOfNormalizedEpisode);
            }
            final String _tmpRawDisplayText;
            if (_cursor.isNull(_cursorIndexOfRawDisplayText)) {
              _tmpRawDisplayText = null;
            } else {
              _tmpRawDisplayText = _cursor.getString(_cursorIndexOfRawDisplayText);
            }
            final long _tmpCreatedAtEpochMs;
            _tmpCreatedAtEpochMs = _cursor.getLong(_cursorIndexOfCreatedAtEpochMs);
            _item = new EpisodeEntity(_tmpEntityId,_tmpSeriesEntityId,_tmpSourceType,_tmpTitle,_tmpCleanTitle,_tmpCategoryName,_tmpStreamUrl,_tmpLogoUrl,_tmpExtInfMetadataJson,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpParentCategory,_tmpSubCategory,_tmpHierarchyLevel,_tmpNormalizedSeriesName,_tmpNormalizedSeason,_tmpNormalizedEpisode,_tmpRawDisplayText,_tmpCreatedAtEpochMs);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllEpisodesPaged(final String sourceType, final int limit, final int offset,
      final Continuation<? super List<EpisodeEntity>> $completion) {
    final String _sql = "\n"
            + "        SELECT * FROM episode_items\n"
            + "        WHERE sourceType = ?\n"
            + "        ORDER BY normalizedSeriesName ASC, seasonNumber ASC, episodeNumber ASC, title ASC\n"
            + "        LIMIT ? OFFSET ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (sourceType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sourceType);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EpisodeEntity>>() {
      @Override
      @NonNull
      public List<EpisodeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
          final int _cursorIndexOfSeriesEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesEntityId");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCleanTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanTitle");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUrl");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfExtInfMetadataJson = CursorUtil.getColumnIndexOrThrow(_cursor, "extInfMetadataJson");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
          final int _cursorIndexOfParentCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCategory");
          final int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "subCategory");
          final int _cursorIndexOfHierarchyLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "hierarchyLevel");
          final int _cursorIndexOfNormalizedSeriesName = CursorUtil.getColumnIndexOrThrow(_cursor, "normalizedSeriesName");
          final int _cursorIndexOfNormalizedSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "normalizedSeason");
          final int _cursorIndexOfNormalizedEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "normalizedEpisode");
          final int _cursorIndexOfRawDisplayText = CursorUtil.getColumnIndexOrThrow(_cursor, "rawDisplayText");
          final int _cursorIndexOfCreatedAtEpochMs = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMs");
          final List<EpisodeEntity> _result = new ArrayList<EpisodeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EpisodeEntity _item;
            final String _tmpEntityId;
            if (_cursor.isNull(_cursorIndexOfEntityId)) {
              _tmpEntityId = null;
            } else {
              _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
            }
            final String _tmpSeriesEntityId;
            if (_cursor.isNull(_cursorIndexOfSeriesEntityId)) {
              _tmpSeriesEntityId = null;
            } else {
              _tmpSeriesEntityId = _cursor.getString(_cursorIndexOfSeriesEntityId);
            }
            final String _tmpSourceType;
            if (_cursor.isNull(_cursorIndexOfSourceType)) {
              _tmpSourceType = null;
            } else {
              _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpCleanTitle;
            if (_cursor.isNull(_cursorIndexOfCleanTitle)) {
              _tmpCleanTitle = null;
            } else {
              _tmpCleanTitle = _cursor.getString(_cursorIndexOfCleanTitle);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final String _tmpStreamUrl;
            if (_cursor.isNull(_cursorIndexOfStreamUrl)) {
              _tmpStreamUrl = null;
            } else {
              _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
            }
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final String _tmpExtInfMetadataJson;
            if (_cursor.isNull(_cursorIndexOfExtInfMetadataJson)) {
              _tmpExtInfMetadataJson = null;
            } else {
              _tmpExtInfMetadataJson = _cursor.getString(_cursorIndexOfExtInfMetadataJson);
            }
            final Integer _tmpSeasonNumber;
            if (_cursor.isNull(_cursorIndexOfSeasonNumber)) {
              _tmpSeasonNumber = null;
            } else {
              _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            }
            final Integer _tmpEpisodeNumber;
            if (_cursor.isNull(_cursorIndexOfEpisodeNumber)) {
              _tmpEpisodeNumber = null;
            } else {
              _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            }
            final String _tmpParentCategory;
            if (_cursor.isNull(_cursorIndexOfParentCategory)) {
              _tmpParentCategory = null;
            } else {
              _tmpParentCategory = _cursor.getString(_cursorIndexOfParentCategory);
            }
            final String _tmpSubCategory;
            if (_cursor.isNull(_cursorIndexOfSubCategory)) {
              _tmpSubCategory = null;
            } else {
              _tmpSubCategory = _cursor.getString(_cursorIndexOfSubCategory);
            }
            final int _tmpHierarchyLevel;
            _tmpHierarchyLevel = _cursor.getInt(_cursorIndexOfHierarchyLevel);
            final String _tmpNormalizedSeriesName;
            if (_cursor.isNull(_cursorIndexOfNormalizedSeriesName)) {
              _tmpNormalizedSeriesName = null;
            } else {
              _tmpNormalizedSeriesName = _cursor.getString(_cursorIndexOfNormalizedSeriesName);
            }
            final String _tmpNormalizedSeason;
            if (_cursor.isNull(_cursorIndexOfNormalizedSeason)) {
              _tmpNormalizedSeason = null;
            } else {
              _tmpNormalizedSeason = _cursor.getString(_cursorIndexOfNormalizedSeason);
            }
            final String _tmpNormalizedEpisode;
            if (_cursor.isNull(_cursorIndexOfNormalizedEpisode)) {
              _tmpNormalizedEpisode = null;
            } else {
              _tmpNormalizedEpisode = _cursor.getString(_cursorIndexOfNormalizedEpisode);
            }
            final String _tmpRawDisplayText;
            if (_cursor.isNull(_cursorIndexOfRawDisplayText)) {
              _tmpRawDisplayText = null;
            } else {
              _tmpRawDisplayText = _cursor.getString(_cursorIndexOfRawDisplayText);
            }
            final long _tmpCreatedAtEpochMs;
            _tmpCreatedAtEpochMs = _cursor.getLong(_cursorIndexOfCreatedAtEpochMs);
            _item = new EpisodeEntity(_tmpEntityId,_tmpSeriesEntityId,_tmpSourceType,_tmpTitle,_tmpCleanTitle,_tmpCategoryName,_tmpStreamUrl,_tmpLogoUrl,_tmpExtInfMetadataJson,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpParentCategory,_tmpSubCategory,_tmpHierarchyLevel,_tmpNormalizedSeriesName,_tmpNormalizedSeason,_tmpNormalizedEpisode,_tmpRawDisplayText,_tmpCreatedAtEpochMs);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getEpisodesByCategory(final String sourceType, final String categoryName,
      final Continuation<? super List<EpisodeEntity>> $completion) {
    final String _sql = "\n"
            + "        SELECT * FROM episode_items\n"
            + "        WHERE sourceType = ?\n"
            + "          AND categoryName = ?\n"
            + "        ORDER BY normalizedSeriesName ASC, seasonNumber ASC, episodeNumber ASC, title ASC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (sourceType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sourceType);
    }
    _argIndex = 2;
    if (categoryName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryName);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EpisodeEntity>>() {
      @Override
      @NonNull
      public List<EpisodeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
          final int _cursorIndexOfSeriesEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesEntityId");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCleanTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanTitle");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUrl");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfExtInfMetadataJson = CursorUtil.getColumnIndexOrThrow(_cursor, "extInfMetadataJson");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
          final int _cursorIndexOfParentCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCategory");
          final int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "subCategory");
          final int _cursorIndexOfHierarchyLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "hierarchyLevel");
          final int _cursorIndexOfNormalizedSeriesName = CursorUtil.getColumnIndexOrThrow(_cursor, "normalizedSeriesName");
          final int _cursorIndexOfNormalizedSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "normalizedSeason");
          final int _cursorIndexOfNormalizedEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "normalizedEpisode");
          final int _cursorIndexOfRawDisplayText = CursorUtil.getColumnIndexOrThrow(_cursor, "rawDisplayText");
          final int _cursorIndexOfCreatedAtEpochMs = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMs");
          final List<EpisodeEntity> _result = new ArrayList<EpisodeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EpisodeEntity _item;
            final String _tmpEntityId;
            if (_cursor.isNull(_cursorIndexOfEntityId)) {
              _tmpEntityId = null;
            } else {
              _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
            }
            final String _tmpSeriesEntityId;
            if (_cursor.isNull(_cursorIndexOfSeriesEntityId)) {
              _tmpSeriesEntityId = null;
            } else {
              _tmpSeriesEntityId = _cursor.getString(_cursorIndexOfSeriesEntityId);
            }
            final String _tmpSourceType;
            if (_cursor.isNull(_cursorIndexOfSourceType)) {
              _tmpSourceType = null;
            } else {
              _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpCleanTitle;
            if (_cursor.isNull(_cursorIndexOfCleanTitle)) {
              _tmpCleanTitle = null;
            } else {
              _tmpCleanTitle = _cursor.getString(_cursorIndexOfCleanTitle);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final String _tmpStreamUrl;
            if (_cursor.isNull(_cursorIndexOfStreamUrl)) {
              _tmpStreamUrl = null;
            } else {
              _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
            }
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final String _tmpExtInfMetadataJson;
            if (_cursor.isNull(_cursorIndexOfExtInfMetadataJson)) {
              _tmpExtInfMetadataJson = null;
            } else {
              _tmpExtInfMetadataJson = _cursor.getString(_cursorIndexOfExtInfMetadataJson);
            }
            final Integer _tmpSeasonNumber;
            if (_cursor.isNull(_cursorIndexOfSeasonNumber)) {
              _tmpSeasonNumber = null;
            } else {
              _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            }
            final Integer _tmpEpisodeNumber;
            if (_cursor.isNull(_cursorIndexOfEpisodeNumber)) {
              _tmpEpisodeNumber = null;
            } else {
              _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            }
            final String _tmpParentCategory;
            if (_cursor.isNull(_cursorIndexOfParentCategory)) {
              _tmpParentCategory = null;
            } else {
              _tmpParentCategory = _cursor.getString(_cursorIndexOfParentCategory);
            }
            final String _tmpSubCategory;
            if (_cursor.isNull(_cursorIndexOfSubCategory)) {
              _tmpSubCategory = null;
            } else {
              _tmpSubCategory = _cursor.getString(_cursorIndexOfSubCategory);
            }
            final int _tmpHierarchyLevel;
            _tmpHierarchyLevel = _cursor.getInt(_cursorIndexOfHierarchyLevel);
            final String _tmpNormalizedSeriesName;
            if (_cursor.isNull(_cursorIndexOfNormalizedSeriesName)) {
              _tmpNormalizedSeriesName = null;
            } else {
              _tmpNormalizedSeriesName = _cursor.getString(_cursorIndexOfNormalizedSeriesName);
            }
            final String _tmpNormalizedSeason;
            if (_cursor.isNull(_cursorIndexOfNormalizedSeason)) {
              _tmpNormalizedSeason = null;
            } else {
              _tmpNormalizedSeason = _cursor.getString(_cursorIndexOfNormalizedSeason);
            }
            final String _tmpNormalizedEpisode;
            if (_cursor.isNull(_cursorIndexOfNormalizedEpisode)) {
              _tmpNormalizedEpisode = null;
            } else {
              _tmpNormalizedEpisode = _cursor.getString(_cursorIndexOfNormalizedEpisode);
            }
            final String _tmpRawDisplayText;
            if (_cursor.isNull(_cursorIndexOfRawDisplayText)) {
              _tmpRawDisplayText = null;
            } else {
              _tmpRawDisplayText = _cursor.getString(_cursorIndexOfRawDisplayText);
            }
            final long _tmpCreatedAtEpochMs;
            _tmpCreatedAtEpochMs = _cursor.getLong(_cursorIndexOfCreatedAtEpochMs);
            _item = new EpisodeEntity(_tmpEntityId,_tmpSeriesEntityId,_tmpSourceType,_tmpTitle,_tmpCleanTitle,_tmpCategoryName,_tmpStreamUrl,_tmpLogoUrl,_tmpExtInfMetadataJson,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpParentCategory,_tmpSubCategory,_tmpHierarchyLevel,_tmpNormalizedSeriesName,_tmpNormalizedSeason,_tmpNormalizedEpisode,_tmpRawDisplayText,_tmpCreatedAtEpochMs);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getEpisodesByCategoryPaged(final String sourceType, final String categoryName,
      final int limit, final int offset,
      final Continuation<? super List<EpisodeEntity>> $completion) {
    final String _sql = "\n"
            + "        SELECT * FROM episode_items\n"
            + "        WHERE sourceType = ?\n"
            + "          AND categoryName = ?\n"
            + "        ORDER BY normalizedSeriesName ASC, seasonNumber ASC, episodeNumber ASC, title ASC\n"
            + "        LIMIT ? OFFSET ?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (sourceType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sourceType);
    }
    _argIndex = 2;
    if (categoryName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryName);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 4;
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EpisodeEntity>>() {
      @Override
      @NonNull
      public List<EpisodeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
          final int _cursorIndexOfSeriesEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesEntityId");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCleanTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanTitle");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUrl");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfExtInfMetadataJson = CursorUtil.getColumnIndexOrThrow(_cursor, "extInfMetadataJson");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
          final int _cursorIndexOfParentCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCategory");
          final int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "subCategory");
          final int _cursorIndexOfHierarchyLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "hierarchyLevel");
          final int _cursorIndexOfNormalizedSeriesName = CursorUtil.getColumnIndexOrThrow(_cursor, "normalizedSeriesName");
          final int _cursorIndexOfNormalizedSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "normalizedSeason");
          final int _cursorIndexOfNormalizedEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "normalizedEpisode");
          final int _cursorIndexOfRawDisplayText = CursorUtil.getColumnIndexOrThrow(_cursor, "rawDisplayText");
          final int _cursorIndexOfCreatedAtEpochMs = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMs");
          final List<EpisodeEntity> _result = new ArrayList<EpisodeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EpisodeEntity _item;
            final String _tmpEntityId;
            if (_cursor.isNull(_cursorIndexOfEntityId)) {
              _tmpEntityId = null;
            } else {
              _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
            }
            final String _tmpSeriesEntityId;
            if (_cursor.isNull(_cursorIndexOfSeriesEntityId)) {
              _tmpSeriesEntityId = null;
            } else {
              _tmpSeriesEntityId = _cursor.getString(_cursorIndexOfSeriesEntityId);
            }
            final String _tmpSourceType;
            if (_cursor.isNull(_cursorIndexOfSourceType)) {
              _tmpSourceType = null;
            } else {
              _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpCleanTitle;
            if (_cursor.isNull(_cursorIndexOfCleanTitle)) {
              _tmpCleanTitle = null;
            } else {
              _tmpCleanTitle = _cursor.getString(_cursorIndexOfCleanTitle);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final String _tmpStreamUrl;
            if (_cursor.isNull(_cursorIndexOfStreamUrl)) {
              _tmpStreamUrl = null;
            } else {
              _tmpStreamUrl = _cursor.getString(_cursorIndexOfStreamUrl);
            }
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final String _tmpExtInfMetadataJson;
            if (_cursor.isNull(_cursorIndexOfExtInfMetadataJson)) {
              _tmpExtInfMetadataJson = null;
            } else {
              _tmpExtInfMetadataJson = _cursor.getString(_cursorIndexOfExtInfMetadataJson);
            }
            final Integer _tmpSeasonNumber;
            if (_cursor.isNull(_cursorIndexOfSeasonNumber)) {
              _tmpSeasonNumber = null;
            } else {
              _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            }
            final Integer _tmpEpisodeNumber;
            if (_cursor.isNull(_cursorIndexOfEpisodeNumber)) {
              _tmpEpisodeNumber = null;
            } else {
              _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            }
            final String _tmpParentCategory;
            if (_cursor.isNull(_cursorIndexOfParentCategory)) {
              _tmpParentCategory = null;
            } else {
              _tmpParentCategory = _cursor.getString(_cursorIndexOfParentCategory);
            }
            final String _tmpSubCategory;
            if (_cursor.isNull(_cursorIndexOfSubCategory)) {
              _tmpSubCategory = null;
            } else {
              _tmpSubCategory = _cursor.getString(_cursorIndexOfSubCategory);
            }
            final int _tmpHierarchyLevel;
            _tmpHierarchyLevel = _cursor.getInt(_cursorIndexOfHierarchyLevel);
            final String _tmpNormalizedSeriesName;
            if (_cursor.isNull(_cursorIndexOfNormalizedSeriesName)) {
              _tmpNormalizedSeriesName = null;
            } else {
              _tmpNormalizedSeriesName = _cursor.getString(_cursorIndexOfNormalizedSeriesName);
            }
            final String _tmpNormalizedSeason;
            if (_cursor.isNull(_cursorIndexOfNormalizedSeason)) {
              _tmpNormalizedSeason = null;
            } else {
              _tmpNormalizedSeason = _cursor.getString(_cursorIndexOfNormalizedSeason);
            }
            final String _tmpNormalizedEpisode;
            if (_cursor.isNull(_cursorIndexOfNormalizedEpisode)) {
              _tmpNormalizedEpisode = null;
            } else {
              _tmpNormalizedEpisode = _cursor.getString(_cursorIndexOfNormalizedEpisode);
            }
            final String _tmpRawDisplayText;
            if (_cursor.isNull(_cursorIndexOfRawDisplayText)) {
              _tmpRawDisplayText = null;
            } else {
              _tmpRawDisplayText = _cursor.getString(_cursorIndexOfRawDisplayText);
            }
            final long _tmpCreatedAtEpochMs;
            _tmpCreatedAtEpochMs = _cursor.getLong(_cursorIndexOfCreatedAtEpochMs);
            _item = new EpisodeEntity(_tmpEntityId,_tmpSeriesEntityId,_tmpSourceType,_tmpTitle,_tmpCleanTitle,_tmpCategoryName,_tmpStreamUrl,_tmpLogoUrl,_tmpExtInfMetadataJson,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpParentCategory,_tmpSubCategory,_tmpHierarchyLevel,_tmpNormalizedSeriesName,_tmpNormalizedSeason,_tmpNormalizedEpisode,_tmpRawDisplayText,_tmpCreatedAtEpochMs);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getSeriesByCategory(final String sourceType, final String categoryName,
      final Continuation<? super List<SeriesEntity>> $completion) {
    final String _sql = "\n"
            + "        SELECT * FROM series_items\n"
            + "        WHERE sourceType = ?\n"
            + "          AND categoryName = ?\n"
            + "        ORDER BY cleanTitle ASC, title ASC\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (sourceType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sourceType);
    }
    _argIndex = 2;
    if (categoryName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryName);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SeriesEntity>>() {
      @Override
      @NonNull
      public List<SeriesEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCleanTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanTitle");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTitle");
          final int _cursorIndexOfSeriesName = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesName");
          final int _cursorIndexOfNormalizedSeriesName = CursorUtil.getColumnIndexOrThrow(_cursor, "normalizedSeriesName");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfTvgId = CursorUtil.getColumnIndexOrThrow(_cursor, "tvgId");
          final int _cursorIndexOfTvgName = CursorUtil.getColumnIndexOrThrow(_cursor, "tvgName");
          final int _cursorIndexOfRawDisplayText = CursorUtil.getColumnIndexOrThrow(_cursor, "rawDisplayText");
          final int _cursorIndexOfCreatedAtEpochMs = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMs");
          final List<SeriesEntity> _result = new ArrayList<SeriesEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SeriesEntity _item;
            final String _tmpEntityId;
            if (_cursor.isNull(_cursorIndexOfEntityId)) {
              _tmpEntityId = null;
            } else {
              _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
            }
            final String _tmpSourceType;
            if (_cursor.isNull(_cursorIndexOfSourceType)) {
              _tmpSourceType = null;
            } else {
              _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpCleanTitle;
            if (_cursor.isNull(_cursorIndexOfCleanTitle)) {
              _tmpCleanTitle = null;
            } else {
              _tmpCleanTitle = _cursor.getString(_cursorIndexOfCleanTitle);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final String _tmpGroupTitle;
            if (_cursor.isNull(_cursorIndexOfGroupTitle)) {
              _tmpGroupTitle = null;
            } else {
              _tmpGroupTitle = _cursor.getString(_cursorIndexOfGroupTitle);
            }
            final String _tmpSeriesName;
            if (_cursor.isNull(_cursorIndexOfSeriesName)) {
              _tmpSeriesName = null;
            } else {
              _tmpSeriesName = _cursor.getString(_cursorIndexOfSeriesName);
            }
            final String _tmpNormalizedSeriesName;
            if (_cursor.isNull(_cursorIndexOfNormalizedSeriesName)) {
              _tmpNormalizedSeriesName = null;
            } else {
              _tmpNormalizedSeriesName = _cursor.getString(_cursorIndexOfNormalizedSeriesName);
            }
            final String _tmpLogoUrl;
            if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
              _tmpLogoUrl = null;
            } else {
              _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            }
            final String _tmpTvgId;
            if (_cursor.isNull(_cursorIndexOfTvgId)) {
              _tmpTvgId = null;
            } else {
              _tmpTvgId = _cursor.getString(_cursorIndexOfTvgId);
            }
            final String _tmpTvgName;
            if (_cursor.isNull(_cursorIndexOfTvgName)) {
              _tmpTvgName = null;
            } else {
              _tmpTvgName = _cursor.getString(_cursorIndexOfTvgName);
            }
            final String _tmpRawDisplayText;
            if (_cursor.isNull(_cursorIndexOfRawDisplayText)) {
              _tmpRawDisplayText = null;
            } else {
              _tmpRawDisplayText = _cursor.getString(_cursorIndexOfRawDisplayText);
            }
            final long _tmpCreatedAtEpochMs;
            _tmpCreatedAtEpochMs = _cursor.getLong(_cursorIndexOfCreatedAtEpochMs);
            _item = new SeriesEntity(_tmpEntityId,_tmpSourceType,_tmpTitle,_tmpCleanTitle,_tmpCategoryName,_tmpGroupTitle,_tmpSeriesName,_tmpNormalizedSeriesName,_tmpLogoUrl,_tmpTvgId,_tmpTvgName,_tmpRawDisplayText,_tmpCreatedAtEpochMs);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

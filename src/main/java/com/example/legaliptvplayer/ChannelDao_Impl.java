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
public final class ChannelDao_Impl implements ChannelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ChannelEntity> __insertionAdapterOfChannelEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBySourceType;

  public ChannelDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChannelEntity = new EntityInsertionAdapter<ChannelEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `channels` (`entityId`,`sourceType`,`title`,`cleanTitle`,`categoryName`,`groupTitle`,`streamUrl`,`logoUrl`,`tvgId`,`tvgName`,`channelId`,`possibleXmltvKey`,`extInfMetadataJson`,`parentCategory`,`subCategory`,`hierarchyLevel`,`regionOrLanguage`,`genreName`,`rawDisplayText`,`createdAtEpochMs`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChannelEntity entity) {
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
        if (entity.getTvgId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getTvgId());
        }
        if (entity.getTvgName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getTvgName());
        }
        if (entity.getChannelId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getChannelId());
        }
        if (entity.getPossibleXmltvKey() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getPossibleXmltvKey());
        }
        if (entity.getExtInfMetadataJson() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getExtInfMetadataJson());
        }
        if (entity.getParentCategory() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getParentCategory());
        }
        if (entity.getSubCategory() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getSubCategory());
        }
        statement.bindLong(16, entity.getHierarchyLevel());
        if (entity.getRegionOrLanguage() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getRegionOrLanguage());
        }
        if (entity.getGenreName() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getGenreName());
        }
        if (entity.getRawDisplayText() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getRawDisplayText());
        }
        statement.bindLong(20, entity.getCreatedAtEpochMs());
      }
    };
    this.__preparedStmtOfDeleteBySourceType = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM channels WHERE sourceType = ?";
        return _query;
      }
    };
  }

  @Override
  public Object upsertChannels(final List<ChannelEntity> items,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfChannelEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteBySourceType(final String sourceType,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySourceType.acquire();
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
          __preparedStmtOfDeleteBySourceType.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllChannelsPaged(final String sourceType, final int limit, final int offset,
      final Continuation<? super List<ChannelEntity>> $completion) {
    final String _sql = "SELECT * FROM channels WHERE sourceType = ? ORDER BY title ASC LIMIT ? OFFSET ?";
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
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChannelEntity>>() {
      @Override
      @NonNull
      public List<ChannelEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCleanTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanTitle");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTitle");
          final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUrl");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfTvgId = CursorUtil.getColumnIndexOrThrow(_cursor, "tvgId");
          final int _cursorIndexOfTvgName = CursorUtil.getColumnIndexOrThrow(_cursor, "tvgName");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfPossibleXmltvKey = CursorUtil.getColumnIndexOrThrow(_cursor, "possibleXmltvKey");
          final int _cursorIndexOfExtInfMetadataJson = CursorUtil.getColumnIndexOrThrow(_cursor, "extInfMetadataJson");
          final int _cursorIndexOfParentCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCategory");
          final int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "subCategory");
          final int _cursorIndexOfHierarchyLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "hierarchyLevel");
          final int _cursorIndexOfRegionOrLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "regionOrLanguage");
          final int _cursorIndexOfGenreName = CursorUtil.getColumnIndexOrThrow(_cursor, "genreName");
          final int _cursorIndexOfRawDisplayText = CursorUtil.getColumnIndexOrThrow(_cursor, "rawDisplayText");
          final int _cursorIndexOfCreatedAtEpochMs = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMs");
          final List<ChannelEntity> _result = new ArrayList<ChannelEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChannelEntity _item;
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
            final String _tmpChannelId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            }
            final String _tmpPossibleXmltvKey;
            if (_cursor.isNull(_cursorIndexOfPossibleXmltvKey)) {
              _tmpPossibleXmltvKey = null;
            } else {
              _tmpPossibleXmltvKey = _cursor.getString(_cursorIndexOfPossibleXmltvKey);
            }
            final String _tmpExtInfMetadataJson;
            if (_cursor.isNull(_cursorIndexOfExtInfMetadataJson)) {
              _tmpExtInfMetadataJson = null;
            } else {
              _tmpExtInfMetadataJson = _cursor.getString(_cursorIndexOfExtInfMetadataJson);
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
            final String _tmpRegionOrLanguage;
            if (_cursor.isNull(_cursorIndexOfRegionOrLanguage)) {
              _tmpRegionOrLanguage = null;
            } else {
              _tmpRegionOrLanguage = _cursor.getString(_cursorIndexOfRegionOrLanguage);
            }
            final String _tmpGenreName;
            if (_cursor.isNull(_cursorIndexOfGenreName)) {
              _tmpGenreName = null;
            } else {
              _tmpGenreName = _cursor.getString(_cursorIndexOfGenreName);
            }
            final String _tmpRawDisplayText;
            if (_cursor.isNull(_cursorIndexOfRawDisplayText)) {
              _tmpRawDisplayText = null;
            } else {
              _tmpRawDisplayText = _cursor.getString(_cursorIndexOfRawDisplayText);
            }
            final long _tmpCreatedAtEpochMs;
            _tmpCreatedAtEpochMs = _cursor.getLong(_cursorIndexOfCreatedAtEpochMs);
            _item = new ChannelEntity(_tmpEntityId,_tmpSourceType,_tmpTitle,_tmpCleanTitle,_tmpCategoryName,_tmpGroupTitle,_tmpStreamUrl,_tmpLogoUrl,_tmpTvgId,_tmpTvgName,_tmpChannelId,_tmpPossibleXmltvKey,_tmpExtInfMetadataJson,_tmpParentCategory,_tmpSubCategory,_tmpHierarchyLevel,_tmpRegionOrLanguage,_tmpGenreName,_tmpRawDisplayText,_tmpCreatedAtEpochMs);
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
  public Object getChannelsByCategoryPaged(final String sourceType, final String categoryName,
      final int limit, final int offset,
      final Continuation<? super List<ChannelEntity>> $completion) {
    final String _sql = "SELECT * FROM channels WHERE sourceType = ? AND categoryName = ? ORDER BY title ASC LIMIT ? OFFSET ?";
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
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChannelEntity>>() {
      @Override
      @NonNull
      public List<ChannelEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCleanTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanTitle");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTitle");
          final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUrl");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfTvgId = CursorUtil.getColumnIndexOrThrow(_cursor, "tvgId");
          final int _cursorIndexOfTvgName = CursorUtil.getColumnIndexOrThrow(_cursor, "tvgName");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfPossibleXmltvKey = CursorUtil.getColumnIndexOrThrow(_cursor, "possibleXmltvKey");
          final int _cursorIndexOfExtInfMetadataJson = CursorUtil.getColumnIndexOrThrow(_cursor, "extInfMetadataJson");
          final int _cursorIndexOfParentCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCategory");
          final int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "subCategory");
          final int _cursorIndexOfHierarchyLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "hierarchyLevel");
          final int _cursorIndexOfRegionOrLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "regionOrLanguage");
          final int _cursorIndexOfGenreName = CursorUtil.getColumnIndexOrThrow(_cursor, "genreName");
          final int _cursorIndexOfRawDisplayText = CursorUtil.getColumnIndexOrThrow(_cursor, "rawDisplayText");
          final int _cursorIndexOfCreatedAtEpochMs = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMs");
          final List<ChannelEntity> _result = new ArrayList<ChannelEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChannelEntity _item;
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
            final String _tmpChannelId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            }
            final String _tmpPossibleXmltvKey;
            if (_cursor.isNull(_cursorIndexOfPossibleXmltvKey)) {
              _tmpPossibleXmltvKey = null;
            } else {
              _tmpPossibleXmltvKey = _cursor.getString(_cursorIndexOfPossibleXmltvKey);
            }
            final String _tmpExtInfMetadataJson;
            if (_cursor.isNull(_cursorIndexOfExtInfMetadataJson)) {
              _tmpExtInfMetadataJson = null;
            } else {
              _tmpExtInfMetadataJson = _cursor.getString(_cursorIndexOfExtInfMetadataJson);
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
            final String _tmpRegionOrLanguage;
            if (_cursor.isNull(_cursorIndexOfRegionOrLanguage)) {
              _tmpRegionOrLanguage = null;
            } else {
              _tmpRegionOrLanguage = _cursor.getString(_cursorIndexOfRegionOrLanguage);
            }
            final String _tmpGenreName;
            if (_cursor.isNull(_cursorIndexOfGenreName)) {
              _tmpGenreName = null;
            } else {
              _tmpGenreName = _cursor.getString(_cursorIndexOfGenreName);
            }
            final String _tmpRawDisplayText;
            if (_cursor.isNull(_cursorIndexOfRawDisplayText)) {
              _tmpRawDisplayText = null;
            } else {
              _tmpRawDisplayText = _cursor.getString(_cursorIndexOfRawDisplayText);
            }
            final long _tmpCreatedAtEpochMs;
            _tmpCreatedAtEpochMs = _cursor.getLong(_cursorIndexOfCreatedAtEpochMs);
            _item = new ChannelEntity(_tmpEntityId,_tmpSourceType,_tmpTitle,_tmpCleanTitle,_tmpCategoryName,_tmpGroupTitle,_tmpStreamUrl,_tmpLogoUrl,_tmpTvgId,_tmpTvgName,_tmpChannelId,_tmpPossibleXmltvKey,_tmpExtInfMetadataJson,_tmpParentCategory,_tmpSubCategory,_tmpHierarchyLevel,_tmpRegionOrLanguage,_tmpGenreName,_tmpRawDisplayText,_tmpCreatedAtEpochMs);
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
  public Object getChannelsByRegionPaged(final String sourceType, final String regionOrLanguage,
      final int limit, final int offset,
      final Continuation<? super List<ChannelEntity>> $completion) {
    final String _sql = "SELECT * FROM channels WHERE sourceType = ? AND regionOrLanguage = ? ORDER BY title ASC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (sourceType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sourceType);
    }
    _argIndex = 2;
    if (regionOrLanguage == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, regionOrLanguage);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 4;
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChannelEntity>>() {
      @Override
      @NonNull
      public List<ChannelEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCleanTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanTitle");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTitle");
          final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUrl");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfTvgId = CursorUtil.getColumnIndexOrThrow(_cursor, "tvgId");
          final int _cursorIndexOfTvgName = CursorUtil.getColumnIndexOrThrow(_cursor, "tvgName");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfPossibleXmltvKey = CursorUtil.getColumnIndexOrThrow(_cursor, "possibleXmltvKey");
          final int _cursorIndexOfExtInfMetadataJson = CursorUtil.getColumnIndexOrThrow(_cursor, "extInfMetadataJson");
          final int _cursorIndexOfParentCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCategory");
          final int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "subCategory");
          final int _cursorIndexOfHierarchyLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "hierarchyLevel");
          final int _cursorIndexOfRegionOrLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "regionOrLanguage");
          final int _cursorIndexOfGenreName = CursorUtil.getColumnIndexOrThrow(_cursor, "genreName");
          final int _cursorIndexOfRawDisplayText = CursorUtil.getColumnIndexOrThrow(_cursor, "rawDisplayText");
          final int _cursorIndexOfCreatedAtEpochMs = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMs");
          final List<ChannelEntity> _result = new ArrayList<ChannelEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChannelEntity _item;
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
            final String _tmpChannelId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            }
            final String _tmpPossibleXmltvKey;
            if (_cursor.isNull(_cursorIndexOfPossibleXmltvKey)) {
              _tmpPossibleXmltvKey = null;
            } else {
              _tmpPossibleXmltvKey = _cursor.getString(_cursorIndexOfPossibleXmltvKey);
            }
            final String _tmpExtInfMetadataJson;
            if (_cursor.isNull(_cursorIndexOfExtInfMetadataJson)) {
              _tmpExtInfMetadataJson = null;
            } else {
              _tmpExtInfMetadataJson = _cursor.getString(_cursorIndexOfExtInfMetadataJson);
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
            final String _tmpRegionOrLanguage;
            if (_cursor.isNull(_cursorIndexOfRegionOrLanguage)) {
              _tmpRegionOrLanguage = null;
            } else {
              _tmpRegionOrLanguage = _cursor.getString(_cursorIndexOfRegionOrLanguage);
            }
            final String _tmpGenreName;
            if (_cursor.isNull(_cursorIndexOfGenreName)) {
              _tmpGenreName = null;
            } else {
              _tmpGenreName = _cursor.getString(_cursorIndexOfGenreName);
            }
            final String _tmpRawDisplayText;
            if (_cursor.isNull(_cursorIndexOfRawDisplayText)) {
              _tmpRawDisplayText = null;
            } else {
              _tmpRawDisplayText = _cursor.getString(_cursorIndexOfRawDisplayText);
            }
            final long _tmpCreatedAtEpochMs;
            _tmpCreatedAtEpochMs = _cursor.getLong(_cursorIndexOfCreatedAtEpochMs);
            _item = new ChannelEntity(_tmpEntityId,_tmpSourceType,_tmpTitle,_tmpCleanTitle,_tmpCategoryName,_tmpGroupTitle,_tmpStreamUrl,_tmpLogoUrl,_tmpTvgId,_tmpTvgName,_tmpChannelId,_tmpPossibleXmltvKey,_tmpExtInfMetadataJson,_tmpParentCategory,_tmpSubCategory,_tmpHierarchyLevel,_tmpRegionOrLanguage,_tmpGenreName,_tmpRawDisplayText,_tmpCreatedAtEpochMs);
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
  public Object getChannelsByRegionGenrePaged(final String sourceType,
      final String regionOrLanguage, final String genreName, final int limit, final int offset,
      final Continuation<? super List<ChannelEntity>> $completion) {
    final String _sql = "SELECT * FROM channels WHERE sourceType = ? AND regionOrLanguage = ? AND genreName = ? ORDER BY title ASC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (sourceType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sourceType);
    }
    _argIndex = 2;
    if (regionOrLanguage == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, regionOrLanguage);
    }
    _argIndex = 3;
    if (genreName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, genreName);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 5;
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ChannelEntity>>() {
      @Override
      @NonNull
      public List<ChannelEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCleanTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanTitle");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "groupTitle");
          final int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "streamUrl");
          final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
          final int _cursorIndexOfTvgId = CursorUtil.getColumnIndexOrThrow(_cursor, "tvgId");
          final int _cursorIndexOfTvgName = CursorUtil.getColumnIndexOrThrow(_cursor, "tvgName");
          final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
          final int _cursorIndexOfPossibleXmltvKey = CursorUtil.getColumnIndexOrThrow(_cursor, "possibleXmltvKey");
          final int _cursorIndexOfExtInfMetadataJson = CursorUtil.getColumnIndexOrThrow(_cursor, "extInfMetadataJson");
          final int _cursorIndexOfParentCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "parentCategory");
          final int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "subCategory");
          final int _cursorIndexOfHierarchyLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "hierarchyLevel");
          final int _cursorIndexOfRegionOrLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "regionOrLanguage");
          final int _cursorIndexOfGenreName = CursorUtil.getColumnIndexOrThrow(_cursor, "genreName");
          final int _cursorIndexOfRawDisplayText = CursorUtil.getColumnIndexOrThrow(_cursor, "rawDisplayText");
          final int _cursorIndexOfCreatedAtEpochMs = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMs");
          final List<ChannelEntity> _result = new ArrayList<ChannelEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChannelEntity _item;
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
            final String _tmpChannelId;
            if (_cursor.isNull(_cursorIndexOfChannelId)) {
              _tmpChannelId = null;
            } else {
              _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            }
            final String _tmpPossibleXmltvKey;
            if (_cursor.isNull(_cursorIndexOfPossibleXmltvKey)) {
              _tmpPossibleXmltvKey = null;
            } else {
              _tmpPossibleXmltvKey = _cursor.getString(_cursorIndexOfPossibleXmltvKey);
            }
            final String _tmpExtInfMetadataJson;
            if (_cursor.isNull(_cursorIndexOfExtInfMetadataJson)) {
              _tmpExtInfMetadataJson = null;
            } else {
              _tmpExtInfMetadataJson = _cursor.getString(_cursorIndexOfExtInfMetadataJson);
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
            final String _tmpRegionOrLanguage;
            if (_cursor.isNull(_cursorIndexOfRegionOrLanguage)) {
              _tmpRegionOrLanguage = null;
            } else {
              _tmpRegionOrLanguage = _cursor.getString(_cursorIndexOfRegionOrLanguage);
            }
            final String _tmpGenreName;
            if (_cursor.isNull(_cursorIndexOfGenreName)) {
              _tmpGenreName = null;
            } else {
              _tmpGenreName = _cursor.getString(_cursorIndexOfGenreName);
            }
            final String _tmpRawDisplayText;
            if (_cursor.isNull(_cursorIndexOfRawDisplayText)) {
              _tmpRawDisplayText = null;
            } else {
              _tmpRawDisplayText = _cursor.getString(_cursorIndexOfRawDisplayText);
            }
            final long _tmpCreatedAtEpochMs;
            _tmpCreatedAtEpochMs = _cursor.getLong(_cursorIndexOfCreatedAtEpochMs);
            _item = new ChannelEntity(_tmpEntityId,_tmpSourceType,_tmpTitle,_tmpCleanTitle,_tmpCategoryName,_tmpGroupTitle,_tmpStreamUrl,_tmpLogoUrl,_tmpTvgId,_tmpTvgName,_tmpChannelId,_tmpPossibleXmltvKey,_tmpExtInfMetadataJson,_tmpParentCategory,_tmpSubCategory,_tmpHierarchyLevel,_tmpRegionOrLanguage,_tmpGenreName,_tmpRawDisplayText,_tmpCreatedAtEpochMs);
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

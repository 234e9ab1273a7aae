package com.example.legaliptvplayer;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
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
public final class HierarchyDao_Impl implements HierarchyDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBySourceType;

  private final EntityUpsertionAdapter<HierarchyNodeEntity> __upsertionAdapterOfHierarchyNodeEntity;

  public HierarchyDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteBySourceType = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM hierarchy_nodes WHERE sourceType = ?";
        return _query;
      }
    };
    this.__upsertionAdapterOfHierarchyNodeEntity = new EntityUpsertionAdapter<HierarchyNodeEntity>(new EntityInsertionAdapter<HierarchyNodeEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT INTO `hierarchy_nodes` (`nodeId`,`sourceType`,`contentType`,`name`,`nodeType`,`parentNodeId`,`hierarchyLevel`,`itemCount`,`categoryName`,`regionOrLanguage`,`genreName`,`year`,`normalizedSeriesName`,`seasonNumber`,`confidenceScore`,`createdAtEpochMs`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final HierarchyNodeEntity entity) {
        if (entity.getNodeId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getNodeId());
        }
        if (entity.getSourceType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSourceType());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getContentType());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getNodeType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getNodeType());
        }
        if (entity.getParentNodeId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getParentNodeId());
        }
        statement.bindLong(7, entity.getHierarchyLevel());
        statement.bindLong(8, entity.getItemCount());
        if (entity.getCategoryName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCategoryName());
        }
        if (entity.getRegionOrLanguage() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getRegionOrLanguage());
        }
        if (entity.getGenreName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getGenreName());
        }
        if (entity.getYear() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getYear());
        }
        if (entity.getNormalizedSeriesName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getNormalizedSeriesName());
        }
        if (entity.getSeasonNumber() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getSeasonNumber());
        }
        statement.bindLong(15, entity.getConfidenceScore());
        statement.bindLong(16, entity.getCreatedAtEpochMs());
      }
    }, new EntityDeletionOrUpdateAdapter<HierarchyNodeEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE `hierarchy_nodes` SET `nodeId` = ?,`sourceType` = ?,`contentType` = ?,`name` = ?,`nodeType` = ?,`parentNodeId` = ?,`hierarchyLevel` = ?,`itemCount` = ?,`categoryName` = ?,`regionOrLanguage` = ?,`genreName` = ?,`year` = ?,`normalizedSeriesName` = ?,`seasonNumber` = ?,`confidenceScore` = ?,`createdAtEpochMs` = ? WHERE `sourceType` = ? AND `nodeId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final HierarchyNodeEntity entity) {
        if (entity.getNodeId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getNodeId());
        }
        if (entity.getSourceType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSourceType());
        }
        if (entity.getContentType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getContentType());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getNodeType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getNodeType());
        }
        if (entity.getParentNodeId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getParentNodeId());
        }
        statement.bindLong(7, entity.getHierarchyLevel());
        statement.bindLong(8, entity.getItemCount());
        if (entity.getCategoryName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCategoryName());
        }
        if (entity.getRegionOrLanguage() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getRegionOrLanguage());
        }
        if (entity.getGenreName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getGenreName());
        }
        if (entity.getYear() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getYear());
        }
        if (entity.getNormalizedSeriesName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getNormalizedSeriesName());
        }
        if (entity.getSeasonNumber() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getSeasonNumber());
        }
        statement.bindLong(15, entity.getConfidenceScore());
        statement.bindLong(16, entity.getCreatedAtEpochMs());
        if (entity.getSourceType() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getSourceType());
        }
        if (entity.getNodeId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getNodeId());
        }
      }
    });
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
  public Object upsertHierarchyNodes(final List<HierarchyNodeEntity> items,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __upsertionAdapterOfHierarchyNodeEntity.upsert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getChildren(final String sourceType, final String contentType,
      final String parentNodeId,
      final Continuation<? super List<HierarchyNodeEntity>> $completion) {
    final String _sql = "\n"
            + "        SELECT * FROM hierarchy_nodes\n"
            + "        WHERE sourceType = ? AND contentType = ? AND ((? IS NULL AND parentNodeId IS NULL) OR parentNodeId = ?)\n"
            + "        ORDER BY name COLLATE NOCASE ASC\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (sourceType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sourceType);
    }
    _argIndex = 2;
    if (contentType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contentType);
    }
    _argIndex = 3;
    if (parentNodeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentNodeId);
    }
    _argIndex = 4;
    if (parentNodeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentNodeId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<HierarchyNodeEntity>>() {
      @Override
      @NonNull
      public List<HierarchyNodeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeId");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeType");
          final int _cursorIndexOfParentNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentNodeId");
          final int _cursorIndexOfHierarchyLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "hierarchyLevel");
          final int _cursorIndexOfItemCount = CursorUtil.getColumnIndexOrThrow(_cursor, "itemCount");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfRegionOrLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "regionOrLanguage");
          final int _cursorIndexOfGenreName = CursorUtil.getColumnIndexOrThrow(_cursor, "genreName");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfNormalizedSeriesName = CursorUtil.getColumnIndexOrThrow(_cursor, "normalizedSeriesName");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
          final int _cursorIndexOfConfidenceScore = CursorUtil.getColumnIndexOrThrow(_cursor, "confidenceScore");
          final int _cursorIndexOfCreatedAtEpochMs = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMs");
          final List<HierarchyNodeEntity> _result = new ArrayList<HierarchyNodeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HierarchyNodeEntity _item;
            final String _tmpNodeId;
            if (_cursor.isNull(_cursorIndexOfNodeId)) {
              _tmpNodeId = null;
            } else {
              _tmpNodeId = _cursor.getString(_cursorIndexOfNodeId);
            }
            final String _tmpSourceType;
            if (_cursor.isNull(_cursorIndexOfSourceType)) {
              _tmpSourceType = null;
            } else {
              _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            }
            final String _tmpContentType;
            if (_cursor.isNull(_cursorIndexOfContentType)) {
              _tmpContentType = null;
            } else {
              _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpNodeType;
            if (_cursor.isNull(_cursorIndexOfNodeType)) {
              _tmpNodeType = null;
            } else {
              _tmpNodeType = _cursor.getString(_cursorIndexOfNodeType);
            }
            final String _tmpParentNodeId;
            if (_cursor.isNull(_cursorIndexOfParentNodeId)) {
              _tmpParentNodeId = null;
            } else {
              _tmpParentNodeId = _cursor.getString(_cursorIndexOfParentNodeId);
            }
            final int _tmpHierarchyLevel;
            _tmpHierarchyLevel = _cursor.getInt(_cursorIndexOfHierarchyLevel);
            final int _tmpItemCount;
            _tmpItemCount = _cursor.getInt(_cursorIndexOfItemCount);
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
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
            final Integer _tmpYear;
            if (_cursor.isNull(_cursorIndexOfYear)) {
              _tmpYear = null;
            } else {
              _tmpYear = _cursor.getInt(_cursorIndexOfYear);
            }
            final String _tmpNormalizedSeriesName;
            if (_cursor.isNull(_cursorIndexOfNormalizedSeriesName)) {
              _tmpNormalizedSeriesName = null;
            } else {
              _tmpNormalizedSeriesName = _cursor.getString(_cursorIndexOfNormalizedSeriesName);
            }
            final Integer _tmpSeasonNumber;
            if (_cursor.isNull(_cursorIndexOfSeasonNumber)) {
              _tmpSeasonNumber = null;
            } else {
              _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            }
            final int _tmpConfidenceScore;
            _tmpConfidenceScore = _cursor.getInt(_cursorIndexOfConfidenceScore);
            final long _tmpCreatedAtEpochMs;
            _tmpCreatedAtEpochMs = _cursor.getLong(_cursorIndexOfCreatedAtEpochMs);
            _item = new HierarchyNodeEntity(_tmpNodeId,_tmpSourceType,_tmpContentType,_tmpName,_tmpNodeType,_tmpParentNodeId,_tmpHierarchyLevel,_tmpItemCount,_tmpCategoryName,_tmpRegionOrLanguage,_tmpGenreName,_tmpYear,_tmpNormalizedSeriesName,_tmpSeasonNumber,_tmpConfidenceScore,_tmpCreatedAtEpochMs);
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
  public Object getNode(final String sourceType, final String nodeId,
      final Continuation<? super HierarchyNodeEntity> $completion) {
    final String _sql = "SELECT * FROM hierarchy_nodes WHERE sourceType = ? AND nodeId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (sourceType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sourceType);
    }
    _argIndex = 2;
    if (nodeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nodeId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<HierarchyNodeEntity>() {
      @Override
      @Nullable
      public HierarchyNodeEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeId");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeType");
          final int _cursorIndexOfParentNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentNodeId");
          final int _cursorIndexOfHierarchyLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "hierarchyLevel");
          final int _cursorIndexOfItemCount = CursorUtil.getColumnIndexOrThrow(_cursor, "itemCount");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfRegionOrLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "regionOrLanguage");
          final int _cursorIndexOfGenreName = CursorUtil.getColumnIndexOrThrow(_cursor, "genreName");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfNormalizedSeriesName = CursorUtil.getColumnIndexOrThrow(_cursor, "normalizedSeriesName");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
          final int _cursorIndexOfConfidenceScore = CursorUtil.getColumnIndexOrThrow(_cursor, "confidenceScore");
          final int _cursorIndexOfCreatedAtEpochMs = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMs");
          final HierarchyNodeEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpNodeId;
            if (_cursor.isNull(_cursorIndexOfNodeId)) {
              _tmpNodeId = null;
            } else {
              _tmpNodeId = _cursor.getString(_cursorIndexOfNodeId);
            }
            final String _tmpSourceType;
            if (_cursor.isNull(_cursorIndexOfSourceType)) {
              _tmpSourceType = null;
            } else {
              _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            }
            final String _tmpContentType;
            if (_cursor.isNull(_cursorIndexOfContentType)) {
              _tmpContentType = null;
            } else {
              _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpNodeType;
            if (_cursor.isNull(_cursorIndexOfNodeType)) {
              _tmpNodeType = null;
            } else {
              _tmpNodeType = _cursor.getString(_cursorIndexOfNodeType);
            }
            final String _tmpParentNodeId;
            if (_cursor.isNull(_cursorIndexOfParentNodeId)) {
              _tmpParentNodeId = null;
            } else {
              _tmpParentNodeId = _cursor.getString(_cursorIndexOfParentNodeId);
            }
            final int _tmpHierarchyLevel;
            _tmpHierarchyLevel = _cursor.getInt(_cursorIndexOfHierarchyLevel);
            final int _tmpItemCount;
            _tmpItemCount = _cursor.getInt(_cursorIndexOfItemCount);
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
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
            final Integer _tmpYear;
            if (_cursor.isNull(_cursorIndexOfYear)) {
              _tmpYear = null;
            } else {
              _tmpYear = _cursor.getInt(_cursorIndexOfYear);
            }
            final String _tmpNormalizedSeriesName;
            if (_cursor.isNull(_cursorIndexOfNormalizedSeriesName)) {
              _tmpNormalizedSeriesName = null;
            } else {
              _tmpNormalizedSeriesName = _cursor.getString(_cursorIndexOfNormalizedSeriesName);
            }
            final Integer _tmpSeasonNumber;
            if (_cursor.isNull(_cursorIndexOfSeasonNumber)) {
              _tmpSeasonNumber = null;
            } else {
              _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            }
            final int _tmpConfidenceScore;
            _tmpConfidenceScore = _cursor.getInt(_cursorIndexOfConfidenceScore);
            final long _tmpCreatedAtEpochMs;
            _tmpCreatedAtEpochMs = _cursor.getLong(_cursorIndexOfCreatedAtEpochMs);
            _result = new HierarchyNodeEntity(_tmpNodeId,_tmpSourceType,_tmpContentType,_tmpName,_tmpNodeType,_tmpParentNodeId,_tmpHierarchyLevel,_tmpItemCount,_tmpCategoryName,_tmpRegionOrLanguage,_tmpGenreName,_tmpYear,_tmpNormalizedSeriesName,_tmpSeasonNumber,_tmpConfidenceScore,_tmpCreatedAtEpochMs);
          } else {
            _result = null;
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
  public Object getAllNodes(final String sourceType,
      final Continuation<? super List<HierarchyNodeEntity>> $completion) {
    final String _sql = "SELECT * FROM hierarchy_nodes WHERE sourceType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sourceType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sourceType);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<HierarchyNodeEntity>>() {
      @Override
      @NonNull
      public List<HierarchyNodeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeId");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNodeType = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeType");
          final int _cursorIndexOfParentNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentNodeId");
          final int _cursorIndexOfHierarchyLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "hierarchyLevel");
          final int _cursorIndexOfItemCount = CursorUtil.getColumnIndexOrThrow(_cursor, "itemCount");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfRegionOrLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "regionOrLanguage");
          final int _cursorIndexOfGenreName = CursorUtil.getColumnIndexOrThrow(_cursor, "genreName");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfNormalizedSeriesName = CursorUtil.getColumnIndexOrThrow(_cursor, "normalizedSeriesName");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
          final int _cursorIndexOfConfidenceScore = CursorUtil.getColumnIndexOrThrow(_cursor, "confidenceScore");
          final int _cursorIndexOfCreatedAtEpochMs = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMs");
          final List<HierarchyNodeEntity> _result = new ArrayList<HierarchyNodeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HierarchyNodeEntity _item;
            final String _tmpNodeId;
            if (_cursor.isNull(_cursorIndexOfNodeId)) {
              _tmpNodeId = null;
            } else {
              _tmpNodeId = _cursor.getString(_cursorIndexOfNodeId);
            }
            final String _tmpSourceType;
            if (_cursor.isNull(_cursorIndexOfSourceType)) {
              _tmpSourceType = null;
            } else {
              _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            }
            final String _tmpContentType;
            if (_cursor.isNull(_cursorIndexOfContentType)) {
              _tmpContentType = null;
            } else {
              _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpNodeType;
            if (_cursor.isNull(_cursorIndexOfNodeType)) {
              _tmpNodeType = null;
            } else {
              _tmpNodeType = _cursor.getString(_cursorIndexOfNodeType);
            }
            final String _tmpParentNodeId;
            if (_cursor.isNull(_cursorIndexOfParentNodeId)) {
              _tmpParentNodeId = null;
            } else {
              _tmpParentNodeId = _cursor.getString(_cursorIndexOfParentNodeId);
            }
            final int _tmpHierarchyLevel;
            _tmpHierarchyLevel = _cursor.getInt(_cursorIndexOfHierarchyLevel);
            final int _tmpItemCount;
            _tmpItemCount = _cursor.getInt(_cursorIndexOfItemCount);
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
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
            final Integer _tmpYear;
            if (_cursor.isNull(_cursorIndexOfYear)) {
              _tmpYear = null;
            } else {
              _tmpYear = _cursor.getInt(_cursorIndexOfYear);
            }
            final String _tmpNormalizedSeriesName;
            if (_cursor.isNull(_cursorIndexOfNormalizedSeriesName)) {
              _tmpNormalizedSeriesName = null;
            } else {
              _tmpNormalizedSeriesName = _cursor.getString(_cursorIndexOfNormalizedSeriesName);
            }
            final Integer _tmpSeasonNumber;
            if (_cursor.isNull(_cursorIndexOfSeasonNumber)) {
              _tmpSeasonNumber = null;
            } else {
              _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            }
            final int _tmpConfidenceScore;
            _tmpConfidenceScore = _cursor.getInt(_cursorIndexOfConfidenceScore);
            final long _tmpCreatedAtEpochMs;
            _tmpCreatedAtEpochMs = _cursor.getLong(_cursorIndexOfCreatedAtEpochMs);
            _item = new HierarchyNodeEntity(_tmpNodeId,_tmpSourceType,_tmpContentType,_tmpName,_tmpNodeType,_tmpParentNodeId,_tmpHierarchyLevel,_tmpItemCount,_tmpCategoryName,_tmpRegionOrLanguage,_tmpGenreName,_tmpYear,_tmpNormalizedSeriesName,_tmpSeasonNumber,_tmpConfidenceScore,_tmpCreatedAtEpochMs);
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
  public Object countChildren(final String sourceType, final String contentType,
      final String parentNodeId, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM hierarchy_nodes WHERE sourceType = ? AND contentType = ? AND ((? IS NULL AND parentNodeId IS NULL) OR parentNodeId = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (sourceType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sourceType);
    }
    _argIndex = 2;
    if (contentType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contentType);
    }
    _argIndex = 3;
    if (parentNodeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentNodeId);
    }
    _argIndex = 4;
    if (parentNodeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentNodeId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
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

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
public final class CategoryDao_Impl implements CategoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CategoryEntity> __insertionAdapterOfCategoryEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBySourceType;

  public CategoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoryEntity = new EntityInsertionAdapter<CategoryEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `categories` (`id`,`sourceType`,`contentKind`,`name`,`normalizedName`,`providerOrder`,`isAllBucket`,`isUnknownBucket`,`itemCount`,`createdAtEpochMs`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CategoryEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getSourceType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSourceType());
        }
        if (entity.getContentKind() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getContentKind());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getNormalizedName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getNormalizedName());
        }
        statement.bindLong(6, entity.getProviderOrder());
        final int _tmp = entity.isAllBucket() ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1 = entity.isUnknownBucket() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        statement.bindLong(9, entity.getItemCount());
        statement.bindLong(10, entity.getCreatedAtEpochMs());
      }
    };
    this.__preparedStmtOfDeleteBySourceType = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM categories WHERE sourceType = ?";
        return _query;
      }
    };
  }

  @Override
  public Object upsertCategories(final List<CategoryEntity> items,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCategoryEntity.insert(items);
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
  public Object getCategoriesForKind(final String sourceType, final String contentKind,
      final Continuation<? super List<CategoryEntity>> $completion) {
    final String _sql = "SELECT * FROM categories WHERE sourceType = ? AND contentKind = ? ORDER BY providerOrder ASC, name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (sourceType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sourceType);
    }
    _argIndex = 2;
    if (contentKind == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contentKind);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CategoryEntity>>() {
      @Override
      @NonNull
      public List<CategoryEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
          final int _cursorIndexOfContentKind = CursorUtil.getColumnIndexOrThrow(_cursor, "contentKind");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNormalizedName = CursorUtil.getColumnIndexOrThrow(_cursor, "normalizedName");
          final int _cursorIndexOfProviderOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "providerOrder");
          final int _cursorIndexOfIsAllBucket = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllBucket");
          final int _cursorIndexOfIsUnknownBucket = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnknownBucket");
          final int _cursorIndexOfItemCount = CursorUtil.getColumnIndexOrThrow(_cursor, "itemCount");
          final int _cursorIndexOfCreatedAtEpochMs = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMs");
          final List<CategoryEntity> _result = new ArrayList<CategoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CategoryEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpSourceType;
            if (_cursor.isNull(_cursorIndexOfSourceType)) {
              _tmpSourceType = null;
            } else {
              _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            }
            final String _tmpContentKind;
            if (_cursor.isNull(_cursorIndexOfContentKind)) {
              _tmpContentKind = null;
            } else {
              _tmpContentKind = _cursor.getString(_cursorIndexOfContentKind);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpNormalizedName;
            if (_cursor.isNull(_cursorIndexOfNormalizedName)) {
              _tmpNormalizedName = null;
            } else {
              _tmpNormalizedName = _cursor.getString(_cursorIndexOfNormalizedName);
            }
            final int _tmpProviderOrder;
            _tmpProviderOrder = _cursor.getInt(_cursorIndexOfProviderOrder);
            final boolean _tmpIsAllBucket;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsAllBucket);
            _tmpIsAllBucket = _tmp != 0;
            final boolean _tmpIsUnknownBucket;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsUnknownBucket);
            _tmpIsUnknownBucket = _tmp_1 != 0;
            final int _tmpItemCount;
            _tmpItemCount = _cursor.getInt(_cursorIndexOfItemCount);
            final long _tmpCreatedAtEpochMs;
            _tmpCreatedAtEpochMs = _cursor.getLong(_cursorIndexOfCreatedAtEpochMs);
            _item = new CategoryEntity(_tmpId,_tmpSourceType,_tmpContentKind,_tmpName,_tmpNormalizedName,_tmpProviderOrder,_tmpIsAllBucket,_tmpIsUnknownBucket,_tmpItemCount,_tmpCreatedAtEpochMs);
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

/*
 * Stores and fetches parser reports and provider profiles in two SQLite tables through Room, and
 * exposes each operation as a coroutine call that takes a Continuation and returns Object. Two
 * insertion adapters share one RoomDatabase and are built once in the constructor; each turns an
 * entity into an INSERT OR REPLACE row by binding its getters to numbered placeholders. The two
 * upsert methods run those adapters inside a write transaction. The three read methods bind one
 * string argument into a pooled query, run it through CoroutinesRoom with a cancellation signal,
 * and map the first row back into an entity by column name, or give null when nothing matches. The
 * column lists in the SQL, the bind indexes and the constructor argument order must all stay in
 * step.
 */
package com.example.legaliptvplayer;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Silences unchecked and deprecation warnings for the whole class, including the anonymous
 * adapters and Callables below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ParserReportDao_Impl implements ParserReportDao {
  // The one database handle that every adapter, transaction and query in this class goes through,
  // so all reads and writes share its connection pool and executors.
  private final RoomDatabase __db;

  // Holds the prepared insert for the parser_reports table. It is reused on every upsertReport
  // call, so the SQL text is fixed once and only the bound values change per row.
  private final EntityInsertionAdapter<ParserReportEntity> __insertionAdapterOfParserReportEntity;

  // Holds the prepared insert for the provider_profiles table, in the same way as the report
  // adapter but with its own 11-column layout.
  private final EntityInsertionAdapter<ProviderProfileEntity> __insertionAdapterOfProviderProfileEntity;

  // Both adapters are tied to the database passed in here, so that database must contain both the
  // parser_reports and provider_profiles tables with the columns named in the two insert
  // statements.
  public ParserReportDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfParserReportEntity = new EntityInsertionAdapter<ParserReportEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means a new row that clashes with an existing row on a unique or primary key
        // constraint deletes the old row and writes this one, which is what makes upsertReport an
        // upsert rather than a plain insert. There are 24 columns and 24 placeholders, and
        // placeholder n takes the nth column in this list.
        return "INSERT OR REPLACE INTO `parser_reports` (`reportKey`,`sourceType`,`dominantProviderProfile`,`providerFingerprint`,`categoryAliasMap`,`detectedProviderPatterns`,`detectedPatternCounts`,`categoryConfidenceCounts`,`unknownCategorySamples`,`totalLines`,`totalItems`,`skippedMalformedEntries`,`liveCount`,`movieCount`,`seriesCount`,`liveCategoryCount`,`movieCategoryCount`,`seriesCategoryCount`,`categoryCounts`,`parseDurationMs`,`unknownPatternCount`,`learningTopCategories`,`learningUnknownPatterns`,`createdAtEpochMs`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholders are 1-based and fixed by position, so index 1 is reportKey and index 24 is
      // createdAtEpochMs. Adding, removing or reordering a column means changing the query string
      // and every index here together, or values will land in the wrong columns.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ParserReportEntity entity) {
        // Each string-valued getter is checked for null first, so a missing value is written as
        // SQL NULL through bindNull instead of being handed to bindString.
        if (entity.getReportKey() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getReportKey());
        }
        if (entity.getSourceType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSourceType());
        }
        if (entity.getDominantProviderProfile() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDominantProviderProfile());
        }
        if (entity.getProviderFingerprint() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getProviderFingerprint());
        }
        if (entity.getCategoryAliasMap() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCategoryAliasMap());
        }
        if (entity.getDetectedProviderPatterns() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getDetectedProviderPatterns());
        }
        if (entity.getDetectedPatternCounts() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDetectedPatternCounts());
        }
        if (entity.getCategoryConfidenceCounts() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCategoryConfidenceCounts());
        }
        if (entity.getUnknownCategorySamples() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getUnknownCategorySamples());
        }
        // Slots 10 to 18 are numeric counts bound with bindLong without any null check, so these
        // getters are read as plain numbers and int-valued ones are widened to long for binding.
        statement.bindLong(10, entity.getTotalLines());
        statement.bindLong(11, entity.getTotalItems());
        statement.bindLong(12, entity.getSkippedMalformedEntries());
        statement.bindLong(13, entity.getLiveCount());
        statement.bindLong(14, entity.getMovieCount());
        statement.bindLong(15, entity.getSeriesCount());
        statement.bindLong(16, entity.getLiveCategoryCount());
        statement.bindLong(17, entity.getMovieCategoryCount());
        statement.bindLong(18, entity.getSeriesCategoryCount());
        // categoryCounts is a string column that sits between the numeric blocks at slot 19, so
        // the string and number bindings are interleaved and must follow the column list exactly.
        if (entity.getCategoryCounts() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getCategoryCounts());
        }
        // The duration and unknown-pattern count take slots 20 and 21, between the categoryCounts
        // string and the two learning strings.
        statement.bindLong(20, entity.getParseDurationMs());
        statement.bindLong(21, entity.getUnknownPatternCount());
        if (entity.getLearningTopCategories() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getLearningTopCategories());
        }
        if (entity.getLearningUnknownPatterns() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getLearningUnknownPatterns());
        }
        // The creation timestamp always goes last, at slot 24, matching the final column in the
        // insert list.
        statement.bindLong(24, entity.getCreatedAtEpochMs());
      }
    };
    // Same scheme as the report adapter, but for provider_profiles. Its createdAtEpochMs value is
    // what getLatestProviderProfile later sorts on.
    this.__insertionAdapterOfProviderProfileEntity = new EntityInsertionAdapter<ProviderProfileEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // 11 columns and 11 placeholders. If a clash occurs on a unique or primary key constraint,
        // OR REPLACE swaps the existing profile row for this one.
        return "INSERT OR REPLACE INTO `provider_profiles` (`profileKey`,`sourceType`,`dominantProfile`,`providerFingerprint`,`categoryAliasMap`,`countryHintMap`,`confidenceBoostMap`,`detectedPatternCounts`,`categoryConfidenceCounts`,`unknownCategorySamples`,`createdAtEpochMs`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Slots 1 to 10 are all strings, null-checked one by one, and slot 11 is the numeric
      // creation time, in the same order as the column list above.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ProviderProfileEntity entity) {
        if (entity.getProfileKey() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getProfileKey());
        }
        if (entity.getSourceType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSourceType());
        }
        if (entity.getDominantProfile() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDominantProfile());
        }
        if (entity.getProviderFingerprint() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getProviderFingerprint());
        }
        if (entity.getCategoryAliasMap() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCategoryAliasMap());
        }
        if (entity.getCountryHintMap() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCountryHintMap());
        }
        if (entity.getConfidenceBoostMap() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getConfidenceBoostMap());
        }
        if (entity.getDetectedPatternCounts() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDetectedPatternCounts());
        }
        if (entity.getCategoryConfidenceCounts() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCategoryConfidenceCounts());
        }
        if (entity.getUnknownCategorySamples() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getUnknownCategorySamples());
        }
        // The timestamp stored here is the sort key for getLatestProviderProfile, so writing a
        // larger value makes this profile the one that method returns for its sourceType.
        statement.bindLong(11, entity.getCreatedAtEpochMs());
      }
    };
  }

  // Room's coroutine bridge implements this suspend method. Passing true asks CoroutinesRoom to
  // run the Callable as a transactional write, and the returned Object is either Unit or the
  // coroutine suspension marker.
  @Override
  public Object upsertReport(final ParserReportEntity report,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The insert runs between beginTransaction and endTransaction. It is committed only if
        // setTransactionSuccessful is reached. If insert throws, the finally block ends the
        // transaction without that flag, which rolls it back, and the exception then reaches the
        // caller's coroutine.
        __db.beginTransaction();
        try {
          __insertionAdapterOfParserReportEntity.insert(report);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Same transactional upsert as upsertReport, applied to one provider profile through the profile
  // adapter.
  @Override
  public Object upsertProviderProfile(final ProviderProfileEntity profile,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // As in upsertReport, the profile row is kept only when the insert returns normally and
        // the transaction is marked successful before it ends.
        __db.beginTransaction();
        try {
          __insertionAdapterOfProviderProfileEntity.insert(profile);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Looks up a single report by key and gives null when no row matches. A null key is bound as SQL
  // NULL, and since reportKey = NULL is never true in SQL, a null key always yields null here.
  @Override
  public Object getReport(final String reportKey,
      final Continuation<? super ParserReportEntity> $completion) {
    final String _sql = "SELECT * FROM parser_reports WHERE reportKey = ? LIMIT 1";
    // Takes a pooled query object with room for one argument. It has to be returned with release,
    // which the finally block inside the Callable does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (reportKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reportKey);
    }
    // The signal is passed to CoroutinesRoom so that cancelling the calling coroutine can also
    // cancel the running SQLite query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false runs this read without opening a transaction, because it is a single SELECT
    // that changes nothing.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ParserReportEntity>() {
      @Override
      @Nullable
      public ParserReportEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name, because SELECT * does not fix an order in Java
          // terms. getColumnIndexOrThrow fails with an exception if a column is missing, so a
          // table without one of these 24 columns stops the read instead of returning shifted
          // values.
          final int _cursorIndexOfReportKey = CursorUtil.getColumnIndexOrThrow(_cursor, "reportKey");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
          final int _cursorIndexOfDominantProviderProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "dominantProviderProfile");
          final int _cursorIndexOfProviderFingerprint = CursorUtil.getColumnIndexOrThrow(_cursor, "providerFingerprint");
          final int _cursorIndexOfCategoryAliasMap = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryAliasMap");
          final int _cursorIndexOfDetectedProviderPatterns = CursorUtil.getColumnIndexOrThrow(_cursor, "detectedProviderPatterns");
          final int _cursorIndexOfDetectedPatternCounts = CursorUtil.getColumnIndexOrThrow(_cursor, "detectedPatternCounts");
          final int _cursorIndexOfCategoryConfidenceCounts = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryConfidenceCounts");
          final int _cursorIndexOfUnknownCategorySamples = CursorUtil.getColumnIndexOrThrow(_cursor, "unknownCategorySamples");
          final int _cursorIndexOfTotalLines = CursorUtil.getColumnIndexOrThrow(_cursor, "totalLines");
          final int _cursorIndexOfTotalItems = CursorUtil.getColumnIndexOrThrow(_cursor, "totalItems");
          final int _cursorIndexOfSkippedMalformedEntries = CursorUtil.getColumnIndexOrThrow(_cursor, "skippedMalformedEntries");
          final int _cursorIndexOfLiveCount = CursorUtil.getColumnIndexOrThrow(_cursor, "liveCount");
          final int _cursorIndexOfMovieCount = CursorUtil.getColumnIndexOrThrow(_cursor, "movieCount");
          final int _cursorIndexOfSeriesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesCount");
          final int _cursorIndexOfLiveCategoryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "liveCategoryCount");
          final int _cursorIndexOfMovieCategoryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "movieCategoryCount");
          final int _cursorIndexOfSeriesCategoryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "seriesCategoryCount");
          final int _cursorIndexOfCategoryCounts = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryCounts");
          final int _cursorIndexOfParseDurationMs = CursorUtil.getColumnIndexOrThrow(_cursor, "parseDurationMs");
          final int _cursorIndexOfUnknownPatternCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unknownPatternCount");
          final int _cursorIndexOfLearningTopCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "learningTopCategories");
          final int _cursorIndexOfLearningUnknownPatterns = CursorUtil.getColumnIndexOrThrow(_cursor, "learningUnknownPatterns");
          final int _cursorIndexOfCreatedAtEpochMs = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMs");
          final ParserReportEntity _result;
          // moveToFirst returns false for an empty cursor, which is how the no-match case becomes
          // a null result. LIMIT 1 means at most one row is ever read.
          if (_cursor.moveToFirst()) {
            // String columns are checked with isNull before getString so that SQL NULL comes back
            // as Java null, mirroring the bindNull calls in the adapter.
            final String _tmpReportKey;
            if (_cursor.isNull(_cursorIndexOfReportKey)) {
              _tmpReportKey = null;
            } else {
              _tmpReportKey = _cursor.getString(_cursorIndexOfReportKey);
            }
            final String _tmpSourceType;
            if (_cursor.isNull(_cursorIndexOfSourceType)) {
              _tmpSourceType = null;
            } else {
              _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            }
            final String _tmpDominantProviderProfile;
            if (_cursor.isNull(_cursorIndexOfDominantProviderProfile)) {
              _tmpDominantProviderProfile = null;
            } else {
              _tmpDominantProviderProfile = _cursor.getString(_cursorIndexOfDominantProviderProfile);
            }
            final String _tmpProviderFingerprint;
            if (_cursor.isNull(_cursorIndexOfProviderFingerprint)) {
              _tmpProviderFingerprint = null;
            } else {
              _tmpProviderFingerprint = _cursor.getString(_cursorIndexOfProviderFingerprint);
            }
            final String _tmpCategoryAliasMap;
            if (_cursor.isNull(_cursorIndexOfCategoryAliasMap)) {
              _tmpCategoryAliasMap = null;
            } else {
              _tmpCategoryAliasMap = _cursor.getString(_cursorIndexOfCategoryAliasMap);
            }
            final String _tmpDetectedProviderPatterns;
            if (_cursor.isNull(_cursorIndexOfDetectedProviderPatterns)) {
              _tmpDetectedProviderPatterns = null;
            } else {
              _tmpDetectedProviderPatterns = _cursor.getString(_cursorIndexOfDetectedProviderPatterns);
            }
            final String _tmpDetectedPatternCounts;
            if (_cursor.isNull(_cursorIndexOfDetectedPatternCounts)) {
              _tmpDetectedPatternCounts = null;
            } else {
              _tmpDetectedPatternCounts = _cursor.getString(_cursorIndexOfDetectedPatternCounts);
            }
            final String _tmpCategoryConfidenceCounts;
            if (_cursor.isNull(_cursorIndexOfCategoryConfidenceCounts)) {
              _tmpCategoryConfidenceCounts = null;
            } else {
              _tmpCategoryConfidenceCounts = _cursor.getString(_cursorIndexOfCategoryConfidenceCounts);
            }
            final String _tmpUnknownCategorySamples;
            if (_cursor.isNull(_cursorIndexOfUnknownCategorySamples)) {
              _tmpUnknownCategorySamples = null;
            } else {
              _tmpUnknownCategorySamples = _cursor.getString(_cursorIndexOfUnknownCategorySamples);
            }
            // totalLines is read as a long, while the counts after it use getInt. The getter
            // chosen for each column must match the parameter type the ParserReportEntity
            // constructor expects in that position.
            final long _tmpTotalLines;
            _tmpTotalLines = _cursor.getLong(_cursorIndexOfTotalLines);
            final int _tmpTotalItems;
            _tmpTotalItems = _cursor.getInt(_cursorIndexOfTotalItems);
            final int _tmpSkippedMalformedEntries;
            _tmpSkippedMalformedEntries = _cursor.getInt(_cursorIndexOfSkippedMalformedEntries);
            final int _tmpLiveCount;
            _tmpLiveCount = _cursor.getInt(_cursorIndexOfLiveCount);
            final int _tmpMovieCount;
            _tmpMovieCount = _cursor.getInt(_cursorIndexOfMovieCount);
            final int _tmpSeriesCount;
            _tmpSeriesCount = _cursor.getInt(_cursorIndexOfSeriesCount);
            final int _tmpLiveCategoryCount;
            _tmpLiveCategoryCount = _cursor.getInt(_cursorIndexOfLiveCategoryCount);
            final int _tmpMovieCategoryCount;
            _tmpMovieCategoryCount = _cursor.getInt(_cursorIndexOfMovieCategoryCount);
            final int _tmpSeriesCategoryCount;
            _tmpSeriesCategoryCount = _cursor.getInt(_cursorIndexOfSeriesCategoryCount);
            final String _tmpCategoryCounts;
            if (_cursor.isNull(_cursorIndexOfCategoryCounts)) {
              _tmpCategoryCounts = null;
            } else {
              _tmpCategoryCounts = _cursor.getString(_cursorIndexOfCategoryCounts);
            }
            // parseDurationMs is read as a long, like totalLines and createdAtEpochMs, and
            // unknownPatternCount is read as an int.
            final long _tmpParseDurationMs;
            _tmpParseDurationMs = _cursor.getLong(_cursorIndexOfParseDurationMs);
            final int _tmpUnknownPatternCount;
            _tmpUnknownPatternCount = _cursor.getInt(_cursorIndexOfUnknownPatternCount);
            final String _tmpLearningTopCategories;
            if (_cursor.isNull(_cursorIndexOfLearningTopCategories)) {
              _tmpLearningTopCategories = null;
            } else {
              _tmpLearningTopCategories = _cursor.getString(_cursorIndexOfLearningTopCategories);
            }
            final String _tmpLearningUnknownPatterns;
            if (_cursor.isNull(_cursorIndexOfLearningUnknownPatterns)) {
              _tmpLearningUnknownPatterns = null;
            } else {
              _tmpLearningUnknownPatterns = _cursor.getString(_cursorIndexOfLearningUnknownPatterns);
            }
            final long _tmpCreatedAtEpochMs;
            _tmpCreatedAtEpochMs = _cursor.getLong(_cursorIndexOfCreatedAtEpochMs);
            // Arguments are positional and follow the same order as the insert column list, so any
            // change to the entity constructor's parameter order has to be reflected here or
            // fields will be swapped silently when their types agree.
            _result = new ParserReportEntity(_tmpReportKey,_tmpSourceType,_tmpDominantProviderProfile,_tmpProviderFingerprint,_tmpCategoryAliasMap,_tmpDetectedProviderPatterns,_tmpDetectedPatternCounts,_tmpCategoryConfidenceCounts,_tmpUnknownCategorySamples,_tmpTotalLines,_tmpTotalItems,_tmpSkippedMalformedEntries,_tmpLiveCount,_tmpMovieCount,_tmpSeriesCount,_tmpLiveCategoryCount,_tmpMovieCategoryCount,_tmpSeriesCategoryCount,_tmpCategoryCounts,_tmpParseDurationMs,_tmpUnknownPatternCount,_tmpLearningTopCategories,_tmpLearningUnknownPatterns,_tmpCreatedAtEpochMs);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled statement released in finally, so both are cleaned
          // up whether mapping succeeds, throws, or finds no row. After release, the same
          // _statement object must not be bound or run again.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Fetches a profile by its key and gives null when none matches. A null profileKey binds SQL
  // NULL, and that never equals a stored value, so the result is null.
  @Override
  public Object getProviderProfile(final String profileKey,
      final Continuation<? super ProviderProfileEntity> $completion) {
    final String _sql = "SELECT * FROM provider_profiles WHERE profileKey = ? LIMIT 1";
    // One argument slot for the profileKey placeholder. The query object is released in the
    // Callable's finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (profileKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileKey);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ProviderProfileEntity>() {
      @Override
      @Nullable
      public ProviderProfileEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Looking the 11 profile columns up by name means a missing column throws here rather
          // than being read from the wrong position.
          final int _cursorIndexOfProfileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "profileKey");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
          final int _cursorIndexOfDominantProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "dominantProfile");
          final int _cursorIndexOfProviderFingerprint = CursorUtil.getColumnIndexOrThrow(_cursor, "providerFingerprint");
          final int _cursorIndexOfCategoryAliasMap = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryAliasMap");
          final int _cursorIndexOfCountryHintMap = CursorUtil.getColumnIndexOrThrow(_cursor, "countryHintMap");
          final int _cursorIndexOfConfidenceBoostMap = CursorUtil.getColumnIndexOrThrow(_cursor, "confidenceBoostMap");
          final int _cursorIndexOfDetectedPatternCounts = CursorUtil.getColumnIndexOrThrow(_cursor, "detectedPatternCounts");
          final int _cursorIndexOfCategoryConfidenceCounts = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryConfidenceCounts");
          final int _cursorIndexOfUnknownCategorySamples = CursorUtil.getColumnIndexOrThrow(_cursor, "unknownCategorySamples");
          final int _cursorIndexOfCreatedAtEpochMs = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMs");
          final ProviderProfileEntity _result;
          // An empty result leaves moveToFirst false and sends control to the null branch.
          if (_cursor.moveToFirst()) {
            final String _tmpProfileKey;
            if (_cursor.isNull(_cursorIndexOfProfileKey)) {
              _tmpProfileKey = null;
            } else {
              _tmpProfileKey = _cursor.getString(_cursorIndexOfProfileKey);
            }
            final String _tmpSourceType;
            if (_cursor.isNull(_cursorIndexOfSourceType)) {
              _tmpSourceType = null;
            } else {
              _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            }
            final String _tmpDominantProfile;
            if (_cursor.isNull(_cursorIndexOfDominantProfile)) {
              _tmpDominantProfile = null;
            } else {
              _tmpDominantProfile = _cursor.getString(_cursorIndexOfDominantProfile);
            }
            final String _tmpProviderFingerprint;
            if (_cursor.isNull(_cursorIndexOfProviderFingerprint)) {
              _tmpProviderFingerprint = null;
            } else {
              _tmpProviderFingerprint = _cursor.getString(_cursorIndexOfProviderFingerprint);
            }
            final String _tmpCategoryAliasMap;
            if (_cursor.isNull(_cursorIndexOfCategoryAliasMap)) {
              _tmpCategoryAliasMap = null;
            } else {
              _tmpCategoryAliasMap = _cursor.getString(_cursorIndexOfCategoryAliasMap);
            }
            final String _tmpCountryHintMap;
            if (_cursor.isNull(_cursorIndexOfCountryHintMap)) {
              _tmpCountryHintMap = null;
            } else {
              _tmpCountryHintMap = _cursor.getString(_cursorIndexOfCountryHintMap);
            }
            final String _tmpConfidenceBoostMap;
            if (_cursor.isNull(_cursorIndexOfConfidenceBoostMap)) {
              _tmpConfidenceBoostMap = null;
            } else {
              _tmpConfidenceBoostMap = _cursor.getString(_cursorIndexOfConfidenceBoostMap);
            }
            final String _tmpDetectedPatternCounts;
            if (_cursor.isNull(_cursorIndexOfDetectedPatternCounts)) {
              _tmpDetectedPatternCounts = null;
            } else {
              _tmpDetectedPatternCounts = _cursor.getString(_cursorIndexOfDetectedPatternCounts);
            }
            final String _tmpCategoryConfidenceCounts;
            if (_cursor.isNull(_cursorIndexOfCategoryConfidenceCounts)) {
              _tmpCategoryConfidenceCounts = null;
            } else {
              _tmpCategoryConfidenceCounts = _cursor.getString(_cursorIndexOfCategoryConfidenceCounts);
            }
            final String _tmpUnknownCategorySamples;
            if (_cursor.isNull(_cursorIndexOfUnknownCategorySamples)) {
              _tmpUnknownCategorySamples = null;
            } else {
              _tmpUnknownCategorySamples = _cursor.getString(_cursorIndexOfUnknownCategorySamples);
            }
            final long _tmpCreatedAtEpochMs;
            _tmpCreatedAtEpochMs = _cursor.getLong(_cursorIndexOfCreatedAtEpochMs);
            // The constructor order is profileKey through unknownCategorySamples, then the
            // timestamp, matching the profile insert's column order.
            _result = new ProviderProfileEntity(_tmpProfileKey,_tmpSourceType,_tmpDominantProfile,_tmpProviderFingerprint,_tmpCategoryAliasMap,_tmpCountryHintMap,_tmpConfidenceBoostMap,_tmpDetectedPatternCounts,_tmpCategoryConfidenceCounts,_tmpUnknownCategorySamples,_tmpCreatedAtEpochMs);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Cleanup runs on every path, so the pooled query is returned even when the mapping
          // throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the newest profile for a source type, chosen by the largest createdAtEpochMs. For
  // example, with two rows of the same sourceType created at 1000 and 2000, the DESC order puts
  // 2000 first and LIMIT 1 keeps only that row. SQL does not define which row wins when timestamps
  // are equal, and a null sourceType matches no row.
  @Override
  public Object getLatestProviderProfile(final String sourceType,
      final Continuation<? super ProviderProfileEntity> $completion) {
    // The filter is on sourceType, not on the profile key, so several profiles can qualify and the
    // ORDER BY decides which one is returned.
    final String _sql = "SELECT * FROM provider_profiles WHERE sourceType = ? ORDER BY createdAtEpochMs DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sourceType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sourceType);
    }
    // As in the other reads, cancelling the caller can interrupt the running query through this
    // signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ProviderProfileEntity>() {
      @Override
      @Nullable
      public ProviderProfileEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Same by-name column lookup as getProviderProfile, so both profile readers map a row
          // identically and must be updated together when the table changes.
          final int _cursorIndexOfProfileKey = CursorUtil.getColumnIndexOrThrow(_cursor, "profileKey");
          final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceType");
          final int _cursorIndexOfDominantProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "dominantProfile");
          final int _cursorIndexOfProviderFingerprint = CursorUtil.getColumnIndexOrThrow(_cursor, "providerFingerprint");
          final int _cursorIndexOfCategoryAliasMap = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryAliasMap");
          final int _cursorIndexOfCountryHintMap = CursorUtil.getColumnIndexOrThrow(_cursor, "countryHintMap");
          final int _cursorIndexOfConfidenceBoostMap = CursorUtil.getColumnIndexOrThrow(_cursor, "confidenceBoostMap");
          final int _cursorIndexOfDetectedPatternCounts = CursorUtil.getColumnIndexOrThrow(_cursor, "detectedPatternCounts");
          final int _cursorIndexOfCategoryConfidenceCounts = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryConfidenceCounts");
          final int _cursorIndexOfUnknownCategorySamples = CursorUtil.getColumnIndexOrThrow(_cursor, "unknownCategorySamples");
          final int _cursorIndexOfCreatedAtEpochMs = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAtEpochMs");
          final ProviderProfileEntity _result;
          // A source type with no stored profiles produces an empty cursor and a null result.
          if (_cursor.moveToFirst()) {
            final String _tmpProfileKey;
            if (_cursor.isNull(_cursorIndexOfProfileKey)) {
              _tmpProfileKey = null;
            } else {
              _tmpProfileKey = _cursor.getString(_cursorIndexOfProfileKey);
            }
            final String _tmpSourceType;
            if (_cursor.isNull(_cursorIndexOfSourceType)) {
              _tmpSourceType = null;
            } else {
              _tmpSourceType = _cursor.getString(_cursorIndexOfSourceType);
            }
            final String _tmpDominantProfile;
            if (_cursor.isNull(_cursorIndexOfDominantProfile)) {
              _tmpDominantProfile = null;
            } else {
              _tmpDominantProfile = _cursor.getString(_cursorIndexOfDominantProfile);
            }
            final String _tmpProviderFingerprint;
            if (_cursor.isNull(_cursorIndexOfProviderFingerprint)) {
              _tmpProviderFingerprint = null;
            } else {
              _tmpProviderFingerprint = _cursor.getString(_cursorIndexOfProviderFingerprint);
            }
            final String _tmpCategoryAliasMap;
            if (_cursor.isNull(_cursorIndexOfCategoryAliasMap)) {
              _tmpCategoryAliasMap = null;
            } else {
              _tmpCategoryAliasMap = _cursor.getString(_cursorIndexOfCategoryAliasMap);
            }
            final String _tmpCountryHintMap;
            if (_cursor.isNull(_cursorIndexOfCountryHintMap)) {
              _tmpCountryHintMap = null;
            } else {
              _tmpCountryHintMap = _cursor.getString(_cursorIndexOfCountryHintMap);
            }
            final String _tmpConfidenceBoostMap;
            if (_cursor.isNull(_cursorIndexOfConfidenceBoostMap)) {
              _tmpConfidenceBoostMap = null;
            } else {
              _tmpConfidenceBoostMap = _cursor.getString(_cursorIndexOfConfidenceBoostMap);
            }
            final String _tmpDetectedPatternCounts;
            if (_cursor.isNull(_cursorIndexOfDetectedPatternCounts)) {
              _tmpDetectedPatternCounts = null;
            } else {
              _tmpDetectedPatternCounts = _cursor.getString(_cursorIndexOfDetectedPatternCounts);
            }
            final String _tmpCategoryConfidenceCounts;
            if (_cursor.isNull(_cursorIndexOfCategoryConfidenceCounts)) {
              _tmpCategoryConfidenceCounts = null;
            } else {
              _tmpCategoryConfidenceCounts = _cursor.getString(_cursorIndexOfCategoryConfidenceCounts);
            }
            final String _tmpUnknownCategorySamples;
            if (_cursor.isNull(_cursorIndexOfUnknownCategorySamples)) {
              _tmpUnknownCategorySamples = null;
            } else {
              _tmpUnknownCategorySamples = _cursor.getString(_cursorIndexOfUnknownCategorySamples);
            }
            final long _tmpCreatedAtEpochMs;
            _tmpCreatedAtEpochMs = _cursor.getLong(_cursorIndexOfCreatedAtEpochMs);
            // The profile is rebuilt with the same positional argument order as in
            // getProviderProfile.
            _result = new ProviderProfileEntity(_tmpProfileKey,_tmpSourceType,_tmpDominantProfile,_tmpProviderFingerprint,_tmpCategoryAliasMap,_tmpCountryHintMap,_tmpConfidenceBoostMap,_tmpDetectedPatternCounts,_tmpCategoryConfidenceCounts,_tmpUnknownCategorySamples,_tmpCreatedAtEpochMs);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the pooled statement is released, on both the found and
          // not-found paths.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // The list is empty because every column here maps straight to a string, int or long, so Room
  // needs no type converter classes for this DAO.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

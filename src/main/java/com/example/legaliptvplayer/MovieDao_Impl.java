/*
 * Stores and reads movie rows in the SQLite table movies through Room, with every operation taking
 * a Continuation and returning Object so it can be called as a suspending function. The
 * constructor builds two reusable write helpers on the database held in __db. The first is an
 * insertion adapter that binds all nineteen MovieEntity fields into an INSERT OR REPLACE
 * statement. The second is a shared DELETE statement filtered by sourceType, and each write runs
 * inside an explicit transaction. Every read acquires a pooled RoomSQLiteQuery, binds its filters
 * and, in the paged forms, LIMIT and OFFSET, then maps each cursor row back into a MovieEntity in
 * the same column order. All reads filter on sourceType and sort by title, so the paged readers
 * walk one fixed title order.
 */
package com.example.legaliptvplayer;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements MovieDao over one RoomDatabase with no per-call state. Each method builds or acquires
 * its statement when called, and the three final fields are set once in the constructor.
 */
public final class MovieDao_Impl implements MovieDao {
    /**
     * Database used for every query, transaction and compiled statement in this class; both
     * statement holders below are built against this same instance.
     */
    private final RoomDatabase __db;
    /**
     * Built once and reused by upsertMovies: it supplies the INSERT OR REPLACE text and binds one
     * MovieEntity at a time into it.
     */
    private final EntityInsertionAdapter<MovieEntity> __insertionAdapterOfMovieEntity;
    /**
     * One compiled DELETE shared across deleteBySourceType calls; each use must acquire it, bind
     * the argument, execute, and release it, in that order.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteBySourceType;

    /**
     * The database given here must already contain the movies table with the nineteen columns
     * named in the SQL below; the readers' column lookups throw if any of them is absent.
     */
    public MovieDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        // Anonymous adapter in which createQuery supplies the SQL text and bind fills the nineteen
        // placeholders for each entity handed to insert.
        this.__insertionAdapterOfMovieEntity = new EntityInsertionAdapter<MovieEntity>(__db) {
            @Override
            protected String createQuery() {
                // When a new row conflicts with an existing row on a primary key or unique
                // constraint, SQLite's REPLACE deletes the old row and inserts the new one.
                // Running the same import twice therefore updates rows instead of failing. The
                // order of this column list fixes the placeholder numbers used in bind.
                return "INSERT OR REPLACE INTO `movies` (`entityId`,`sourceType`,`title`,`cleanTitle`,`categoryName`,`groupTitle`,`streamUrl`,`logoUrl`,`tvgId`,`tvgName`,`extInfMetadataJson`,`parentCategory`,`subCategory`,`hierarchyLevel`,`regionOrLanguage`,`genreName`,`year`,`rawDisplayText`,`createdAtEpochMs`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Placeholder indexes are one-based and follow the column list above: entityId is 1,
            // sourceType is 2, and so on up to createdAtEpochMs at 19. Adding or moving a column
            // means renumbering every later bind here and changing the readers' constructor
            // arguments at the same time.
            @Override
            protected void bind(final SupportSQLiteStatement statement, final MovieEntity entity) {
                // Every nullable String field follows this pattern: a null getter result is bound
                // as SQL NULL and anything else as text. The branch keeps null away from
                // bindString, which Android's SQLite binding rejects.
                if (entity.getEntityId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getEntityId());
                }
                // sourceType is the value that deleteBySourceType and every reader filter on with
                // an equality test. A row stored with NULL here can never be matched by those
                // filters.
                if (entity.getSourceType() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getSourceType());
                }
                // title is the ORDER BY column of every reader, so the value stored here decides
                // where the row falls in each page.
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
                // categoryName is the filter column for getMoviesByCategory and
                // getMoviesByCategoryPaged; only an exact match on the stored value is found.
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
                // The stream address is stored exactly as the entity holds it; nothing here checks
                // its form.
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
                // The JSON text is stored as an opaque string, and nothing in this class parses
                // it.
                if (entity.getExtInfMetadataJson() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getExtInfMetadataJson());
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
                // hierarchyLevel is written with bindLong and has no null branch, so the getter's
                // number is always stored; the readers read it back with getInt.
                statement.bindLong(14, entity.getHierarchyLevel());
                // regionOrLanguage is the filter column of the three region readers, which compare
                // it by exact equality.
                if (entity.getRegionOrLanguage() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getRegionOrLanguage());
                }
                // genreName is filtered on by getMoviesByRegionGenrePaged and
                // getMoviesByRegionGenreYearPaged.
                if (entity.getGenreName() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getGenreName());
                }
                // year is nullable. A null year becomes SQL NULL, and any other value is bound as
                // its integer. A row stored with NULL year never matches the year = ? filters of
                // the readers, whatever year they are given.
                if (entity.getYear() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, entity.getYear());
                }
                if (entity.getRawDisplayText() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getRawDisplayText());
                }
                // createdAtEpochMs is bound as a long with no null branch, the same as
                // hierarchyLevel, and the readers read it back with getLong.
                statement.bindLong(19, entity.getCreatedAtEpochMs());
            }
        };
        // Shared so that repeated deletes reuse one compiled statement instead of compiling the
        // SQL again on every call.
        this.__preparedStmtOfDeleteBySourceType = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // A NULL parameter makes sourceType = ? unknown for every row, so calling with a
                // null source type deletes nothing.
                return "DELETE FROM movies WHERE sourceType = ?";
            }
        };
    }

    /**
     * Inserts or replaces every entity in items as one unit. CoroutinesRoom.execute runs the
     * callable away from the calling thread, and the flag true marks it as transactional work. The
     * continuation is resumed with Unit, so the Object returned here is either that result or the
     * coroutine suspension marker.
     */
    @Override
    public Object upsertMovies(final List<MovieEntity> items, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(MovieDao_Impl.this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // One transaction makes the batch all-or-nothing. If any row fails,
                // setTransactionSuccessful is skipped and endTransaction rolls back the rows
                // already written. It also avoids SQLite committing each row separately on a long
                // list.
                MovieDao_Impl.this.__db.beginTransaction();
                try {
                    // The adapter binds and executes its statement once per element, in list
                    // order. An empty list executes nothing but still opens and commits an empty
                    // transaction. A later element that conflicts with an earlier one in the same
                    // batch replaces it.
                    MovieDao_Impl.this.__insertionAdapterOfMovieEntity.insert(items);
                    // Marks the transaction for commit. It must follow the insert and come before
                    // endTransaction, or the work is discarded.
                    MovieDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Runs on both success and exception, so the transaction is never left open.
                    // It commits only when the line above was reached.
                    MovieDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Removes every row whose sourceType equals the argument. It runs as transactional work
     * through execute, the same way as upsertMovies.
     */
    @Override
    public Object deleteBySourceType(final String sourceType, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(MovieDao_Impl.this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Acquire hands out the shared compiled statement. The matching release in the
                // outer finally must run on every path so later calls can reuse it.
                SupportSQLiteStatement statement = MovieDao_Impl.this.__preparedStmtOfDeleteBySourceType.acquire();
                if (sourceType == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, sourceType);
                }
                try {
                    // The transaction begins inside the try whose finally releases the statement,
                    // so even a failure to begin still gives the statement back.
                    MovieDao_Impl.this.__db.beginTransaction();
                    try {
                        // Returns the number of rows deleted, which this method ignores. A source
                        // type that matches no row still commits normally.
                        statement.executeUpdateDelete();
                        MovieDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        MovieDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    // Released only after endTransaction has run, so the shared statement is not
                    // reused while this delete is still in progress.
                    MovieDao_Impl.this.__preparedStmtOfDeleteBySourceType.release(statement);
                }
            }
        }, continuation);
    }

    /**
     * Returns all movies of one source in one category, ordered by title, with no paging. Unlike
     * the writers, it passes false to execute, so no transaction is opened around the read.
     */
    @Override
    public Object getMoviesByCategory(final String sourceType, final String categoryName, Continuation<? super List<MovieEntity>> continuation) {
        // Takes a query object from a pool, sized for two arguments. It is bound here on the
        // calling thread and handed back only after the cursor has been read, in the callable's
        // finally block.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM movies WHERE sourceType = ? AND categoryName = ? ORDER BY title", 2);
        // A null sourceType or categoryName binds SQL NULL, and an equality test against NULL
        // matches no row, so either one being null yields an empty list.
        if (sourceType == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, sourceType);
        }
        if (categoryName == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, categoryName);
        }
        // The callable captures the bound statement and runs later on Room's executor. The
        // continuation is resumed with the finished list.
        return CoroutinesRoom.execute(MovieDao_Impl.this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<MovieEntity>>() {
            @Override
            public List<MovieEntity> call() throws Exception {
                // Runs the bound query. The false argument means the cursor is used as returned
                // rather than first copied into memory.
                Cursor cursor = DBUtil.query(MovieDao_Impl.this.__db, statement, false, null);
                try {
                    // Column positions are looked up by name once per query rather than once per
                    // row. A missing column throws before any row is read, so a schema mismatch
                    // shows up as an immediate error.
                    int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(cursor, "entityId");
                    int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(cursor, "sourceType");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int _cursorIndexOfCleanTitle = CursorUtil.getColumnIndexOrThrow(cursor, "cleanTitle");
                    int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(cursor, "categoryName");
                    int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(cursor, "groupTitle");
                    int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(cursor, "streamUrl");
                    int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(cursor, "logoUrl");
                    int _cursorIndexOfTvgId = CursorUtil.getColumnIndexOrThrow(cursor, "tvgId");
                    int _cursorIndexOfTvgName = CursorUtil.getColumnIndexOrThrow(cursor, "tvgName");
                    int _cursorIndexOfExtInfMetadataJson = CursorUtil.getColumnIndexOrThrow(cursor, "extInfMetadataJson");
                    int _cursorIndexOfParentCategory = CursorUtil.getColumnIndexOrThrow(cursor, "parentCategory");
                    int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(cursor, "subCategory");
                    // hierarchyLevel and createdAtEpochMs are resolved like the others, but below
                    // they are read with getInt and getLong and have no null check.
                    int _cursorIndexOfHierarchyLevel = CursorUtil.getColumnIndexOrThrow(cursor, "hierarchyLevel");
                    int _cursorIndexOfRegionOrLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "regionOrLanguage");
                    int _cursorIndexOfGenreName = CursorUtil.getColumnIndexOrThrow(cursor, "genreName");
                    int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(cursor, "year");
                    int _cursorIndexOfRawDisplayText = CursorUtil.getColumnIndexOrThrow(cursor, "rawDisplayText");
                    int _cursorIndexOfCreatedAtEpochMs = CursorUtil.getColumnIndexOrThrow(cursor, "createdAtEpochMs");
                    // Sized to the row count up front, so the list does not grow while rows are
                    // added. Zero rows gives an empty list, never null.
                    List<MovieEntity> list = new ArrayList<>(cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row
                    // exactly once and the loop ends when the rows run out.
                    while (cursor.moveToNext()) {
                        // Arguments follow the MovieEntity constructor order, which matches the
                        // table's column order. Each nullable text column is tested with isNull
                        // before getString, year is boxed only when not NULL, and the two
                        // primitive columns are read directly.
                        list.add(new MovieEntity(cursor.isNull(_cursorIndexOfEntityId) ? null : cursor.getString(_cursorIndexOfEntityId), cursor.isNull(_cursorIndexOfSourceType) ? null : cursor.getString(_cursorIndexOfSourceType), cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle), cursor.isNull(_cursorIndexOfCleanTitle) ? null : cursor.getString(_cursorIndexOfCleanTitle), cursor.isNull(_cursorIndexOfCategoryName) ? null : cursor.getString(_cursorIndexOfCategoryName), cursor.isNull(_cursorIndexOfGroupTitle) ? null : cursor.getString(_cursorIndexOfGroupTitle), cursor.isNull(_cursorIndexOfStreamUrl) ? null : cursor.getString(_cursorIndexOfStreamUrl), cursor.isNull(_cursorIndexOfLogoUrl) ? null : cursor.getString(_cursorIndexOfLogoUrl), cursor.isNull(_cursorIndexOfTvgId) ? null : cursor.getString(_cursorIndexOfTvgId), cursor.isNull(_cursorIndexOfTvgName) ? null : cursor.getString(_cursorIndexOfTvgName), cursor.isNull(_cursorIndexOfExtInfMetadataJson) ? null : cursor.getString(_cursorIndexOfExtInfMetadataJson), cursor.isNull(_cursorIndexOfParentCategory) ? null : cursor.getString(_cursorIndexOfParentCategory), cursor.isNull(_cursorIndexOfSubCategory) ? null : cursor.getString(_cursorIndexOfSubCategory), cursor.getInt(_cursorIndexOfHierarchyLevel), cursor.isNull(_cursorIndexOfRegionOrLanguage) ? null : cursor.getString(_cursorIndexOfRegionOrLanguage), cursor.isNull(_cursorIndexOfGenreName) ? null : cursor.getString(_cursorIndexOfGenreName), cursor.isNull(_cursorIndexOfYear) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfYear)), cursor.isNull(_cursorIndexOfRawDisplayText) ? null : cursor.getString(_cursorIndexOfRawDisplayText), cursor.getLong(_cursorIndexOfCreatedAtEpochMs)));
                    }
                    // Rows arrive already sorted by the query's ORDER BY title; no sorting happens
                    // in Java.
                    return list;
                } finally {
                    // Closing the cursor frees its memory, and release returns the query object to
                    // the pool. Both happen even if mapping throws, and the statement must not be
                    // touched after release.
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns every movie of one source in a single list ordered by title, with no paging. For a
     * large source, the whole result is held in memory at once.
     */
    @Override
    public Object getAllMovies(final String sourceType, Continuation<? super List<MovieEntity>> continuation) {
        // One argument slot; a null sourceType binds NULL and so returns an empty list.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM movies WHERE sourceType = ? ORDER BY title", 1);
        if (sourceType == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, sourceType);
        }
        // The same non-transactional execute as getMoviesByCategory. Among the readers, only the
        // SQL and the bound arguments differ.
        return CoroutinesRoom.execute(MovieDao_Impl.this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<MovieEntity>>() {
            @Override
            public List<MovieEntity> call() throws Exception {
                // The query and the row mapping both run inside the callable, so they happen on
                // the executor thread rather than on the caller's thread.
                Cursor cursor = DBUtil.query(MovieDao_Impl.this.__db, statement, false, null);
                try {
                    int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(cursor, "entityId");
                    int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(cursor, "sourceType");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int _cursorIndexOfCleanTitle = CursorUtil.getColumnIndexOrThrow(cursor, "cleanTitle");
                    int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(cursor, "categoryName");
                    int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(cursor, "groupTitle");
                    int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(cursor, "streamUrl");
                    int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(cursor, "logoUrl");
                    int _cursorIndexOfTvgId = CursorUtil.getColumnIndexOrThrow(cursor, "tvgId");
                    int _cursorIndexOfTvgName = CursorUtil.getColumnIndexOrThrow(cursor, "tvgName");
                    int _cursorIndexOfExtInfMetadataJson = CursorUtil.getColumnIndexOrThrow(cursor, "extInfMetadataJson");
                    int _cursorIndexOfParentCategory = CursorUtil.getColumnIndexOrThrow(cursor, "parentCategory");
                    int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(cursor, "subCategory");
                    int _cursorIndexOfHierarchyLevel = CursorUtil.getColumnIndexOrThrow(cursor, "hierarchyLevel");
                    int _cursorIndexOfRegionOrLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "regionOrLanguage");
                    int _cursorIndexOfGenreName = CursorUtil.getColumnIndexOrThrow(cursor, "genreName");
                    int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(cursor, "year");
                    int _cursorIndexOfRawDisplayText = CursorUtil.getColumnIndexOrThrow(cursor, "rawDisplayText");
                    int _cursorIndexOfCreatedAtEpochMs = CursorUtil.getColumnIndexOrThrow(cursor, "createdAtEpochMs");
                    List<MovieEntity> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Every reader maps rows with this same expression, so a change to
                        // MovieEntity's constructor has to be copied into all eight mapping lines
                        // in this class.
                        list.add(new MovieEntity(cursor.isNull(_cursorIndexOfEntityId) ? null : cursor.getString(_cursorIndexOfEntityId), cursor.isNull(_cursorIndexOfSourceType) ? null : cursor.getString(_cursorIndexOfSourceType), cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle), cursor.isNull(_cursorIndexOfCleanTitle) ? null : cursor.getString(_cursorIndexOfCleanTitle), cursor.isNull(_cursorIndexOfCategoryName) ? null : cursor.getString(_cursorIndexOfCategoryName), cursor.isNull(_cursorIndexOfGroupTitle) ? null : cursor.getString(_cursorIndexOfGroupTitle), cursor.isNull(_cursorIndexOfStreamUrl) ? null : cursor.getString(_cursorIndexOfStreamUrl), cursor.isNull(_cursorIndexOfLogoUrl) ? null : cursor.getString(_cursorIndexOfLogoUrl), cursor.isNull(_cursorIndexOfTvgId) ? null : cursor.getString(_cursorIndexOfTvgId), cursor.isNull(_cursorIndexOfTvgName) ? null : cursor.getString(_cursorIndexOfTvgName), cursor.isNull(_cursorIndexOfExtInfMetadataJson) ? null : cursor.getString(_cursorIndexOfExtInfMetadataJson), cursor.isNull(_cursorIndexOfParentCategory) ? null : cursor.getString(_cursorIndexOfParentCategory), cursor.isNull(_cursorIndexOfSubCategory) ? null : cursor.getString(_cursorIndexOfSubCategory), cursor.getInt(_cursorIndexOfHierarchyLevel), cursor.isNull(_cursorIndexOfRegionOrLanguage) ? null : cursor.getString(_cursorIndexOfRegionOrLanguage), cursor.isNull(_cursorIndexOfGenreName) ? null : cursor.getString(_cursorIndexOfGenreName), cursor.isNull(_cursorIndexOfYear) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfYear)), cursor.isNull(_cursorIndexOfRawDisplayText) ? null : cursor.getString(_cursorIndexOfRawDisplayText), cursor.getLong(_cursorIndexOfCreatedAtEpochMs)));
                    }
                    return list;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    /**
     * The paged form of getAllMovies: it returns at most limit rows after skipping offset rows of
     * the title-ordered result. For example, limit 50 with offset 100 returns rows 101 through
     * 150, and an offset past the last row returns an empty list.
     */
    @Override
    public Object getAllMoviesPaged(final String sourceType, final int limit, final int offset, Continuation<? super List<MovieEntity>> continuation) {
        // Three argument slots, bound in the order the ? marks appear: sourceType, then LIMIT,
        // then OFFSET.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM movies WHERE sourceType = ? ORDER BY title LIMIT ? OFFSET ?", 3);
        if (sourceType == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, sourceType);
        }
        // limit and offset are bound as integers. In SQLite a negative LIMIT means no upper bound,
        // so limit -1 returns every row from offset onward.
        statement.bindLong(2, limit);
        statement.bindLong(3, offset);
        return CoroutinesRoom.execute(MovieDao_Impl.this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<MovieEntity>>() {
            @Override
            public List<MovieEntity> call() throws Exception {
                // Rows with equal titles have no defined order among themselves under ORDER BY
                // title alone, so SQLite decides which of them lands on which page.
                Cursor cursor = DBUtil.query(MovieDao_Impl.this.__db, statement, false, null);
                // The try starts right after the cursor opens, so any later failure, including a
                // missing column, still closes the cursor and releases the statement.
                try {
                    int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(cursor, "entityId");
                    int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(cursor, "sourceType");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int _cursorIndexOfCleanTitle = CursorUtil.getColumnIndexOrThrow(cursor, "cleanTitle");
                    int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(cursor, "categoryName");
                    int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(cursor, "groupTitle");
                    int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(cursor, "streamUrl");
                    int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(cursor, "logoUrl");
                    int _cursorIndexOfTvgId = CursorUtil.getColumnIndexOrThrow(cursor, "tvgId");
                    int _cursorIndexOfTvgName = CursorUtil.getColumnIndexOrThrow(cursor, "tvgName");
                    int _cursorIndexOfExtInfMetadataJson = CursorUtil.getColumnIndexOrThrow(cursor, "extInfMetadataJson");
                    int _cursorIndexOfParentCategory = CursorUtil.getColumnIndexOrThrow(cursor, "parentCategory");
                    int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(cursor, "subCategory");
                    int _cursorIndexOfHierarchyLevel = CursorUtil.getColumnIndexOrThrow(cursor, "hierarchyLevel");
                    int _cursorIndexOfRegionOrLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "regionOrLanguage");
                    int _cursorIndexOfGenreName = CursorUtil.getColumnIndexOrThrow(cursor, "genreName");
                    int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(cursor, "year");
                    int _cursorIndexOfRawDisplayText = CursorUtil.getColumnIndexOrThrow(cursor, "rawDisplayText");
                    int _cursorIndexOfCreatedAtEpochMs = CursorUtil.getColumnIndexOrThrow(cursor, "createdAtEpochMs");
                    List<MovieEntity> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Integer.valueOf on year keeps a NULL column distinct from 0 in the
                        // entity; the two primitive integer columns cannot make that distinction.
                        list.add(new MovieEntity(cursor.isNull(_cursorIndexOfEntityId) ? null : cursor.getString(_cursorIndexOfEntityId), cursor.isNull(_cursorIndexOfSourceType) ? null : cursor.getString(_cursorIndexOfSourceType), cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle), cursor.isNull(_cursorIndexOfCleanTitle) ? null : cursor.getString(_cursorIndexOfCleanTitle), cursor.isNull(_cursorIndexOfCategoryName) ? null : cursor.getString(_cursorIndexOfCategoryName), cursor.isNull(_cursorIndexOfGroupTitle) ? null : cursor.getString(_cursorIndexOfGroupTitle), cursor.isNull(_cursorIndexOfStreamUrl) ? null : cursor.getString(_cursorIndexOfStreamUrl), cursor.isNull(_cursorIndexOfLogoUrl) ? null : cursor.getString(_cursorIndexOfLogoUrl), cursor.isNull(_cursorIndexOfTvgId) ? null : cursor.getString(_cursorIndexOfTvgId), cursor.isNull(_cursorIndexOfTvgName) ? null : cursor.getString(_cursorIndexOfTvgName), cursor.isNull(_cursorIndexOfExtInfMetadataJson) ? null : cursor.getString(_cursorIndexOfExtInfMetadataJson), cursor.isNull(_cursorIndexOfParentCategory) ? null : cursor.getString(_cursorIndexOfParentCategory), cursor.isNull(_cursorIndexOfSubCategory) ? null : cursor.getString(_cursorIndexOfSubCategory), cursor.getInt(_cursorIndexOfHierarchyLevel), cursor.isNull(_cursorIndexOfRegionOrLanguage) ? null : cursor.getString(_cursorIndexOfRegionOrLanguage), cursor.isNull(_cursorIndexOfGenreName) ? null : cursor.getString(_cursorIndexOfGenreName), cursor.isNull(_cursorIndexOfYear) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfYear)), cursor.isNull(_cursorIndexOfRawDisplayText) ? null : cursor.getString(_cursorIndexOfRawDisplayText), cursor.getLong(_cursorIndexOfCreatedAtEpochMs)));
                    }
                    // A page shorter than limit, including an empty one, is the only sign that the
                    // end was reached, because no total count is returned.
                    return list;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Combines the category filter of getMoviesByCategory with the LIMIT and OFFSET paging of
     * getAllMoviesPaged.
     */
    @Override
    public Object getMoviesByCategoryPaged(final String sourceType, final String categoryName, final int limit, final int offset, Continuation<? super List<MovieEntity>> continuation) {
        // Four slots, in this order: sourceType, categoryName, limit, offset.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM movies WHERE sourceType = ? AND categoryName = ? ORDER BY title LIMIT ? OFFSET ?", 4);
        if (sourceType == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, sourceType);
        }
        // A null categoryName binds NULL, so movies stored without a category cannot be paged
        // through this method.
        if (categoryName == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, categoryName);
        }
        // The paging numbers take slots 3 and 4 here because two filters come first in the SQL.
        // Adding a filter means renumbering these bindings.
        statement.bindLong(3, limit);
        statement.bindLong(4, offset);
        // Execution is deferred. The callable holds the bound statement and uses it only when the
        // executor runs it, which may be after this method has already returned the suspension
        // marker.
        return CoroutinesRoom.execute(MovieDao_Impl.this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<MovieEntity>>() {
            @Override
            public List<MovieEntity> call() throws Exception {
                Cursor cursor = DBUtil.query(MovieDao_Impl.this.__db, statement, false, null);
                try {
                    int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(cursor, "entityId");
                    int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(cursor, "sourceType");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int _cursorIndexOfCleanTitle = CursorUtil.getColumnIndexOrThrow(cursor, "cleanTitle");
                    int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(cursor, "categoryName");
                    int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(cursor, "groupTitle");
                    int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(cursor, "streamUrl");
                    int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(cursor, "logoUrl");
                    int _cursorIndexOfTvgId = CursorUtil.getColumnIndexOrThrow(cursor, "tvgId");
                    int _cursorIndexOfTvgName = CursorUtil.getColumnIndexOrThrow(cursor, "tvgName");
                    int _cursorIndexOfExtInfMetadataJson = CursorUtil.getColumnIndexOrThrow(cursor, "extInfMetadataJson");
                    int _cursorIndexOfParentCategory = CursorUtil.getColumnIndexOrThrow(cursor, "parentCategory");
                    int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(cursor, "subCategory");
                    int _cursorIndexOfHierarchyLevel = CursorUtil.getColumnIndexOrThrow(cursor, "hierarchyLevel");
                    int _cursorIndexOfRegionOrLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "regionOrLanguage");
                    int _cursorIndexOfGenreName = CursorUtil.getColumnIndexOrThrow(cursor, "genreName");
                    int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(cursor, "year");
                    int _cursorIndexOfRawDisplayText = CursorUtil.getColumnIndexOrThrow(cursor, "rawDisplayText");
                    int _cursorIndexOfCreatedAtEpochMs = CursorUtil.getColumnIndexOrThrow(cursor, "createdAtEpochMs");
                    List<MovieEntity> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        list.add(new MovieEntity(cursor.isNull(_cursorIndexOfEntityId) ? null : cursor.getString(_cursorIndexOfEntityId), cursor.isNull(_cursorIndexOfSourceType) ? null : cursor.getString(_cursorIndexOfSourceType), cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle), cursor.isNull(_cursorIndexOfCleanTitle) ? null : cursor.getString(_cursorIndexOfCleanTitle), cursor.isNull(_cursorIndexOfCategoryName) ? null : cursor.getString(_cursorIndexOfCategoryName), cursor.isNull(_cursorIndexOfGroupTitle) ? null : cursor.getString(_cursorIndexOfGroupTitle), cursor.isNull(_cursorIndexOfStreamUrl) ? null : cursor.getString(_cursorIndexOfStreamUrl), cursor.isNull(_cursorIndexOfLogoUrl) ? null : cursor.getString(_cursorIndexOfLogoUrl), cursor.isNull(_cursorIndexOfTvgId) ? null : cursor.getString(_cursorIndexOfTvgId), cursor.isNull(_cursorIndexOfTvgName) ? null : cursor.getString(_cursorIndexOfTvgName), cursor.isNull(_cursorIndexOfExtInfMetadataJson) ? null : cursor.getString(_cursorIndexOfExtInfMetadataJson), cursor.isNull(_cursorIndexOfParentCategory) ? null : cursor.getString(_cursorIndexOfParentCategory), cursor.isNull(_cursorIndexOfSubCategory) ? null : cursor.getString(_cursorIndexOfSubCategory), cursor.getInt(_cursorIndexOfHierarchyLevel), cursor.isNull(_cursorIndexOfRegionOrLanguage) ? null : cursor.getString(_cursorIndexOfRegionOrLanguage), cursor.isNull(_cursorIndexOfGenreName) ? null : cursor.getString(_cursorIndexOfGenreName), cursor.isNull(_cursorIndexOfYear) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfYear)), cursor.isNull(_cursorIndexOfRawDisplayText) ? null : cursor.getString(_cursorIndexOfRawDisplayText), cursor.getLong(_cursorIndexOfCreatedAtEpochMs)));
                    }
                    // Each page is a fresh query, so a row inserted or deleted between two calls
                    // shifts every later row by one position in the title order.
                    return list;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Pages through one source's movies that have the given regionOrLanguage, ordered by title.
     */
    @Override
    public Object getMoviesByRegionPaged(final String sourceType, final String regionOrLanguage, final int limit, final int offset, Continuation<? super List<MovieEntity>> continuation) {
        // Four slots, in this order: sourceType, regionOrLanguage, limit, offset.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM movies WHERE sourceType = ? AND regionOrLanguage = ? ORDER BY title LIMIT ? OFFSET ?", 4);
        if (sourceType == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, sourceType);
        }
        // A null regionOrLanguage binds NULL, so movies stored without a region cannot be reached
        // through this method.
        if (regionOrLanguage == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, regionOrLanguage);
        }
        // For example, limit 20 with offset 0 returns the first 20 matching titles, and offset 20
        // then returns the next 20.
        statement.bindLong(3, limit);
        statement.bindLong(4, offset);
        return CoroutinesRoom.execute(MovieDao_Impl.this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<MovieEntity>>() {
            @Override
            public List<MovieEntity> call() throws Exception {
                Cursor cursor = DBUtil.query(MovieDao_Impl.this.__db, statement, false, null);
                try {
                    int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(cursor, "entityId");
                    int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(cursor, "sourceType");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int _cursorIndexOfCleanTitle = CursorUtil.getColumnIndexOrThrow(cursor, "cleanTitle");
                    int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(cursor, "categoryName");
                    int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(cursor, "groupTitle");
                    int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(cursor, "streamUrl");
                    int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(cursor, "logoUrl");
                    int _cursorIndexOfTvgId = CursorUtil.getColumnIndexOrThrow(cursor, "tvgId");
                    int _cursorIndexOfTvgName = CursorUtil.getColumnIndexOrThrow(cursor, "tvgName");
                    int _cursorIndexOfExtInfMetadataJson = CursorUtil.getColumnIndexOrThrow(cursor, "extInfMetadataJson");
                    int _cursorIndexOfParentCategory = CursorUtil.getColumnIndexOrThrow(cursor, "parentCategory");
                    int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(cursor, "subCategory");
                    int _cursorIndexOfHierarchyLevel = CursorUtil.getColumnIndexOrThrow(cursor, "hierarchyLevel");
                    int _cursorIndexOfRegionOrLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "regionOrLanguage");
                    int _cursorIndexOfGenreName = CursorUtil.getColumnIndexOrThrow(cursor, "genreName");
                    int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(cursor, "year");
                    int _cursorIndexOfRawDisplayText = CursorUtil.getColumnIndexOrThrow(cursor, "rawDisplayText");
                    int _cursorIndexOfCreatedAtEpochMs = CursorUtil.getColumnIndexOrThrow(cursor, "createdAtEpochMs");
                    List<MovieEntity> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        list.add(new MovieEntity(cursor.isNull(_cursorIndexOfEntityId) ? null : cursor.getString(_cursorIndexOfEntityId), cursor.isNull(_cursorIndexOfSourceType) ? null : cursor.getString(_cursorIndexOfSourceType), cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle), cursor.isNull(_cursorIndexOfCleanTitle) ? null : cursor.getString(_cursorIndexOfCleanTitle), cursor.isNull(_cursorIndexOfCategoryName) ? null : cursor.getString(_cursorIndexOfCategoryName), cursor.isNull(_cursorIndexOfGroupTitle) ? null : cursor.getString(_cursorIndexOfGroupTitle), cursor.isNull(_cursorIndexOfStreamUrl) ? null : cursor.getString(_cursorIndexOfStreamUrl), cursor.isNull(_cursorIndexOfLogoUrl) ? null : cursor.getString(_cursorIndexOfLogoUrl), cursor.isNull(_cursorIndexOfTvgId) ? null : cursor.getString(_cursorIndexOfTvgId), cursor.isNull(_cursorIndexOfTvgName) ? null : cursor.getString(_cursorIndexOfTvgName), cursor.isNull(_cursorIndexOfExtInfMetadataJson) ? null : cursor.getString(_cursorIndexOfExtInfMetadataJson), cursor.isNull(_cursorIndexOfParentCategory) ? null : cursor.getString(_cursorIndexOfParentCategory), cursor.isNull(_cursorIndexOfSubCategory) ? null : cursor.getString(_cursorIndexOfSubCategory), cursor.getInt(_cursorIndexOfHierarchyLevel), cursor.isNull(_cursorIndexOfRegionOrLanguage) ? null : cursor.getString(_cursorIndexOfRegionOrLanguage), cursor.isNull(_cursorIndexOfGenreName) ? null : cursor.getString(_cursorIndexOfGenreName), cursor.isNull(_cursorIndexOfYear) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfYear)), cursor.isNull(_cursorIndexOfRawDisplayText) ? null : cursor.getString(_cursorIndexOfRawDisplayText), cursor.getLong(_cursorIndexOfCreatedAtEpochMs)));
                    }
                    return list;
                } finally {
                    // Released in the callable's finally because the statement is acquired outside
                    // the callable but used only inside it.
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Narrows getMoviesByRegionPaged to a single genreName. All three text filters must match the
     * stored values exactly, because = compares whole values.
     */
    @Override
    public Object getMoviesByRegionGenrePaged(final String sourceType, final String regionOrLanguage, final String genreName, final int limit, final int offset, Continuation<? super List<MovieEntity>> continuation) {
        // Five slots: the three text filters first, then limit and offset.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM movies WHERE sourceType = ? AND regionOrLanguage = ? AND genreName = ? ORDER BY title LIMIT ? OFFSET ?", 5);
        if (sourceType == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, sourceType);
        }
        if (regionOrLanguage == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, regionOrLanguage);
        }
        // A null genreName binds NULL, so movies with no stored genre are never returned here.
        if (genreName == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, genreName);
        }
        // limit and offset use slots 4 and 5 because they follow the three filters in the SQL.
        statement.bindLong(4, limit);
        statement.bindLong(5, offset);
        return CoroutinesRoom.execute(MovieDao_Impl.this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<MovieEntity>>() {
            @Override
            public List<MovieEntity> call() throws Exception {
                Cursor cursor = DBUtil.query(MovieDao_Impl.this.__db, statement, false, null);
                try {
                    int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(cursor, "entityId");
                    int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(cursor, "sourceType");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int _cursorIndexOfCleanTitle = CursorUtil.getColumnIndexOrThrow(cursor, "cleanTitle");
                    int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(cursor, "categoryName");
                    int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(cursor, "groupTitle");
                    int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(cursor, "streamUrl");
                    int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(cursor, "logoUrl");
                    int _cursorIndexOfTvgId = CursorUtil.getColumnIndexOrThrow(cursor, "tvgId");
                    int _cursorIndexOfTvgName = CursorUtil.getColumnIndexOrThrow(cursor, "tvgName");
                    int _cursorIndexOfExtInfMetadataJson = CursorUtil.getColumnIndexOrThrow(cursor, "extInfMetadataJson");
                    int _cursorIndexOfParentCategory = CursorUtil.getColumnIndexOrThrow(cursor, "parentCategory");
                    int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(cursor, "subCategory");
                    int _cursorIndexOfHierarchyLevel = CursorUtil.getColumnIndexOrThrow(cursor, "hierarchyLevel");
                    int _cursorIndexOfRegionOrLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "regionOrLanguage");
                    int _cursorIndexOfGenreName = CursorUtil.getColumnIndexOrThrow(cursor, "genreName");
                    int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(cursor, "year");
                    int _cursorIndexOfRawDisplayText = CursorUtil.getColumnIndexOrThrow(cursor, "rawDisplayText");
                    int _cursorIndexOfCreatedAtEpochMs = CursorUtil.getColumnIndexOrThrow(cursor, "createdAtEpochMs");
                    List<MovieEntity> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        list.add(new MovieEntity(cursor.isNull(_cursorIndexOfEntityId) ? null : cursor.getString(_cursorIndexOfEntityId), cursor.isNull(_cursorIndexOfSourceType) ? null : cursor.getString(_cursorIndexOfSourceType), cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle), cursor.isNull(_cursorIndexOfCleanTitle) ? null : cursor.getString(_cursorIndexOfCleanTitle), cursor.isNull(_cursorIndexOfCategoryName) ? null : cursor.getString(_cursorIndexOfCategoryName), cursor.isNull(_cursorIndexOfGroupTitle) ? null : cursor.getString(_cursorIndexOfGroupTitle), cursor.isNull(_cursorIndexOfStreamUrl) ? null : cursor.getString(_cursorIndexOfStreamUrl), cursor.isNull(_cursorIndexOfLogoUrl) ? null : cursor.getString(_cursorIndexOfLogoUrl), cursor.isNull(_cursorIndexOfTvgId) ? null : cursor.getString(_cursorIndexOfTvgId), cursor.isNull(_cursorIndexOfTvgName) ? null : cursor.getString(_cursorIndexOfTvgName), cursor.isNull(_cursorIndexOfExtInfMetadataJson) ? null : cursor.getString(_cursorIndexOfExtInfMetadataJson), cursor.isNull(_cursorIndexOfParentCategory) ? null : cursor.getString(_cursorIndexOfParentCategory), cursor.isNull(_cursorIndexOfSubCategory) ? null : cursor.getString(_cursorIndexOfSubCategory), cursor.getInt(_cursorIndexOfHierarchyLevel), cursor.isNull(_cursorIndexOfRegionOrLanguage) ? null : cursor.getString(_cursorIndexOfRegionOrLanguage), cursor.isNull(_cursorIndexOfGenreName) ? null : cursor.getString(_cursorIndexOfGenreName), cursor.isNull(_cursorIndexOfYear) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfYear)), cursor.isNull(_cursorIndexOfRawDisplayText) ? null : cursor.getString(_cursorIndexOfRawDisplayText), cursor.getLong(_cursorIndexOfCreatedAtEpochMs)));
                    }
                    return list;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Pages through one source and region, restricted to one release year, ordered by title.
     */
    @Override
    public Object getMoviesByRegionYearPaged(final String sourceType, final String regionOrLanguage, final int year, final int limit, final int offset, Continuation<? super List<MovieEntity>> continuation) {
        // Five slots, in this order: sourceType, regionOrLanguage, year, limit, offset.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM movies WHERE sourceType = ? AND regionOrLanguage = ? AND year = ? ORDER BY title LIMIT ? OFFSET ?", 5);
        if (sourceType == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, sourceType);
        }
        if (regionOrLanguage == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, regionOrLanguage);
        }
        // year is a primitive int here and is always bound as a number. Rows whose year column is
        // NULL are never returned for any argument, and passing 0 matches only rows stored with
        // year 0.
        statement.bindLong(3, year);
        statement.bindLong(4, limit);
        statement.bindLong(5, offset);
        return CoroutinesRoom.execute(MovieDao_Impl.this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<MovieEntity>>() {
            @Override
            public List<MovieEntity> call() throws Exception {
                // If no row matches the three filters, the loop below never runs and the method
                // returns an empty list.
                Cursor cursor = DBUtil.query(MovieDao_Impl.this.__db, statement, false, null);
                try {
                    int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(cursor, "entityId");
                    int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(cursor, "sourceType");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int _cursorIndexOfCleanTitle = CursorUtil.getColumnIndexOrThrow(cursor, "cleanTitle");
                    int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(cursor, "categoryName");
                    int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(cursor, "groupTitle");
                    int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(cursor, "streamUrl");
                    int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(cursor, "logoUrl");
                    int _cursorIndexOfTvgId = CursorUtil.getColumnIndexOrThrow(cursor, "tvgId");
                    int _cursorIndexOfTvgName = CursorUtil.getColumnIndexOrThrow(cursor, "tvgName");
                    int _cursorIndexOfExtInfMetadataJson = CursorUtil.getColumnIndexOrThrow(cursor, "extInfMetadataJson");
                    int _cursorIndexOfParentCategory = CursorUtil.getColumnIndexOrThrow(cursor, "parentCategory");
                    int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(cursor, "subCategory");
                    int _cursorIndexOfHierarchyLevel = CursorUtil.getColumnIndexOrThrow(cursor, "hierarchyLevel");
                    int _cursorIndexOfRegionOrLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "regionOrLanguage");
                    int _cursorIndexOfGenreName = CursorUtil.getColumnIndexOrThrow(cursor, "genreName");
                    int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(cursor, "year");
                    int _cursorIndexOfRawDisplayText = CursorUtil.getColumnIndexOrThrow(cursor, "rawDisplayText");
                    int _cursorIndexOfCreatedAtEpochMs = CursorUtil.getColumnIndexOrThrow(cursor, "createdAtEpochMs");
                    List<MovieEntity> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        list.add(new MovieEntity(cursor.isNull(_cursorIndexOfEntityId) ? null : cursor.getString(_cursorIndexOfEntityId), cursor.isNull(_cursorIndexOfSourceType) ? null : cursor.getString(_cursorIndexOfSourceType), cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle), cursor.isNull(_cursorIndexOfCleanTitle) ? null : cursor.getString(_cursorIndexOfCleanTitle), cursor.isNull(_cursorIndexOfCategoryName) ? null : cursor.getString(_cursorIndexOfCategoryName), cursor.isNull(_cursorIndexOfGroupTitle) ? null : cursor.getString(_cursorIndexOfGroupTitle), cursor.isNull(_cursorIndexOfStreamUrl) ? null : cursor.getString(_cursorIndexOfStreamUrl), cursor.isNull(_cursorIndexOfLogoUrl) ? null : cursor.getString(_cursorIndexOfLogoUrl), cursor.isNull(_cursorIndexOfTvgId) ? null : cursor.getString(_cursorIndexOfTvgId), cursor.isNull(_cursorIndexOfTvgName) ? null : cursor.getString(_cursorIndexOfTvgName), cursor.isNull(_cursorIndexOfExtInfMetadataJson) ? null : cursor.getString(_cursorIndexOfExtInfMetadataJson), cursor.isNull(_cursorIndexOfParentCategory) ? null : cursor.getString(_cursorIndexOfParentCategory), cursor.isNull(_cursorIndexOfSubCategory) ? null : cursor.getString(_cursorIndexOfSubCategory), cursor.getInt(_cursorIndexOfHierarchyLevel), cursor.isNull(_cursorIndexOfRegionOrLanguage) ? null : cursor.getString(_cursorIndexOfRegionOrLanguage), cursor.isNull(_cursorIndexOfGenreName) ? null : cursor.getString(_cursorIndexOfGenreName), cursor.isNull(_cursorIndexOfYear) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfYear)), cursor.isNull(_cursorIndexOfRawDisplayText) ? null : cursor.getString(_cursorIndexOfRawDisplayText), cursor.getLong(_cursorIndexOfCreatedAtEpochMs)));
                    }
                    return list;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    /**
     * The most specific reader: source, region, genre and year must all match. For example, year
     * 2001 with limit 10 and offset 0 returns the first ten titles in that region and genre whose
     * stored year is 2001.
     */
    @Override
    public Object getMoviesByRegionGenreYearPaged(final String sourceType, final String regionOrLanguage, final String genreName, final int year, final int limit, final int offset, Continuation<? super List<MovieEntity>> continuation) {
        // Six slots, in the order the ? marks appear: sourceType, regionOrLanguage, genreName,
        // year, limit, offset.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM movies WHERE sourceType = ? AND regionOrLanguage = ? AND genreName = ? AND year = ? ORDER BY title LIMIT ? OFFSET ?", 6);
        if (sourceType == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, sourceType);
        }
        if (regionOrLanguage == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, regionOrLanguage);
        }
        if (genreName == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, genreName);
        }
        // year must be bound before limit and offset. Swapping these calls would filter on the
        // page size and page by the year, with no error raised.
        statement.bindLong(4, year);
        statement.bindLong(5, limit);
        statement.bindLong(6, offset);
        return CoroutinesRoom.execute(MovieDao_Impl.this.__db, false, DBUtil.createCancellationSignal(), new Callable<List<MovieEntity>>() {
            @Override
            public List<MovieEntity> call() throws Exception {
                Cursor cursor = DBUtil.query(MovieDao_Impl.this.__db, statement, false, null);
                try {
                    int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(cursor, "entityId");
                    int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(cursor, "sourceType");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int _cursorIndexOfCleanTitle = CursorUtil.getColumnIndexOrThrow(cursor, "cleanTitle");
                    int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(cursor, "categoryName");
                    int _cursorIndexOfGroupTitle = CursorUtil.getColumnIndexOrThrow(cursor, "groupTitle");
                    int _cursorIndexOfStreamUrl = CursorUtil.getColumnIndexOrThrow(cursor, "streamUrl");
                    int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(cursor, "logoUrl");
                    int _cursorIndexOfTvgId = CursorUtil.getColumnIndexOrThrow(cursor, "tvgId");
                    int _cursorIndexOfTvgName = CursorUtil.getColumnIndexOrThrow(cursor, "tvgName");
                    int _cursorIndexOfExtInfMetadataJson = CursorUtil.getColumnIndexOrThrow(cursor, "extInfMetadataJson");
                    int _cursorIndexOfParentCategory = CursorUtil.getColumnIndexOrThrow(cursor, "parentCategory");
                    int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(cursor, "subCategory");
                    int _cursorIndexOfHierarchyLevel = CursorUtil.getColumnIndexOrThrow(cursor, "hierarchyLevel");
                    int _cursorIndexOfRegionOrLanguage = CursorUtil.getColumnIndexOrThrow(cursor, "regionOrLanguage");
                    int _cursorIndexOfGenreName = CursorUtil.getColumnIndexOrThrow(cursor, "genreName");
                    int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(cursor, "year");
                    int _cursorIndexOfRawDisplayText = CursorUtil.getColumnIndexOrThrow(cursor, "rawDisplayText");
                    int _cursorIndexOfCreatedAtEpochMs = CursorUtil.getColumnIndexOrThrow(cursor, "createdAtEpochMs");
                    List<MovieEntity> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        list.add(new MovieEntity(cursor.isNull(_cursorIndexOfEntityId) ? null : cursor.getString(_cursorIndexOfEntityId), cursor.isNull(_cursorIndexOfSourceType) ? null : cursor.getString(_cursorIndexOfSourceType), cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle), cursor.isNull(_cursorIndexOfCleanTitle) ? null : cursor.getString(_cursorIndexOfCleanTitle), cursor.isNull(_cursorIndexOfCategoryName) ? null : cursor.getString(_cursorIndexOfCategoryName), cursor.isNull(_cursorIndexOfGroupTitle) ? null : cursor.getString(_cursorIndexOfGroupTitle), cursor.isNull(_cursorIndexOfStreamUrl) ? null : cursor.getString(_cursorIndexOfStreamUrl), cursor.isNull(_cursorIndexOfLogoUrl) ? null : cursor.getString(_cursorIndexOfLogoUrl), cursor.isNull(_cursorIndexOfTvgId) ? null : cursor.getString(_cursorIndexOfTvgId), cursor.isNull(_cursorIndexOfTvgName) ? null : cursor.getString(_cursorIndexOfTvgName), cursor.isNull(_cursorIndexOfExtInfMetadataJson) ? null : cursor.getString(_cursorIndexOfExtInfMetadataJson), cursor.isNull(_cursorIndexOfParentCategory) ? null : cursor.getString(_cursorIndexOfParentCategory), cursor.isNull(_cursorIndexOfSubCategory) ? null : cursor.getString(_cursorIndexOfSubCategory), cursor.getInt(_cursorIndexOfHierarchyLevel), cursor.isNull(_cursorIndexOfRegionOrLanguage) ? null : cursor.getString(_cursorIndexOfRegionOrLanguage), cursor.isNull(_cursorIndexOfGenreName) ? null : cursor.getString(_cursorIndexOfGenreName), cursor.isNull(_cursorIndexOfYear) ? null : Integer.valueOf(cursor.getInt(_cursorIndexOfYear)), cursor.isNull(_cursorIndexOfRawDisplayText) ? null : cursor.getString(_cursorIndexOfRawDisplayText), cursor.getLong(_cursorIndexOfCreatedAtEpochMs)));
                    }
                    return list;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns an empty list because every column is bound and read directly as a String, int,
     * Integer or long, so no type converter is involved.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}

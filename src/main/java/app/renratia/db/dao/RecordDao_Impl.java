/*
 * Implements RecordDao against a RoomDatabase. Reads acquire a pooled RoomSQLiteQuery, bind their
 * arguments by position, map the cursor, and release the query in a finally block. Writes run in a
 * transaction that commits only when the statement returns normally. The insert adapter and the
 * delete statement are built once in the constructor and reused by every call.
 */
package app.renratia.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.renratia.db.RecordEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Hand-written in the shape Room generates for RecordDao.
 */
public final class RecordDao_Impl implements RecordDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<RecordEntity> insertionAdapter;
    /**
     * SharedSQLiteStatement keeps one compiled DELETE that each delete call acquires and hands
     * back with release.
     */
    public final SharedSQLiteStatement deleteStatement;

    public RecordDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<RecordEntity>(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR ABORT INTO `tb_cbas_data` (`id`,`type`,`content`,`time`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, RecordEntity entity) {
                // Binding NULL into the INTEGER PRIMARY KEY id makes SQLite pick the next rowid.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                statement.bindLong(2, entity.getType());
                statement.bindString(3, entity.getContent());
                statement.bindLong(4, entity.getTime());
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM tb_cbas_data WHERE id >= ? AND id <= ? AND type = ?";
            }
        };
    }

    @Override
    public List<RecordEntity> query(long time, int type, int limit) {
        // Arguments bind by position in the order time, type, limit. For example, query(now, 3,
        // 50) returns at most 50 rows of type 3 with time ≤ now, lowest id first.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM tb_cbas_data WHERE time <= ? AND type = ? ORDER BY id ASC LIMIT ?", 3);
        statement.bindLong(1, time);
        statement.bindLong(2, type);
        statement.bindLong(3, limit);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            List<RecordEntity> result = new ArrayList<RecordEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
                // The id is read as nullable to match the Long field, so a NULL column yields null
                // rather than 0.
                Long id = cursor.isNull(idIndex) ? null : cursor.getLong(idIndex);
                result.add(new RecordEntity(id, cursor.getInt(typeIndex), cursor.getString(contentIndex), cursor.getLong(timeIndex)));
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public int count(long start, long end, int type) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM tb_cbas_data WHERE time >= ? AND time <= ? AND type = ?", 3);
        statement.bindLong(1, start);
        statement.bindLong(2, end);
        statement.bindLong(3, type);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            // Both time bounds are inclusive: count(1000, 2000, 1) includes rows stamped exactly
            // 1000 or 2000. The 0 applies only when the cursor has no row.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void insert(RecordEntity entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(long firstId, long lastId, int type) {
        database.assertNotSuspendingTransaction();
        // The statement is acquired and bound before the transaction starts, and it is released
        // only after endTransaction.
        SupportSQLiteStatement statement = deleteStatement.acquire();
        statement.bindLong(1, firstId);
        statement.bindLong(2, lastId);
        statement.bindLong(3, type);
        database.beginTransaction();
        try {
            // The number of deleted rows is not used, so deleting an empty range just commits.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Releasing hands the compiled statement back so the next delete reuses it instead of
            // compiling another.
            deleteStatement.release(statement);
        }
    }
}

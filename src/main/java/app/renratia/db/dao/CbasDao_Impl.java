/*
 * Implements CbasDao against a RoomDatabase. Inserts run in a transaction through an insertion
 * adapter built once in the constructor. findByAppKey binds the key, turns each matching row into
 * a CbasRecord, and then closes the cursor and releases the pooled query in a finally block.
 */
package app.renratia.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.renratia.storage.entity.CbasRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Hand-written in the shape Room generates for CbasDao.
 */
public final class CbasDao_Impl implements CbasDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<CbasRecord> insertionAdapter;

    public CbasDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<CbasRecord>(database) {
            @Override
            protected String createQuery() {
                // nullif makes a key type of 0 generate a new id.
                return "INSERT OR ABORT INTO `tb_cbas_key_data` (`id`,`appKey`) VALUES (nullif(?, 0),?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CbasRecord entity) {
                // The record's key type fills the id column, and nullif turns a 0 into NULL.
                statement.bindLong(1, entity.getKeyType());
                statement.bindString(2, entity.getAppKey());
            }
        };
    }

    @Override
    public List<CbasRecord> findByAppKey(String appKey) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM tb_cbas_key_data WHERE appKey = ?", 1);
        // A null appKey binds NULL, and "appKey = NULL" matches no row in SQL, so the result is an
        // empty list.
        if (appKey == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, appKey);
        }
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            // Columns are found by name once before the loop; a missing column throws instead of
            // reading the wrong one.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int appKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appKey");
            List<CbasRecord> result = new ArrayList<CbasRecord>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(new CbasRecord(cursor.getInt(idIndex), cursor.getString(appKeyIndex)));
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void insert(CbasRecord record) {
        database.assertNotSuspendingTransaction();
        // endTransaction without setTransactionSuccessful rolls back, so an insert that throws
        // leaves no row behind.
        database.beginTransaction();
        try {
            // INSERT OR ABORT makes a duplicate id throw, and that exception reaches the caller.
            insertionAdapter.insert(record);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}

// JVM stand-in for WCDB's com.tencent.wcdb.database.SQLiteDatabase (wcdb-android). WCDB's native
// library is built for Android's libc and cannot load on the JVM, so a WCDB database cannot be
// opened; only the members app.cancel.db.DatabaseFiles names are declared.
package com.tencent.wcdb.database;

import com.tencent.wcdb.DatabaseErrorHandler;

public final class SQLiteDatabase {
    public interface CursorFactory {
    }

    public static SQLiteDatabase openDatabase(String path, byte[] password, SQLiteCipherSpec cipher,
            CursorFactory factory, int flags, DatabaseErrorHandler errorHandler, int poolSize) {
        throw new UnsupportedOperationException("WCDB native library is not available on the JVM");
    }
}

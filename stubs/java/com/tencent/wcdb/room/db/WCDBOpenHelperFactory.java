// JVM stand-in for WCDB's com.tencent.wcdb.room.db.WCDBOpenHelperFactory (wcdb-android room
// support). WCDB's native library is built for Android's libc and cannot load on the JVM, so this
// factory hands Room's configuration to the framework SQLite helper. The passphrase and cipher spec
// are not applied (the database file is plain SQLite); Room itself sets write-ahead logging.
package com.tencent.wcdb.room.db;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.tencent.wcdb.database.SQLiteCipherSpec;

public class WCDBOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {
    public void passphrase(byte[] passphrase) {
    }

    public void cipherSpec(SQLiteCipherSpec cipherSpec) {
    }

    public void writeAheadLoggingEnabled(boolean enabled) {
    }

    public void asyncCheckpointEnabled(boolean enabled) {
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new FrameworkSQLiteOpenHelperFactory().create(configuration);
    }
}

// JVM stand-in for WCDB's com.tencent.wcdb.database.SQLiteGlobal (wcdb-android). WCDB's native
// library is built for Android's libc and cannot load on the JVM, so loadLib has nothing to load.
package com.tencent.wcdb.database;

public final class SQLiteGlobal {
    public static void loadLib() {
    }
}

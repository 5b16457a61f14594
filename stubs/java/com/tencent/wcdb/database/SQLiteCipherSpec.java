// JVM stand-in for WCDB's com.tencent.wcdb.database.SQLiteCipherSpec (wcdb-android). WCDB's
// native library is built for Android's libc and cannot load on the JVM, so the cipher settings
// AppDataBase fills in are only held here; no encryption is applied.
package com.tencent.wcdb.database;

public class SQLiteCipherSpec {
    public int pageSize;
    public int kdfIteration;
}

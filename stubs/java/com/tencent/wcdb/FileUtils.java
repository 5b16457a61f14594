// JVM stand-in for WCDB's com.tencent.wcdb.FileUtils (wcdb-android), whose setPermissions is
// native. WCDB's native library is built for Android's libc and cannot load on the JVM, so this
// holds only what app.cancel.db.DatabaseFiles calls, and changes no permissions.
package com.tencent.wcdb;

public final class FileUtils {
    public static void setPermissions(String path, int mode, int uid, int gid) {
    }
}

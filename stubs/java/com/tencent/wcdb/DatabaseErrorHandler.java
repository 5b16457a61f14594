// JVM stand-in for WCDB's com.tencent.wcdb.DatabaseErrorHandler (wcdb-android). WCDB's native
// library is built for Android's libc and cannot load on the JVM, so only what the app's callers
// name is declared here. app.cancel.db.DatabaseFiles passes it through; nothing calls a member.
package com.tencent.wcdb;

public interface DatabaseErrorHandler {
}

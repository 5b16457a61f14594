// JVM stand-in for WCDB's com.tencent.wcdb.support.OperationCanceledException (wcdb-android).
// WCDB's native library is built for Android's libc and cannot load on the JVM, so the WCDB jar is
// not used; app.cancel.db.CancellationSignal throws this when cancelled.
package com.tencent.wcdb.support;

public class OperationCanceledException extends RuntimeException {
}

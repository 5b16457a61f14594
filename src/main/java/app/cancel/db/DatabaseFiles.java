/*
 * Resolves database file locations under an app's data directory, opens WCDB SQLiteDatabase
 * instances there and sets Unix permissions on the file. openDatabase goes through
 * getDatabaseFile, which accepts an absolute path or a bare name placed in the databases directory
 * and can create that directory. applyPermissions then derives the file mode from the context mode
 * flags. The static block loads the native library when the class initializes, before any of its
 * static methods run.
 */
package app.cancel.db;

import android.content.Context;

import com.tencent.wcdb.DatabaseErrorHandler;

import com.tencent.wcdb.FileUtils;
import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteGlobal;

import java.io.File;

public final class DatabaseFiles {
    static {
        SQLiteGlobal.loadLib();
    }

    public static File getDataDir(Context context) {
        if (context == null) {
            throw new RuntimeException("Not supported in system context");
        }
        String path = context.getApplicationInfo().dataDir;
        return path != null ? new File(path) : null;
    }

    public static File getDatabaseDir(Context context) {
        File dir = new File(getDataDir(context), "databases");
        // A relative result means getDataDir returned null, because new File(null, "databases") is
        // just "databases"; that case falls back to /data/system.
        if (dir.getPath().equals("databases")) {
            return new File("/data/system");
        }
        return dir;
    }

    public static File resolveFile(File dir, String fileName) {
        // Only bare names are accepted; a name such as "a/b.db" throws.
        if (fileName.indexOf(File.separatorChar) < 0) {
            return new File(dir, fileName);
        }
        throw new IllegalArgumentException("File " + fileName + " contains a path separator");
    }

    public static SQLiteDatabase openDatabase(Context context, String fileName, byte[] password, SQLiteCipherSpec cipher, int flags, SQLiteDatabase.CursorFactory cursorFactory, DatabaseErrorHandler errorHandler, int poolSize) {
        int openFlags;
        File path = getDatabaseFile(context, fileName, true);
        // Always create if necessary; flag 8 additionally enables write-ahead logging
        if ((flags & Context.MODE_ENABLE_WRITE_AHEAD_LOGGING) != 0) {
            openFlags = 805306368;
        } else {
            openFlags = 268435456;
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path.getPath(), password, cipher, cursorFactory, openFlags, errorHandler, poolSize);
        applyPermissions(path.getPath(), flags, 0);
        return db;
    }

    public static void applyPermissions(String path, int flags, int mode) {
        // rw-rw----, widened for world-readable (1) and world-writable (2) flags
        int permissions = mode | 0x1b0;
        // Worked example: with MODE_WORLD_READABLE set and mode 0, permissions become 0x1b0 | 4 =
        // 0x1b4, which is rw-rw-r--.
        if ((flags & Context.MODE_WORLD_READABLE) != 0) {
            permissions |= 4;
        }
        if ((flags & Context.MODE_WORLD_WRITEABLE) != 0) {
            permissions |= 2;
        }
        FileUtils.setPermissions(path, permissions, -1, -1);
    }

    public static File getDatabaseFile(Context context, String fileName, boolean createDir) {
        File dir;
        File file;
        // An absolute name is split at its last separator: "/x/y/app.db" gives dir "/x/y" and
        // child "/app.db", and File joins these to "/x/y/app.db". An empty name throws from
        // charAt(0).
        if (fileName.charAt(0) == File.separatorChar) {
            File dir2 = new File(fileName.substring(0, fileName.lastIndexOf(File.separatorChar)));
            file = new File(dir2, fileName.substring(fileName.lastIndexOf(File.separatorChar)));
            dir = dir2;
        } else {
            dir = getDatabaseDir(context);
            file = resolveFile(dir, fileName);
        }
        // Permissions are set only when this call creates the directory; an existing directory
        // keeps its mode.
        if (createDir && !dir.isDirectory() && dir.mkdir()) {
            FileUtils.setPermissions(dir.getPath(), 505, -1, -1);
        }
        return file;
    }
}

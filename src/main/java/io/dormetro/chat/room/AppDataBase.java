/*
 * Provides one process-wide Room database over an encrypted WCDB file named "chat_record-db" and
 * exposes the chat record DAO from it. Companion.getDatabase builds the database lazily with
 * double-checked locking on the class and keeps it in the volatile static instance field, so later
 * calls return the same object. The builder registers four migrations that each add columns to
 * chat_record. Together they take an existing file from schema version 1 up to 5, step by step.
 */
package io.dormetro.chat.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.common.data.room.dao.ChatRecordDao;

import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.room.db.WCDBOpenHelperFactory;

import java.nio.charset.StandardCharsets;

/**
 * 数据库类
 **/
public abstract class AppDataBase extends RoomDatabase {
    /**
     * AppDataBase_Impl implements this by creating one DAO per database object on first call and
     * returning that same DAO afterwards.
     */
    public abstract ChatRecordDao chatRecordDao();

    /**
     * Volatile is required because getDatabase reads this field outside the lock; without it,
     * another thread could see a reference to a database that is not fully built.
     */
    public static volatile AppDataBase instance;


    /**
     * A single shared instance of this holder is kept in the static field companion.
     */
    public static final class Companion {
        /**
         * The context is only used on the call that builds the database, and later calls ignore
         * it.
         */
        public final AppDataBase getDatabase(Context context) {
            if (getInstance() == null) {
                synchronized (AppDataBase.class) {
                    // another thread may have built the instance while this one waited
                    if (getInstance() != null) {
                        return getInstance();
                    }
                    // These page size and key-derivation settings, together with the passphrase,
                    // must match how an existing file was encrypted, or that file will not open.
                    SQLiteCipherSpec spec = new SQLiteCipherSpec();
                    spec.pageSize = 4 * 1024;
                    spec.kdfIteration = 64000;
                    WCDBOpenHelperFactory factory = new WCDBOpenHelperFactory();
                    factory.passphrase("passphrase".getBytes(StandardCharsets.UTF_8));
                    factory.cipherSpec(spec);
                    // Write-ahead logging lets readers run alongside a writer. Asynchronous
                    // checkpointing moves copying of the log back into the main file away from the
                    // writing thread.
                    factory.writeAheadLoggingEnabled(true);
                    factory.asyncCheckpointEnabled(true);


                    // openHelperFactory replaces Room's default SQLite helper with the encrypting
                    // one. AppDataBase_Impl.createOpenHelper passes its configuration to that
                    // factory.
                    RoomDatabase.Builder<AppDataBase> builder = Room.databaseBuilder(
                            context,
                            AppDataBase.class,
                            "chat_record-db").openHelperFactory(factory);
                    // ChatRecordStore.findLatestRecord queries on the calling thread, often the main thread.
                    builder.allowMainThreadQueries();
                    // Room chains these from the file's stored version up to 5. No destructive
                    // fallback is set, so a missing step makes opening an older file fail instead
                    // of wiping it.
                    builder.addMigrations(getMigration1To2());
                    builder.addMigrations(getMigration2To3());
                    builder.addMigrations(getMigration3To4());
                    builder.addMigrations(getMigration4To5());
                    // build does not open the file. Creation, migration and schema checks run on
                    // the first access.
                    setInstance(builder.build());
                }
            }

            return getInstance();
        }
    }

    /**
     * DEFAULT 0 is needed because SQLite will not add a NOT NULL column without a non-null
     * default. Existing rows then read 0, and the columns match the not-null flags checked in
     * onValidateSchema.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE chat_record " + " ADD COLUMN new_status INTEGER " + " NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE chat_record " + " ADD COLUMN accost_status INTEGER " + " NOT NULL DEFAULT 0");

        }
    };

    /**
     * The column is nullable with no default, so rows that existed before this step hold NULL for
     * audio.
     */
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE chat_record " + " ADD COLUMN audio TEXT");
        }
    };

    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE chat_record " + " ADD COLUMN heat INTEGER " + " NOT NULL DEFAULT 0");
        }
    };

    /**
     * The target version 5 must equal the version given to the open-helper delegate in
     * AppDataBase_Impl.
     */
    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE chat_record " + " ADD COLUMN digital_model TEXT");
        }
    };

    public static final AppDataBase getInstance() {
        return instance;
    }

    /**
     * Writes without locking. Within this file only getDatabase calls it, while it holds the class
     * lock.
     */
    public static final void setInstance(AppDataBase instance) {
        AppDataBase.instance = instance;
    }

    public static final Migration getMigration3To4() {
        return MIGRATION_3_4;
    }

    public static final Migration getMigration4To5() {
        return MIGRATION_4_5;
    }

    public static final Migration getMigration2To3() {
        return MIGRATION_2_3;
    }

    public static final Migration getMigration1To2() {
        return MIGRATION_1_2;
    }

    public static final AppDataBase.Companion companion = new AppDataBase.Companion();
}

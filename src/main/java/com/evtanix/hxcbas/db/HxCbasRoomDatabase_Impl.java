/*
 * Implements the Room database for two tables, tb_cbas_data and tb_cbas_key_data, plus Room's own
 * room_master_table. createOpenHelper wires a RoomOpenHelper delegate at schema version 1 that
 * creates, drops and validates the tables and passes lifecycle events on to registered callbacks.
 * It then hands that configuration to the configured SQLite open helper factory.
 * createInvalidationTracker watches both tables for changes. Each DAO getter lazily builds one
 * instance under the database's lock, and clearAllTables empties both tables in a single
 * transaction.
 */
package com.evtanix.hxcbas.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.renratia.db.dao.CbasDao;
import app.renratia.db.dao.CbasDao_Impl;
import app.renratia.db.dao.RecordDao;
import app.renratia.db.dao.RecordDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class HxCbasRoomDatabase_Impl extends HxCbasRoomDatabase {
    /**
     * Lazily created by dataDao; volatile so the unlocked fast-path read sees a fully published
     * instance.
     */
    public volatile RecordDao dataDaoInstance;
    public volatile CbasDao keyDaoInstance;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so both maps are empty and the tracker watches only
        // the two entity tables.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "tb_cbas_data", "tb_cbas_key_data");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The first hash passed after this delegate matches the identity_hash that createAllTables
        // writes into room_master_table; RoomOpenHelper compares the two when the database opens.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Here `id` has no NOT NULL, unlike tb_cbas_key_data. Validation in
                // onValidateSchema mirrors this difference exactly.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tb_cbas_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` INTEGER NOT NULL, `content` TEXT NOT NULL, `time` INTEGER NOT NULL)");
                // Here id is declared NOT NULL, which is why its validation column below has
                // notNull true.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tb_cbas_key_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appKey` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 stores the identity hash; if it differs from the hash given to
                // RoomOpenHelper, Room refuses to open the database.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ded92c506898c08b9721b4d67d546394')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops only the entity tables and leaves room_master_table, then tells each
                // callback about the destructive migration.
                db.execSQL("DROP TABLE IF EXISTS `tb_cbas_data`");
                db.execSQL("DROP TABLE IF EXISTS `tb_cbas_key_data`");
                if (HxCbasRoomDatabase_Impl.this.mCallbacks != null) {
                    int size = HxCbasRoomDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        HxCbasRoomDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (HxCbasRoomDatabase_Impl.this.mCallbacks != null) {
                    int size = HxCbasRoomDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        HxCbasRoomDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Stores the open connection before the invalidation tracker is initialized with
                // it and before the callbacks run.
                HxCbasRoomDatabase_Impl.this.mDatabase = db;
                HxCbasRoomDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (HxCbasRoomDatabase_Impl.this.mCallbacks != null) {
                    int size = HxCbasRoomDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        HxCbasRoomDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes FTS sync triggers before a migration runs; this schema declares no FTS
                // tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> _columnsTbCbasData = new HashMap<>(4);
                // The arguments are name, type, notNull, primary-key position, default value and
                // created-from. Here id has notNull false, matching the missing NOT NULL in
                // createAllTables.
                _columnsTbCbasData.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsTbCbasData.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                _columnsTbCbasData.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
                _columnsTbCbasData.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysTbCbasData = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesTbCbasData = new HashSet<>(0);
                TableInfo _infoTbCbasData = new TableInfo("tb_cbas_data", _columnsTbCbasData, _foreignKeysTbCbasData, _indicesTbCbasData);
                // TableInfo.read inspects the actual table, so any difference in columns, foreign
                // keys or indices fails the equality check.
                TableInfo _existingTbCbasData = TableInfo.read(db, "tb_cbas_data");
                if (!_infoTbCbasData.equals(_existingTbCbasData)) {
                    // Stops at the first mismatching table; the message names the entity class and
                    // shows both the expected and the found schema.
                    return new RoomOpenHelper.ValidationResult(false, "tb_cbas_data(com.evtanix.hxcbas.db.entity.HxCbasDataEntity).\n Expected:\n" + _infoTbCbasData + "\n Found:\n" + _existingTbCbasData);
                }
                HashMap<String, TableInfo.Column> _columnsTbCbasKeyData = new HashMap<>(2);
                // In this table id has notNull true, mirroring the NOT NULL in the key table's
                // DDL.
                _columnsTbCbasKeyData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsTbCbasKeyData.put("appKey", new TableInfo.Column("appKey", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysTbCbasKeyData = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesTbCbasKeyData = new HashSet<>(0);
                TableInfo _infoTbCbasKeyData = new TableInfo("tb_cbas_key_data", _columnsTbCbasKeyData, _foreignKeysTbCbasKeyData, _indicesTbCbasKeyData);
                TableInfo _existingTbCbasKeyData = TableInfo.read(db, "tb_cbas_key_data");
                if (!_infoTbCbasKeyData.equals(_existingTbCbasKeyData)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_cbas_key_data(com.evtanix.hxcbas.db.entity.HxKeyDataEntity).\n Expected:\n" + _infoTbCbasKeyData + "\n Found:\n" + _existingTbCbasKeyData);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "ded92c506898c08b9721b4d67d546394", "20b23350400fb4723a0eb7400dc0ee47");
        // The RoomOpenHelper is installed as the callback, so the factory's helper runs create,
        // upgrade and open through the delegate, using the database name from config.
        SupportSQLiteOpenHelper.Configuration.Builder _builder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
        _builder.name(config.name);
        _builder.callback(openHelper);
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = _builder.build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public void clearAllTables() {
        // Both DELETEs commit or roll back together. AUTOINCREMENT counters are not reset, so new
        // ids continue after the old maximum.
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        beginTransaction();
        try {
            db.execSQL("DELETE FROM `tb_cbas_data`");
            db.execSQL("DELETE FROM `tb_cbas_key_data`");
            // Without this call, endTransaction rolls back both deletes.
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public RecordDao dataDao() {
        // Fast path with no locking once the DAO exists.
        if (this.dataDaoInstance != null) {
            return this.dataDaoInstance;
        }
        synchronized (this) {
            // Checked again under the lock, so two racing threads create only one RecordDao_Impl.
            if (this.dataDaoInstance == null) {
                this.dataDaoInstance = new RecordDao_Impl(this);
            }
        }
        return this.dataDaoInstance;
    }

    @Override
    public CbasDao keyDao() {
        // Same double-checked pattern as dataDao, applied to the key DAO.
        if (this.keyDaoInstance != null) {
            return this.keyDaoInstance;
        }
        synchronized (this) {
            if (this.keyDaoInstance == null) {
                this.keyDaoInstance = new CbasDao_Impl(this);
            }
        }
        return this.keyDaoInstance;
    }
}

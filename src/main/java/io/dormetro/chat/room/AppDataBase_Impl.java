/*
 * Concrete Room database for the chat_record table at schema version 5; Room.databaseBuilder in
 * AppDataBase builds this class. createOpenHelper wraps a RoomOpenHelper delegate and hands it to
 * the helper factory from the configuration, which is the encrypting factory set in AppDataBase.
 * That delegate's callbacks then run when the file is created, opened or migrated. After a create
 * or a migration, onValidateSchema compares the live table with the expected columns.
 * clearAllTables empties the table in a transaction, createInvalidationTracker makes chat_record
 * the observed table, and chatRecordDao hands out one lazily created DAO.
 */
package io.dormetro.chat.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.common.data.room.dao.ChatRecordDao;
import app.common.data.room.dao.ChatRecordDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  // Volatile so that the unsynchronized first check in chatRecordDao sees a fully constructed DAO.
  public volatile ChatRecordDao _chatRecordDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The version passed here must equal the highest migration target (4 to 5 in AppDataBase).
    // Otherwise Room looks for a migration path that does not exist.
    RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Fresh installs get the full version-5 table in one step and skip the migrations. The
        // column order differs from what migrations produce (they append audio, heat, then
        // digital_model). That is harmless because validation compares columns by name through a
        // map.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_record` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tools_id` TEXT, `iid` TEXT, `tools_avatar_url` TEXT, `tools_name` TEXT, `tools_type` INTEGER, `question_id` TEXT, `question` TEXT, `answer` TEXT, `create_time` INTEGER, `update_time` INTEGER, `answer_status` INTEGER, `tools_greeting` TEXT, `favorite_status` INTEGER, `new_status` INTEGER NOT NULL, `accost_status` INTEGER NOT NULL, `digital_model` TEXT, `audio` TEXT, `heat` INTEGER NOT NULL)");
        // The identity hash stored here is compared on each open with the hash passed to
        // RoomOpenHelper below, to detect a schema that differs from this class.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '198b79bf85f1563f0becd8faff0963ea')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs only for destructive migration. Registered callbacks are then told through
        // onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `chat_record`");
        // mCallbacks is only filled by callbacks added on the builder, and AppDataBase adds none.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker set up before user callbacks run. As
        // a result, any query a callback makes already goes through a tracked connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // With no FTS tables in this schema, there are no sync triggers to remove before the
        // migrations run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Arguments are name, type, notNull, primary key position and default. For example, uid is
        // not null with key position 1, and new_status, accost_status and heat are not null to
        // match their NOT NULL DEFAULT 0 migrations. Capacity 19 equals the column count.
        final HashMap<String, TableInfo.Column> _columnsChatRecord = new HashMap<String, TableInfo.Column>(19);
        _columnsChatRecord.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRecord.put("tools_id", new TableInfo.Column("tools_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRecord.put("iid", new TableInfo.Column("iid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRecord.put("tools_avatar_url", new TableInfo.Column("tools_avatar_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRecord.put("tools_name", new TableInfo.Column("tools_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRecord.put("tools_type", new TableInfo.Column("tools_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRecord.put("question_id", new TableInfo.Column("question_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRecord.put("question", new TableInfo.Column("question", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRecord.put("answer", new TableInfo.Column("answer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRecord.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRecord.put("update_time", new TableInfo.Column("update_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRecord.put("answer_status", new TableInfo.Column("answer_status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRecord.put("tools_greeting", new TableInfo.Column("tools_greeting", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRecord.put("favorite_status", new TableInfo.Column("favorite_status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRecord.put("new_status", new TableInfo.Column("new_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRecord.put("accost_status", new TableInfo.Column("accost_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRecord.put("digital_model", new TableInfo.Column("digital_model", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRecord.put("audio", new TableInfo.Column("audio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatRecord.put("heat", new TableInfo.Column("heat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatRecord = new TableInfo("chat_record", _columnsChatRecord, _foreignKeysChatRecord, _indicesChatRecord);
        // TableInfo.read reads the live table, and equals compares columns, foreign keys and
        // indices. If anything differs, Room refuses to open the database and reports the expected
        // and found descriptions from the message built below.
        final TableInfo _existingChatRecord = TableInfo.read(_db, "chat_record");
        if (!_infoChatRecord.equals(_existingChatRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "chat_record(io.dormetro.chat.room.entity.ChatRecordEntity).\n"
                  + " Expected:\n" + _infoChatRecord + "\n"
                  + " Found:\n" + _existingChatRecord);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "198b79bf85f1563f0becd8faff0963ea", "5695bb97a32164f0e74220268b1525df");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfigBuilder.name(config.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    // The database name and the RoomOpenHelper callback travel in this configuration. The factory
    // from AppDataBase builds the actual encrypted helper from it.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed, which AppDataBase does
    // allow.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If the delete throws, setTransactionSuccessful is skipped and endTransaction in finally
      // rolls it back. No partial clear is committed.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `chat_record`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so chat_record is the only table whose changes notify
    // observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "chat_record");
  }

  @Override
  public ChatRecordDao chatRecordDao() {
    if (_chatRecordDao != null) {
      return _chatRecordDao;
    } else {
      // The second null check inside the lock stops two threads that both saw null from creating
      // two DAOs.
      synchronized(this) {
        if(_chatRecordDao == null) {
          _chatRecordDao = new ChatRecordDaoImpl(this);
        }
        return _chatRecordDao;
      }
    }
  }
}

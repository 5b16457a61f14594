/*
 * Stores, reads, changes and deletes rows of the chat_record table for ChatRecordEntity objects
 * through Room, and every method runs on the RoomDatabase given to the constructor. Each read
 * follows the same path: acquire a pooled RoomSQLiteQuery, bind the arguments, open a cursor, copy
 * all nineteen columns of each row into a new entity, then close the cursor and release the query.
 * Each write takes a reusable statement built in the constructor, binds every placeholder, runs it
 * in its own transaction and hands the statement back in finally. The write statements, the INSERT
 * column list and the four cursor loops all depend on the same column names.
 */
package app.common.data.room.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.dormetro.chat.room.entity.ChatRecordEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The tools_id, iid and question_id filters in this DAO match by equality, so an argument "ab"
 * matches "ab" only, not "xab" or "abc". The new_status filters match by substring, using
 * LIKE '%' || ? || '%'. A row whose column is NULL never matches, and a NULL argument makes the
 * whole condition NULL, so no row passes it.
 */
public final class ChatRecordDaoImpl implements ChatRecordDao {
    /**
     * Every query, statement and transaction in this class goes through this one database object.
     * The statements below are built on it, so they cannot be moved to another database.
     */
    public final RoomDatabase database;

    /**
     * The bind indexes 1 to 19 in bind follow the column order written in the INSERT string in
     * createQuery. Adding or moving a column means changing both together. SQLite accepts most
     * value types in most columns, so a mismatch can store values in the wrong columns without
     * raising an error.
     */
    public final EntityInsertionAdapter<ChatRecordEntity> insertionAdapter;

    /**
     * This statement is shared by all calls to deleteRecordsByIid and has one placeholder, the
     * iid. Each call binds it again before running, so no value from an earlier call is used.
     */
    public final SharedSQLiteStatement deleteByIidStatement;
    /**
     * There are two placeholders, tools_id then iid. Here that order matches the parameter order
     * of deleteRecordsBySession, unlike the update methods, whose parameters come in the order
     * iid, toolsId.
     */
    public final SharedSQLiteStatement deleteBySessionStatement;

    /**
     * This statement is only used by updateFavoriteStatus. Its acquire is paired with a release in
     * that method's finally, so later calls can use the compiled statement again.
     */
    public final SharedSQLiteStatement updateFavoriteStatement;

    /**
     * This statement is only used by updateNewStatus. It has the same three placeholders in the
     * same order as the favorite statement, so both methods bind in the same way.
     */
    public final SharedSQLiteStatement updateNewStatusStatement;

    /**
     * This statement is only used by updateHeat. It follows the same new value, tools_id, iid
     * placeholder layout as the other two update statements.
     */
    public final SharedSQLiteStatement updateHeatStatement;

    /**
     * The constructor only wraps SQL strings in Room objects. A SharedSQLiteStatement compiles its
     * SQL when acquire first needs it, so building this DAO does no database work. Every field
     * must be set here because the methods use them without null checks.
     */
    public ChatRecordDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // Calling insert(entity) on this adapter acquires its statement, calls bind below,
        // executes the insert and releases the statement. insertRecord wraps that call in a
        // transaction.
        this.insertionAdapter = new EntityInsertionAdapter<ChatRecordEntity>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, ChatRecordEntity chatRecordEntity) {
                // uid has no null branch and is always bound as a number. The nullif in the INSERT
                // string then stores a uid of 0 as NULL. For example, uid 0 is written as NULL,
                // while uid 15 is written as 15.
                statement.bindLong(1, chatRecordEntity.getUid());
                // The same null check guards each nullable value below. Android's bindString and
                // bindLong cannot take a Java null, so a null field must become an explicit
                // bindNull. Otherwise the placeholder would keep a value from an earlier binding
                // of this shared statement, or the call would throw.
                if (chatRecordEntity.getToolsId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, chatRecordEntity.getToolsId());
                }
                if (chatRecordEntity.getIid() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, chatRecordEntity.getIid());
                }
                if (chatRecordEntity.getToolsAvatarUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, chatRecordEntity.getToolsAvatarUrl());
                }
                if (chatRecordEntity.getToolsName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, chatRecordEntity.getToolsName());
                }
                // tools_type goes in as an integer through bindLong, so the Integer from the
                // entity is widened to long. Reads take it back with getInt after an isNull check.
                if (chatRecordEntity.getToolsType() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, chatRecordEntity.getToolsType());
                }
                if (chatRecordEntity.getQuestionId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, chatRecordEntity.getQuestionId());
                }
                if (chatRecordEntity.getQuestion() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, chatRecordEntity.getQuestion());
                }
                if (chatRecordEntity.getAnswer() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, chatRecordEntity.getAnswer());
                }
                // create_time and update_time are bound as longs and read back with getLong.
                // queryRecordsBySession sorts on create_time.
                if (chatRecordEntity.getCreateTime() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, chatRecordEntity.getCreateTime());
                }
                if (chatRecordEntity.getUpdateTime() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, chatRecordEntity.getUpdateTime());
                }
                if (chatRecordEntity.getAnswerStatus() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, chatRecordEntity.getAnswerStatus());
                }
                if (chatRecordEntity.getGreeting() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, chatRecordEntity.getGreeting());
                }
                if (chatRecordEntity.getFavorite() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, chatRecordEntity.getFavorite());
                }
                // new_status is stored here as an integer. The two new_status queries match it
                // with LIKE, which compares its text form, so the number written here decides
                // which status arguments will find the row.
                if (chatRecordEntity.getNewStatus() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, chatRecordEntity.getNewStatus());
                }
                if (chatRecordEntity.getAccostStatus() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, chatRecordEntity.getAccostStatus());
                }
                // digital_model and audio are written as plain strings exactly as the entity's
                // string getters return them. This DAO does not parse them.
                if (chatRecordEntity.getDigitalModelString() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, chatRecordEntity.getDigitalModelString());
                }
                if (chatRecordEntity.getAudioString() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, chatRecordEntity.getAudioString());
                }
                // heat is bound last, at index 19, which matches the last column in the INSERT
                // list. A new column must get the next index and a matching entry in that list.
                if (chatRecordEntity.getHeat() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, chatRecordEntity.getHeat());
                }
            }

            @Override
            public String createQuery() {
                // With OR REPLACE, an insert that clashes with an existing row on a uniqueness
                // rule of the table deletes that row and writes this one, instead of failing.
                // nullif(?, 0) gives NULL when the bound uid is 0 and the uid itself otherwise.
                // The other eighteen placeholders are plain values in column order.
                return "INSERT OR REPLACE INTO `chat_record` (`uid`,`tools_id`,`iid`,`tools_avatar_url`,`tools_name`,`tools_type`,`question_id`,`question`,`answer`,`create_time`,`update_time`,`answer_status`,`tools_greeting`,`favorite_status`,`new_status`,`accost_status`,`digital_model`,`audio`,`heat`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteByIidStatement = new SharedSQLiteStatement(roomDatabase){
            @Override
            public String createQuery() {
                // This matches on iid alone, so every row of that iid goes, whatever its tools_id.
                return "DELETE FROM chat_record where iid = ?";
            }
        };
        // Both tools_id and iid must be equal to the arguments for a row to be deleted. If either
        // argument is null, the comparison is NULL and nothing is removed.
        this.deleteBySessionStatement = new SharedSQLiteStatement(roomDatabase){
            @Override
            public String createQuery() {
                return "DELETE FROM chat_record where tools_id = ? and iid = ?";
            }
        };
        this.updateFavoriteStatement = new SharedSQLiteStatement(roomDatabase){
            @Override
            public String createQuery() {
                // Placeholder order is new value, then tools_id, then iid. The update methods take
                // iid before toolsId, so they bind toolsId to 2 and iid to 3 to follow this
                // string. Every row with both this tools_id and this iid is changed, not just one
                // row.
                return  "update chat_record set favorite_status= ? where tools_id = ? and iid = ?";
            }
        };
        // If toolsId or iid is null, no row matches, so updateNewStatus changes nothing and still
        // completes normally.
        this.updateNewStatusStatement = new SharedSQLiteStatement(roomDatabase){
            @Override
            public String createQuery() {
                return  "update chat_record set new_status= ? where tools_id = ? and iid = ?";
            }
        };
        // Created but never kept; no method runs this statement.
        new SharedSQLiteStatement(roomDatabase){
            @Override
            public String createQuery() {
                return  "update chat_record set tools_name= ? and tools_greeting= ? and tools_avatar_url= ? where tools_id = ? and iid = ?";
            }
        };

        // Like the other update statements, this one may change several rows when more than one
        // row shares the same tools_id and iid. All of them get the same heat value.
        this.updateHeatStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return  "update chat_record set heat= ? where tools_id = ? and iid = ?";
            }
        };
    }

    /**
     * Only one entity is written per call, so saving many records with this method means many
     * separate transactions. A row that clashes on a unique key is replaced rather than rejected,
     * because of the OR REPLACE in the adapter's SQL.
     */
    @Override
    public void insertRecord(ChatRecordEntity entity) {
        // The write and setTransactionSuccessful() sit inside the try, and endTransaction() is in
        // finally. endTransaction() therefore runs whether the call before it returns or throws, and
        // setTransactionSuccessful() is reached only when that call returns normally.
        database.assertNotSuspendingTransaction();
        // The transaction starts after the suspending-transaction check, so that check throws
        // before any transaction is opened.
        database.beginTransaction();
        try {
            insertionAdapter.insert(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * new_status must contain the argument as a substring of its text form. For example, newStatus
     * 1 makes the pattern '%1%', which matches stored values 1, 10 and 21 but not 0 or 2. The iid
     * must also be equal. The SQL has no ORDER BY, so the order of the returned rows is whatever
     * SQLite yields.
     */
    @Override
    public List<ChatRecordEntity> queryRecordsByNewStatus(int newStatus, String iid) {
        // Room keeps a pool of RoomSQLiteQuery objects. The 2 given to acquire is the number of
        // placeholders, and it must equal the number of ? in the string, or binding will not fit.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chat_record where new_status LIKE '%' || ? || '%' and iid = ?", 2);
        // newStatus is a primitive int, so it is always bound and never NULL. Only iid can make
        // the whole WHERE clause NULL.
        query.bindLong(1, newStatus);
        if (iid == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, iid);
        }
        // Room's check that this blocking call is not made inside a suspending (coroutine)
        // transaction context. It throws in that case rather than touching the database.
        database.assertNotSuspendingTransaction();
        // The false tells Room not to copy the cursor into memory first, so rows are read from the
        // live cursor. The null means the query cannot be cancelled.
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Each column index is looked up by name once, before the loop, and each row is then
            // read by index. getColumnIndexOrThrow throws IllegalArgumentException if a name is
            // missing from the result, for example after a column is renamed in the table.
            int uid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int toolsId = CursorUtil.getColumnIndexOrThrow(cursor, "tools_id");
            int iid1 = CursorUtil.getColumnIndexOrThrow(cursor, "iid");
            int toolsAvatarUrl = CursorUtil.getColumnIndexOrThrow(cursor, "tools_avatar_url");
            int toolsName = CursorUtil.getColumnIndexOrThrow(cursor, "tools_name");
            int toolsType = CursorUtil.getColumnIndexOrThrow(cursor, "tools_type");
            int questionId = CursorUtil.getColumnIndexOrThrow(cursor, "question_id");
            int question = CursorUtil.getColumnIndexOrThrow(cursor, "question");
            int answer = CursorUtil.getColumnIndexOrThrow(cursor, "answer");
            int createTime = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
            int updateTime = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
            int answerStatus = CursorUtil.getColumnIndexOrThrow(cursor, "answer_status");
            int greeting = CursorUtil.getColumnIndexOrThrow(cursor, "tools_greeting");
            int favorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite_status");
            int newStatus1 = CursorUtil.getColumnIndexOrThrow(cursor, "new_status");
            int accostStatus = CursorUtil.getColumnIndexOrThrow(cursor, "accost_status");
            int digitalModel = CursorUtil.getColumnIndexOrThrow(cursor, "digital_model");
            int audio = CursorUtil.getColumnIndexOrThrow(cursor, "audio");
            int heat = CursorUtil.getColumnIndexOrThrow(cursor, "heat");
            // The list is sized to the cursor's row count, so adding every row never grows it.
            // When no row matches, an empty list is returned, never null.
            List<ChatRecordEntity> arrayList = new ArrayList<>(cursor.getCount());
            // A new cursor starts before the first row, so the first moveToNext lands on row one.
            // The loop ends when moveToNext returns false.
            while (cursor.moveToNext()) {
                ChatRecordEntity chatHistoryEntity = new ChatRecordEntity();
                // uid is read with getInt and has no isNull check, unlike the boxed numeric
                // columns below.
                chatHistoryEntity.setUid(cursor.getInt(uid));
                chatHistoryEntity.setToolsId(cursor.getString(toolsId));
                chatHistoryEntity.setIid(cursor.getString(iid1));
                chatHistoryEntity.setToolsAvatarUrl(cursor.getString(toolsAvatarUrl));
                chatHistoryEntity.setToolsName(cursor.getString(toolsName));

                // Android's getInt on a NULL column does not give a Java null, so isNull is
                // checked first. This keeps a stored NULL as null in the entity instead of turning
                // it into a number. For example, a NULL tools_type stays null, while a stored 3
                // becomes 3.
                Integer tempType = null;
                if (!cursor.isNull(toolsType)) {
                    tempType = cursor.getInt(toolsType);
                }
                chatHistoryEntity.setToolsType(tempType);
                chatHistoryEntity.setQuestionId(cursor.getString(questionId));
                chatHistoryEntity.setQuestion(cursor.getString(question));
                chatHistoryEntity.setAnswer(cursor.getString(answer));
                // Times are read into Long rather than Integer, which matches the bindLong used
                // when writing them.
                Long tempCreateTime = null;
                if (!cursor.isNull(createTime)) {
                    tempCreateTime = cursor.getLong(createTime);
                }
                chatHistoryEntity.setCreateTime(tempCreateTime);
                Long tempUpdateTime = null;
                if (!cursor.isNull(updateTime)) {
                    tempUpdateTime = cursor.getLong(updateTime);
                }
                chatHistoryEntity.setUpdateTime(tempUpdateTime);

                Integer tempAnswerStatus = null;
                if (!cursor.isNull(answerStatus)) {
                    tempAnswerStatus = cursor.getInt(answerStatus);
                }
                chatHistoryEntity.setAnswerStatus(tempAnswerStatus);
                // getString returns null for a NULL column, so the string fields need no isNull
                // check and pass NULL through as null.
                chatHistoryEntity.setGreeting(cursor.getString(greeting));
                Integer tempFavorite = null;
                if (!cursor.isNull(favorite)) {
                    tempFavorite = cursor.getInt(favorite);
                }
                chatHistoryEntity.setFavorite(tempFavorite);
                Integer tempNewStatus = null;
                if (!cursor.isNull(newStatus1)) {
                    tempNewStatus = cursor.getInt(newStatus1);
                }
                chatHistoryEntity.setNewStatus(tempNewStatus);
                Integer tempAccostStatus = null;
                if (!cursor.isNull(accostStatus)) {
                    tempAccostStatus = cursor.getInt(accostStatus);
                }
                chatHistoryEntity.setAccostStatus(tempAccostStatus);
                chatHistoryEntity.setDigitalModelString(cursor.getString(digitalModel));
                chatHistoryEntity.setAudioString(cursor.getString(audio));

                Integer tempHeat = null;
                if (!cursor.isNull(heat)) {
                    tempHeat = cursor.getInt(heat);
                }
                chatHistoryEntity.setHeat(tempHeat);

                // Every row gets its own new entity, so the entities in the list share no state.
                arrayList.add(chatHistoryEntity);
            }
            return arrayList;
        } finally {
            // The cursor is closed before the query is released. Once release returns the
            // RoomSQLiteQuery to Room's pool, it may be handed to another caller, so it must not
            // be used again here.
            cursor.close();
            query.release();
        }
    }

    /**
     * Only rows whose tools_id and iid both equal the arguments are returned. They are sorted by
     * create_time from oldest to newest, and SQLite places rows with a NULL create_time first.
     * This is the only query in the class with an ORDER BY.
     */
    @Override
    public List<ChatRecordEntity> queryRecordsBySession(String toolsId, String iid) {
        // The two placeholders are bound in the order written: 1 is tools_id and 2 is iid. This
        // matches the parameter order of the method.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chat_record where tools_id = ? and iid = ? ORDER BY create_time ASC", 2);
        if (toolsId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, toolsId);
        }

        if (iid == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, iid);
        }
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // This mapping is the same in all four query methods. A column added to the table has
            // to be added to each loop, to the INSERT column list and to the bindings in bind.
            int uid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int toolsId1 = CursorUtil.getColumnIndexOrThrow(cursor, "tools_id");
            int iid1 = CursorUtil.getColumnIndexOrThrow(cursor, "iid");
            int toolsAvatarUrl = CursorUtil.getColumnIndexOrThrow(cursor, "tools_avatar_url");
            int toolsName = CursorUtil.getColumnIndexOrThrow(cursor, "tools_name");
            int toolsType = CursorUtil.getColumnIndexOrThrow(cursor, "tools_type");
            int questionId = CursorUtil.getColumnIndexOrThrow(cursor, "question_id");
            int question = CursorUtil.getColumnIndexOrThrow(cursor, "question");
            int answer = CursorUtil.getColumnIndexOrThrow(cursor, "answer");
            int createTime = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
            int updateTime = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
            int answerStatus = CursorUtil.getColumnIndexOrThrow(cursor, "answer_status");
            int greeting = CursorUtil.getColumnIndexOrThrow(cursor, "tools_greeting");
            int favorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite_status");
            int newStatus = CursorUtil.getColumnIndexOrThrow(cursor, "new_status");
            int accostStatus = CursorUtil.getColumnIndexOrThrow(cursor, "accost_status");
            int digitalModel = CursorUtil.getColumnIndexOrThrow(cursor, "digital_model");
            int audio = CursorUtil.getColumnIndexOrThrow(cursor, "audio");
            int heat = CursorUtil.getColumnIndexOrThrow(cursor, "heat");
            List<ChatRecordEntity> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ChatRecordEntity chatHistoryEntity = new ChatRecordEntity();
                chatHistoryEntity.setUid(cursor.getInt(uid));
                chatHistoryEntity.setToolsId(cursor.getString(toolsId1));
                chatHistoryEntity.setIid(cursor.getString(iid1));
                chatHistoryEntity.setToolsAvatarUrl(cursor.getString(toolsAvatarUrl));
                chatHistoryEntity.setToolsName(cursor.getString(toolsName));
                Integer tempType = null;
                if (!cursor.isNull(toolsType)) {
                    tempType = cursor.getInt(toolsType);
                }
                chatHistoryEntity.setToolsType(tempType);
                chatHistoryEntity.setQuestionId(cursor.getString(questionId));
                chatHistoryEntity.setQuestion(cursor.getString(question));
                chatHistoryEntity.setAnswer(cursor.getString(answer));
                Long tempCreateTime = null;
                if (!cursor.isNull(createTime)) {
                    tempCreateTime = cursor.getLong(createTime);
                }
                chatHistoryEntity.setCreateTime(tempCreateTime);
                Long tempUpdateTime = null;
                if (!cursor.isNull(updateTime)) {
                    tempUpdateTime = cursor.getLong(updateTime);
                }
                chatHistoryEntity.setUpdateTime(tempUpdateTime);

                Integer tempAnswerStatus = null;
                if (!cursor.isNull(answerStatus)) {
                    tempAnswerStatus = cursor.getInt(answerStatus);
                }
                chatHistoryEntity.setAnswerStatus(tempAnswerStatus);
                chatHistoryEntity.setGreeting(cursor.getString(greeting));
                Integer tempFavorite = null;
                if (!cursor.isNull(favorite)) {
                    tempFavorite = cursor.getInt(favorite);
                }
                chatHistoryEntity.setFavorite(tempFavorite);
                Integer tempNewStatus = null;
                if (!cursor.isNull(newStatus)) {
                    tempNewStatus = cursor.getInt(newStatus);
                }
                chatHistoryEntity.setNewStatus(tempNewStatus);
                Integer tempAccostStatus = null;
                if (!cursor.isNull(accostStatus)) {
                    tempAccostStatus = cursor.getInt(accostStatus);
                }
                chatHistoryEntity.setAccostStatus(tempAccostStatus);
                chatHistoryEntity.setDigitalModelString(cursor.getString(digitalModel));
                chatHistoryEntity.setAudioString(cursor.getString(audio));

                Integer tempHeat = null;
                if (!cursor.isNull(heat)) {
                    tempHeat = cursor.getInt(heat);
                }
                chatHistoryEntity.setHeat(tempHeat);
                arrayList.add(chatHistoryEntity);
            }
            // Rows come back in the sorted order from the SQL, since the loop appends them one by
            // one.
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Every row with this iid is returned, whatever its tools_id, with no set order. A null iid
     * returns an empty list, because iid = NULL never holds.
     */
    @Override
    public List<ChatRecordEntity> queryRecordsByIid(String iid) {
        // There is only one placeholder here, so acquire is given a count of 1.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chat_record where iid = ?", 1);
        if (iid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, iid);
        }
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int uid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int toolsId = CursorUtil.getColumnIndexOrThrow(cursor, "tools_id");
            int iid1 = CursorUtil.getColumnIndexOrThrow(cursor, "iid");
            int toolsAvatarUrl = CursorUtil.getColumnIndexOrThrow(cursor, "tools_avatar_url");
            int toolsName = CursorUtil.getColumnIndexOrThrow(cursor, "tools_name");
            int toolsType = CursorUtil.getColumnIndexOrThrow(cursor, "tools_type");
            int questionId = CursorUtil.getColumnIndexOrThrow(cursor, "question_id");
            int question = CursorUtil.getColumnIndexOrThrow(cursor, "question");
            int answer = CursorUtil.getColumnIndexOrThrow(cursor, "answer");
            int createTime = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
            int updateTime = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
            int answerStatus = CursorUtil.getColumnIndexOrThrow(cursor, "answer_status");
            int greeting = CursorUtil.getColumnIndexOrThrow(cursor, "tools_greeting");
            int favorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite_status");
            int newStatus = CursorUtil.getColumnIndexOrThrow(cursor, "new_status");
            int accostStatus = CursorUtil.getColumnIndexOrThrow(cursor, "accost_status");
            int digitalModel = CursorUtil.getColumnIndexOrThrow(cursor, "digital_model");
            int audio = CursorUtil.getColumnIndexOrThrow(cursor, "audio");
            int heat = CursorUtil.getColumnIndexOrThrow(cursor, "heat");
            List<ChatRecordEntity> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ChatRecordEntity chatHistoryEntity = new ChatRecordEntity();
                chatHistoryEntity.setUid(cursor.getInt(uid));
                chatHistoryEntity.setToolsId(cursor.getString(toolsId));
                chatHistoryEntity.setIid(cursor.getString(iid1));
                chatHistoryEntity.setToolsAvatarUrl(cursor.getString(toolsAvatarUrl));
                chatHistoryEntity.setToolsName(cursor.getString(toolsName));
                Integer tempType = null;
                if (!cursor.isNull(toolsType)) {
                    tempType = cursor.getInt(toolsType);
                }
                chatHistoryEntity.setToolsType(tempType);
                chatHistoryEntity.setQuestionId(cursor.getString(questionId));
                chatHistoryEntity.setQuestion(cursor.getString(question));
                chatHistoryEntity.setAnswer(cursor.getString(answer));
                Long tempCreateTime = null;
                if (!cursor.isNull(createTime)) {
                    tempCreateTime = cursor.getLong(createTime);
                }
                chatHistoryEntity.setCreateTime(tempCreateTime);
                Long tempUpdateTime = null;
                if (!cursor.isNull(updateTime)) {
                    tempUpdateTime = cursor.getLong(updateTime);
                }
                chatHistoryEntity.setUpdateTime(tempUpdateTime);

                Integer tempAnswerStatus = null;
                if (!cursor.isNull(answerStatus)) {
                    tempAnswerStatus = cursor.getInt(answerStatus);
                }
                chatHistoryEntity.setAnswerStatus(tempAnswerStatus);
                chatHistoryEntity.setGreeting(cursor.getString(greeting));
                Integer tempFavorite = null;
                if (!cursor.isNull(favorite)) {
                    tempFavorite = cursor.getInt(favorite);
                }
                chatHistoryEntity.setFavorite(tempFavorite);
                Integer tempNewStatus = null;
                if (!cursor.isNull(newStatus)) {
                    tempNewStatus = cursor.getInt(newStatus);
                }
                chatHistoryEntity.setNewStatus(tempNewStatus);
                Integer tempAccostStatus = null;
                if (!cursor.isNull(accostStatus)) {
                    tempAccostStatus = cursor.getInt(accostStatus);
                }
                chatHistoryEntity.setAccostStatus(tempAccostStatus);
                chatHistoryEntity.setDigitalModelString(cursor.getString(digitalModel));
                chatHistoryEntity.setAudioString(cursor.getString(audio));

                Integer tempHeat = null;
                if (!cursor.isNull(heat)) {
                    tempHeat = cursor.getInt(heat);
                }
                chatHistoryEntity.setHeat(tempHeat);
                arrayList.add(chatHistoryEntity);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * This query matches on tools_id and question_id and ignores iid entirely. The result can
     * therefore hold rows from several iid values that share the same tools_id and question_id.
     */
    @Override
    public List<ChatRecordEntity> queryRecordsByQuestion(String toolsId, String questionId) {
        // Placeholder 1 is tools_id and placeholder 2 is question_id, in the same order as the
        // method's parameters.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chat_record where tools_id = ? and question_id = ?", 2);
        if (toolsId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, toolsId);
        }
        if (questionId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, questionId);
        }
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int uid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int toolsId1 = CursorUtil.getColumnIndexOrThrow(cursor, "tools_id");
            int iid = CursorUtil.getColumnIndexOrThrow(cursor, "iid");
            int toolsAvatarUrl = CursorUtil.getColumnIndexOrThrow(cursor, "tools_avatar_url");
            int toolsName = CursorUtil.getColumnIndexOrThrow(cursor, "tools_name");
            int toolsType = CursorUtil.getColumnIndexOrThrow(cursor, "tools_type");
            int questionId1 = CursorUtil.getColumnIndexOrThrow(cursor, "question_id");
            int question = CursorUtil.getColumnIndexOrThrow(cursor, "question");
            int answer = CursorUtil.getColumnIndexOrThrow(cursor, "answer");
            int createTime = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
            int updateTime = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
            int answerStatus = CursorUtil.getColumnIndexOrThrow(cursor, "answer_status");
            int greeting = CursorUtil.getColumnIndexOrThrow(cursor, "tools_greeting");
            int favorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite_status");
            int newStatus = CursorUtil.getColumnIndexOrThrow(cursor, "new_status");
            int accostStatus = CursorUtil.getColumnIndexOrThrow(cursor, "accost_status");
            int digitalModel = CursorUtil.getColumnIndexOrThrow(cursor, "digital_model");
            int audio = CursorUtil.getColumnIndexOrThrow(cursor, "audio");
            int heat = CursorUtil.getColumnIndexOrThrow(cursor, "heat");
            List<ChatRecordEntity> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ChatRecordEntity chatHistoryEntity = new ChatRecordEntity();
                chatHistoryEntity.setUid(cursor.getInt(uid));
                chatHistoryEntity.setToolsId(cursor.getString(toolsId1));
                chatHistoryEntity.setIid(cursor.getString(iid));
                chatHistoryEntity.setToolsAvatarUrl(cursor.getString(toolsAvatarUrl));
                chatHistoryEntity.setToolsName(cursor.getString(toolsName));
                Integer tempType = null;
                if (!cursor.isNull(toolsType)) {
                    tempType = cursor.getInt(toolsType);
                }
                chatHistoryEntity.setToolsType(tempType);
                chatHistoryEntity.setQuestionId(cursor.getString(questionId1));
                chatHistoryEntity.setQuestion(cursor.getString(question));
                chatHistoryEntity.setAnswer(cursor.getString(answer));
                Long tempCreateTime = null;
                if (!cursor.isNull(createTime)) {
                    tempCreateTime = cursor.getLong(createTime);
                }
                chatHistoryEntity.setCreateTime(tempCreateTime);
                Long tempUpdateTime = null;
                if (!cursor.isNull(updateTime)) {
                    tempUpdateTime = cursor.getLong(updateTime);
                }
                chatHistoryEntity.setUpdateTime(tempUpdateTime);

                Integer tempAnswerStatus = null;
                if (!cursor.isNull(answerStatus)) {
                    tempAnswerStatus = cursor.getInt(answerStatus);
                }
                chatHistoryEntity.setAnswerStatus(tempAnswerStatus);
                chatHistoryEntity.setGreeting(cursor.getString(greeting));
                Integer tempFavorite = null;
                if (!cursor.isNull(favorite)) {
                    tempFavorite = cursor.getInt(favorite);
                }
                chatHistoryEntity.setFavorite(tempFavorite);
                Integer tempNewStatus = null;
                if (!cursor.isNull(newStatus)) {
                    tempNewStatus = cursor.getInt(newStatus);
                }
                chatHistoryEntity.setNewStatus(tempNewStatus);
                Integer tempAccostStatus = null;
                if (!cursor.isNull(accostStatus)) {
                    tempAccostStatus = cursor.getInt(accostStatus);
                }
                chatHistoryEntity.setAccostStatus(tempAccostStatus);
                chatHistoryEntity.setDigitalModelString(cursor.getString(digitalModel));
                chatHistoryEntity.setAudioString(cursor.getString(audio));
                Integer tempHeat = null;
                if (!cursor.isNull(heat)) {
                    tempHeat = cursor.getInt(heat);
                }
                chatHistoryEntity.setHeat(tempHeat);
                arrayList.add(chatHistoryEntity);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * This narrows queryRecordsByNewStatus to one tools_id as well. Rows must contain the status
     * as a substring and match both ids exactly. For example, newStatus 2 with tools_id "t" and
     * iid "i" returns a row with new_status 12 and those two ids.
     */
    @Override
    public List<ChatRecordEntity> queryToolRecordsByNewStatus(int newStatus, String toolsId, String iid) {
        // There are three placeholders, so the count passed to acquire is 3. The binding order is
        // status, then tools_id, then iid.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM chat_record where new_status LIKE '%' || ? || '%' and tools_id = ? and iid = ?", 3);
        // As in the other status query, the int is always bound, and LIKE matches on the text form
        // of that number.
        query.bindLong(1, newStatus);
        if (toolsId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, toolsId);
        }
        if (iid == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, iid);
        }
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            int uid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int toolsId1 = CursorUtil.getColumnIndexOrThrow(cursor, "tools_id");
            int iid1 = CursorUtil.getColumnIndexOrThrow(cursor, "iid");
            int toolsAvatarUrl = CursorUtil.getColumnIndexOrThrow(cursor, "tools_avatar_url");
            int toolsName = CursorUtil.getColumnIndexOrThrow(cursor, "tools_name");
            int toolsType = CursorUtil.getColumnIndexOrThrow(cursor, "tools_type");
            int questionId = CursorUtil.getColumnIndexOrThrow(cursor, "question_id");
            int question = CursorUtil.getColumnIndexOrThrow(cursor, "question");
            int answer = CursorUtil.getColumnIndexOrThrow(cursor, "answer");
            int createTime = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
            int updateTime = CursorUtil.getColumnIndexOrThrow(cursor, "update_time");
            int answerStatus = CursorUtil.getColumnIndexOrThrow(cursor, "answer_status");
            int greeting = CursorUtil.getColumnIndexOrThrow(cursor, "tools_greeting");
            int favorite = CursorUtil.getColumnIndexOrThrow(cursor, "favorite_status");
            int newStatus1 = CursorUtil.getColumnIndexOrThrow(cursor, "new_status");
            int accostStatus = CursorUtil.getColumnIndexOrThrow(cursor, "accost_status");
            int digitalModel = CursorUtil.getColumnIndexOrThrow(cursor, "digital_model");
            int audio = CursorUtil.getColumnIndexOrThrow(cursor, "audio");
            int heat = CursorUtil.getColumnIndexOrThrow(cursor, "heat");
            List<ChatRecordEntity> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ChatRecordEntity chatHistoryEntity = new ChatRecordEntity();
                chatHistoryEntity.setUid(cursor.getInt(uid));
                chatHistoryEntity.setToolsId(cursor.getString(toolsId1));
                chatHistoryEntity.setIid(cursor.getString(iid1));
                chatHistoryEntity.setToolsAvatarUrl(cursor.getString(toolsAvatarUrl));
                chatHistoryEntity.setToolsName(cursor.getString(toolsName));
                Integer tempType = null;
                if (!cursor.isNull(toolsType)) {
                    tempType = cursor.getInt(toolsType);
                }
                chatHistoryEntity.setToolsType(tempType);
                chatHistoryEntity.setQuestionId(cursor.getString(questionId));
                chatHistoryEntity.setQuestion(cursor.getString(question));
                chatHistoryEntity.setAnswer(cursor.getString(answer));
                Long tempCreateTime = null;
                if (!cursor.isNull(createTime)) {
                    tempCreateTime = cursor.getLong(createTime);
                }
                chatHistoryEntity.setCreateTime(tempCreateTime);
                Long tempUpdateTime = null;
                if (!cursor.isNull(updateTime)) {
                    tempUpdateTime = cursor.getLong(updateTime);
                }
                chatHistoryEntity.setUpdateTime(tempUpdateTime);

                Integer tempAnswerStatus = null;
                if (!cursor.isNull(answerStatus)) {
                    tempAnswerStatus = cursor.getInt(answerStatus);
                }
                chatHistoryEntity.setAnswerStatus(tempAnswerStatus);
                chatHistoryEntity.setGreeting(cursor.getString(greeting));
                Integer tempFavorite = null;
                if (!cursor.isNull(favorite)) {
                    tempFavorite = cursor.getInt(favorite);
                }
                chatHistoryEntity.setFavorite(tempFavorite);
                Integer tempNewStatus = null;
                if (!cursor.isNull(newStatus1)) {
                    tempNewStatus = cursor.getInt(newStatus1);
                }
                chatHistoryEntity.setNewStatus(tempNewStatus);
                Integer tempAccostStatus = null;
                if (!cursor.isNull(accostStatus)) {
                    tempAccostStatus = cursor.getInt(accostStatus);
                }
                chatHistoryEntity.setAccostStatus(tempAccostStatus);
                chatHistoryEntity.setDigitalModelString(cursor.getString(digitalModel));
                chatHistoryEntity.setAudioString(cursor.getString(audio));
                Integer tempHeat = null;
                if (!cursor.isNull(heat)) {
                    tempHeat = cursor.getInt(heat);
                }
                chatHistoryEntity.setHeat(tempHeat);
                arrayList.add(chatHistoryEntity);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * The parameters arrive as iid, toolsId, newStatus, while the SQL expects newStatus, tools_id,
     * iid. The bindings below put each value at its SQL position, not its parameter position.
     */
    @Override
    public void updateNewStatus(String iid, String toolsId, int newStatus) {
        database.assertNotSuspendingTransaction();
        // All three placeholders are bound before the try. The statement taken here is handed back
        // through release in finally, after endTransaction(), whether or not executeUpdateDelete()
        // throws.
        SupportSQLiteStatement statement = updateNewStatusStatement.acquire();
        statement.bindLong(1, newStatus);
        if (toolsId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, toolsId);
        }
        if (iid == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, iid);
        }
        // The update runs in a transaction of its own. setTransactionSuccessful is reached only
        // when executeUpdateDelete returns, so a thrown exception lets endTransaction roll the
        // change back.
        database.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows changed, but that count is not
            // returned to the caller. The caller cannot tell from this method whether any row
            // matched.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateNewStatusStatement.release(statement);
        }
    }

    /**
     * This sets favorite_status on every row with both the given tools_id and iid. For example,
     * with three such rows, all three get the new value. The iid comes first among the parameters
     * but is bound to placeholder 3.
     */
    @Override
    public void updateFavoriteStatus(String iid, String toolsId, int favoriteStatus) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = updateFavoriteStatement.acquire();
        statement.bindLong(1, favoriteStatus);
        if (toolsId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, toolsId);
        }
        if (iid == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, iid);
        }
        database.beginTransaction();
        try {
            // Zero matching rows is not an error. The transaction still commits, and the method
            // returns normally.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateFavoriteStatement.release(statement);
        }
    }

    /**
     * This writes the same heat value to every row with both the given tools_id and iid, binding
     * in the same order as the other update methods: value, then tools_id, then iid.
     */
    @Override
    public void updateHeat(String iid, String toolsId, int heat) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = updateHeatStatement.acquire();
        statement.bindLong(1, heat);
        if (toolsId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, toolsId);
        }
        if (iid == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, iid);
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateHeatStatement.release(statement);
        }
    }

    /**
     * This removes every row with the given iid, across all tools_id values, in one transaction. A
     * null iid binds NULL, so nothing is deleted and the transaction still commits.
     */
    @Override
    public void deleteRecordsByIid(String iid) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteByIidStatement.acquire();
        if (iid == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, iid);
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByIidStatement.release(statement);
        }
    }

    /**
     * This removes only the rows where both tools_id and iid equal the arguments. Rows with the
     * same iid but another tools_id stay. A null in either argument deletes nothing.
     */
    @Override
    public void deleteRecordsBySession(String toolsId, String iid) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteBySessionStatement.acquire();
        if (toolsId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, toolsId);
        }
        if (iid == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, iid);
        }
        database.beginTransaction();
        try {
            // The release in finally follows endTransaction, so the shared statement goes back to
            // Room whether the delete succeeds or throws.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteBySessionStatement.release(statement);
        }
    }

}

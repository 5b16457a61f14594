package app.common.data.room.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import b.w.c_2;
import b.w.l;
import b.w.o;
import b.y.a.f_2;

import io.dormetro.chat.room.entity.ChatRecordEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Every filter in this DAO matches by substring, using LIKE '%' || ? || '%', not by equality. An
 * argument "ab" matches "ab", "xab" and "abc". SQLite's LIKE ignores ASCII case by default, and a
 * % or _ inside the argument also acts as a wildcard. An empty argument gives the pattern '%%',
 * which matches every non-null value in that column, so a read, update or delete then touches all
 * rows that have the column set. A row whose column is NULL never matches. A NULL pattern makes
 * the whole condition NULL, so no row passes it.
 */
public final class ChatRecordDaoImpl implements ChatRecordDao {
    public final RoomDatabase database;

    /**
     * The bind indexes 1 to 19 in g follow the column order written in the INSERT string in d.
     * Adding or moving a column means changing both together. SQLite accepts most value types in
     * most columns, so a mismatch can store values in the wrong columns without raising an error.
     */
    public final c_2<ChatRecordEntity> insertionAdapter;

    public final o deleteByIidStatement;
    public final o deleteBySessionStatement;

    public final o updateFavoriteStatement;

    public final o updateNewStatusStatement;

    public final o updateHeatStatement;

    public ChatRecordDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new c_2<ChatRecordEntity>(roomDatabase) {
            @Override
            public void g(f_2 statement, ChatRecordEntity chatRecordEntity) {
                // uid is bound with no null check; the nullif in the INSERT below keeps a value of
                // 0 from being stored.
                statement.n0(1, chatRecordEntity.getUid());
                if (chatRecordEntity.getToolsId() == null) {
                    statement.J(2);
                } else {
                    statement.v(2, chatRecordEntity.getToolsId());
                }
                if (chatRecordEntity.getIid() == null) {
                    statement.J(3);
                } else {
                    statement.v(3, chatRecordEntity.getIid());
                }
                if (chatRecordEntity.getToolsAvatarUrl() == null) {
                    statement.J(4);
                } else {
                    statement.v(4, chatRecordEntity.getToolsAvatarUrl());
                }
                if (chatRecordEntity.getToolsName() == null) {
                    statement.J(5);
                } else {
                    statement.v(5, chatRecordEntity.getToolsName());
                }
                if (chatRecordEntity.getToolsType() == null) {
                    statement.J(6);
                } else {
                    statement.n0(6, chatRecordEntity.getToolsType());
                }
                if (chatRecordEntity.getQuestionId() == null) {
                    statement.J(7);
                } else {
                    statement.v(7, chatRecordEntity.getQuestionId());
                }
                if (chatRecordEntity.getQuestion() == null) {
                    statement.J(8);
                } else {
                    statement.v(8, chatRecordEntity.getQuestion());
                }
                if (chatRecordEntity.getAnswer() == null) {
                    statement.J(9);
                } else {
                    statement.v(9, chatRecordEntity.getAnswer());
                }
                if (chatRecordEntity.getCreateTime() == null) {
                    statement.J(10);
                } else {
                    statement.n0(10, chatRecordEntity.getCreateTime());
                }
                if (chatRecordEntity.getUpdateTime() == null) {
                    statement.J(11);
                } else {
                    statement.n0(11, chatRecordEntity.getUpdateTime());
                }
                if (chatRecordEntity.getAnswerStatus() == null) {
                    statement.J(12);
                } else {
                    statement.n0(12, chatRecordEntity.getAnswerStatus());
                }
                if (chatRecordEntity.getGreeting() == null) {
                    statement.J(13);
                } else {
                    statement.v(13, chatRecordEntity.getGreeting());
                }
                if (chatRecordEntity.getFavorite() == null) {
                    statement.J(14);
                } else {
                    statement.n0(14, chatRecordEntity.getFavorite());
                }
                if (chatRecordEntity.getNewStatus() == null) {
                    statement.J(15);
                } else {
                    statement.n0(15, chatRecordEntity.getNewStatus());
                }
                if (chatRecordEntity.getAccostStatus() == null) {
                    statement.J(16);
                } else {
                    statement.n0(16, chatRecordEntity.getAccostStatus());
                }
                if (chatRecordEntity.getDigitalModelString() == null) {
                    statement.J(17);
                } else {
                    statement.v(17, chatRecordEntity.getDigitalModelString());
                }
                if (chatRecordEntity.getAudioString() == null) {
                    statement.J(18);
                } else {
                    statement.v(18, chatRecordEntity.getAudioString());
                }
                if (chatRecordEntity.getHeat() == null) {
                    statement.J(19);
                } else {
                    statement.n0(19, chatRecordEntity.getHeat());
                }
            }

            @Override
            public String d() {
                // nullif(?, 0) turns a uid of 0 into NULL, so 0 is never written as the uid; any
                // other uid is written as given. OR REPLACE deletes any existing row that clashes
                // on a unique or primary-key constraint and then inserts the new one. Inserting an
                // entity with a nonzero uid that already exists therefore overwrites the whole
                // row, including columns whose fields are null here.
                return "INSERT OR REPLACE INTO `chat_record` (`uid`,`tools_id`,`iid`,`tools_avatar_url`,`tools_name`,`tools_type`,`question_id`,`question`,`answer`,`create_time`,`update_time`,`answer_status`,`tools_greeting`,`favorite_status`,`new_status`,`accost_status`,`digital_model`,`audio`,`heat`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteByIidStatement = new o(roomDatabase){
            @Override
            public String d() {
                // This is a substring match on iid alone. Deleting with iid "7" also removes rows
                // whose iid is "17" or "70", whatever their tools_id.
                return "DELETE FROM chat_record where iid LIKE '%' || ? || '%'";
            }
        };
        this.deleteBySessionStatement = new o(roomDatabase){
            @Override
            public String d() {
                return "DELETE FROM chat_record where tools_id LIKE '%' || ? || '%' and iid LIKE '%' || ? || '%'";
            }
        };
        this.updateFavoriteStatement = new o(roomDatabase){
            @Override
            public String d() {
                // Placeholder order is new value, then tools_id, then iid. The update methods take
                // iid before toolsId, so they bind toolsId to 2 and iid to 3 to follow this
                // string. Every row whose tools_id and iid both contain the arguments is changed,
                // not just one row.
                return  "update chat_record set favorite_status= ? where tools_id LIKE '%' || ? || '%' and iid LIKE '%' || ? || '%'";
            }
        };
        this.updateNewStatusStatement = new o(roomDatabase){
            @Override
            public String d() {
                return  "update chat_record set new_status= ? where tools_id LIKE '%' || ? || '%' and iid LIKE '%' || ? || '%'";
            }
        };
        // Created but never kept; no method runs this statement.
        new o(roomDatabase){
            @Override
            public String d() {
                return  "update chat_record set tools_name= ? and tools_greeting= ? and tools_avatar_url= ? where tools_id LIKE '%' || ? || '%' and iid LIKE '%' || ? || '%'";
            }
        };

        this.updateHeatStatement = new o(roomDatabase) {
            @Override
            public String d() {
                return  "update chat_record set heat= ? where tools_id LIKE '%' || ? || '%' and iid LIKE '%' || ? || '%'";
            }
        };
    }

    @Override
    public void insertRecord(ChatRecordEntity chatHistoryEntity) {
        // The write and v() sit inside the try, and g() is in finally. g() therefore runs whether
        // the call before it returns or throws, and v() is reached only when that call returns
        // normally.
        database.b();
        database.c();
        try {
            insertionAdapter.h(chatHistoryEntity);
            database.v();
        } finally {
            database.g();
        }
    }

    @Override
    public List<ChatRecordEntity> queryRecordsByPage(int newStatus, String ak) {
        // new_status is an integer, but LIKE compares it as text. newStatus 1 matches stored
        // values 1, 10, 21 and 100, and newStatus 0 matches 0, 10 and 20. A row with NULL
        // new_status never matches.
        final l query = l.d("SELECT * FROM chat_record where new_status LIKE '%' || ? || '%' and iid LIKE '%' || ? || '%'", 2);
        query.n0(1, newStatus);
        if (ak == null) {
            query.J(2);
        } else {
            query.v(2, ak);
        }
        database.b();
        Cursor cursor = b.w.s.c_2.b(database, query, false, null);
        try {
            // Column positions are looked up by name once, before the loop. The order of columns
            // in SELECT * therefore does not matter, but each name must exist in the table.
            int uid = b.w.s.b_2.b(cursor, "uid");
            int toolsId = b.w.s.b_2.b(cursor, "tools_id");
            int iid1 = b.w.s.b_2.b(cursor, "iid");
            int toolsAvatarUrl = b.w.s.b_2.b(cursor, "tools_avatar_url");
            int toolsName = b.w.s.b_2.b(cursor, "tools_name");
            int toolsType = b.w.s.b_2.b(cursor, "tools_type");
            int questionId = b.w.s.b_2.b(cursor, "question_id");
            int question = b.w.s.b_2.b(cursor, "question");
            int answer = b.w.s.b_2.b(cursor, "answer");
            int createTime = b.w.s.b_2.b(cursor, "create_time");
            int updateTime = b.w.s.b_2.b(cursor, "update_time");
            int answerStatus = b.w.s.b_2.b(cursor, "answer_status");
            int greeting = b.w.s.b_2.b(cursor, "tools_greeting");
            int favorite = b.w.s.b_2.b(cursor, "favorite_status");
            int newStatus1 = b.w.s.b_2.b(cursor, "new_status");
            int accostStatus = b.w.s.b_2.b(cursor, "accost_status");
            int digitalModel = b.w.s.b_2.b(cursor, "digital_model");
            int audio = b.w.s.b_2.b(cursor, "audio");
            int heat = b.w.s.b_2.b(cursor, "heat");
            // The list is presized to the row count. A query with no matching rows returns an
            // empty list, never null.
            List<ChatRecordEntity> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ChatRecordEntity chatHistoryEntity = new ChatRecordEntity();
                // uid is read without an isNull check.
                chatHistoryEntity.setUid(cursor.getInt(uid));
                chatHistoryEntity.setToolsId(cursor.getString(toolsId));
                chatHistoryEntity.setIid(cursor.getString(iid1));
                chatHistoryEntity.setToolsAvatarUrl(cursor.getString(toolsAvatarUrl));
                chatHistoryEntity.setToolsName(cursor.getString(toolsName));

                // isNull is checked first so that a NULL column stays null in the entity, rather
                // than becoming whatever getInt returns for NULL. The same pattern is used for
                // every nullable numeric column below.
                Integer tempType = null;
                if (!cursor.isNull(toolsType)) {
                    tempType = cursor.getInt(toolsType);
                }
                chatHistoryEntity.setToolsType(tempType);
                chatHistoryEntity.setQuestionId(cursor.getString(questionId));
                chatHistoryEntity.setQuestion(cursor.getString(question));
                chatHistoryEntity.setAnswer(cursor.getString(answer));
                // This column is read with getLong to match the Long field; getInt would lose
                // values above 2147483647.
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
            query.i();
        }
    }

    @Override
    public List<ChatRecordEntity> queryRecordsBySession(String toolsId, String iid) {
        // Ascending create_time puts the oldest first. In SQLite, NULL sorts before every number
        // in ascending order, so rows with no create_time come first. Rows with equal create_time
        // have no defined order among themselves.
        final l query = l.d("SELECT * FROM chat_record where tools_id LIKE '%' || ? || '%' and iid LIKE '%' || ? || '%' ORDER BY create_time ASC", 2);
        if (toolsId == null) {
            query.J(1);
        } else {
            query.v(1, toolsId);
        }

        if (iid == null) {
            query.J(2);
        } else {
            query.v(2, iid);
        }
        database.b();
        Cursor cursor = b.w.s.c_2.b(database, query, false, null);
        try {
            // This mapping is the same in all four query methods. A column added to the table has
            // to be added to each loop, to the INSERT column list and to the bindings in g.
            int uid = b.w.s.b_2.b(cursor, "uid");
            int toolsId1 = b.w.s.b_2.b(cursor, "tools_id");
            int iid1 = b.w.s.b_2.b(cursor, "iid");
            int toolsAvatarUrl = b.w.s.b_2.b(cursor, "tools_avatar_url");
            int toolsName = b.w.s.b_2.b(cursor, "tools_name");
            int toolsType = b.w.s.b_2.b(cursor, "tools_type");
            int questionId = b.w.s.b_2.b(cursor, "question_id");
            int question = b.w.s.b_2.b(cursor, "question");
            int answer = b.w.s.b_2.b(cursor, "answer");
            int createTime = b.w.s.b_2.b(cursor, "create_time");
            int updateTime = b.w.s.b_2.b(cursor, "update_time");
            int answerStatus = b.w.s.b_2.b(cursor, "answer_status");
            int greeting = b.w.s.b_2.b(cursor, "tools_greeting");
            int favorite = b.w.s.b_2.b(cursor, "favorite_status");
            int newStatus = b.w.s.b_2.b(cursor, "new_status");
            int accostStatus = b.w.s.b_2.b(cursor, "accost_status");
            int digitalModel = b.w.s.b_2.b(cursor, "digital_model");
            int audio = b.w.s.b_2.b(cursor, "audio");
            int heat = b.w.s.b_2.b(cursor, "heat");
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
            return arrayList;
        } finally {
            cursor.close();
            query.i();
        }
    }

    @Override
    public List<ChatRecordEntity> queryRecordsByChat(String ak) {
        final l query = l.d("SELECT * FROM chat_record where iid LIKE '%' || ? || '%'", 1);
        if (ak == null) {
            query.J(1);
        } else {
            query.v(1, ak);
        }
        database.b();
        Cursor cursor = b.w.s.c_2.b(database, query, false, null);
        try {
            int uid = b.w.s.b_2.b(cursor, "uid");
            int toolsId = b.w.s.b_2.b(cursor, "tools_id");
            int iid = b.w.s.b_2.b(cursor, "iid");
            int toolsAvatarUrl = b.w.s.b_2.b(cursor, "tools_avatar_url");
            int toolsName = b.w.s.b_2.b(cursor, "tools_name");
            int toolsType = b.w.s.b_2.b(cursor, "tools_type");
            int questionId = b.w.s.b_2.b(cursor, "question_id");
            int question = b.w.s.b_2.b(cursor, "question");
            int answer = b.w.s.b_2.b(cursor, "answer");
            int createTime = b.w.s.b_2.b(cursor, "create_time");
            int updateTime = b.w.s.b_2.b(cursor, "update_time");
            int answerStatus = b.w.s.b_2.b(cursor, "answer_status");
            int greeting = b.w.s.b_2.b(cursor, "tools_greeting");
            int favorite = b.w.s.b_2.b(cursor, "favorite_status");
            int newStatus = b.w.s.b_2.b(cursor, "new_status");
            int accostStatus = b.w.s.b_2.b(cursor, "accost_status");
            int digitalModel = b.w.s.b_2.b(cursor, "digital_model");
            int audio = b.w.s.b_2.b(cursor, "audio");
            int heat = b.w.s.b_2.b(cursor, "heat");
            List<ChatRecordEntity> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ChatRecordEntity chatHistoryEntity = new ChatRecordEntity();
                chatHistoryEntity.setUid(cursor.getInt(uid));
                chatHistoryEntity.setToolsId(cursor.getString(toolsId));
                chatHistoryEntity.setIid(cursor.getString(iid));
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
            query.i();
        }
    }

    @Override
    public List<ChatRecordEntity> queryRecordsByUser(String toolsId, String questionId) {
        final l query = l.d("SELECT * FROM chat_record where tools_id LIKE '%' || ? || '%' and question_id LIKE '%' || ? || '%'", 2);
        if (toolsId == null) {
            query.J(1);
        } else {
            query.v(1, toolsId);
        }
        if (questionId == null) {
            query.J(2);
        } else {
            query.v(2, questionId);
        }
        database.b();
        Cursor cursor = b.w.s.c_2.b(database, query, false, null);
        try {
            int uid = b.w.s.b_2.b(cursor, "uid");
            int toolsId1 = b.w.s.b_2.b(cursor, "tools_id");
            int iid = b.w.s.b_2.b(cursor, "iid");
            int toolsAvatarUrl = b.w.s.b_2.b(cursor, "tools_avatar_url");
            int toolsName = b.w.s.b_2.b(cursor, "tools_name");
            int toolsType = b.w.s.b_2.b(cursor, "tools_type");
            int questionId1 = b.w.s.b_2.b(cursor, "question_id");
            int question = b.w.s.b_2.b(cursor, "question");
            int answer = b.w.s.b_2.b(cursor, "answer");
            int createTime = b.w.s.b_2.b(cursor, "create_time");
            int updateTime = b.w.s.b_2.b(cursor, "update_time");
            int answerStatus = b.w.s.b_2.b(cursor, "answer_status");
            int greeting = b.w.s.b_2.b(cursor, "tools_greeting");
            int favorite = b.w.s.b_2.b(cursor, "favorite_status");
            int newStatus = b.w.s.b_2.b(cursor, "new_status");
            int accostStatus = b.w.s.b_2.b(cursor, "accost_status");
            int digitalModel = b.w.s.b_2.b(cursor, "digital_model");
            int audio = b.w.s.b_2.b(cursor, "audio");
            int heat = b.w.s.b_2.b(cursor, "heat");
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
            query.i();
        }
    }

    @Override
    public List<ChatRecordEntity> queryRecordsInRange(int newStatus, String toolsId, String iid) {
        final l query = l.d("SELECT * FROM chat_record where new_status LIKE '%' || ? || '%' and tools_id LIKE '%' || ? || '%' and iid LIKE '%' || ? || '%'", 3);
        query.n0(1, newStatus);
        if (toolsId == null) {
            query.J(2);
        } else {
            query.v(2, toolsId);
        }
        if (iid == null) {
            query.J(3);
        } else {
            query.v(3, iid);
        }
        database.b();
        Cursor cursor = b.w.s.c_2.b(database, query, false, null);
        try {
            int uid = b.w.s.b_2.b(cursor, "uid");
            int toolsId1 = b.w.s.b_2.b(cursor, "tools_id");
            int iid1 = b.w.s.b_2.b(cursor, "iid");
            int toolsAvatarUrl = b.w.s.b_2.b(cursor, "tools_avatar_url");
            int toolsName = b.w.s.b_2.b(cursor, "tools_name");
            int toolsType = b.w.s.b_2.b(cursor, "tools_type");
            int questionId = b.w.s.b_2.b(cursor, "question_id");
            int question = b.w.s.b_2.b(cursor, "question");
            int answer = b.w.s.b_2.b(cursor, "answer");
            int createTime = b.w.s.b_2.b(cursor, "create_time");
            int updateTime = b.w.s.b_2.b(cursor, "update_time");
            int answerStatus = b.w.s.b_2.b(cursor, "answer_status");
            int greeting = b.w.s.b_2.b(cursor, "tools_greeting");
            int favorite = b.w.s.b_2.b(cursor, "favorite_status");
            int newStatus1 = b.w.s.b_2.b(cursor, "new_status");
            int accostStatus = b.w.s.b_2.b(cursor, "accost_status");
            int digitalModel = b.w.s.b_2.b(cursor, "digital_model");
            int audio = b.w.s.b_2.b(cursor, "audio");
            int heat = b.w.s.b_2.b(cursor, "heat");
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
            query.i();
        }
    }

    @Override
    public void updateStatus(String iid, String toolsId, int newStatus) {
        database.b();
        // All three placeholders are bound before the try. The statement taken here is handed back
        // through f in finally, after g(), whether or not B() throws.
        f_2 statement = updateNewStatusStatement.a();
        statement.n0(1, newStatus);
        if (toolsId == null) {
            statement.J(2);
        } else {
            statement.v(2, toolsId);
        }
        if (iid == null) {
            statement.J(3);
        } else {
            statement.v(3, iid);
        }
        database.c();
        try {
            statement.B();
            database.v();
        } finally {
            database.g();
            updateNewStatusStatement.f(statement);
        }
    }

    @Override
    public void updateRecord(String iid, String toolsId, int favoriteStatus) {
        database.b();
        f_2 statement = updateFavoriteStatement.a();
        statement.n0(1, favoriteStatus);
        if (toolsId == null) {
            statement.J(2);
        } else {
            statement.v(2, toolsId);
        }
        if (iid == null) {
            statement.J(3);
        } else {
            statement.v(3, iid);
        }
        database.c();
        try {
            statement.B();
            database.v();
        } finally {
            database.g();
            updateFavoriteStatement.f(statement);
        }
    }

    @Override
    public void saveRecord(String iid, String toolsId, int heat) {
        database.b();
        f_2 statement = updateHeatStatement.a();
        statement.n0(1, heat);
        if (toolsId == null) {
            statement.J(2);
        } else {
            statement.v(2, toolsId);
        }
        if (iid == null) {
            statement.J(3);
        } else {
            statement.v(3, iid);
        }
        database.c();
        try {
            statement.B();
            database.v();
        } finally {
            database.g();
            updateHeatStatement.f(statement);
        }
    }

    @Override
    public void deleteRecords(String iid) {
        database.b();
        f_2 statement = deleteByIidStatement.a();
        if (iid == null) {
            statement.J(1);
        } else {
            statement.v(1, iid);
        }
        database.c();
        try {
            statement.B();
            database.v();
        } finally {
            database.g();
            deleteByIidStatement.f(statement);
        }
    }

    @Override
    public void deleteRecord(String toolsId, String iid) {
        database.b();
        f_2 statement = deleteBySessionStatement.a();
        if (toolsId == null) {
            statement.J(1);
        } else {
            statement.v(1, toolsId);
        }
        if (iid == null) {
            statement.J(2);
        } else {
            statement.v(2, iid);
        }
        database.c();
        try {
            statement.B();
            database.v();
        } finally {
            database.g();
            deleteBySessionStatement.f(statement);
        }
    }

}

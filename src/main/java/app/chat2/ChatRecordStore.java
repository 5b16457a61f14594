/*
 * Reads and writes the current user's chat records through the DAO from AppDataBase, and most
 * queries are scoped by the id from UserManager.getInstance().getIId(). All operations live on the
 * stateless Companion. Nearly every public method checks its arguments and hands a matching static
 * worker to TaskExecutor.INSTANCE. That worker opens the database, runs its DAO calls and then
 * reports through the callback from inside the submitted task. findLatestRecord is the exception:
 * it queries on the caller's thread and returns its result directly, while clearRecords,
 * updateToolInfo and setAnswerReview take no callback at all.
 */
package app.chat2;

import android.content.Context;
import android.text.TextUtils;

import app.common.data.room.dao.ChatRecordDao;
import app.thread.TaskExecutor;
import app.util.CollectionUtils;

import io.dormetro.chat.room.AppDataBase;
import io.dormetro.chat.room.entity.ChatRecordEntity;
import io.dormetro.chat.room.entity.RecordAnswer;
import io.zenvivo.base.user.UserManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ChatRecordStore {
    /**
     * The single Companion instance that callers go through; it holds no fields, so every call
     * works only on the database and the current user id.
     */
    public static final Companion Companion = new Companion();

    // SplashActivity.kt calls saveRecord on the class itself.
    public static void saveRecord(Context context, ChatRecordEntity record, Function0<Unit> resultCallback) {
        // Same contract as Companion.saveRecord: the insert runs later inside the task, and the
        // callback follows it.
        Companion.saveRecord(context, record, resultCallback);
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Produces one count per tool id and delivers the map through the callback from the task.
         * An empty toolsIds list still produces a callback, with an empty map.
         */
        public final void countRecordsByTools(Context context, List<String> toolsIds, Function1<? super Map<String, Integer>, Unit> resultCallback) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(toolsIds, "toolsIds");
            Intrinsics.checkNotNullParameter(resultCallback, "resultCallback");
            TaskExecutor.INSTANCE.execute(() -> {
                queryRecordCounts(context, toolsIds, resultCallback);
            });
        }

        /**
         * LinkedHashMap keeps the input order. Duplicate ids collapse into one key, so toolsIds
         * [a, b, a] yields {a=n, b=m}. When the database or DAO is missing, every id maps to 0.
         */
        public static final void queryRecordCounts(Context context, List<String> toolsIds, Function1<? super Map<String, Integer>, Unit> resultCallback) {
            Intrinsics.checkNotNullParameter(context, "$context");
            Intrinsics.checkNotNullParameter(toolsIds, "$toolsIds");
            Intrinsics.checkNotNullParameter(resultCallback, "$resultCallback");
            AppDataBase db = AppDataBase.companion.getDatabase(context);
            Map<String, Integer> resultMap = new LinkedHashMap<>();
            Iterator<String> iterator = toolsIds.iterator();
            while (iterator.hasNext()) {
                String id = iterator.next();
                List<ChatRecordEntity> recordList = null;
                if (db != null) {
                    ChatRecordDao chatRecordDao = db.chatRecordDao();
                    if (chatRecordDao != null) {
                        // The user id is read once per tool id. If getIId returns null,
                        // checkNotNullExpressionValue throws inside the task and the callback is
                        // never reached; the same holds in every worker below that reads it.
                        String iId = UserManager.getInstance().getIId();
                        Intrinsics.checkNotNullExpressionValue(iId, "getInstance().iId");
                        // The count is the size of the rows queryToolRecordsByNewStatus returns
                        // for status value 1, this tool and this user.
                        recordList = chatRecordDao.queryToolRecordsByNewStatus(1, id, iId);
                    }
                }
                if (recordList != null) {
                    resultMap.put(id, recordList.size());
                } else {
                    resultMap.put(id, 0);
                }
            }
            resultCallback.invoke(resultMap);
        }

        /**
         * Runs queryRecordsByTool in the task; the list is neither copied nor sorted, so its order
         * is whatever the DAO returns.
         */
        public final void getRecordsByTool(Context context, String toolsId, Function1<? super List<ChatRecordEntity>, Unit> resultCallback) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(toolsId, "toolsId");
            Intrinsics.checkNotNullParameter(resultCallback, "resultCallback");
            TaskExecutor.INSTANCE.execute(() -> {
                queryRecordsByTool(context, toolsId, resultCallback);
            });
        }

        /**
         * The callback receives null when the database is unavailable, and otherwise whatever
         * queryRecordsBySession returns.
         */
        public static final void queryRecordsByTool(Context context, String toolsId, Function1 resultCallback) {
            Intrinsics.checkNotNullParameter(context, "$context");
            Intrinsics.checkNotNullParameter(toolsId, "$toolsId");
            Intrinsics.checkNotNullParameter(resultCallback, "$resultCallback");
            AppDataBase db = AppDataBase.companion.getDatabase(context);
            List<ChatRecordEntity> result = null;
            if (db != null) {
                ChatRecordDao chatRecordDao = db.chatRecordDao();
                String iId = UserManager.getInstance().getIId();
                Intrinsics.checkNotNullExpressionValue(iId, "getInstance().iId");
                result = chatRecordDao.queryRecordsBySession(toolsId, iId);
            }
            resultCallback.invoke(result);
        }

        /**
         * Schedules queryLatestRecordsPerTool, which yields at most one record per tool.
         */
        public final void getLatestRecordsPerTool(Context context, Function1<? super List<ChatRecordEntity>, Unit> resultCallback) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(resultCallback, "resultCallback");
            TaskExecutor.INSTANCE.execute(() -> {
                queryLatestRecordsPerTool(context, resultCallback);
            });
        }

        // Groups the user's records by tool, keeps the newest record of each tool and returns them newest first
        public static final void queryLatestRecordsPerTool(Context context, Function1 resultCallback) {
            Intrinsics.checkNotNullParameter(context, "$context");
            Intrinsics.checkNotNullParameter(resultCallback, "$resultCallback");
            // When the database is missing this method returns without ever invoking the callback.
            // An empty or null query result instead invokes it with null.
            AppDataBase db = AppDataBase.companion.getDatabase(context);
            if (db != null) {
                ChatRecordDao chatRecordDao = db.chatRecordDao();
                String iId = UserManager.getInstance().getIId();
                Intrinsics.checkNotNullExpressionValue(iId, "getInstance().iId");
                List<ChatRecordEntity> recordList = chatRecordDao.queryRecordsByIid(iId);
                if (recordList == null || recordList.isEmpty()) {
                    resultCallback.invoke(null);
                    return;
                }
                // Groups are keyed by toolsId in order of first appearance. After the final sort,
                // that order matters only for records with equal createTime, because sortWith is
                // stable.
                Map<String, List<ChatRecordEntity>> recordMap = new LinkedHashMap<>();
                // size is the last valid index; the loop visits indexes 0 through size inclusive,
                // so every record is examined exactly once.
                int size = recordList.size() - 1;
                if (size >= 0) {
                    int i = 0;
                    while (true) {
                        int i2 = i + 1;
                        ChatRecordEntity entity = recordList.get(i);
                        // Records with a null or empty toolsId are left out of every group and
                        // never reach the result.
                        if (!TextUtils.isEmpty(entity.getToolsId())) {
                            if (recordMap.containsKey(entity.getToolsId())) {
                                List<ChatRecordEntity> list = recordMap.get(entity.getToolsId());
                                Intrinsics.checkNotNull(list);
                                list.add(entity);
                            } else {
                                List list2 = new ArrayList();
                                String toolsId = entity.getToolsId();
                                Intrinsics.checkNotNull(toolsId);
                                recordMap.put(toolsId, list2);
                                list2.add(entity);
                            }
                        }
                        if (i2 > size) {
                            break;
                        } else {
                            i = i2;
                        }
                    }
                }
                List<ChatRecordEntity> result = new ArrayList<>();
                for (Map.Entry<String, List<ChatRecordEntity>> entry : recordMap.entrySet()) {
                    List<ChatRecordEntity> value = entry.getValue();
                    // Groups of a single record are already in order and skip the sort.
                    if (CollectionUtils.isNotEmpty(value) && value.size() > 1) {
                        CollectionsKt.sortWith(value, new Comparator<ChatRecordEntity>() {
                            @Override
                            public final int compare(ChatRecordEntity t, ChatRecordEntity t2) {
                                // Ascending by createTime, so the newest record ends up last in
                                // each group. compareValues places a null before any non-null
                                // value.
                                return ComparisonsKt.compareValues(t.getCreateTime(), t2.getCreateTime());
                            }
                        });
                    }
                }
                for (Map.Entry<String, List<ChatRecordEntity>> entry2 : recordMap.entrySet()) {
                    List<ChatRecordEntity> value2 = entry2.getValue();
                    if (CollectionUtils.isNotEmpty(value2)) {
                        // Takes each group's last element, which is its newest record after the
                        // ascending sort.
                        result.add(value2.get(value2.size() - 1));
                    }
                }
                if (CollectionUtils.isNotEmpty(result) && result.size() > 1) {
                    CollectionsKt.sortWith(result, new Comparator<ChatRecordEntity>() {
                        @Override
                        public final int compare(ChatRecordEntity t, ChatRecordEntity t2) {
                            // The arguments are swapped to sort descending, newest first. Example:
                            // tool A has records at times 5 and 9 and tool B one at 7; the picks
                            // are A@9 and B@7, and the result is [A@9, B@7].
                            return ComparisonsKt.compareValues(t2.getCreateTime(), t.getCreateTime());
                        }
                    });
                }
                resultCallback.invoke(result);
            }
        }

        /**
         * An empty toolsId returns at once, and in that case resultCallback is not invoked.
         */
        public final void saveToolStatus(Context context, String toolsId, int status, Function0<Unit> resultCallback) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(toolsId, "toolsId");
            if (TextUtils.isEmpty(toolsId)) {
                return;
            }
            TaskExecutor.INSTANCE.execute(() -> {
                writeToolStatus(context, toolsId, status, resultCallback);
            });
        }

        /**
         * Writes the status value through updateNewStatus for this user and tool.
         */
        public static final void writeToolStatus(Context context, String toolsId, int status, Function0 resultCallback) {
            Intrinsics.checkNotNullParameter(context, "$context");
            Intrinsics.checkNotNullParameter(toolsId, "$toolsId");
            AppDataBase db = AppDataBase.companion.getDatabase(context);
            if (db != null) {
                ChatRecordDao chatRecordDao = db.chatRecordDao();
                if (chatRecordDao != null) {
                    String iId = UserManager.getInstance().getIId();
                    Intrinsics.checkNotNullExpressionValue(iId, "getInstance().iId");
                    chatRecordDao.updateNewStatus(iId, toolsId, status);
                }
            }
            // Invoked even when the database or DAO is missing, so it signals that the task
            // finished, not that the row changed.
            resultCallback.invoke();
        }

        /**
         * count is narrowed to int before it is stored. Values above Integer.MAX_VALUE wrap, so
         * 2147483648 becomes -2147483648.
         */
        public final void updateToolCount(Context context, String toolsId, long count, Function0<Unit> resultCallback) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(toolsId, "toolsId");
            Intrinsics.checkNotNullParameter(resultCallback, "resultCallback");
            TaskExecutor.INSTANCE.execute(() -> {
                writeToolCount(context, toolsId, count, resultCallback);
            });
        }

        /**
         * Stores count through updateHeat for this user and tool; the callback runs whether or not
         * the database was available.
         */
        public static final void writeToolCount(Context context, String toolsId, long count, Function0 resultCallback) {
            Intrinsics.checkNotNullParameter(context, "$context");
            Intrinsics.checkNotNullParameter(toolsId, "$toolsId");
            Intrinsics.checkNotNullParameter(resultCallback, "$resultCallback");
            AppDataBase db = AppDataBase.companion.getDatabase(context);
            if (db != null) {
                ChatRecordDao chatRecordDao = db.chatRecordDao();
                if (chatRecordDao != null) {
                    String iId = UserManager.getInstance().getIId();
                    Intrinsics.checkNotNullExpressionValue(iId, "getInstance().iId");
                    chatRecordDao.updateHeat(iId, toolsId, (int) count);
                }
            }
            resultCallback.invoke();
        }

        /**
         * Schedules writeToolFlag, which passes flag unchanged to updateFavoriteStatus.
         */
        public final void updateToolFlag(Context context, String toolsId, int flag, Function0<Unit> resultCallback) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(toolsId, "toolsId");
            Intrinsics.checkNotNullParameter(resultCallback, "resultCallback");
            TaskExecutor.INSTANCE.execute(() -> {
                writeToolFlag(context, toolsId, flag, resultCallback);
            });
        }

        public static final void writeToolFlag(Context context, String toolsId, int flag, Function0 resultCallback) {
            Intrinsics.checkNotNullParameter(context, "$context");
            Intrinsics.checkNotNullParameter(toolsId, "$toolsId");
            Intrinsics.checkNotNullParameter(resultCallback, "$resultCallback");
            AppDataBase db = AppDataBase.companion.getDatabase(context);
            if (db != null) {
                ChatRecordDao chatRecordDao = db.chatRecordDao();
                if (chatRecordDao != null) {
                    String iId = UserManager.getInstance().getIId();
                    Intrinsics.checkNotNullExpressionValue(iId, "getInstance().iId");
                    chatRecordDao.updateFavoriteStatus(iId, toolsId, flag);
                }
            }
            // As in the other writers, the callback marks completion regardless of whether the
            // update ran.
            resultCallback.invoke();
        }

        /**
         * All four strings must be non-empty, or nothing is scheduled. No callback exists, so the
         * caller cannot observe when the write finishes.
         */
        public final void updateToolInfo(Context context, String toolsId, String toolName, String greeting, String avatarUrl) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(toolsId, "toolsId");
            Intrinsics.checkNotNullParameter(toolName, "toolName");
            Intrinsics.checkNotNullParameter(greeting, "greeting");
            Intrinsics.checkNotNullParameter(avatarUrl, "avatarUrl");
            if (TextUtils.isEmpty(toolsId) || TextUtils.isEmpty(toolName) || TextUtils.isEmpty(greeting) || TextUtils.isEmpty(avatarUrl)) {
                return;
            }
            TaskExecutor.INSTANCE.execute(() -> {
                writeToolInfo(context, toolsId, toolName, greeting, avatarUrl);
            });
        }

        /**
         * Loads every record of the tool for the current user, overwrites the tool name, greeting
         * and avatar on each, and writes each one back with insertRecord.
         */
        public static final void writeToolInfo(Context context, String toolsId, String toolName, String greeting, String avatarUrl) {
            Intrinsics.checkNotNullParameter(context, "$context");
            Intrinsics.checkNotNullParameter(toolsId, "$toolsId");
            Intrinsics.checkNotNullParameter(toolName, "$toolName");
            Intrinsics.checkNotNullParameter(greeting, "$greeting");
            Intrinsics.checkNotNullParameter(avatarUrl, "$avatarUrl");
            AppDataBase db = AppDataBase.companion.getDatabase(context);
            List<ChatRecordEntity> recordList = null;
            if (db != null) {
                ChatRecordDao chatRecordDao = db.chatRecordDao();
                if (chatRecordDao != null) {
                    String iId = UserManager.getInstance().getIId();
                    Intrinsics.checkNotNullExpressionValue(iId, "getInstance().iId");
                    recordList = chatRecordDao.queryRecordsBySession(toolsId, iId);
                }
            }
            // No matching records (or no database) means nothing is written.
            if (CollectionUtils.isEmpty(recordList)) {
                return;
            }
            Intrinsics.checkNotNull(recordList);
            int size = recordList.size() - 1;
            if (size >= 0) {
                int i = 0;
                while (true) {
                    int i2 = i + 1;
                    ChatRecordEntity entity = recordList.get(i);
                    entity.setToolsName(toolName);
                    entity.setGreeting(greeting);
                    entity.setToolsAvatarUrl(avatarUrl);
                    // Each record is written back individually inside the loop, so a failure
                    // partway leaves the earlier records already updated.
                    if (db != null) {
                        ChatRecordDao chatRecordDao2 = db.chatRecordDao();
                        if (chatRecordDao2 != null) {
                            chatRecordDao2.insertRecord(entity);
                        }
                    }
                    if (i2 > size) {
                        return;
                    } else {
                        i = i2;
                    }
                }
            }
        }

        /**
         * Argument order differs between the two methods: this one takes (answerId, queryId) but
         * the worker takes (queryId, answerId), and the lambda swaps them. TextUtils.isEmpty
         * treats a null queryId as empty, so the early return also covers null.
         */
        public final void setAnswerReview(Context context, String toolsId, String answerId, String queryId, int userFeedback) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(toolsId, "toolsId");
            Intrinsics.checkNotNullParameter(answerId, "answerId");
            if (TextUtils.isEmpty(toolsId) || TextUtils.isEmpty(queryId) || TextUtils.isEmpty(answerId)) {
                return;
            }
            TaskExecutor.INSTANCE.execute(() -> {
                updateAnswerReview(context, toolsId, queryId, answerId, userFeedback);
            });
        }

        /**
         * Looks up records by toolsId and queryId with no user-id scoping, and edits only the
         * first one returned.
         */
        public static final void updateAnswerReview(Context context, String toolsId, String queryId, String answerId, int userFeedback) {
            Intrinsics.checkNotNullParameter(context, "$context");
            Intrinsics.checkNotNullParameter(toolsId, "$toolsId");
            Intrinsics.checkNotNullParameter(answerId, "$answerId");
            AppDataBase db = AppDataBase.companion.getDatabase(context);
            if (db != null) {
                List<ChatRecordEntity> recordList = db.chatRecordDao().queryRecordsByQuestion(toolsId, queryId);
                if (recordList == null || recordList.isEmpty()) {
                    return;
                }
                ChatRecordEntity recordEntity = recordList.get(0);
                // The entity is converted with jsonToAnswerModel before getAnswers is read, and
                // with answerModelToJson before it is written back; keep that pairing if either
                // step moves.
                recordEntity.jsonToAnswerModel();
                recordEntity.jsonToAudioModel();
                List<RecordAnswer> answers = recordEntity.getAnswers();
                // A record with no answers is left untouched, and its update time is not changed.
                if (answers == null || answers.isEmpty()) {
                    return;
                }
                Intrinsics.checkNotNull(answers);
                int size = answers.size() - 1;
                if (size >= 0) {
                    int i = 0;
                    while (true) {
                        int i2 = i + 1;
                        // Only the first answer whose id matches receives the feedback value; the
                        // loop stops there.
                        if (TextUtils.equals(answerId, answers.get(i).getAnswerId())) {
                            answers.get(i).setReview(userFeedback);
                            break;
                        } else if (i2 > size) {
                            break;
                        } else {
                            i = i2;
                        }
                    }
                }
                // Reached even when no answer id matched, so the record is still rewritten with a
                // fresh update time.
                recordEntity.answerModelToJson();
                recordEntity.setUpdateTime(System.currentTimeMillis());
                db.chatRecordDao().insertRecord(recordEntity);
            }
        }

        /**
         * Deletes every record of the current user in the task. There is no callback, so anything
         * read right after this call may still see the old rows.
         */
        public final void clearRecords(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            TaskExecutor.INSTANCE.execute(() -> {
                deleteAllRecords(context);
            });
        }

        public static final void deleteAllRecords(Context context) {
            Intrinsics.checkNotNullParameter(context, "$context");
            AppDataBase db = AppDataBase.companion.getDatabase(context);
            if (db != null) {
                ChatRecordDao chatRecordDao = db.chatRecordDao();
                if (chatRecordDao != null) {
                    String iId = UserManager.getInstance().getIId();
                    Intrinsics.checkNotNullExpressionValue(iId, "getInstance().iId");
                    chatRecordDao.deleteRecordsByIid(iId);
                }
            }
        }

        /**
         * Schedules removeRecordsByTool for this tool and the current user.
         */
        public final void deleteRecordsByTool(Context context, String toolsId, Function0<Unit> resultCallback) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(toolsId, "toolsId");
            Intrinsics.checkNotNullParameter(resultCallback, "resultCallback");
            TaskExecutor.INSTANCE.execute(() -> {
                removeRecordsByTool(context, toolsId, resultCallback);
            });
        }

        public static final void removeRecordsByTool(Context context, String toolsId, Function0 resultCallback) {
            Intrinsics.checkNotNullParameter(context, "$context");
            Intrinsics.checkNotNullParameter(toolsId, "$toolsId");
            Intrinsics.checkNotNullParameter(resultCallback, "$resultCallback");
            AppDataBase db = AppDataBase.companion.getDatabase(context);
            if (db != null) {
                ChatRecordDao chatRecordDao = db.chatRecordDao();
                if (chatRecordDao != null) {
                    String iId = UserManager.getInstance().getIId();
                    Intrinsics.checkNotNullExpressionValue(iId, "getInstance().iId");
                    chatRecordDao.deleteRecordsBySession(toolsId, iId);
                }
            }
            // The callback runs even when the database or DAO was missing.
            resultCallback.invoke();
        }

        /**
         * The lambda captures this same record object and inserts it later, so changes the caller
         * makes to it before the task runs are what gets stored.
         */
        public final void saveRecord(Context context, ChatRecordEntity record, Function0<Unit> resultCallback) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(record, "record");
            Intrinsics.checkNotNullParameter(resultCallback, "resultCallback");
            TaskExecutor.INSTANCE.execute(() -> {
                writeRecord(context, record, resultCallback);
            });
        }

        /**
         * Unlike the other writers, this one does not read the user id; the record is inserted
         * exactly as given.
         */
        public static final void writeRecord(Context context, ChatRecordEntity record, Function0 resultCallback) {
            Intrinsics.checkNotNullParameter(context, "$context");
            Intrinsics.checkNotNullParameter(record, "$record");
            Intrinsics.checkNotNullParameter(resultCallback, "$resultCallback");
            AppDataBase db = AppDataBase.companion.getDatabase(context);
            if (db != null) {
                db.chatRecordDao().insertRecord(record);
            }
            resultCallback.invoke();
        }

        /**
         * Schedules queryAllRecordCount, which counts across all tools.
         */
        public final void countAllRecords(Context context, Function1<? super Integer, Unit> resultCallback) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(resultCallback, "resultCallback");
            TaskExecutor.INSTANCE.execute(() -> {
                queryAllRecordCount(context, resultCallback);
            });
        }

        /**
         * The count is the size of the rows queryRecordsByNewStatus returns for status value 1 and
         * the current user, or 0 when the database or DAO is missing.
         */
        public static final void queryAllRecordCount(Context context, Function1 resultCallback) {
            Intrinsics.checkNotNullParameter(context, "$context");
            Intrinsics.checkNotNullParameter(resultCallback, "$resultCallback");
            AppDataBase db = AppDataBase.companion.getDatabase(context);
            List<ChatRecordEntity> recordList = null;
            if (db != null) {
                ChatRecordDao chatRecordDao = db.chatRecordDao();
                if (chatRecordDao != null) {
                    String iId = UserManager.getInstance().getIId();
                    Intrinsics.checkNotNullExpressionValue(iId, "getInstance().iId");
                    recordList = chatRecordDao.queryRecordsByNewStatus(1, iId);
                }
            }
            if (recordList != null) {
                resultCallback.invoke(recordList.size());
            } else {
                resultCallback.invoke(0);
            }
        }

        public final void getLatestRecord(Context context, String toolsId, Function1<? super ChatRecordEntity, Unit> resultCallback) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(toolsId, "toolsId");
            Intrinsics.checkNotNullParameter(resultCallback, "resultCallback");
            TaskExecutor.INSTANCE.execute(() -> {
                queryLatestRecord(context, toolsId, resultCallback);
            });
        }

        /**
         * The last element of queryRecordsBySession is treated as the latest record, so the result depends
         * on the DAO's row order. The callback gets null when there are no rows or no database.
         */
        public static final void queryLatestRecord(Context context, String toolsId, Function1 resultCallback) {
            Intrinsics.checkNotNullParameter(context, "$context");
            Intrinsics.checkNotNullParameter(toolsId, "$toolsId");
            Intrinsics.checkNotNullParameter(resultCallback, "$resultCallback");
            AppDataBase db = AppDataBase.companion.getDatabase(context);
            ChatRecordEntity recordEntity = null;
            if (db != null) {
                ChatRecordDao chatRecordDao = db.chatRecordDao();
                String iId = UserManager.getInstance().getIId();
                Intrinsics.checkNotNullExpressionValue(iId, "getInstance().iId");
                List<ChatRecordEntity> recordList = chatRecordDao.queryRecordsBySession(toolsId, iId);
                if (recordList != null && !recordList.isEmpty()) {
                    recordEntity = recordList.get(recordList.size() - 1);
                }
            }
            resultCallback.invoke(recordEntity);
        }

        /**
         * Same selection as queryLatestRecord, but it runs the query on the calling thread instead
         * of through TaskExecutor. It returns null when there are no rows or no database.
         */
        public final ChatRecordEntity findLatestRecord(Context context, String toolsId) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(toolsId, "toolsId");
            AppDataBase db = AppDataBase.companion.getDatabase(context);
            ChatRecordEntity latest = null;
            if (db != null) {
                ChatRecordDao chatRecordDao = db.chatRecordDao();
                String iId = UserManager.getInstance().getIId();
                Intrinsics.checkNotNullExpressionValue(iId, "getInstance().iId");
                List<ChatRecordEntity> recordList = chatRecordDao.queryRecordsBySession(toolsId, iId);
                if (recordList != null && !recordList.isEmpty()) {
                    latest = recordList.get(recordList.size() - 1);
                }
            }
            return latest;
        }
    }
}

package app.common.data.room.dao;

import io.dormetro.chat.room.entity.ChatRecordEntity;

import java.util.List;

/**
 * Record access keyed by chat id, most calls also narrowed by user id. Status is a plain int; no
 * range is enforced at this level.
 */
public interface ChatRecordDao {
    void updateRecord(String chatId, String userId, int status);

    List<ChatRecordEntity> queryRecordsByPage(int offset, String chatId);

    void updateStatus(String chatId, String userId, int status);

    List<ChatRecordEntity> queryRecordsBySession(String chatId, String userId);

    void insertRecord(ChatRecordEntity chatRecordEntity);

    List<ChatRecordEntity> queryRecordsInRange(int size, String chatId, String userId);

    void deleteRecords(String chatId);

    List<ChatRecordEntity> queryRecordsByChat(String chatId);

    List<ChatRecordEntity> queryRecordsByUser(String chatId, String userId);

    void saveRecord(String chatId, String userId, int status);

    void deleteRecord(String chatId, String userId);
}

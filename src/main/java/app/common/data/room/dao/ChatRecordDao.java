package app.common.data.room.dao;

import io.dormetro.chat.room.entity.ChatRecordEntity;

import java.util.List;

/**
 * Record access keyed by iid, most calls also narrowed by tools id. Status is a plain int; no
 * range is enforced at this level.
 */
public interface ChatRecordDao {
    void updateFavoriteStatus(String iid, String toolsId, int favoriteStatus);

    List<ChatRecordEntity> queryRecordsByNewStatus(int newStatus, String iid);

    void updateNewStatus(String iid, String toolsId, int newStatus);

    List<ChatRecordEntity> queryRecordsBySession(String toolsId, String iid);

    void insertRecord(ChatRecordEntity chatRecordEntity);

    List<ChatRecordEntity> queryToolRecordsByNewStatus(int newStatus, String toolsId, String iid);

    void deleteRecordsByIid(String iid);

    List<ChatRecordEntity> queryRecordsByIid(String iid);

    List<ChatRecordEntity> queryRecordsByQuestion(String toolsId, String questionId);

    void updateHeat(String iid, String toolsId, int heat);

    void deleteRecordsBySession(String toolsId, String iid);
}

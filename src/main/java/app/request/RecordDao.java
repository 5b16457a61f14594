/*
 * Storage contract for queued records per request id: insert one, fetch a capped batch, count a
 * time range.
 */
package app.request;

import app.renratia.db.RecordEntity;

import java.util.List;

public interface RecordDao {
    void insertRecord(RecordEntity recordEntity);

    List<RecordEntity> queryRecords(long currentTimeStamp, int requestId, int capacity);

    int countRecords(long startTimeStamp, long endTimeStamp, int requestId);
}

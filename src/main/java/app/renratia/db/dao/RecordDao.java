/*
 * Room DAO for tb_cbas_data. It reads the oldest rows of a type up to a time, counts a type's rows
 * in a time range, inserts one row, and deletes a type's rows within an id range.
 */
package app.renratia.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import app.renratia.db.RecordEntity;

import java.util.List;

@Dao
public interface RecordDao {
    @Query("SELECT * FROM tb_cbas_data WHERE time <= :time AND type = :type ORDER BY id ASC LIMIT :limit")
    List<RecordEntity> query(long time, int type, int limit);

    @Query("SELECT COUNT(*) FROM tb_cbas_data WHERE time >= :start AND time <= :end AND type = :type")
    int count(long start, long end, int type);

    @Insert
    void insert(RecordEntity entity);

    /**
     * Both ends are inclusive, so a batch read by query can be removed using its first and last
     * ids. Rows of other types inside that id range stay.
     */
    @Query("DELETE FROM tb_cbas_data WHERE id >= :firstId AND id <= :lastId AND type = :type")
    void delete(long firstId, long lastId, int type);
}

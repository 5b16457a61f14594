/*
 * Room DAO for tb_cbas_key_data: finds the rows with a given appKey and inserts one row per call.
 */
package app.renratia.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import app.renratia.storage.entity.CbasRecord;

import java.util.List;

@Dao
public interface CbasDao {
    @Query("SELECT * FROM tb_cbas_key_data WHERE appKey = :appKey")
    List<CbasRecord> findByAppKey(String appKey);

    @Insert
    void insert(CbasRecord record);
}

/*
 * Room entity for tb_cbas_data rows. RecordDao_Impl builds rows through the constructor and reads
 * their columns through the getters.
 */
package app.renratia.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One tracked record (JSON content) waiting for upload, in tb_cbas_data; type is the request id.
 */
@Entity(tableName = "tb_cbas_data")
public final class RecordEntity {
    /**
     * A null id lets SQLite assign the next rowid on insert; rows read back carry their assigned
     * id.
     */
    @PrimaryKey(autoGenerate = true)
    public Long id;
    public int type;
    @NonNull
    public String content;
    /**
     * time is the column that RecordDao's cutoff and range queries compare against.
     */
    public long time;

    public RecordEntity(Long id, int type, @NonNull String content, long time) {
        this.id = id;
        this.type = type;
        this.content = content;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}

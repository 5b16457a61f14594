package app.renratia.storage.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row per app key in tb_cbas_key_data; its generated id is the processor's key type.
 */
@Entity(tableName = "tb_cbas_key_data")
public final class CbasRecord {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int keyType;
    @NonNull
    public String appKey;

    public CbasRecord(int keyType, @NonNull String appKey) {
        this.keyType = keyType;
        this.appKey = appKey;
    }

    public int getKeyType() {
        return keyType;
    }

    public String getAppKey() {
        return appKey;
    }
}

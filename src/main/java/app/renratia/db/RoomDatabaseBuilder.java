package app.renratia.db;

import android.app.Application;

import androidx.room.Room;

import com.evtanix.hxcbas.db.HxCbasRoomDatabase;

/**
 * Opens HxCbasRoomDatabase. Main-thread queries are allowed because CbasProcessor.initialize reads
 * the key table on the caller's thread.
 */
public final class RoomDatabaseBuilder {
    public Application context;

    public void setContext(Application context) {
        this.context = context;
    }

    public HxCbasRoomDatabase build() {
        return Room.databaseBuilder(context, HxCbasRoomDatabase.class, "hx_cbas.db").allowMainThreadQueries().build();
    }
}

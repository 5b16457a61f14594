/*
 * Room database base type that exposes a RecordDao and a CbasDao; HxCbasRoomDatabase_Impl supplies
 * both.
 */
package com.evtanix.hxcbas.db;

import androidx.room.RoomDatabase;

import app.renratia.db.dao.CbasDao;
import app.renratia.db.dao.RecordDao;

public abstract class HxCbasRoomDatabase extends RoomDatabase {
    public abstract RecordDao dataDao();

    public abstract CbasDao keyDao();
}

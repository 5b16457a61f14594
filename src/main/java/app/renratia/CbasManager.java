/*
 * Keeps one process-wide registry of CbasProcessor objects keyed by an int type, plus one shared
 * Room database built lazily on the first registration. registerProcessor must run before enqueue,
 * getSettings or getBuilder. enqueue and startUploadTimer drop calls for unknown types, while
 * getSettings and getBuilder fail on them. The record-store methods read the static database and
 * do nothing or return empty results until it exists.
 */
package app.renratia;

import android.util.SparseArray;

import app.renratia.db.RoomDatabaseBuilder;
import app.renratia.db.dao.RecordDao;
import app.renratia.db.RecordEntity;
import app.renratia.log.Logger;

import app.request.RequestParam;

import com.evtanix.hxcbas.db.HxCbasRoomDatabase;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class CbasManager implements app.request.RecordDao
{
	public static final CbasManager instance = new CbasManager();
	public static final SparseArray<CbasProcessor> processors = new SparseArray<CbasProcessor>();
	public static HxCbasRoomDatabase database;

	@Override
	public List<RecordEntity> queryRecords(long time, int type, int limit)
	{
		HxCbasRoomDatabase db = database;
		RecordDao dataDao;
		List<RecordEntity> result;
		// Returns an empty list, never null, when the database, the DAO or the query result is
		// missing.
		return (db != null && (dataDao = db.dataDao()) != null && (result = dataDao.query(time, type, limit)) != null) ? result : new ArrayList<RecordEntity>();
	}

	@Override
	public int countRecords(long start, long end, int type)
	{
		HxCbasRoomDatabase db = database;
		RecordDao dao;
		return db == null || (dao = db.dataDao()) == null ? 0 : dao.count(start, end, type);
	}

	@Override
	public void insertRecord(RecordEntity record)
	{
		Intrinsics.checkParameterIsNotNull(record, "entity");
		HxCbasRoomDatabase db = database;
		RecordDao dao;
		if (db != null && (dao = db.dataDao()) != null)
		{
			dao.insert(record);
		}
	}

	public void deleteRecords(long firstId, long lastId, int requestId)
	{
		HxCbasRoomDatabase db = database;
		RecordDao dao;
		if (db != null && (dao = db.dataDao()) != null)
		{
			dao.delete(firstId, lastId, requestId);
		}
	}

	public final LogSettings getSettings(int type)
	{
		return processors.get(type).getSettings();
	}

	public final CbasConfigBuilder getBuilder(int type)
	{
		return processors.get(type).getConfig();
	}

	public final app.request.RecordDao getRepository()
	{
		return this;
	}

	public final int registerProcessor(CbasConfigBuilder cbasConfigBuilder)
	{
		Intrinsics.checkParameterIsNotNull(cbasConfigBuilder, "cbasConfig");
		// The first builder's Application builds the database; later builders reuse it, and their
		// context plays no part in it.
		if (database == null)
		{
			RoomDatabaseBuilder builder = new RoomDatabaseBuilder();
			builder.setContext(cbasConfigBuilder.getContext());
			database = builder.build();

			Logger.debug("database init ");

		}
		CbasProcessor processor = new CbasProcessor();
		HxCbasRoomDatabase database = CbasManager.database;
		if (database == null)
		{
			Intrinsics.throwNpe();
			throw null;
		}

		// The processor picks its own type during initialize. If that type is already registered,
		// the existing processor stays in the map, yet the new one is still started and the same
		// type is returned.
		int type = processor.initialize(cbasConfigBuilder, database);
		if (processors.get(type) == null)
		{
			processors.put(type, processor);

			Logger.debug("processor add to map ,type = " + type);

		}
		processor.initProcess();
		return type;
	}

	public final void enqueue(RequestParam param)
	{
		Intrinsics.checkParameterIsNotNull(param, "model");
		// Routes by the param's request id, which has to equal a registered type; otherwise the
		// record is dropped.
		CbasProcessor processor = processors.get(param.getRequestId());
		if (processor != null)
		{
			processor.sendModel(param);
		}
	}

	public final void startUploadTimer(int type, long intervalMillis)
	{
		CbasProcessor processor = processors.get(type);
		if (processor != null)
		{
			processor.startUploadTimer(intervalMillis);
		}
	}

}

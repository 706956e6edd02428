/*
 * Times SQLiteDatabase calls per thread. Each wrapper records a start time keyed by thread ID,
 * calls the real method, then lets exitSQLiteOperation turn the elapsed time into an
 * MInteractionEvent of type "db" inserted into MobileDispatcher.db under "t". Start times live in
 * enterSQLiteTime, guarded by the class lock, and each entry is removed once its event is built.
 * An event is recorded only when the real call returns normally. If the call throws, the exit step
 * is skipped and the thread's start time stays until that thread's next enter overwrites it. Every
 * wrapper passes con.getClass().toString() as the class name, along with a fixed method label.
 */
package com.ixnodor.agent.app.mobile.g2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.os.CancellationSignal;

import com.ixnodor.agent.app.mobile.events.MInteractionEvent;
import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.ixnodor.agent.app.util.IxnodorTimer;

import java.util.HashMap;
import java.util.Map;

public final class SQLiteDatabaseInjector {

    private static final String TAG = "SQLiteDatabaseInjector";

    /**
     * Keyed by thread ID, so each thread has at most one pending start. A second enter on the same
     * thread before an exit overwrites the first start. HashMap has no locking of its own, which
     * is why both users take the class lock.
     */
    private static Map<Long, Long> enterSQLiteTime = new HashMap<>();
	private static void enterSQLiteOperation() {
		long threadID = Thread.currentThread().getId();
		// The start time is read before the lock is taken, so any wait for the lock in enter
		// counts toward the duration.
		long startTime = IxnodorTimer.getIxnodorTimeMicro();
		synchronized (SQLiteDatabaseInjector.class) {
			enterSQLiteTime.put(threadID,startTime);
		}
	}
	/**
	 * Does nothing if this thread has no recorded start. Any exception inside, including one from
	 * the insert, is caught and dropped, so the wrapper still returns the real call's result.
	 */
	private static void exitSQLiteOperation(String className, String methodName) {
		try {
			MInteractionEvent mEvent = null;
			// same lock as enterSQLiteOperation, both touch enterSQLiteTime
			synchronized (SQLiteDatabaseInjector.class) {
				Thread cur_thread = Thread.currentThread();
				if (enterSQLiteTime.containsKey(cur_thread.getId())) {
					Long in_time = enterSQLiteTime.get(cur_thread.getId());

					if (in_time != null) {
						mEvent = new MInteractionEvent();
						mEvent.startTimeMilli = in_time;
						// Duration is the current time minus the start. For example, a start of
						// 1000 and a current time of 1250 give 250 on the IxnodorTimer scale.
						mEvent.durationTimeMilli = IxnodorTimer.getIxnodorTimeMicro()-mEvent.startTimeMilli;
						// A thread ID of 1 gives threadType 0, and any other ID gives 1.
						mEvent.threadType = cur_thread.getId() != 1 ? 1 : 0;
						mEvent.threadID = String.valueOf(cur_thread.getId());
						mEvent.threadName = cur_thread.getName();

						mEvent.className = className;
						mEvent.methodName = methodName;
						mEvent.eventType = "db";
						// The entry is removed before the insert, so it is cleared even if the
						// insert throws. The insert itself runs while the class lock is held, so
						// other threads' enter and exit calls wait for it.
						enterSQLiteTime.remove(cur_thread.getId());
						MobileDispatcher.db.insert(mEvent.toString(), "t");
					}
				}
			}
			
		} catch(Exception e) {
			
		}
	}

	//Injector Method
	public static Cursor query(SQLiteDatabase con, boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
		Cursor value;
		enterSQLiteOperation();
		// If query throws, the exception propagates past the exit call, so no event is stored for
		// failed queries.
		value = con.query(distinct, table, columns, selection, selectionArgs,
				groupBy, having, orderBy, limit);
		exitSQLiteOperation(con.getClass().toString(),"query");
		return value;
	}


	public static Cursor query(SQLiteDatabase con, boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit,
			CancellationSignal cancellationSignal) {
		Cursor value;
		enterSQLiteOperation();
		// A cancelled signal makes the call throw instead of returning, which skips the exit step,
		// the same as any other failure.
		value = con.query(distinct, table, columns, selection, selectionArgs,
				groupBy, having, orderBy, limit, cancellationSignal);
		exitSQLiteOperation(con.getClass().toString(),"query");
		return value;
	}

	public static Cursor query(SQLiteDatabase con, String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having, String orderBy) {
		Cursor value;
		enterSQLiteOperation();
		value = con.query(table, columns, selection,
				selectionArgs, groupBy, having, orderBy);
		exitSQLiteOperation(con.getClass().toString(),"query");
		return value;
	}

	public static Cursor query(SQLiteDatabase con, String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
		Cursor value;
		enterSQLiteOperation();
		value = con.query(table, columns, selection,
				selectionArgs, groupBy, having, orderBy, limit);
		exitSQLiteOperation(con.getClass().toString(),"query");
		return value;
	}

	public static Cursor queryWithFactory(SQLiteDatabase con,CursorFactory cursorFactory, boolean distinct, String table, String[] columns, String selection, 
			String[] selectionArgs, String groupBy, String having,String orderBy, String limit){
		Cursor value;
		enterSQLiteOperation();
		// Same timing pattern as query, labelled "queryWithFactory", with the factory passed
		// through to build the returned cursor.
		value = con.queryWithFactory(cursorFactory,distinct, table, columns, selection, selectionArgs, 
				groupBy, having, orderBy, limit);
		exitSQLiteOperation(con.getClass().toString(),"queryWithFactory");
		return value;

	}

	public static Cursor queryWithFactory(SQLiteDatabase con,CursorFactory cursorFactory, boolean distinct, String table, String[] columns, String selection, 
			String[] selectionArgs, String groupBy, String having,String orderBy, String limit, CancellationSignal cancellationSignal){
		Cursor value;
		enterSQLiteOperation();
		value = con.queryWithFactory( cursorFactory,distinct, table, columns, selection, selectionArgs, 
				groupBy, having, orderBy, limit,cancellationSignal);
		exitSQLiteOperation(con.getClass().toString(),"queryWithFactory");
		return value;

	}

	public static Cursor rawQuery(SQLiteDatabase con,String sql, String[] selectionArgs) {
		Cursor value;
		enterSQLiteOperation();
		// The measured span covers only the rawQuery call itself, up to the moment it returns the
		// cursor.
		value = con.rawQuery(sql, selectionArgs);
		exitSQLiteOperation(con.getClass().toString(),"rawQuery");
		return value;
	}

	public static Cursor rawQuery(SQLiteDatabase con,String sql, String[] selectionArgs,
			CancellationSignal cancellationSignal) {
		Cursor value;
		enterSQLiteOperation();
		value = con.rawQuery(sql, selectionArgs, cancellationSignal);
		exitSQLiteOperation(con.getClass().toString(),"rawQuery");
		return value;
	}

	public static Cursor rawQueryWithFactory(SQLiteDatabase con,CursorFactory cursorFactory, String sql,
			String[] selectionArgs, String editTable) {
		Cursor value;
		enterSQLiteOperation();
		// editTable is passed through unchanged. Only the duration and the "rawQueryWithFactory"
		// label are recorded.
		value = con.rawQueryWithFactory(cursorFactory, sql,
				selectionArgs, editTable);
		exitSQLiteOperation(con.getClass().toString(),"rawQueryWithFactory");
		return value;
	}

	public static Cursor rawQueryWithFactory(SQLiteDatabase con,CursorFactory cursorFactory, String sql,
			String[] selectionArgs, String editTable,
			CancellationSignal cancellationSignal) {
		Cursor value;
		enterSQLiteOperation();
		value = con.rawQueryWithFactory(cursorFactory,
				sql, selectionArgs, editTable, cancellationSignal);
		exitSQLiteOperation(con.getClass().toString(),"rawQueryWithFactory");
		return value;
	}

	public static long insert(SQLiteDatabase con,String table, String nullColumnHack, ContentValues values) {
		long value;
		enterSQLiteOperation();
		// SQLiteDatabase.insert reports errors by returning -1 rather than throwing, so a failed
		// insert still produces a timed event.
		value = con.insert(table, nullColumnHack, values);
		exitSQLiteOperation(con.getClass().toString(),"insert");
		return value;
	}

	public static long insertOrThrow(SQLiteDatabase con,String table, String nullColumnHack, ContentValues values) throws SQLException{
		long value;
		enterSQLiteOperation();
		// insertOrThrow throws SQLException on failure, so unlike insert no event is recorded when
		// it fails.
		value = con.insertOrThrow(table, nullColumnHack, values);
		exitSQLiteOperation(con.getClass().toString(),"insertOrThrow");
		return value;
	}

	public static long insertWithOnConflict(SQLiteDatabase con,String table, String nullColumnHack, ContentValues values,
			int conflictAlgorithm) {
		long value;
		enterSQLiteOperation();
		// conflictAlgorithm is passed through untouched, and the result is the new row ID or -1.
		value = con.insertWithOnConflict(table, nullColumnHack, values, conflictAlgorithm);
		exitSQLiteOperation(con.getClass().toString(),"insertWithOnConflict");
		return value;
	}

	public static long replace(SQLiteDatabase con,String table, String nullColumnHack, ContentValues initialValues) {
		long value;
		enterSQLiteOperation();
		// Like insert, replace returns -1 on failure, so failures are still timed.
		value = con.replace(table, nullColumnHack, initialValues);
		exitSQLiteOperation(con.getClass().toString(),"replace");
		return value;
	}

	public static long replaceOrThrow(SQLiteDatabase con,String table, String nullColumnHack, ContentValues initialValues)
			throws SQLException {
		long value;
		enterSQLiteOperation();
		value = con.replaceOrThrow(table, nullColumnHack, initialValues);
		exitSQLiteOperation(con.getClass().toString(),"replaceOrThrow");
		return value;
	}

	public static int delete(SQLiteDatabase con,String table, String whereClause, String[] whereArgs) {
		int value;
		enterSQLiteOperation();
		// The result is the number of rows deleted, and it is returned unchanged.
		value = con.delete(table, whereClause, whereArgs);
		exitSQLiteOperation(con.getClass().toString(),"delete");
		return value;
	}

	public static int update(SQLiteDatabase con,String table, ContentValues values, String whereClause, String[] whereArgs) {
		int value;
		enterSQLiteOperation();
		// The result is the number of rows changed. The event records only timing, not the count.
		value = con.update(table, values, whereClause, whereArgs);
		exitSQLiteOperation(con.getClass().toString(),"update");
		return value;
	}

	public static int updateWithOnConflict(SQLiteDatabase con,String table, ContentValues values,
			String whereClause, String[] whereArgs, int conflictAlgorithm) {
		int value;
		enterSQLiteOperation();
		value = con.updateWithOnConflict(table, values, whereClause, whereArgs, conflictAlgorithm);
		exitSQLiteOperation(con.getClass().toString(),"updateWithOnConflict");
		return value;
	}

	public static void execSQL(SQLiteDatabase con,String sql) throws SQLException {
		enterSQLiteOperation();
		// execSQL returns nothing, so the event holds only timing and the "execSQL" label.
		con.execSQL(sql);
		exitSQLiteOperation(con.getClass().toString(),"execSQL");
	}

	public static void execSQL(SQLiteDatabase con,String sql, Object[] bindArgs) throws SQLException {
		enterSQLiteOperation();
		// Shares the "execSQL" label with the one-argument form, so events cannot tell the two
		// overloads apart.
		con.execSQL(sql, bindArgs);
		exitSQLiteOperation(con.getClass().toString(),"execSQL");
	}

}

/*
 * SQLite-backed store of events. insert and deleteCommentsById hand their work to one static
 * single-thread executor, so writes from every instance run one at a time in submission order.
 * getEventsByType instead reads on the caller's thread. Writes made while database is still null
 * (before open) do nothing.
 */
package com.ixnodor.agent.app.mobile.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.ixnodor.agent.app.conf.ConfManager;
import com.ixnodor.agent.app.mobile.EventsHolder;
import com.ixnodor.agent.app.util.IxnodorTimer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventsDatasource {

  // Database fields
  private SQLiteDatabase database;
  private MySQLiteHelper dbHelper;
  private String[] allColumns = { "_id", "event", "type", "timestamp" };

  public EventsDatasource(Context context) {
    dbHelper = new MySQLiteHelper(context);
  }

  public void open() throws SQLException {
    database = dbHelper.getWritableDatabase();
  }

  public void close() {
    dbHelper.close();
  }
  
  private static ExecutorService es = Executors.newFixedThreadPool(1);
  /**
   * synchronized only guards submission; the method returns before the row is written, so an
   * immediate getEventsByType may not see it yet.
   */
  public synchronized void insert(final String event, final String type) {
	  es.execute(new Runnable() {			
		@Override
		public void run() {
			insert_(event, type);
		}
	});
  }
  
  /**
   * Re-reads the row by its new id to build an MEvent; the executor task discards that result.
   */
  private MEvent insert_(String event, String type) {
	    if(ConfManager.debug.get())
	    	System.out.println("[IXNODOR] eventType="+type+"	eventDetail="+event);
    
    long insertId = 0;
    ContentValues values = new ContentValues();
    values.put("event", event);
    values.put("type", type);
    // insert the timestamp
    values.put("timestamp",IxnodorTimer.getIxnodorTimeMilli());

    
    if(database!=null)
    {
	    insertId = database.insert("events", null,
	        values);
	    Cursor cursor = database.query("events",
	        allColumns, "_id" + " = " + insertId, null,
	        null, null, null);
	    cursor.moveToFirst();
	    MEvent newEvent = cursorToEvent(cursor);
	    cursor.close();
	    return newEvent;
    }
	return null;
  }

  
  public void deleteCommentsById(final String type, final long id) {
	  es.execute(new Runnable() {
		
		@Override
		public void run() {
			 deleteCommentsById_(type, id);
		}
	});

  }
  
  /**
   * Removes rows of the given type with _id up to id, e.g. id 42 removes ids 1 to 42 of that type
   * and keeps newer ones. The type is bound as a parameter, while the id is concatenated into the
   * SQL.
   */
  public void deleteCommentsById_(String type, long id) {
 
    if(database!=null)
    	database.delete("events", "type=?"
			       +" and "
			       +"_id" + "<=  " + id, 
		       new String[]{ type });
  }

  /**
   * Needs open() to have been called first, since database is used without a null check. It calls
   * EventsHolder.dropData before reading.
   */
  public List<MEvent> getEventsByType(String type) {
    List<MEvent> events = new ArrayList<MEvent>();
    
    Cursor cursor = database.rawQuery("select * from events where type=? ", new String[]{type});

    EventsHolder.dropData();
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      MEvent mevent = cursorToEvent(cursor);
      events.add(mevent);
      cursor.moveToNext();
    }
    // make sure to close the cursor
    cursor.close();
    return events;
  }

  /**
   * Reads columns by position in allColumns order; with "select *" this assumes the table columns
   * are in that same order.
   */
  private MEvent cursorToEvent(Cursor cursor) {
    MEvent event = new MEvent();
    event.set_id(cursor.getLong(0));
    event.setEvent(cursor.getString(1));
    event.setType(cursor.getString(2));
    event.setTimestamp(cursor.getLong(3));
    return event;
  }
}

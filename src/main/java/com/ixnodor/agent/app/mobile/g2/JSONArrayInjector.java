/*
 * Wraps JSONArray construction. Each method times the build and records a Json interaction event
 * tagged with the given caller class and method through insertJSONEvent. The no-argument and
 * Collection forms swallow any exception and return null. The tokener, string and Object forms
 * rethrow JSONException unchecked through rethrow. Any exception while building or storing an
 * event is swallowed inside insertJSONEvent, so the array is still returned.
 */
package com.ixnodor.agent.app.mobile.g2;

import com.ixnodor.agent.app.mobile.events.MInteractionEvent;
import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.ixnodor.agent.app.util.IxnodorTimer;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public class JSONArrayInjector {
    /**
     * It has a return type, so this is an instance method rather than a constructor, and calling
     * it needs an instance of the class.
     */
    public JSONArray JSONArrayInjector(String callerClass, String callerMethod){
        JSONArray array = null;
        try{
            // The start time is taken before construction so the recorded duration covers it.
            long start = IxnodorTimer.getIxnodorTimeMilli();
            array = new JSONArray();
            insertJSONEvent(start, callerClass, callerMethod);
        }catch (Exception e){
        }
        return array;
    }
    /**
     * Any exception, including one from new JSONArray, gives null instead of reaching the caller.
     */
    public static JSONArray JSONArrayInjector(Collection copyFrom, String callerClass, String callerMethod){
        JSONArray array = null;
        try{
            long start = IxnodorTimer.getIxnodorTimeMilli();
            array = new JSONArray(copyFrom);
            insertJSONEvent(start, callerClass, callerMethod);
        }catch (Exception e){
        }
        return array;
    }
    public static JSONArray JSONArrayInjector(JSONTokener readFrom, String callerClass, String callerMethod){
        JSONArray array = null;
        try{
            long start = IxnodorTimer.getIxnodorTimeMilli();
            // Only JSONException is caught here, so a parse failure is rethrown to the caller as is,
            // and other runtime exceptions still reach the caller.
            array = new JSONArray(readFrom);
            insertJSONEvent(start, callerClass, callerMethod);
        }catch (JSONException e){
            JSONArrayInjector.<RuntimeException>rethrow(e);
        }
        return array;
    }
    public static JSONArray JSONArrayInjector(String json, String callerClass, String callerMethod){
        JSONArray array = null;
        try{
            long start = IxnodorTimer.getIxnodorTimeMilli();
            array = new JSONArray(json);
            insertJSONEvent(start, callerClass, callerMethod);
        }catch (JSONException e){
            JSONArrayInjector.<RuntimeException>rethrow(e);
        }
        return array;
    }
    public static JSONArray JSONArrayInjector(Object array, String callerClass, String callerMethod){
        JSONArray result = null;
        try{
            long start = IxnodorTimer.getIxnodorTimeMilli();
            result = new JSONArray(array);
            insertJSONEvent(start, callerClass, callerMethod);
        }catch (JSONException e){
            JSONArrayInjector.<RuntimeException>rethrow(e);
        }
        return result;
    }

    /**
     * Throws t unchanged. T is inferred as RuntimeException at each call site and the cast is
     * erased, so a checked exception passes without a throws clause.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable t) throws T {
        throw (T) t;
    }

	public static void insertJSONEvent(long start, String callerClass, String callerMethod){
        try {
            MInteractionEvent mevent = new MInteractionEvent();
            mevent.startTimeMilli = start;
            // Duration runs from start to event creation; for example, start 1000 and now 1007
            // gives 7.
            mevent.durationTimeMilli = IxnodorTimer.getIxnodorTimeMilli() - mevent.startTimeMilli;

            Thread curThread = Thread.currentThread();
            // Thread id 1 is tagged threadType 0, and any other thread is tagged 1.
            if (curThread.getId() == 1)
                mevent.threadType = 0;
            else
                mevent.threadType = 1;
            mevent.threadID = curThread.getId() + "";
            mevent.threadName = curThread.getName();
            mevent.className = callerClass;
            mevent.methodName = callerMethod;
            mevent.eventType = "Json";
            // The serialized event is stored with the tag "t". Exceptions here are dropped so the
            // built array is still returned.
            MobileDispatcher.db.insert(mevent.toString(), "t");
        } catch (Exception e) {
 
        }
    }
}

/*
 * Wraps JSONObject construction the same way: time the build, then record a Json interaction event
 * for the given caller class and method through insertJSONEvent. Failures are handled differently
 * by form. The string and tokener forms print a JSONException and rethrow it unchecked. The Map
 * form has no handler. The copy-with-names form prints the exception and returns null. The
 * no-argument form swallows any exception.
 */
package com.ixnodor.agent.app.mobile.g2;

import com.ixnodor.agent.app.mobile.events.MInteractionEvent;
import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.ixnodor.agent.app.util.IxnodorTimer;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JSONObjectInjector {
    public JSONObject JSONObjectInjector(String callerClass, String callerMethod){
        JSONObject obj = null;
        try{
            long start = IxnodorTimer.getIxnodorTimeMilli();
            obj = new JSONObject();
            insertJSONEvent(start, callerClass, callerMethod);
        }catch (Exception e){

        }
        return obj;
    }
    /**
     * With no try block, whatever new JSONObject throws reaches the caller directly;
     * insertJSONEvent handles its own failures.
     */
    public static JSONObject JSONObjectInjector(Map copyFrom, String callerClass, String callerMethod){
        JSONObject obj = null;

            long start = IxnodorTimer.getIxnodorTimeMilli();
            obj = new JSONObject(copyFrom);
            insertJSONEvent(start, callerClass, callerMethod);

        return obj;
    }
    public static JSONObject JSONObjectInjector(JSONTokener readFrom, String callerClass, String callerMethod){
        JSONObject obj = null;
        try{
            long start = IxnodorTimer.getIxnodorTimeMilli();
            obj = new JSONObject(readFrom);
            insertJSONEvent(start, callerClass, callerMethod);
        }catch (JSONException e){
            // A parse failure is printed and rethrown to the caller.
            e.printStackTrace();
            JSONObjectInjector.<RuntimeException>rethrow(e);
        }
        return obj;
    }
    public static JSONObject JSONObjectInjector(String json,String callerClass, String callerMethod){
        JSONObject obj = null;

            try{
                long start = IxnodorTimer.getIxnodorTimeMilli();
                obj = new JSONObject(json);
                insertJSONEvent(start, callerClass, callerMethod);
            }catch(JSONException e)
            {
                e.printStackTrace();
                JSONObjectInjector.<RuntimeException>rethrow(e);
            }


        return obj;
    }
    /**
     * A JSONException is printed and null is returned, unlike the string and tokener forms, which
     * rethrow.
     */
    public static JSONObject JSONObjectInjector(JSONObject copyFrom, String[] names, String callerClass, String callerMethod){
        JSONObject obj1 = null;
        try{
            long start = IxnodorTimer.getIxnodorTimeMilli();
            JSONObject obj = new JSONObject(copyFrom, names);
            insertJSONEvent(start, callerClass, callerMethod);
            obj1 = obj;
        }catch (JSONException e){
            e.printStackTrace();
        }
        return obj1;
    }
    /**
     * Throws t unchanged; the erased cast to T, inferred as RuntimeException, lets a checked
     * exception pass undeclared.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable t) throws T {
        throw (T) t;
    }
    /**
     * Builds the same event as the JSONArray version, but prints any failure instead of dropping
     * it silently.
     */
    public static void insertJSONEvent(long start, String callerClass, String callerMethod){
        try {
            MInteractionEvent mevent = new MInteractionEvent();
            mevent.startTimeMilli = start;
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
            MobileDispatcher.db.insert(mevent.toString(), "t");
        } catch (Exception e) {
			e.printStackTrace();
        }
    }
}

/*
 * Records crash reports for caught exceptions (caughtException) and uncaught ones (the default
 * handler installed by handleException). Both walk the throwable and its cause chain with
 * joinStackTrace and choose a source location. They then build an MThreadBreakdown carrying the
 * CPU and memory readings from AndroidCpuMemMonitor, store it in MobileDispatcher.db under
 * "thread_breakdowns", and finish the current session if one is observed. Two maps keyed by the
 * calling thread hold a connection and throwables passed in without being thrown.
 */
package com.ixnodor.agent.app.intercept;

import android.graphics.Bitmap;
import android.util.Log;

import com.ixnodor.agent.app.conf.ConfManager;
import com.ixnodor.agent.app.mobile.AndroidCpuMemMonitor;
import com.ixnodor.agent.app.mobile.events.MThreadBreakdown;
import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.ixnodor.agent.app.util.IxnodorTimer;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class InterceptHelper{

	public static Random rand=new Random(System.nanoTime());

	//hold the intermediate data per thread
	public static Map<Thread, Object> intermediates=new ConcurrentHashMap<Thread, Object>();	

	//handle unthrown exception 
	public static Map<Thread,List<Throwable>> unThrownExceptions=new ConcurrentHashMap<Thread,List<Throwable>>();

	public static void handleUnthrownException(Object object) {
		// Non-Throwable arguments, including null, are ignored because instanceof is false for
		// null.
		if(!( object instanceof Throwable))
			return;
		List<Throwable> thrList=unThrownExceptions.get(Thread.currentThread());
		// The thread's list is created on its first throwable; later ones are appended in order,
		// and duplicates are kept.
		if(thrList==null){
			thrList=new ArrayList<Throwable>();
			unThrownExceptions.put(Thread.currentThread(), thrList);
		}
		thrList.add((Throwable)object);
	}

	public static void httpURLConnection(HttpURLConnection connection){
		intermediates.put(Thread.currentThread(), connection);
	}

	
	/**
	 * Accumulator filled by joinStackTrace: printer gets the flattened trace, and the other three
	 * fields stay null until a frame matches a configured user class.
	 */
	static class StackTraceInfo {
		StringBuilder printer;
		String lineNum;
		String userClassName;
		String userMethodName;
		
		StackTraceInfo() {
			printer = new StringBuilder();
		}
	}
	

	static class BitmapHolder {
		Bitmap bmp;
	}
	
	
	/**
	 * Flattens t and its causes into one line using "||" as the separator; e.g. message "boom"
	 * with frames A.f and B.g, and a cause "x" at C.h, gives "boom  at A.f(..)||  at
	 * B.g(..)||Caused by:||x  at C.h(..)||". A null message is appended as "null".
	 */
	public static void joinStackTrace(Throwable t, StackTraceInfo result) {
	    Throwable e = t;
	    while(e != null) {
		    result.printer.append(e.getMessage());
		  
			StackTraceElement[] stackElements = e.getStackTrace();
			
			for(int i = 0; i < stackElements.length; i++) {
			    if(i==0){
			    	StackTraceElement element = stackElements[i];
			    }
			    StackTraceElement element = stackElements[i];
			    
			    result.printer.append("  at "+	element+"||");
				    
			    // Once a user class is found, later frames and causes are not checked, so the
			    // first matching frame in outer-to-inner order wins.
			    if(result.userClassName==null){
			    	//trace back to user defined classes
				    for (String userClassName:ConfManager.userClassNames) {
						  if(element.getClassName().equals(userClassName)) {
							  result.lineNum = element.getLineNumber() + "";
							  result.userClassName = element.getClassName();
							  result.userMethodName = element.getMethodName();
						  }
				    }
			    }
			}//end for
			e = e.getCause();
			if (e != null) {
				// the loop goes on with the cause
				result.printer.append("Caused by:||");
			}
	    }//end while
	}
	
	public static void caughtException(Throwable t) {
		StackTraceInfo info = new StackTraceInfo();
		joinStackTrace(t, info);
		// When no frame belongs to a user class, the top frame of the outermost throwable is used
		// instead.
		if (info.lineNum == null) {
			StackTraceElement element = t.getStackTrace()[0];
			info.lineNum = element.getLineNumber() + "";
			info.userClassName = element.getClassName();
			info.userMethodName = element.getMethodName();		
		}
		String trackStr = info.printer.toString();
		MThreadBreakdown breakdown = new MThreadBreakdown();
		breakdown.class_name = info.userClassName;
		breakdown.method_name = info.userMethodName;
		breakdown.lineNum = info.lineNum;
		breakdown.collect_time = IxnodorTimer.getIxnodorTimeMilli();
		breakdown.timestamp = IxnodorTimer.getIxnodorTimeMilli();
		// Double quotes in the trace and message become single quotes before the record is stored.
		breakdown.track_details = trackStr.replace("\"", "\'");
		String message = t.getMessage();
		breakdown.crash_name = message == null ? null : message.replace("\"", "\'");
		// A null message falls back to the simple class name, e.g. new NullPointerException()
		// gives "NullPointerException".
		if(breakdown.crash_name == null)
			breakdown.crash_name = t.getClass().getSimpleName();
		// add running state for cpu and mem
		breakdown.cpu_used = AndroidCpuMemMonitor.cpuUsedPercent.get();
		breakdown.mem_used = AndroidCpuMemMonitor.memUsedKB.get();
		MobileDispatcher.db.insert(breakdown.toString(), "thread_breakdowns");
		
		if(MobileDispatcher.sessionObserver!=null)
			MobileDispatcher.sessionObserver.finishSession();
		
		ConfManager.debug.get();
	}
	
	public static void handleException() {
		// The previous handler is captured before replacement so it still runs after the crash is
		// recorded. Calling this twice chains two recording handlers, so each crash would be
		// stored twice.
		final Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable t) {
				StackTraceInfo info = new StackTraceInfo();
				joinStackTrace(t, info);
				if (info.lineNum == null) {
					StackTraceElement element = t.getStackTrace()[0];
					info.lineNum = element.getLineNumber() + "";
					info.userClassName = element.getClassName();
					info.userMethodName = element.getMethodName();		
				}
				String trackStr = info.printer.toString();
				MThreadBreakdown breakdown = new MThreadBreakdown();
				breakdown.class_name = info.userClassName;
				breakdown.method_name = info.userMethodName;
				breakdown.lineNum = info.lineNum;
				breakdown.collect_time = IxnodorTimer.getIxnodorTimeMilli();
				breakdown.timestamp = IxnodorTimer.getIxnodorTimeMilli();
				breakdown.track_details = trackStr.replace("\"", "\'");
				String message = t.getMessage();
				breakdown.crash_name = message == null ? null : message.replace("\"", "\'");
				if(breakdown.crash_name == null)
					breakdown.crash_name = t.getClass().getSimpleName();
				// add running state for cpu and mem
				breakdown.cpu_used = AndroidCpuMemMonitor.cpuUsedPercent.get();
				breakdown.mem_used = AndroidCpuMemMonitor.memUsedKB.get();
				Log.v("agent+breakdown", breakdown.toString());
				MobileDispatcher.db.insert(breakdown.toString(), "thread_breakdowns");
				
				if(MobileDispatcher.sessionObserver!=null)
					MobileDispatcher.sessionObserver.finishSession();
				
				ConfManager.debug.get();
				if(oldHandler != null)
					oldHandler.uncaughtException(thread, t);
				
			}
		});
		
	}
	
}

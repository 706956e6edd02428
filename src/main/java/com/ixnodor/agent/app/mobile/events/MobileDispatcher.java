/*
 * Collects monitoring data from an Android app into named tables of an EventsDatasource and
 * periodically uploads it to a collector server. Static entry points for activity lifecycle hooks,
 * listener callbacks, HTTP transaction results and traced method timings build record objects and
 * insert their toString() into tables such as "requests", "nest_view_tracking" or "t". These entry
 * points use db, which one of the two initializers creates. The first initializer call also starts
 * the SessionObserver, a CPU/memory monitor and one daemon instance of this class, whose run loop
 * calls immediateSend at the configured interval. immediateSend gathers all tables into one
 * MBasic, posts it to a randomly picked collector and, only on success, deletes the sent rows and
 * clears the new-user state. The statics globalEventTag and globalUserEvent, set by
 * monitorListener, tie later HTTP records to the last user action.
 */
package com.ixnodor.agent.app.mobile.events;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.ixnodor.agent.app.conf.ConfManager;
import com.ixnodor.agent.app.intercept.InterceptHelper;
import com.ixnodor.agent.app.mobile.AndroidCpuMemMonitor;
import com.ixnodor.agent.app.mobile.EventsHolder;
import com.ixnodor.agent.app.mobile.db.EventsDatasource;
import com.ixnodor.agent.app.mobile.db.MEvent;
import com.ixnodor.agent.app.mobile.g2.Ixnodor_trace;
import com.ixnodor.agent.app.mobile.g2.TransactionState;
import com.ixnodor.agent.app.mobile.g2.ViewHelper;
import com.ixnodor.agent.app.socket.SocketClient;
import com.ixnodor.agent.app.util.IxnodorTimer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.BindException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLKeyException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;

import org.apache.http.client.HttpResponseException;

/**
 * Extends Thread so the single instance held in the static field of the same name can act as the
 * background upload loop; all other members are static and shared by every caller.
 */
public class MobileDispatcher extends Thread{
	/**
	 * Holds the one running upload thread; the initializers create and start it only while this is
	 * null, so repeated activity creation does not spawn more senders.
	 */
	private static MobileDispatcher MobileDispatcher;
	/**
	 * Last activity passed to insertActivityLifeCycleMethod; updated on every call that gets past
	 * the null checks.
	 */
	public static Activity currentActivity;
	
	/**
	 * 1 while the device counts as a first-time user, 0 afterwards; copied into each uploaded
	 * MBasic as is_new and set to 0 after the first successful upload.
	 */
	public static int newUser = 1;
	
	
	/**
	 * Time the SDK was initialized, in microseconds and milliseconds; used as the start of every
	 * startup record and as the timestamp of the initial Startup event.
	 */
	public static long mainStartedMicro;
	public static long mainStartedMilli;
	
	static DeviceUuidFactory duf;
	/**
	 * String form of the device UUID from DeviceUuidFactory, refreshed by uid() on each
	 * initialization and attached to custom user info before it is posted.
	 */
	public static String uid;
	
	/**
	 * Activity kept by the initializers so immediateSend can reach SharedPreferences and the
	 * package name from the background thread.
	 */
	private static Activity mainActivity;
	
	public static EventsDatasource db;
	
	public static SessionObserver sessionObserver;
	
	/**
	 * Set true at the end of the first initialization; guards the one-time creation of db and
	 * sessionObserver and lets enterActivityLifeCycleMethod initialize lazily.
	 */
	private static boolean created=false;
	
	public static AndroidCpuMemMonitor cpuMemMonitor=null;
	
	/**
	 * Custom user info to upload; null until setCustomUserInfo is called.
	 */
	private static MUserinfo user_info=null;
	
	/**
	 * Replaces any earlier user info; immediateSend fills in the app key and device uid and posts
	 * it after a successful batch upload.
	 */
	public static void setCustomUserInfo(String uid,Map<String,String> name_value){
		user_info=new MUserinfo();
		user_info.id=uid;
		user_info.ext_user_info=name_value;
	}
	
	/**
	 * Microsecond time stamped by enterActivityLifeCycleMethod and read by the three-argument
	 * insertActivityLifeCycleMethod as both the timestamp and the start of the measured duration.
	 */
	private static long enter_time=0L;
		
	/**
	 * Meant to run at the start of a lifecycle method: it initializes the SDK on first use, then
	 * stamps enter_time so the matching three-argument insertActivityLifeCycleMethod call can
	 * compute how long the method took.
	 */
	public static void enterActivityLifeCycleMethod(Activity act){
		if(!created){
			mainActivityOnCreateCaughtException(act);
		}
		enter_time = IxnodorTimer.getIxnodorTimeMicro();
	}
	
	/**
	 * Records a lifecycle call with a caller-supplied timestamp t. The class name is converted to
	 * slash form for the session observer, e.g. com.app.Main becomes com/app/Main, while view
	 * records keep the dotted name. Returns without recording when the activity or method name is
	 * null.
	 */
	public static void insertActivityLifeCycleMethod(Activity act,boolean enter,String method,long t){
		if(act==null || method==null){
			return;
		}
		
		String class_name=act.getClass().getName();
		class_name=class_name.replace('.', '/');
		
		sessionObserver.addActivityLifecycleEvent(enter, class_name, method, t);
		
		currentActivity=act;
		
		// Only onStart and onStop produce a view tracking row here, and this overload sets no
		// duration.
		if(method.equals("onStart") || method.equals("onStop")){
			MViewController vc=new MViewController();
			vc.class_name=act.getClass().getName();
			vc.timestamp = t;
			vc.view_class=act.getClass().getName();
			vc.view_class_raw=vc.view_class;
			vc.view_event=method;
			vc.view_event_raw=method;
			vc.method_name=method;
			
			// The title is stored as text, or "N" when the activity has no title.
			vc.page_name = act.getTitle()==null?"N":act.getTitle()+"";
			
			db.insert(vc.toString(), "nest_view_tracking");
		}
		
		// Entering onResume closes a startup interval measured from SDK initialization: with
		// mainStartedMicro 1,000,000 and onResume at 1,850,000, durationMicro is 850,000 and
		// endMilli 1850. A row is written on every resume, not just the first.
		if(enter && method.equals("onResume")){
			MStartup ms=new MStartup();
			ms.endMicro=IxnodorTimer.getIxnodorTimeMicro();
			ms.endMilli=ms.endMicro/1000;
			ms.startMicro=mainStartedMicro;
			ms.startMilli=mainStartedMilli;
			ms.durationMicro=ms.endMicro -ms.startMicro;
			
			db.insert(ms.toString(), "nest_startups");
		}
	}
	
	/**
	 * Same as the overload above, but the timestamp is the enter_time left by the last
	 * enterActivityLifeCycleMethod call, so that call must come first; an older enter_time gives a
	 * longer duration.
	 */
	public static void insertActivityLifeCycleMethod(Activity act,boolean enter,String method){
		if(act==null || method==null){
			return;
		}
		
		String class_name=act.getClass().getName();
		class_name=class_name.replace('.', '/');
		
		sessionObserver.addActivityLifecycleEvent(enter, class_name, method, enter_time);
		
		currentActivity=act;
		
		// This overload also writes a view tracking row for onCreate.
		if(method.equals("onStart") || method.equals("onStop") || method.equals("onCreate")){
			MViewController vc=new MViewController();
			vc.class_name=act.getClass().getName();
			vc.timestamp = enter_time;
			
			// Duration is the time elapsed since enter_time; zero or negative results, for example
			// when both clock reads give the same microsecond, are forced to 1 so the row always
			// carries a positive duration.
			vc.duration = IxnodorTimer.getIxnodorTimeMicro()-enter_time;
			
			if(vc.duration <=0){
				vc.duration = 1L;
			}
			
			vc.view_class=act.getClass().getName();
			vc.view_class_raw=vc.view_class;
			vc.view_event=method;
			vc.view_event_raw=method;
			vc.method_name=method;
			
			vc.page_name = act.getTitle()==null?"N":act.getTitle()+"";
			
			db.insert(vc.toString(), "nest_view_tracking");
		}
		
		if(enter && method.equals("onResume")){
			MStartup ms=new MStartup();
			ms.endMicro=IxnodorTimer.getIxnodorTimeMicro();
			ms.endMilli=ms.endMicro/1000;
			ms.startMicro=mainStartedMicro;
			ms.startMilli=mainStartedMilli;
			ms.durationMicro=ms.endMicro -ms.startMicro;
			
			db.insert(ms.toString(), "nest_startups");
		}
	}
	
	/**
	 * Stores a timing row in table "t". The duration_micro argument is written to
	 * durationTimeMilli unchanged, so callers decide its unit. The calling thread's id and name
	 * are recorded, with id 1 marked as thread type 0 and any other id as 1.
	 */
	public static void insertCommonEvent(long smilli,long duration_micro,String clazz,String method,String event_type){
		MInteractionEvent milli=new MInteractionEvent();
		milli.startTimeMilli=smilli;
		milli.durationTimeMilli=duration_micro;
		milli.className=clazz;
		milli.methodName=method;
		
		Thread trd=Thread.currentThread();
		milli.threadID=trd.getId()+"";
		milli.threadName=trd.getName();
		milli.threadType=(trd.getId()==1?0:1);
		
		milli.eventType=event_type;
		
		db.insert(milli.toString(), "t");
	}
	
	/**
	 * Returns the text of the first child of vg whose getText, or failing that getTitle, returns a
	 * non-null value via reflection; any lookup or invocation error moves on to the next child.
	 * Returns null when no child yields text, including for an empty group.
	 */
	private static String dc(ViewGroup vg){
		String txt=null;
		
		String getText="getText";
		
		for(int i=0;i<vg.getChildCount();i++){
			View v=vg.getChildAt(i);
			
			Method m=null;
			try {
				m = findMethod(v.getClass(),getText, new Class[]{});
				txt=(String)m.invoke(v, new Object[]{}); 
			}catch (Exception e) {				
			}
			
			if(txt==null){
				try {
					m = findMethod(v.getClass(),"getTitle", new Class[]{});
					txt=(String)m.invoke(v, new Object[]{}); 
				}catch (Exception e) {				
				}
			}
			
			if(txt!=null){
				return txt;
			}
		}
		return txt;
	}
	
	/**
	 * Builds a user action record for a listener callback. The view is resolved from params and
	 * v_id by ViewHelper; when none is found nothing is recorded. Its label comes from getText,
	 * then getTitle, then the first labeled child of the view, or of params.get(1) when that is a
	 * ViewGroup, and finally "N".
	 */
	public static void monitorListener(List<Object> params,String clz,String lsner,String v_id){
		String editText=null;
		String superview="N";
		String method="getText";
		
		View v=ViewHelper.getCurrentView(params,v_id);
		
		String view_id="";
		if(v!=null){
			try {
				// View id as decimal text; stays empty if reading it fails.
				view_id=v.getId()+"";
			}catch (Exception e) {				
			} 
			
		}
		
		if(v!=null){
			try {
				Method m=findMethod(v.getClass(),method, new Class[]{});
				editText=(String)m.invoke(v, new Object[]{}); 
			}catch (Exception e) {				
			}
			
			if(editText==null){
				try {
					method="getTitle";
					Method m=findMethod(v.getClass(),method, new Class[]{});
					editText=(String)m.invoke(v, new Object[]{}); 
				}catch (Exception e) {				
				}
			}
			
			if(editText==null){
				if(v instanceof ViewGroup){
					editText=dc((ViewGroup)v);
				}else if(params.size()>1 && params.get(1) instanceof ViewGroup){
					editText=dc((ViewGroup)params.get(1));
				}				
			}
			
			if(editText==null){
				editText="N";
			}
				
			try {
				// Superview is the parent's class name; stays "N" when getParent cannot be found
				// or returns null.
				Method m=findMethod(v.getClass(),"getParent", new Class[]{});
				Object p=m.invoke(v, new Object[]{});
				superview=p.getClass().getName();
			}catch (Exception e) {				
			}
			
			// Event type joins view id and listener name, e.g. id 2131230720 with "onClick" gives
			// "2131230720#onClick".
			String et=view_id+"#"+lsner;
			
			MUserEvent ue=new MUserEvent();
			ue.event_type=et;
			ue.event_type_raw=et;
			
			ue.timestamp=IxnodorTimer.getIxnodorTimeMicro();
			
			ue.action_name=et;
			ue.action_name_raw=et;
			
			ue.action_tile=editText;
			ue.action_tile_raw=editText;
			
			// The tag is the label, or the event type when the label is the "N" placeholder.
			ue.event_tag=editText.equals("N")?et:editText;
			ue.event_tag_raw=ue.event_tag;
			
			// Kept in statics so later HTTP records can be tagged with the most recent user
			// action.
			MUserEvent.globalEventTag = ue.event_tag_raw;
			
			ue.sender_name=v.getClass().getName();
			ue.sender_name_raw=ue.sender_name;
			
			ue.superview_name=superview;
			ue.superview_name_raw=superview;
			
			// Keeps the part after the last slash, e.g. com/app/MainActivity gives MainActivity;
			// with no slash lastIndexOf is -1, so the whole string is kept.
			ue.target_name=clz.substring(clz.lastIndexOf("/")+1);
			ue.target_name_raw=clz.substring(clz.lastIndexOf("/")+1);
			
			MUserEvent.globalUserEvent=ue;
			
			// In record mode the view's screen image is captured on a separate thread and pushed
			// to SocketClient with the <IXNODOR_END> terminator, so the listener call does not
			// wait for the capture; failures there are dropped without output.
			if(ConfManager.mrecord.isRecord){
				final MActionRecord mar=new MActionRecord();
				mar.event_class=clz;
				mar.event_method=et;
				mar.event_text=editText;
				final View vv=v;
				try {
					new Thread(new Runnable(){
						@Override
						public void run() {
							try {
								mar.img_data=ViewHelper.getScreenImage(vv);
								
								String record=mar.toString()+"<IXNODOR_END>";
								SocketClient.getInstance().addListData(record);
							}catch (Exception e) {}							
						}					
					}).start();
				}catch (Exception e) {
				}
			}
			
			db.insert(ue.toString(), "nest_event_tracking");
		}
			
	}
	
	
	/**
	 * Creates the factory once with the first activity seen and reads the UUID string from it on
	 * every call.
	 */
	private static void uid(Activity activity){
		if(duf==null){
			duf=new DeviceUuidFactory(activity);
		}
		uid=duf.getDeviceUuid().toString();
	}
	/**
	 * Looks the method up with getDeclaredMethod on clazz and then on each superclass in turn, so
	 * inherited methods are found too. Returns null once the chain runs past Object; callers then
	 * get an exception from invoke, which they catch.
	 */
	private static Method findMethod(Class<?> clazz, String methodName, Class<?>[] params) {
		try {
			return clazz == null ? null : clazz.getDeclaredMethod(methodName, params);
		}catch (Exception e){
			return findMethod(clazz.getSuperclass(), methodName, params);
		}
	}

	/**
	 * Initializer for SDK use: stamps the start time, runs ConfManager.initPaySDK and marks the
	 * configuration as SDK. Unlike mainActivityOnCreateCaughtException it neither syncs the clock
	 * nor loads configuration from assets, and its Startup event carries no timestamp.
	 */
	public static void initIxnodorSDK(Activity act){
		mainStartedMicro=IxnodorTimer.getIxnodorTimeMicro();
		mainStartedMilli=mainStartedMicro /1000;
		
		ConfManager.initPaySDK();
		
		ConfManager.mgeneral.is_sdk=true;
		
		mainActivity=act;
		EventsHolder.act=act;
		
		// Only the first initializer call starts the upload thread and the CPU/memory monitor;
		// both are daemon threads, so they never keep the process alive.
		if(MobileDispatcher==null){
			MobileDispatcher=new MobileDispatcher();
			MobileDispatcher.setDaemon(true);
			MobileDispatcher.setPriority(MIN_PRIORITY);
			MobileDispatcher.start();
			
			AndroidCpuMemMonitor monitor=new AndroidCpuMemMonitor();
			monitor.setDaemon(true);
			monitor.start();
		}	
		
		uid(act);
		
		// One-time setup follows: database, session observer, new-user detection, exception
		// handling and a Startup event.
		if(!created){
			db=new EventsDatasource(act);
			db.open();
			
			sessionObserver=new SessionObserver();
			sessionObserver.start();
			
			// New-user detection: a marker file named after the package on external storage means
			// the app ran before (0). If it is absent, writing it marks a first run (1); when the
			// write fails or storage is missing, the "newUser" SharedPreferences value is used,
			// defaulting to 1.
			File file = Environment.getExternalStorageDirectory();		
			if (file.exists()) {
				file=new File(file + "/" + act.getPackageName() + ".txt");
				
				if (file.exists()) {
					newUser = 0;
				} else {
					try {
						FileOutputStream fout=new FileOutputStream(file);
						fout.write("1".getBytes());
						fout.close();
						newUser = 1;
					} catch (Exception ee) {
						SharedPreferences settings = act.getSharedPreferences("newUser", 0);
						newUser = settings.getInt("newUser", 1);
					}
				}
			} else {
				SharedPreferences settings = act.getSharedPreferences("newUser", 0);
				newUser = settings.getInt("newUser", 1);
			}
			
			InterceptHelper.handleException();
			
			MUserEvent ue = new MUserEvent();
			ue.target_name = "StartupPage";
			ue.target_name_raw = "StartupPage";
			ue.event_tag = "Startup";
			ue.event_tag_raw = "Startup";

			db.insert(ue.toString(), "nest_event_tracking");
		}	
		
		// Every call, not only the first, logs an onCreate entry for the activity with the current
		// time.
		sessionObserver.addActivityLifecycleEvent(true, act.getClass().getName(), "onCreate", IxnodorTimer.getIxnodorTimeMicro());
		
		created=true;
	}
	
	/**
	 * Same setup as initIxnodorSDK, plus a background clock sync and loading the configuration
	 * from assets. The sync is not awaited, so timestamps taken here may come before it finishes.
	 */
	public static void mainActivityOnCreateCaughtException(Activity act){
		new Thread(){
			@Override
			public void run() {
				// The clock sync runs off the calling thread and only when it has not already
				// completed.
				if(!IxnodorTimer.isSynecd()){
					IxnodorTimer.synceIxnodorTime();
				}
			}	
		}.start();
		
		mainActivity=act;
		EventsHolder.act=act;
		
		if(MobileDispatcher==null){
			MobileDispatcher=new MobileDispatcher();
			MobileDispatcher.setDaemon(true);
			MobileDispatcher.setPriority(MIN_PRIORITY);
			MobileDispatcher.start();
			
			AndroidCpuMemMonitor monitor=new AndroidCpuMemMonitor();
			monitor.setDaemon(true);
			monitor.start();
		}	
		
		uid(act);
		
		// The start time is taken after the uid lookup, so both the startup interval and the
		// Startup event below begin here.
		mainStartedMicro= IxnodorTimer.getIxnodorTimeMicro();
		mainStartedMilli= mainStartedMicro /1000;
		
		if(!created){
			db=new EventsDatasource(act);
			db.open();
			
			sessionObserver=new SessionObserver();
			sessionObserver.start();
			
			File file = Environment.getExternalStorageDirectory();		
			if (file.exists()) {
				file=new File(file + "/" + act.getPackageName() + ".txt");
				
				if (file.exists()) {
					newUser = 0;
				} else {
					try {
						FileOutputStream fout=new FileOutputStream(file);
						fout.write("1".getBytes());
						fout.close();
						newUser = 1;
					} catch (Exception ee) {
						SharedPreferences settings = act.getSharedPreferences("newUser", 0);
						newUser = settings.getInt("newUser", 1);
					}
				}
			} else {
				SharedPreferences settings = act.getSharedPreferences("newUser", 0);
				newUser = settings.getInt("newUser", 1);
			}
			
			// Configuration is loaded from the activity's assets only on the first call, before
			// exception handling is installed.
			ConfManager.init(act.getAssets());
			
			InterceptHelper.handleException();
			
			MUserEvent ue = new MUserEvent();
			
			ue.timestamp=mainStartedMicro;
			
			ue.target_name = "StartupPage";
			ue.target_name_raw = "StartupPage";
			ue.event_tag = "Startup";
			ue.event_tag_raw = "Startup";

			db.insert(ue.toString(), "nest_event_tracking");
		}	
		
		sessionObserver.addActivityLifecycleEvent(true, act.getClass().getName(), "onCreate", IxnodorTimer.getIxnodorTimeMicro());
		
		created=true;
	}

	/**
	 * Records a finished HTTP transaction in "requests". response_time is the current time in
	 * milliseconds minus the start converted from microseconds: a start of 5,000,000 µs and a
	 * current time of 5,120 ms give 120. Status 400 and above is flagged as an http error. The tag
	 * is the last user action's tag, or "Startup" when no action has been recorded.
	 */
	public static void insertHttpEvent(TransactionState txn){		
		MRequest record=new MRequest();
		record.url=txn.getUrl();
		record.httpMethod=txn.getHttpMethod();
		record.execute_time=txn.startTimeMicro;
		record.response_time = (int) (IxnodorTimer.getIxnodorTimeMilli()-txn.startTimeMicro/1000);
		record.ixnodor_request_info=txn.IXNODOR_REQUEST_INFO;
		if(txn.getTransactionData()!=null){
			record.receive=(int) txn.getTransactionData().getBytesReceived();
			record.send=(int) txn.getTransactionData().getBytesSent();
			record.first_packet_time=(long) txn.getTransactionData().getTime();
		}
		
		
		if(txn.getStatusCode()>=400){
			record.error_code=txn.getStatusCode()+"";
			record.error_type="http";
			record.is_error=1;
		}
		
		record.event_tag_raw=MUserEvent.globalEventTag==null?"Startup":MUserEvent.globalEventTag;
		
		db.insert(record.toString(), "requests");
	}
	
	/**
	 * Stores a traced method call in "t"; duration is exit minus enter time in milliseconds, e.g.
	 * 1,500 - 1,200 = 300.
	 */
	public static void insetInteractionEvent(Ixnodor_trace trace){
		MInteractionEvent milli=new MInteractionEvent();
		milli.startTimeMilli=trace.enterTimeMilli;
		milli.durationTimeMilli=trace.exitTimeMilli-milli.startTimeMilli;
		
		milli.threadType=trace.threadType;
		milli.threadID=trace.threadId+"";
		milli.threadName=trace.threadName;
		
		milli.className=trace.className;
		milli.methodName=trace.methodName;
		
		milli.eventType=trace.eventType;
		
		db.insert(milli.toString(), "t");
	}
	
	/**
	 * Records a transaction that ended with an exception. HttpResponseException or a positive
	 * transaction error code makes it an http error carrying the status code, flagged as an error
	 * unless the status is 200. Any other exception is a network error passed to networkErrorEnum.
	 * Here first_packet_time is the transaction data timestamp minus the start time.
	 */
	public static void insertHttpEvent(TransactionState txn,Exception e){		
		MRequest record=new MRequest();
		record.done=true;
		record.url=txn.getUrl();
		record.httpMethod=txn.getHttpMethod();
		record.execute_time=txn.startTimeMicro;
		record.response_time = (int) (IxnodorTimer.getIxnodorTimeMilli()-txn.startTimeMicro/1000);
		record.ixnodor_request_info=txn.IXNODOR_REQUEST_INFO;
		if(txn.getTransactionData()!=null){
			record.receive=(int) txn.getTransactionData().getBytesReceived();
			record.send=(int) txn.getTransactionData().getBytesSent();
			record.first_packet_time=txn.getTransactionData().getTimestamp()-txn.startTimeMicro;
		}
		
		record.is_error=0;
		if((e instanceof HttpResponseException) || txn.getErrorCode() > 0){
			if(txn.getStatusCode()!=200){
				record.is_error=1;
			}
			
			record.error_code=txn.getStatusCode()+"";
			record.error_type="http";
		}else{
			networkErrorEnum(record,e);
			record.error_type="network";
		}
		
		record.event_tag_raw=MUserEvent.globalEventTag==null?"Startup":MUserEvent.globalEventTag;
		
		// Derives the domain from the URL before the row is stored.
		domain(record);
		
		db.insert(record.toString(), "requests");
	}
	
	/**
	 * Tests the exception's type in order, so the first matching check picks the code, and applies
	 * the current event tag.
	 */
	private static void networkErrorEnum(MRequest record,Exception e){
		if(e instanceof BindException){
			record.error_code="51";
		}else if(e instanceof ConnectException){
			record.error_code="52";
		}else if(e instanceof HttpRetryException){
			record.error_code="53";
		}else if(e instanceof MalformedURLException){
			record.error_code="54";
		}else if(e instanceof NoRouteToHostException){
			record.error_code="55";
		}else if(e instanceof PortUnreachableException){
			record.error_code="56";
		}else if(e instanceof ProtocolException){
			record.error_code="57";
		}else if(e instanceof SocketException){
			record.error_code="58";
		}else if(e instanceof SocketTimeoutException){
			record.error_code="59";
		}else if(e instanceof UnknownHostException){
			record.error_code="60";
		}else if(e instanceof UnknownServiceException){
			record.error_code="61";
		}else if(e instanceof SSLException){
			record.error_code="62";
		}else if(e instanceof SSLHandshakeException){
			record.error_code="63";
		}else if(e instanceof SSLKeyException){
			record.error_code="64";
		}else if(e instanceof SSLPeerUnverifiedException){
			record.error_code="65";
		}else if(e instanceof SSLProtocolException){
			record.error_code="66";
		}else if(e instanceof FileNotFoundException){
			record.error_code="67";
		}
		
		record.event_tag_raw=MUserEvent.globalEventTag==null?"Startup":MUserEvent.globalEventTag;
				
		// The last step sets error_code to the exception's simple class name, e.g.
		// "SocketTimeoutException", and that is the value stored.
		record.error_code=e.getClass().getSimpleName();
	}
	
	private static void domain(MRequest record){
		try{
			 int i=record.url.indexOf("/");
			 i=record.url.indexOf("/",i+2);
			 record.domain=record.url.substring(0,i);
		}catch (Exception e) {
		  }
	}
	
	/**@see java.lang.Thread#run()
	 */
	@Override
	public void run() {
		// Upload loop: waits the configured submit interval in seconds, then uploads; any
		// exception is printed and the loop continues with the next wait.
		while(true){
			try{
				Thread.currentThread().sleep(ConfManager.mgeneral.getSubmitIntervalSeconds()*1000);
				immediateSend();			
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Builds one batch from every table, sends it, and deletes rows only after a successful send,
	 * so a failed upload leaves the data for the next round.
	 */
	public static void immediateSend(){
		MBasic mb=EventsHolder.collectInfo();
		mb.is_new=newUser;
		
		// Each call appends a table's rows to the batch list and returns the highest row id read,
		// or 0 for an empty table.
		long r=prepareForSubmit(mb,"requests",mb.requests);
		long s=prepareForSubmit(mb,"nest_sessions",mb.sessions);
		long t=prepareForSubmit(mb,"thread_breakdowns",mb.thread_breakdowns);
		long v=prepareForSubmit(mb,"nest_view_tracking",mb.viewController);
		long f=prepareForSubmit(mb,"nest_fragment_tracking",mb.fragment);
		long st=prepareForSubmit(mb,"nest_startups",mb.startups);
		long ev=prepareForSubmit(mb,"nest_event_tracking",mb.events);
		long m=prepareForSubmit(mb,"t",mb.interaction);
		
		long c=0;
		c+=r+s+t+v+f+st+ev+m;
		// Nothing is sent when all eight tables are empty.
		if(c==0){
			return;
		}
		
		// Marks the batch as tracking data when it holds any request, user event or view row.
		mb.is_tracking = (r+ev+v)>0 ;
		
		if(send(mb)){
			// Each table is cleared through deleteCommentsById with the highest id read for it
			// above.
			db.deleteCommentsById("requests", r);
			db.deleteCommentsById("nest_sessions", s);
			db.deleteCommentsById("thread_breakdowns", t);
			db.deleteCommentsById("nest_view_tracking", v);
			db.deleteCommentsById("nest_fragment_tracking", f);
			db.deleteCommentsById("nest_startups", st);
			db.deleteCommentsById("nest_event_tracking", ev);
			db.deleteCommentsById("t", m);
			
			// After the first successful upload a first-time user is stored as returning. The
			// value goes to SharedPreferences when the marker file is absent or storage is
			// missing; an existing marker file already gives 0 on the next launch.
			if(newUser==1){
				File file = Environment.getExternalStorageDirectory();
				if(file.exists()){
					file=new File(file + "/" + mainActivity.getPackageName()
							+ ".txt");
					
					if(!file.exists()){
						SharedPreferences settings = mainActivity.getSharedPreferences(
								 "newUser", 0);
						settings.edit().putInt("newUser", 0).commit();
					} 
				}else{
					SharedPreferences settings = mainActivity.getSharedPreferences(
							 "newUser", 0);
					settings.edit().putInt("newUser", 0).commit();
				}				
				newUser=0;
			}
			
			// Custom user info is posted after a data upload succeeds and is tried again after
			// later successful uploads until one post succeeds.
			if(user_info!=null){
				user_info.app_key=ConfManager.mappInfo.appKey;
				user_info.uid=uid;
				if(!user_info.done){
					user_info.done=sendUserInfo(user_info.toString());
				}
			}
			
		}
	}
	
	/**
	 * Posts the record to the configured user info URL as a form body, without URL encoding.
	 * Returns true only when writing the body and reading the response finish without an
	 * exception; HttpURLConnection throws on an error status when the input stream is read.
	 */
	private static boolean sendUserInfo(String str_record){
		boolean done=false;
		
		try{
			URL url=new URL(ConfManager.mappInfo.userInfo);		
			HttpURLConnection conn=(HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setConnectTimeout(3000);
			conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
			
			OutputStream out=conn.getOutputStream();
			BufferedOutputStream bout=new BufferedOutputStream(out);
			bout.write(str_record.getBytes());
			bout.flush();
			bout.close();
			out.close();
			
			InputStream  input=conn.getInputStream();
			while(input.read()!=-1){};
			input.close();
			
			conn.disconnect();	
			
			done=true;
			
			if (ConfManager.debug.get())
				System.out.println("[IXNODOR] User info is submitted successfu.\r\n"+ str_record + "===>>");
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return done;
	}
	
	/**
	 * Posts the batch as rumData= followed by the URL-encoded batch. Success means the body was
	 * written and the response read to the end without an exception; a null connection or any
	 * failure returns false.
	 */
	private static boolean send(MBasic mb){
		boolean is_success=false;
		HttpURLConnection conn=getConn();
		if(conn!=null){
			
			try{
				OutputStream out=conn.getOutputStream();
				BufferedOutputStream bout=new BufferedOutputStream(out);
				String result="rumData="+URLEncoder.encode(mb.toString());
				bout.write(result.getBytes());
				bout.flush();
				bout.close();
				out.close();
				
				InputStream  input=conn.getInputStream();
				while(input.read()!=-1){};
				input.close();
				
				conn.disconnect();	
				
				is_success=true;
				
				if (ConfManager.debug.get())
					System.out.println("[IXNODOR] Data is submitted successfully.\r\n"+ mb.toString() + "===>>");
			}catch (Exception e) {
				e.printStackTrace();
			}
		
		}
		
		return is_success;
	}
	
	private static Random rand=new Random(System.nanoTime());
	
	/**
	 * Opens a POST connection to one collector chosen at random from the keys of the collectors
	 * map, with a 3,000 ms connect timeout. An empty map makes nextInt(0) throw; this is caught
	 * and yields null.
	 */
	private static HttpURLConnection getConn(){
		HttpURLConnection conn=null;
		
		try{
			int k=rand.nextInt(ConfManager.mappInfo.collectors.size());
			
			Object[] collector=ConfManager.mappInfo.collectors.keySet().toArray();			
			
			URL url=new URL(collector[k].toString());		
			conn=(HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setConnectTimeout(3000);
			conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return conn;
	}
	
	private static long prepareForSubmit(MBasic mb,String table_name,List<String> rc){
		// Reads all stored rows of the table; their event strings go into rc in the order
		// returned.
		List<MEvent> my = db.getEventsByType(table_name);
		long max_id = 0;
		for (MEvent e : my) {
			rc.add(e.getEvent());
			if (e.get_id() > max_id) {
				max_id = e.get_id();
			}
		}
		
		return max_id;
	}
	
	
	/**
	 * Standalone loop that loads configuration from a file and posts a fixed MBasic every 500 ms,
	 * printing the current time after each attempt.
	 */
	public static void main(String[] args)throws Exception {
		ConfManager.init("C:/Users/user/workspace/btest/ixnodor/ixnodor-mobile.xml");
		
		while(true){
			MBasic mb=new MBasic();
			
			mb.access="xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx3333333333333333333333";
			
			send(mb);
			
			System.out.println(System.currentTimeMillis());
			
			Thread.currentThread().sleep(500);
		}	
		
	}
}

/*
 * Writes a summary of a caught exception's stack trace to a text file on external storage, under
 * <external dir>/<package name>/logs. The file is named after the simple class name of the context
 * given to the constructor. Each stack frame becomes one line with the current time, class,
 * method, line number and exception type.
 */
package com.selterel.tga.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class ExceptionUtil {

	private final static String TAG="ExceptionUtil";
	private Context mContext;
	
	public ExceptionUtil(Context context){
		this.mContext=context;
	}
	
	   /**
	    * The Config argument is accepted but not stored, so this behaves like the one-argument
	    * constructor.
	    */
	   public ExceptionUtil (Context context, Config config)
	    {
	     this.mContext=context;
	    }
	 
	    public void write (Exception e)
	    {
	      String packageName;
	      if (! Environment.getExternalStorageState ().equals
	          ("mounted")){
	    	  Log.d(TAG,"无sd卡，无法写入");
	      }
	      
	      // The file name comes from the context's runtime class, so each activity writes to its
	      // own log file.
	      String simpleName=mContext.getClass().getSimpleName();
	      packageName = mContext.getPackageName ();
	      
		  String path=Environment.getExternalStorageDirectory().getAbsolutePath ();
	      File logDir = new File (path+ "/" + packageName + "/logs");
	      Log.d(TAG,"路径："+logDir.getAbsolutePath ());
	      if (! logDir.exists ()){
	        logDir.mkdirs ();
	        Log.d(TAG,"不存在，创建");
	      }
	      
	      StackTraceElement[] stackTrace = e.getStackTrace ();
	      StringBuffer buffer = new StringBuffer ();
	      int count = stackTrace.length;
	      for (int i = 0; i < count; i ++)
	      {
	        StackTraceElement element = stackTrace[i];
	        String className = element.getClassName ();
	        String methodName = element.getMethodName ();
	        buffer.append ((new Date ()).toLocaleString () + ":" + "[类:" + className + "]" + "调用" + methodName + "时" + "在第" + element.getLineNumber () + "行代码处发生异常!异常类型:" + e.getClass ().getName ()+"\n");
	      }
	      FileOutputStream stream;
	      try{
	    	 File logFile = new File (logDir.getAbsolutePath () + "/" + simpleName + ".txt");
	          if (logFile.exists ()!=true) {

	            logFile.createNewFile ();

	          }

	          // FileOutputStream without append mode truncates the file, so each file holds only
	          // the latest exception written to it.
	          stream = new FileOutputStream (logFile);
	          stream.write (buffer.toString ().getBytes ());
	          stream.close ();  
	        
	        Log.d(TAG,buffer.toString ());
	      }
	      catch (IOException e1){
	        e1.printStackTrace ();
	        Log.e(TAG,"Error on writeFilToSD.");
	      }
	    }

	  public class Config{}
}

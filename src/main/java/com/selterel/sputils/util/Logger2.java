/*
 * Writes log messages through android.util.Log at one of four levels, but only while the static
 * enabled flag is true, which is false until set. Each tag names the calling class's simple name,
 * method and line, read from the current thread's stack trace, and is prefixed with TAG when TAG
 * is not empty.
 */
package com.selterel.sputils.util;

import android.text.TextUtils;
import android.util.Log;

public class Logger2 {
	public static boolean enabled;  //是否开启log
	public static String TAG = "PluLog";

	public static void debug(Object msg) {
		log("d", msg);
	}
	
	public static void error(Object msg) {
		log("e", msg);
	}
	
	public static void info(Object msg) {
		log("i", msg);
	}
	
	public static void warn(Object msg) {
		log("w", msg);
	}

	private static void log(String type, Object msg) {
		if (!enabled) {
			return;
		}
		// Concatenating with "" turns a null msg into the text "null" instead of throwing.
		String fullMsg = msg + "";
		String tag = formatTag(getCallerElement());

		switch (type) {
			case "d":
				Log.d(tag, fullMsg);
				break;
			case "e":
				Log.e(tag, fullMsg);
				break;
			case "i":
				Log.i(tag, fullMsg);
				break;
			case "w":
				Log.w(tag, fullMsg);
				break;
			default:
				break;
		}
	}

	private static String formatTag(StackTraceElement caller) {
		String tag;
		try {
			String className = caller.getClassName();
			// Example: a call from method run of com.a.Foo gives "Foo.run(Line:n)", then
			// "PluLog:Foo.run(Line:n)" with the default TAG.
			tag = String.format("%s.%s(Line:%d)", className.substring(className.lastIndexOf(".") + 1), caller.getMethodName(), caller.getLineNumber());

			if (!TextUtils.isEmpty(TAG)) {
				tag = TAG + ":" + tag;
			}
			return tag;
		} catch (Exception e) {
			// Any failure while reading the caller, such as a null element, falls back to the bare
			// TAG.
			tag = TAG;
		}
		return tag;
	}

	// Index 5 skips the logger's own frames to reach the caller
	private static StackTraceElement getCallerElement() {
		return Thread.currentThread().getStackTrace()[5];
	}

}

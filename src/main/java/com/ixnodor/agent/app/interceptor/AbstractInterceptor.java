/*
 * Base class for interceptors. Its protected helper appends configured JavaScript to an HTML
 * response reached by reflection, but only when the URL is listed in both the interception and the
 * injection path maps and a script is set. Two private helpers add non-negative amounts to per-key
 * counters.
 */
package com.ixnodor.agent.app.interceptor;

import com.ixnodor.agent.app.conf.ConfManager;

import java.io.PrintWriter;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public abstract  class AbstractInterceptor {
	
	
	/**
	 * Negative deltas count as zero, and a missing key starts at 0; e.g. with {a:5}, delta -3
	 * leaves 5 and delta 2 gives 7.
	 */
	private void statIncrementLong(Long delta, String type, Map<String, Long> dataMap) {
		if(delta < 0)//counter should not be negative
			delta = 0L;
		Long d = dataMap.get(type);
		if(d == null)
			d = 0L;
		dataMap.put(type, d + delta);
	}

	private void statIncrementAtomicLong(Long delta, String type, Map<String, AtomicLong> dataMap) {
		if(delta < 0)//counter should not be negative
			delta = 0L;
		// The AtomicLong is created once per key; later calls add through that same object.
		AtomicLong d = dataMap.get(type);
		if(d == null)
		{
			d = new AtomicLong(0);
			dataMap.put(type, d);
		}
			
		d.addAndGet(delta);
	}
	
	/**
	 * inject javascript code into html 
	 */
	protected void injectJavaScript(Object obj, String url) {
		if(ConfManager.mgeneral.contextPaths4Interception.size() == 0 ||
				ConfManager.mgeneral.contextPaths4Interception.get(url) == null)
			return;
		if(ConfManager.mgeneral.contextPaths4JSInjection.size() == 0 ||
				ConfManager.mgeneral.contextPaths4JSInjection.get(url) == null ||
				ConfManager.mgeneral.javaScriptToinject == null)
			return;
		try {
			Class<?> clazz = obj.getClass();
			// obj must expose public no-argument getContentType and getWriter methods. Any failure
			// is printed and swallowed. The comparison is exact, so "text/html; charset=utf-8"
			// does not match.
			String contentType = (String)clazz.getMethod("getContentType", null).invoke(obj, null);
			if(contentType != null && contentType.toLowerCase().equals("text/html")) {
				PrintWriter pw = (PrintWriter)clazz.getMethod("getWriter", null).invoke(obj, null);
				pw.write(ConfManager.mgeneral.javaScriptToinject);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

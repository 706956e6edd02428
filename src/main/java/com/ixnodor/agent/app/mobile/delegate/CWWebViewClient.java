/*
 * Turns WebView page loads into request records written to MobileDispatcher.db, and injects a
 * configured script into each finished page. onPageStarted stamps the start time and clears the
 * error flag. onReceivedError writes an error record and sets the flag. onPageFinished then skips
 * its success record if the flag is set, and still injects the script. The start time and flag are
 * single fields shared by every page this client handles, so overlapping loads share one start
 * value.
 */
package com.ixnodor.agent.app.mobile.delegate;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixnodor.agent.app.conf.ConfManager;
import com.ixnodor.agent.app.mobile.events.MRequest;
import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.ixnodor.agent.app.util.IxnodorTimer;

import java.util.HashMap;
import java.util.Map;

public class CWWebViewClient extends WebViewClient {

	private Map<String, Long> times = new HashMap<String, Long>();

	/**
	 * Set only by onReceivedError and cleared only by onPageStarted, so it covers errors raised
	 * since the latest page start.
	 */
	private boolean failed = false;

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		failed = true;

		// send request to webpage error
		MRequest mRequest = new MRequest();
		mRequest.url = failingUrl;
		mRequest.httpMethod = "";
		// Both records measure from the latest onPageStarted. For example, started 1,000,000 and
		// now 1,250,000 gives response_time 250000 microseconds; an elapsed span above the int
		// range would not fit the cast.
		mRequest.execute_time = started;
		mRequest.response_time = (int) (IxnodorTimer.getIxnodorTimeMicro() - started);
		mRequest.error_code = errorCode + "";
		mRequest.error_type = "http";
		mRequest.is_error = 1;
		mRequest.done = true;

		MobileDispatcher.db.insert(mRequest.toString(), MRequest.jsonPropName);
	}

	/**
	 * Written by onPageStarted and read by both record builders; a later page start overwrites it.
	 */
	long started = 0;

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		started = IxnodorTimer.getIxnodorTimeMicro();
		failed = false;
		String key = Thread.currentThread() + url;
		times.put(key, started);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// send request to webpage
		MRequest mRequest = new MRequest();
		mRequest.url = url;
		mRequest.httpMethod = "";
		mRequest.execute_time = started;
		mRequest.response_time = (int) (IxnodorTimer.getIxnodorTimeMicro() - started);
		mRequest.error_code = "0";
		mRequest.error_type = "0";
		mRequest.is_error = 0;
		mRequest.done = true;

		// The record is still built when a load failed, but only a load with no error since its
		// start is stored.
		if (!failed) {
			MobileDispatcher.db.insert(mRequest.toString(), MRequest.jsonPropName);
		}

		// inject the configured script into the loaded page
		if (ConfManager.injectJs != null) {
			// Wraps a self-invoking function in a javascript: URL that appends a script element
			// whose src is ConfManager.injectJs to the page body.
			String js = "javascript:(function() { var script=document.createElement('script'); " + " script.setAttribute('type','text/javascript');" + "  script.setAttribute('src', '" + ConfManager.injectJs
					+ "'); document.body.appendChild(script); " + "})();";
			view.loadUrl(js);

			if (ConfManager.debug.get()) {
				System.out.println("[IXNODOR] JS was injected...............................");
			}
		}

		// The superclass call runs after the record and the injection.
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		System.out.println("[IXNODOR] ==========xxxxxxxxxxxx2========" + url);
		// Logs the URL and leaves the loading decision to the default WebViewClient behavior.
		return super.shouldOverrideUrlLoading(view, url);
	}

}

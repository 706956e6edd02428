/*
 * Same behavior as its parent, but send carries @JavascriptInterface, which WebView requires
 * before page JavaScript can call a method on newer API levels.
 */
package com.ixnodor.agent.app.mobile.delegate;

import android.webkit.JavascriptInterface;

public class CalledByWebview17 extends CalledByWebview {
	@Override
	@JavascriptInterface
	public void send(String json) {
		super.send(json);
	}
	
	@Override
	public long currentTimeMicro() {
		return super.currentTimeMicro();
	}

	@Override
	public long currentTimeMilli() {
		return super.currentTimeMilli();
	}
}

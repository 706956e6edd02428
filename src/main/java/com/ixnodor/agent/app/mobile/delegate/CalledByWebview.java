/*
 * Receives JSON from page JavaScript and records it as a "web_click" user event in the
 * "nest_event_tracking" table. It also publishes that event as MUserEvent.globalUserEvent, which
 * MRequest and MThreadBreakdown read for their target and tag fields. The two time methods hand
 * page scripts the same clock the records use.
 */
package com.ixnodor.agent.app.mobile.delegate;

import android.util.Log;

import com.ixnodor.agent.app.mobile.events.MUserEvent;
import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.ixnodor.agent.app.util.IxnodorTimer;

import org.json.JSONObject;
import org.json.JSONTokener;

public class CalledByWebview {
	public void send(String json) {
		try {
			// A non-object top-level value fails the cast, and a missing "payload" makes
			// getJSONObject throw. Both land in the outer catch, so nothing is stored.
			JSONObject obj = (JSONObject) new JSONTokener(json).nextValue();
			JSONObject jObject = obj.getJSONObject("payload");
			String linkText = null;
			String linkUrl = null;
			// If linkText is missing, both values stay null. If only linkUrl is missing, linkText
			// is kept and linkUrl stays null.
			try {
				linkText = jObject.getString("linkText");
				linkUrl = jObject.getString("linkUrl");
			} catch (Exception e) {
				Log.v("qxm", e.getMessage());
			}
			MUserEvent mUserEvent = new MUserEvent();
			mUserEvent.event_type = "web_click";
			mUserEvent.event_type_raw = mUserEvent.event_type;
			mUserEvent.timestamp = IxnodorTimer.getIxnodorTimeMicro();
			mUserEvent.action_name = "web_click";
			mUserEvent.action_name_raw = mUserEvent.action_name;
			// For linkText "Buy", action_tile is "Buy" and event_tag is "web_Buy". Without
			// linkText, both fall back to "web_click", while action_tile_raw keeps the null.
			mUserEvent.action_tile = linkText == null ? "web_click" : linkText;
			mUserEvent.action_tile_raw = linkText;
			mUserEvent.event_tag = linkText == null ? "web_click" : "web_" + linkText;
			mUserEvent.event_tag_raw = mUserEvent.event_tag;
			mUserEvent.sender_name = "";
			mUserEvent.sender_name_raw = mUserEvent.sender_name;
			mUserEvent.superview_name = "";
			mUserEvent.superview_name_raw = mUserEvent.superview_name;
			// Keeps the simple class name after the last dot, so "com.app.MainActivity" becomes
			// "MainActivity". It is "N" when no activity is current.
			mUserEvent.target_name = (MobileDispatcher.currentActivity == null ? "N" : MobileDispatcher.currentActivity.getClass().getName().substring(MobileDispatcher.currentActivity.getClass().getName().lastIndexOf(".") + 1));
			mUserEvent.target_name_raw = mUserEvent.target_name;
			mUserEvent.link_url = linkUrl == null ? "N" : linkUrl;
			mUserEvent.link_url_raw = mUserEvent.link_url;

			MobileDispatcher.db.insert(mUserEvent.toString(), "nest_event_tracking");
			// Set only after a successful insert. Later request and thread-breakdown records take
			// their target and tag from this event.
			MUserEvent.globalUserEvent = mUserEvent;
			Log.v("qxm", "----data-->" + mUserEvent.toString());
		} catch (Exception e) {
			e.printStackTrace();
			Log.v("qxm", "----Exception-->" + e.getMessage());
		}
	}

	public long currentTimeMicro() {
		return IxnodorTimer.getIxnodorTimeMicro();
	}

	public long currentTimeMilli() {
		return IxnodorTimer.getIxnodorTimeMilli();
	}
}

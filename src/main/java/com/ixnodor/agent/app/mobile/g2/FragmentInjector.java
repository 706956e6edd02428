/*
 * Times how long a fragment stays open. enterFragmentEvent stamps the shared static enterTime.
 * exitFragmentEvent later builds a fragment record from that stamp and the current time, fills the
 * class and method fields from its arguments, and inserts the serialised record into the
 * dispatcher's database. The calls must be paired in order, because one static timestamp serves
 * all fragments.
 */
package com.ixnodor.agent.app.mobile.g2;

import com.ixnodor.agent.app.mobile.events.MFragmentController;
import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.ixnodor.agent.app.util.IxnodorTimer;

/**
 * Fragment注入器，打开Fragment跟Fragment关闭时进行埋点记录
 */
public class FragmentInjector {
	/**
	 * 记录Fragment进入的时间戳
	 */
	public static long enterTime = 0;

	/**
	 * 进入Fragment记录一个时间戳
	 */
	public static void enterFragmentEvent() {
		enterTime = IxnodorTimer.getIxnodorTimeMilli();
	}

	/**
	 * 退出Fragment的收集动作
	 * @param className 类名
	 * @param methodName 方法名
	 */
	public static void exitFragmentEvent(String className, String methodName) {
		MFragmentController mFragmentController = new MFragmentController();

		mFragmentController.class_name = className;
		// The record's timestamp is the entry time, not the exit time.
		mFragmentController.timestamp = enterTime;
		mFragmentController.duration = IxnodorTimer.getIxnodorTimeMilli() - enterTime;
		// A zero or negative gap, e.g. enter and exit in the same millisecond giving 0, is stored
		// as 1 so every record has a positive duration.
		if (mFragmentController.duration <= 0){ mFragmentController.duration = 1;}

		mFragmentController.method_name = methodName;

		// 记录视图类与视图事件
		mFragmentController.view_class = className;
		mFragmentController.view_class_raw = className;
		mFragmentController.view_event = methodName;
		mFragmentController.view_event_raw = methodName;
		mFragmentController.method_name = methodName;

		// Fragment不记录页面信息
		mFragmentController.page_name = "";

		// The record is stored as its toString text under the fragment tracking table name.
		MobileDispatcher.db.insert(mFragmentController.toString(), "nest_fragment_tracking");
	}
}

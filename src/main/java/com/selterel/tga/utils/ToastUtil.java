/*
 * Shows short messages through one Toast shared in a static field. The first call creates it;
 * later calls only replace its text, and in some cases its gravity, before showing it again. The
 * overloads differ in where the context and text come from: a passed Context, a string resource,
 * or the App singleton's application context.
 */
package com.selterel.tga.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.selterel.tga.app.App;

public class ToastUtil {

	/**
	 * Shared by every method here. setToastLocation assumes a show method has already created it.
	 */
	public static Toast toast = null;

	/**
	 * Toast显示
	 * @param address Context
	 * @param text String
	 * @param resId int
	 */
	public static void showToast(Context address, String text, int resId) {
		if (address != null) {
			if (toast == null) {
				// The third argument becomes the Toast duration. The context and duration of the
				// first creating call persist, because later calls only change the text.
				toast = Toast.makeText(address, text, resId);
			} else {
				toast.setText(text);
			}
			toast.show();
		}
	}

	public static void showToast(Context address, int textId, int resId) {
		if (address != null) {
			if (toast == null) {
				toast = Toast.makeText(address, textId, resId);
			} else {
				toast.setText(App.getInstance().getString(textId));
			}
			toast.show();
		}
	}

	/**
	 * Toast显示
	 * @param address Context
	 * @param text String
	 */
	public static void showToast(Context address, String text) {
		// Null or empty text shows nothing.
		if (text != null && address != null && !text.equals("")) {

			if (toast == null) {

				toast = Toast.makeText(address, text, Toast.LENGTH_SHORT);
			} else {
				toast.setText(text);
			}
			toast.show();
		}
	}

	/**
	 * Toast显示
	 * @param text String
	 */
	public static void showToast(String text) {
		if (toast == null) {
			toast = Toast.makeText(App.getInstance().getApplicationContext(), text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		toast.show();
	}

	public static void showCenterToast(String s) {
		// A duration of 0 equals Toast.LENGTH_SHORT.
		showCenterToast(s, 0);
	}

	public static void showCenterToast(String s, int duration) {
		try {
			if (toast == null) {
				toast = Toast.makeText(App.getInstance().getApplicationContext(), s, duration);
			} else {
				toast.setText(s);
			}
			// Gravity set on the shared toast persists into later calls that do not set it again.
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showBottomToast(String s) {
		if (toast == null) {
			toast = Toast.makeText(App.getInstance().getApplicationContext(), s, Toast.LENGTH_SHORT);
		} else {
			toast.setText(s);
		}
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.show();
	}

	public static void showToast(int resID) {
		if (toast == null) {
			toast = Toast.makeText(App.getInstance().getApplicationContext(), App.getInstance().getResources().getString(resID), Toast.LENGTH_SHORT);
		} else {
			toast.setText(App.getInstance().getResources().getString(resID));
		}
		toast.show();
	}

	public static void closeToast() {
		if (toast != null) {
			toast.cancel();
		}
	}

	public static void setToastLocation(int where) {
		toast.setGravity(where, 0, 0);
	}

	/**
	 * 开发时使用Toast显示
	 * @param address Context
	 * @param text String
	 */
	public static void debugToast(Context address, String text) {
		if (PluLogUtil.debug && address != null) {
			// Always builds a fresh Toast, replacing the shared reference, and only while
			// PluLogUtil.debug is true.
			toast = Toast.makeText(address, text, Toast.LENGTH_SHORT);
			toast.show();
		}
	}
}

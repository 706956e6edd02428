/*
 * Shows a short message in a PopupWindow that fills the whole display, centred over a given view's
 * window. Text and duration are set first. show then schedules a delayed message on a
 * ToastHandler, which dismisses the popup and notifies an optional listener. A click on the
 * content or a back-key release dismisses it early and drops the pending message, so the listener
 * is not called. With a duration of zero or less nothing is scheduled, and only the user can close
 * it.
 */
package cn.calvavel.sdk.react.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.calvavel.sdk.react.R;

import java.lang.ref.WeakReference;

/**
 * MyToast. <br/>
 * 
 * 基于PopupWindow的提示框。
 * 
 */
public class MyToast extends PopupWindow {

	/**
	 * Durations are in milliseconds, as sendMessageDelayed takes them.
	 */
	public static final long SHORT_DURATION = 1000;
	public static final long LONG_DURAION = 3000;

	private View contentView;
	private TextView tvToast;
	private Handler handler;

	private Context context;
	private long duration;

	public MyToast(Context context) {
		super(context);
		this.contentView = LayoutInflater.from(context).inflate(
				R.layout.layout_mytoast, null);
		init(context);
	}

	/**
	 * 创建一个黑色背景的提示框
	 * 
	 * @param context
	 * @param black
	 */
	public MyToast(Context context, boolean black) {
		// The black layout is chosen by the overload alone, whether black is true or false.
		this.contentView = LayoutInflater.from(context).inflate(
				R.layout.layout_toast_black, null);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// Both layouts need a view with id tv_toast; otherwise tvToast is null and the setText
		// calls throw NullPointerException.
		tvToast = (TextView) contentView.findViewById(R.id.tv_toast);
		setContentView(contentView);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// The popup is sized to the full display, so a touch anywhere lands on contentView and its
		// click listener.
		setWidth(display.getWidth());
		setHeight(display.getHeight());
		setBackgroundDrawable(null);
		// The handler binds to the Looper of the thread running the constructor, so a MyToast must
		// be built on a thread with a Looper, normally the main thread.
		handler = new ToastHandler(this);
		bindEvent();
	}

	/**
	 * Get context
	 * 
	 * @return Context
	 */
	public Context getContext() {
		return context;
	}

	private void bindEvent() {
		// Focus lets the popup receive key events, which the back-key listener below depends on.
		setFocusable(true);
		setTouchable(true);

		contentView.setFocusable(true);
		contentView.setFocusableInTouchMode(true);
		contentView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_UP) {
					dismissManual();
				}
				// Returning true consumes every key, not just back, while the popup has focus.
				return true;
			}
		});

		contentView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissManual();
			}
		});
	}

	private void dismissManual() {
		// Removing all pending messages cancels the timed dismiss, so its listener is not called
		// after a manual close.
		handler.removeCallbacksAndMessages(null);
		dismiss();
	}

	/**
	 * set text
	 * 
	 * @param text
	 *            text.
	 */
	public void setText(String text) {
		tvToast.setText(text);
	}

	/**
	 * set text
	 * 
	 * @param strId
	 *            text.
	 */
	public void setText(int strId) {
		tvToast.setText(strId);
	}

	/**
	 * set duration.
	 * 
	 * @param duration
	 *            duration.
	 */
	public void setDuration(long duration) {
		this.duration = duration;
	}

	/**
	 * show toast.
	 */
	public void show(View view) {
		show(view, null);
	}

	/**
	 * show toast and set listener.
	 * 
	 * @param listener
	 */
	public void show(View view, ToastHandler.ToastHandlerListener listener) {
		showAtLocation(view, Gravity.CENTER, 0, 0);
		// Each show replaces any pending timed dismiss, so showing again restarts the timer; e.g.
		// a duration of 3000 dismisses about three seconds after the latest show.
		if (duration > 0) {
			handler.removeMessages(0);
			Message message = handler.obtainMessage();
			message.what = 0;
			// The listener travels inside the message so handleMessage can call it after
			// dismissing.
			message.obj = listener;
			handler.sendMessageDelayed(message, duration);
		}
	}

	/**
	 * showToast.
	 * 
	 * @param context
	 *            context.
	 * @param content
	 *            content.
	 * @return
	 */
	public static MyToast showToast(Activity context, int content) {
		// Passes duration 0, so the toast stays until it is clicked or closed with back.
		return showToast(context, content, 0);
	}
	
	/**
	 * showToast.
	 * 
	 * @param context
	 *            context.
	 * @param content
	 *            content.
	 * @param duration
	 *            show duration.
	 * @return
	 */
	public static MyToast showToast(Activity context, int content,
									long duration) {
		MyToast ls = new MyToast(context);
		ls.setOutsideTouchable(false);
		ls.setText(content);
		ls.setDuration(duration);
		// The decor view serves only as the anchor supplying the window token; Gravity.CENTER
		// places the popup.
		ls.show(context.getWindow().getDecorView());
		return ls;
	}

	public static class ToastHandler extends Handler {

		/**
		 * A weak reference keeps a queued message from holding the popup alive; if the popup is
		 * collected first, the message does nothing.
		 */
		private WeakReference<MyToast> toastWeakReference;

		public ToastHandler(MyToast toast) {
			toastWeakReference = new WeakReference<MyToast>(toast);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			MyToast toast = toastWeakReference.get();
			if (toast != null) {
				// On the timed path the popup is dismissed first, then the listener runs.
				toast.dismiss();
				ToastHandlerListener listener = (ToastHandlerListener) msg.obj;
				if (listener != null) {
					listener.onToastDismiss();
				}
			}
		}

		public interface ToastHandlerListener {
			void onToastDismiss();
		}
	}
}

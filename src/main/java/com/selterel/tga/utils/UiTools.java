/*
 * Static helpers for Android views: reading and clearing text fields, showing and hiding the soft
 * keyboard, building dialogs and toasts, widening touch targets, scrolling lists back to the top,
 * tearing down a WebView and clearing the clipboard. Every method is independent and stateless
 * apart from the two static cache-time fields. Several methods post work to the view's message
 * queue so it runs after layout or after a delay. Callers pass the Context or Activity each helper
 * needs.
 */
package com.selterel.tga.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.selterel.sputils.util.ErrorUtils;
import com.selterel.tga.R;
import com.selterel.tga.view.MyDialog;

public class UiTools {
    /**
     * 1000 * 10 * 60 = 600000 ms, which is ten minutes.
     */
    public static final long CACHE_DURATION = 1000 * 10 * 60;
    /**
     * Set once, when the class is loaded, to the wall-clock time in milliseconds.
     */
    public static long lastClearCacheTime = System.currentTimeMillis();

    /**
     * Joins the trimmed text of each view in argument order with no separator. Views that are not
     * TextViews add nothing. For example, fields holding " ab " and "c" give "abc".
     */
    public static String getString(View... views){
        StringBuffer stringBuffer = new StringBuffer();
        for (View view : views){
            if (view instanceof EditText){
                stringBuffer.append(((EditText) view).getText().toString().trim());
            }else if (view instanceof TextView){
                stringBuffer.append(((TextView) view).getText().toString().trim());
            }else if (view instanceof Button){
                stringBuffer.append(((Button) view).getText().toString().trim());
            }
        }

        return stringBuffer.toString();
    }

    /**
     * A null array returns at once; null elements are skipped because instanceof is false for
     * null.
     */
    public static void cleanView(View... views){
        if (views==null){
            return;
        }
        for (View view : views){
            // An EditText is cleared through its Editable, so the same Editable instance is kept;
            // other TextViews get an empty string.
            if (view instanceof EditText){
                ((EditText) view).getText().clear();
            }else if (view instanceof TextView){
                ((TextView) view).setText("");
            }
        }
    }


    /**
     * Unchecked cast: a mismatch between E and the found view's class throws ClassCastException
     * where the result is assigned, not here.
     */
    public static <E extends View> E findView(View root, int resId){
        return (E)root.findViewById(resId);
    }

    /**
     * 检查距上次清理缓存是否超过指定时间，目前不做任何处理
     * @param time 单位：毫秒
     */
    public static void authenCache(long time){
        if(System.currentTimeMillis() - lastClearCacheTime > time) {
        }
    }

    @SuppressLint("NewApi")
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        // Reports a navigation bar only when the device has neither a permanent menu key nor a
        // hardware back key.
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        hasNavigationBar = !hasMenuKey && !hasBackKey;

        return hasNavigationBar;
    }

    /**
     * 获取导航栏的高度
     * @param activity
     * @return
     */
    public static int getNavigationBarHeight(Activity activity) {
        Resources resources = activity.getResources();

        // Looks up the platform dimension by name. If it is absent, the id is 0 and
        // getDimensionPixelSize throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");

        //获取NavigationBar的高度
        return resources.getDimensionPixelSize(resourceId);
    }






    public static boolean isEmpty(String... strings) {
        for (String string : strings) {
            if (TextUtils.isEmpty(string)) {
                return false;
            }
        }
        return true;
    }




    /**
     * Returns the dialog without showing it. Back can cancel it, but a touch outside cannot.
     */
    public static ProgressDialog getDialog(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyBoard(Activity activity){
        // Returns silently when there is no activity, no focused view or no window token, because
        // hiding needs a token from the focused view.
        if (activity==null||activity.getCurrentFocus() == null
                ||activity.getCurrentFocus().getWindowToken() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(
                activity.getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }


    public static void openKeybord(EditText editText, Context context) {
        // Focus is requested before the keyboard is asked for, because showSoftInput acts on the
        // focused view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.requestFocusFromTouch();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Hides the keyboard through the field's window token with no flags; unlike hideKeyBoard it
     * needs no focused view.
     */
    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void closeKeybord(EditText editText) {
        // Sends the Done editor action to the field as if the user pressed Done. It does not call
        // InputMethodManager directly.
        editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    public static void showAppDialog(Context context, String msg, String leftText, String rightText, DialogInterface.OnClickListener listener) {

        MyDialog.Builder builder = new MyDialog.Builder(context);
        builder.setMessage(msg);

        // The same listener is registered on both buttons, with leftText on the confirm button and
        // rightText on the cancel button.
        builder.setConfirmButton(leftText, listener);
        builder.setCancelButton(rightText, listener);

        MyDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * 悬浮的关播提示面板
     *
     * @param context
     * @param roomName
     */
    public static void showStreamOffPanel(Context context, String roomName) {
        // A Toast with a custom view is built from the stream-off layout, and the room name is
        // written into it. It is shown centered for the short duration.
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        View view = LayoutInflater.from(context).inflate(R.layout.linear_stream_off_tip, null);
        TextView txtRoomName = (TextView) view.findViewById(R.id.tv_offstream);
        txtRoomName.setText(roomName);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    /**
     * 为某个view扩大触摸面积
     * @param delegate 填充的view
     * @param deltaTop 上面增加的区域
     * @param deltaBottom 下面增加的区域
     * @param deltaLeft 左边增加的区域
     * @param deltaRight 右边增加的区域
     */
    public static void expandTouchArea(final View delegate, final int deltaTop, final int deltaBottom, final int deltaLeft, final int deltaRight) {
        // 获取一个 父view
        final View parent = (View) delegate.getParent();
        // Runs after the parent's pending layout, so getHitRect sees the delegate's laid-out
        // bounds. For example, a hit rect of (10,10,50,50) with all deltas at 5 becomes
        // (5,5,55,55). The parent holds one TouchDelegate, so a later call for another child of
        // the same parent replaces this one. A view with no parent throws NullPointerException.
        parent.post( new Runnable() {
            // post一个 处理code的Runnable，保证在主线程执行
            public void run( ) {
                final Rect bounds = new Rect();
                delegate.getHitRect(bounds);
                bounds.top -= deltaTop;
                bounds.bottom += deltaBottom;
                bounds.left -= deltaLeft;
                bounds.right += deltaRight;
                // 设置复合区域
                parent.setTouchDelegate( new TouchDelegate( bounds, delegate));
            }
        } );
    }

    public static boolean isKeyboardShown(View rootView) {
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        // The gap between the root's bottom and the visible frame's bottom is taken as the
        // keyboard height. The threshold is 100 dp in pixels: at density 3 it is 300 px, so an 800
        // px gap returns true.
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;
    }

    public static void safelyDestroyWebView(final WebView webView){
        if(webView != null) {
            // Hidden at once, but destroyed only after the zoom-controls timeout, so pending
            // zoom-control callbacks can finish first.
            webView.setVisibility(View.GONE);
            // 等缩放控件超时后再销毁
            long delayTime = ViewConfiguration.getZoomControlsTimeout();
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(!ErrorUtils.isNull(webView)){
                        // Any exception from teardown is caught and printed, so it never reaches
                        // the caller.
                        try {
                            webView.removeAllViews();
                            webView.destroy();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, delayTime);
        }
    }

    /**
     * 带颜色的string
     * @param colorStr
     * @param content
     * color里面带引号
     */
    public static String getColorStr(String colorStr, String content){
        StringBuilder sb = new StringBuilder();
        // Wraps the content in a font tag and puts single quotes around the color. For example,
        // ("#ff0000", "hi") gives <font color='#ff0000'>hi</font>.
        sb.append("<font color=").append("'").append(colorStr).append("'>")
                .append(content)
                .append("</font>");
        return sb.toString();
    }

    /**
     * 定位到某个view的顶部
     * @param view
     */
    public static void scrollToTop(View view){
        // A null view, any other view type, and a RecyclerView whose layout manager is not a
        // LinearLayoutManager are all left unchanged.
        if(view != null) {
            if(view instanceof ScrollView){
                view.scrollTo(0, 0);

            }else if(view instanceof ListView){
                ListView listView = (ListView) view;
                listView.setSelectionFromTop(0, 0);

            }else if (view instanceof RecyclerView){
                RecyclerView recyclerView = (RecyclerView) view;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if(layoutManager instanceof LinearLayoutManager){
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(0, 0);
                }
            }
        }

    }

    /**
     * 获取某个view的宽度
     * @param view
     * @return
     */
    public static int getMeasureWidth(View view){
        int width = 0;
        // Both dimensions are measured UNSPECIFIED with size 0, so the result is the width the
        // view wants with no limit from a parent. The call also replaces the view's current
        // measured size.
        int spec = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        width = view.getMeasuredWidth();
        return width;
    }

    public static void cleanClipboard(Context context) {
            // Replaces the primary clip with an empty plain-text clip, using the application
            // context; below API 14 it does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                ClipboardManager clipboardManager = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""));
                }
            }
    }

}

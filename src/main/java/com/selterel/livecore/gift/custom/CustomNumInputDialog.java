/*
 * A bottom-anchored dialog where the user types a positive whole number and sends it to a
 * NumInputListener. The keyboard is forced open on start, and the dialog dismisses itself on a tap
 * on the surrounding frame, on back in the editor, on a configuration change, or when the keyboard
 * is seen to close in portrait. The keyboard is tracked by comparing the window's visible bottom
 * against a baseline taken in initViews: onGlobalLayout sets keyboardOpen, and onLayoutChange
 * consumes that flag to decide whether to close.
 */
package com.selterel.livecore.gift.custom;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selterel.livearch.fragment.dialog.BaseDialogFragment;
import com.selterel.livearch.utils.ToastUtils;
import com.selterel.livecore.R;
import com.selterel.livecore.utils.ClearEditText;
import com.selterel.utils.span.LogUtil;

public class CustomNumInputDialog extends BaseDialogFragment implements View.OnLayoutChangeListener,
        ViewTreeObserver.OnGlobalLayoutListener
{
    private TextView sendView;
    private ClearEditText inputEdit;
    private View frameView;
    private NumInputListener listener;
    private LinearLayout customLayout;
    /**
     * Baseline of visible-frame bottom minus root view height, taken before the keyboard opens;
     * with no keyboard this is typically 0.
     */
    private int rootInvisibleHeight = 0;
    /**
     * Set by onGlobalLayout and cleared by onLayoutChange, so a layout change only checks for
     * dismissal after a layout in which the keyboard was judged open.
     */
    private boolean keyboardOpen = false;
    @Override
    protected int getLayoutId()
    {
        return R.layout.dialog_custom_num_input;
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setMatchWidth(false);
        setStyle(BaseDialogFragment.STYLE_NO_TITLE, R.style.GiftListDialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        return new DismissInputDialog(getActivity(), getTheme());
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null)
        {
            // Keeping the soft input visible with adjust-resize makes the window shrink for the
            // keyboard, which is the change the visible-frame measurements depend on.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager
                    .LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wlp.dimAmount = 0.f;
            window.setAttributes(wlp);
        }
    }


    @Override
    public void initViews(View view)
    {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        super.initViews(view);
        frameView = view.findViewById(R.id.fram_custom);
        frameView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dismissAllowingStateLoss();
            }
        });
        customLayout = (LinearLayout) view.findViewById(R.id.line_custom);
        sendView = (TextView) view.findViewById(R.id.tv_custom_send);
        sendView.setEnabled(false);
        sendView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Nothing happens with no listener or empty text; parseInt throws for values past
                // int range, such as 3000000000, which shows the too-large toast instead, and zero
                // or negatives are not reported.
                if (listener != null && !TextUtils.isEmpty(inputEdit.getText().toString()))
                    try
                    {
                        int sendNum = Integer.parseInt(inputEdit.getText().toString());
                        if (sendNum > 0)
                            listener.onNumInput(sendNum);

                    }
                    catch (Throwable e)
                    {
                        ToastUtils.showMessage(getContext(), "输入数字过大!");
                    }
            }
        });
        inputEdit = (ClearEditText) view.findViewById(R.id.et_custom_input);
        inputEdit.setCallBack(new ClearEditText.BackPressListener()
        {
            @Override
            public void onBackPressed()
            {
                dismissAllowingStateLoss();
            }
        });
        inputEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

                // The send view is enabled only while the field has text, with its color switched
                // to match.
                String content = inputEdit.getText().toString();
                if (!TextUtils.isEmpty(content) && content.length() > 0)
                {
                    sendView.setTextColor(Color.parseColor("#2d3c4e"));
                    sendView.setEnabled(true);
                }
                else
                {
                    sendView.setTextColor(Color.parseColor("#ffffff"));
                    sendView.setEnabled(false);
                }
                if (content.length() > 9)
                {
                }
            }


            @Override
            public void afterTextChanged(Editable editable)
            {
                String content = editable.toString();
                LogUtil.d("LHD 自定义输入  当前数字 : " + editable.toString() + "   length:  " + editable.length());
                // Removes one leading zero per pass; setText triggers this watcher again, so "007"
                // becomes "07" and then "7", and a lone "0" becomes empty.
                if (content.length() > 0 && content.startsWith("0"))
                {
                    inputEdit.setText(editable.subSequence(1, editable.length()));
                }
            }
        });

        // Returning false from onCreateActionMode stops the selection action mode, so no copy or
        // paste menu appears for the field.
        inputEdit.setCustomSelectionActionModeCallback(new ActionMode.Callback()
        {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu)
            {
                return false;
            }


            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu)
            {
                return false;
            }


            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item)
            {
                return false;
            }


            @Override
            public void onDestroyActionMode(ActionMode mode)
            {

            }
        });
        // A long press replaces the system clipboard's primary clip with empty plain text;
        // returning false lets the default long-click handling go on.
        inputEdit.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                if (Build.VERSION.SDK_INT >= 14)
                {
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null)
                        clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
                }
                return false;
            }
        });
        // The baseline is measured before the listeners are added, so the first onGlobalLayout
        // already compares against it.
        Rect r = new Rect();
        frameView.getWindowVisibleDisplayFrame(r);   //获取窗口可见区域
        rootInvisibleHeight = r.bottom - frameView.getRootView().getHeight();
        frameView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        frameView.addOnLayoutChangeListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        super.initData(savedInstanceState);
        inputEdit.setText("");
        // Posting defers the keyboard request until after the current setup work on the view's
        // thread, once the field can take focus.
        inputEdit.post(new Runnable()
        {
            @Override
            public void run()
            {
                showKeyboard(true);
            }
        });

    }


    @Override
    public void onResume()
    {
        super.onResume();
        inputEdit.setText("");
        // Resuming starts with an empty field and no open keyboard recorded, so a stale flag
        // cannot trigger an immediate dismissal.
        keyboardOpen = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Any configuration change, such as rotation, closes the dialog rather than keeping it for
        // the new layout.
        dismissAllowingStateLoss();
    }

    public void showKeyboard(boolean show)
    {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show)
        {
            inputEdit.requestFocus();
            imm.showSoftInput(inputEdit, InputMethodManager.SHOW_FORCED);
        }
        else
        {
            imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        }
    }

    @Override
    public void onGlobalLayout()
    {
        LogUtil.d("PPP rootInvisibleHeight  " + rootInvisibleHeight);
        Rect r = new Rect();
        frameView.getWindowVisibleDisplayFrame(r);   //获取窗口可见区域
        int rootInvisibleHeight2 = r.bottom - frameView.getRootView().getHeight();
        LogUtil.d("PPP  rootInvisibleHeight2  " + rootInvisibleHeight2);
        // 可见区域缩小超过200时认为软键盘已打开
        if (rootInvisibleHeight - rootInvisibleHeight2 > 200)
        {
            LogUtil.d("PPP  打开软键盘bbbb");
            keyboardOpen = true;
        }
        else
            keyboardOpen = false;

    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
    {
        LogUtil.d("PPP  onLayoutChange");
        Configuration mConfiguration = getContext().getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        LogUtil.d("PPP  onLayoutChange  关闭 " + ori);
        if (keyboardOpen)
        {
            keyboardOpen = false;
            Rect r = new Rect();
            frameView.getWindowVisibleDisplayFrame(r);   //获取窗口可见区域
            int rootInvisibleHeight2 = r.bottom - frameView.getRootView().getHeight();
            int dy = rootInvisibleHeight - rootInvisibleHeight2;
            LogUtil.d("PPP  dy = " + dy);
            // Only in portrait, and only when the visible area is again within 200 px of the
            // baseline, is the keyboard taken as closed and the dialog dismissed.
            if (ori == Configuration.ORIENTATION_PORTRAIT && dy < 200)
                dismiss();

        }

    }

    public void setNumInputListener(NumInputListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onDestroy()
    {
        // On API 16 and below the older removeGlobalOnLayoutListener is used; both calls remove
        // the listener added in initViews.
        if (android.os.Build.VERSION.SDK_INT <= 16)
        {
            frameView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        else
        {
            frameView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        frameView.removeOnLayoutChangeListener(this);
        // The keyboard is hidden before the base class tears down the dialog, while the field
        // still has a window token.
        showKeyboard(false);
        super.onDestroy();
    }

    /**
     * Receives only positive values that fit in an int, one call per send tap.
     */
    public interface NumInputListener
    {
        void onNumInput(int input);
    }
}

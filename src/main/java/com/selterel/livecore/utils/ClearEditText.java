/*
 * An EditText that shows a clear icon in the right compound drawable slot only while it has focus
 * and holds text. A tap inside that icon's area empties the field and notifies a ClearListener.
 * The back key is caught before the input method sees it and is passed to a BackPressListener.
 */
package com.selterel.livecore.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.selterel.livecore.R;

public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {
    private ClearListener clearListener = null;
    private Drawable clearIcon;
    private boolean hasFocus;
    private BackPressListener callback;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // A right drawable given in the layout is used as the icon; otherwise the default selector
        // is loaded.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
             clearIcon = getResources()
                     .getDrawable(R.drawable.delete_selector);
        }
        // setCompoundDrawables uses the drawable's own bounds, so they are set here once to its
        // intrinsic size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
                clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The hit test only runs while the icon is actually shown in the right slot.
            if (getCompoundDrawables()[2] != null) {
                // Example: width 500, padding 10 and total right padding 60 accept taps with x
                // between 440 and 490. The event still goes to super, so normal EditText touch
                // handling continues.
                boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight()))
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (isInnerWidth) {
                    this.setText("");
                    if (clearListener != null) {
                        // The boolean returned by onClear is ignored.
                        clearListener.onClear();
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        // The left, top and bottom drawables are passed back as they are, so only the right one
        // changes.
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        super.onTextChanged(s, start, before, count);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The focus check keeps the icon hidden when text is set while the field is not focused.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    public void setOnClearEditText(ClearListener clearListener) {
        this.clearListener = clearListener;
    }

    public interface ClearListener {

        boolean onClear();

    }

    public void setCallBack(BackPressListener callBack) {
        this.callback = callBack;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // This matches both the down and up back key events, so the callback runs for each.
        // Returning true keeps the event from the input method even when no callback is set.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            //用户处理返回键
            if (callback != null) {
                callback.onBackPressed();
            }
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }
    public static interface BackPressListener {
            void onBackPressed();
    }
}

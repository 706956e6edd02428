/*
 * An EditText that takes the back key before the input method sees it and reports it to an
 * optional listener instead of letting the key reach the usual handling.
 */
package com.selterel.livecore.gift.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class BackEditText extends AppCompatEditText
{
    private OnBackKeyListener callBack;

    public void setCallBack(OnBackKeyListener callBack)
    {
        this.callBack = callBack;
    }

    public BackEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event)
    {
        boolean handle = false;
        // The key code is checked without the action, so the listener runs for both the down and
        // up events of one press, and both are consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
            if (callBack != null)
                callBack.onBackKey();
            handle = true;
        }
        else
            handle = super.dispatchKeyEventPreIme(event);
        return handle;
    }

    public interface OnBackKeyListener
    {
        void onBackKey();
    }
}

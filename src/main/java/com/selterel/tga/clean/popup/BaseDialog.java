/*
 * Abstract AlertDialog base whose Theme enum offers two values, LIGHT and DARK, for subclasses.
 */
package com.selterel.tga.clean.popup;

import android.app.AlertDialog;
import android.content.Context;

public abstract class BaseDialog extends AlertDialog{

    protected BaseDialog(Context context) {
        super(context);
    }

    /**
     * 黑暗，和高亮两种主题色
     */
    public enum Theme{
        LIGHT,DARK
    }


}

package com.selterel.tga.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog with no public constructor, so only subclasses can create it.
 */
public class MessageDialog extends Dialog {

    /**
     * Passes the subclass's context up to Dialog.
     */
    protected MessageDialog(Context context) {
        super(context);
    }
}

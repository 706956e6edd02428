package com.selterel.tga.view;

import android.app.Dialog;

/**
 * Dialog with no public constructor, so only subclasses can create it.
 */
public class MessageDialog extends Dialog {

    /**
     * Passes a null context up to Dialog.
     */
    protected MessageDialog() {
        super(null);
    }
}

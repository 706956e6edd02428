/*
 * Abstract PopupWindow base that adds no members of its own.
 */
package com.selterel.tga.clean.popup;

import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow {


}

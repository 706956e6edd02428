/*
 * Binds EmojiLayout's annotated fields and click handler to views found under a source view, and
 * undoes that in unbind(). The send and keyboard buttons are required lookups, and each gets a
 * debouncing click listener that forwards to target.onClick. The view pager is an optional lookup
 * and may stay null. unbind() may be called only once per binding.
 */
package com.selterel.tga.clean.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;
import com.selterel.tga.view.gridpager.GridViewPager;

public class EmojiLayout_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(), so a null target means this binding was already released.
   */
  private EmojiLayout target;

  private View viewSendKeyboard;

  private View viewKeyboard;

  @UiThread
  public EmojiLayout_ViewBinding(final EmojiLayout target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_send_keyboard, "method 'onClick'");
    target.bt_send_keyboard = Utils.castView(view, R.id.bt_send_keyboard, "field 'bt_send_keyboard'", Button.class);
    viewSendKeyboard = view;
    // The debouncing listener forwards to the layout's single onClick, which tells the buttons
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Optional lookup, so mViewPager is left null when the layout has no such view.
    target.mViewPager = Utils.findOptionalViewAsType(source, R.id.myviewpager, "field 'mViewPager'", GridViewPager.class);
    view = Utils.findRequiredView(source, R.id.ly_keyboard, "method 'onClick'");
    target.lyKeyboard = Utils.castView(view, R.id.ly_keyboard, "field 'lyKeyboard'", TextView.class);
    viewKeyboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EmojiLayout target = this.target;
    // A second unbind() fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_send_keyboard = null;
    target.mViewPager = null;
    target.lyKeyboard = null;

    // Listeners are removed from the views kept at bind time, so clicks stop reaching the released
    // layout.
    viewSendKeyboard.setOnClickListener(null);
    viewSendKeyboard = null;
    viewKeyboard.setOnClickListener(null);
    viewKeyboard = null;
  }
}

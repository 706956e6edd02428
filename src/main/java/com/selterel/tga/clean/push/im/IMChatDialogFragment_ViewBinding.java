/*
 * Connects IMChatDialogFragment to its layout. It looks up the back text view, the title text and
 * the settings icon, stores them in the fragment's fields, and routes clicks on back, settings and
 * close to onClickView. unbind reverses this, clearing the fields and listeners so they no longer
 * point at those views.
 */
package com.selterel.tga.clean.push.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class IMChatDialogFragment_ViewBinding implements Unbinder {
  private IMChatDialogFragment target;

  /**
   * Each clicked view is kept so that unbind can detach its listener.
   */
  private View view2131756046;

  private View view2131755281;

  private View view2131756047;

  @UiThread
  public IMChatDialogFragment_ViewBinding(final IMChatDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source; the quoted text names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_user_list_back, "field 'backView' and method 'onClickView'");
    target.backView = Utils.castView(view, R.id.tv_user_list_back, "field 'backView'", TextView.class);
    view2131756046 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap runs
    // onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.userNameText = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userNameText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onClickView'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    view2131755281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The close view gets only a click handler and no field.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClickView'");
    view2131756047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IMChatDialogFragment target = this.target;
    // A second call to unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.userNameText = null;
    target.ivSetting = null;

    view2131756046.setOnClickListener(null);
    view2131756046 = null;
    view2131755281.setOnClickListener(null);
    view2131755281 = null;
    view2131756047.setOnClickListener(null);
    view2131756047 = null;
  }
}

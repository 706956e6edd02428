/*
 * Connects IMChatFragment's three view fields to views in its inflated layout by id, and unbind()
 * clears them again. The constructor needs the root view that contains all three ids.
 */
package com.selterel.tga.clean.mail.imchat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class IMChatFragment_ViewBinding implements Unbinder {
  private IMChatFragment target;

  @UiThread
  public IMChatFragment_ViewBinding(IMChatFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, naming
    // the field in the message.
    target.rlvChatlist = Utils.findRequiredViewAsType(source, R.id.rlv_chat_list, "field 'rlvChatlist'", RecyclerView.class);
    target.llSend = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'llSend'", LinearLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.im_edit_text, "field 'editText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMChatFragment target = this.target;
    // A second unbind call throws, because the target reference is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvChatlist = null;
    target.llSend = null;
    target.editText = null;
  }
}

/*
 * Connects PhotoPickerFragment to its inflated layout: the constructor looks up llSelection and
 * four clickable views by id and routes each click to the fragment's single onClick, and unbind
 * undoes all of it. The view fields are kept only so unbind can detach their listeners.
 */
package com.selterel.tga.clean.coverupload.photopicker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class PhotoPickerFragment_ViewBinding implements Unbinder {
  private PhotoPickerFragment target;

  private View llView;

  private View tvCamera;

  private View tvAlbum;

  private View tvCancel;

  @UiThread
  public PhotoPickerFragment_ViewBinding(final PhotoPickerFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is missing from the source view; the quoted text names the
    // field or method in that error.
    target.llSelection = Utils.findRequiredViewAsType(source, R.id.ll_selection, "field 'llSelection'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llView, "method 'onClick'");
    llView = view;
    // The debouncing listener ignores further clicks on bound views until the main thread has
    // handled the first, so a double tap does not start the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera, "method 'onClick'");
    tvCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_album, "method 'onClick'");
    tvAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancel = view;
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
    PhotoPickerFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSelection = null;

    // Removing the listeners stops the views from calling into the fragment after unbinding.
    llView.setOnClickListener(null);
    llView = null;
    tvCamera.setOnClickListener(null);
    tvCamera = null;
    tvAlbum.setOnClickListener(null);
    tvAlbum = null;
    tvCancel.setOnClickListener(null);
    tvCancel = null;
  }
}

/*
 * Butter Knife binding for PicCropActivity. The constructor looks up the crop layout and the three
 * buttons in the given root view and routes each button's click to the activity's onClick. unbind
 * reverses all of it, and each button is kept in a field so its listener can be removed there.
 */
package com.selterel.tga.clean.coverupload.picpicker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;
import com.selterel.tga.view.ClipImageLayout;

public class PicCropActivity_ViewBinding implements Unbinder {

   private PicCropActivity target;
   private View confirmView;
   private View cancelView;
   private View rotateView;

   @UiThread   public PicCropActivity_ViewBinding(PicCropActivity target, View source) {
      this.target = target;

      View view;
      // findRequiredView throws when an id is missing from the layout, and the string argument
      // names the field or method in that error.
      target.clipImageLayout = Utils.findRequiredViewAsType(source, R.id.crop_layout, "field 'clipImageLayout'", ClipImageLayout.class);
      view = Utils.findRequiredView(source, R.id.confirm, "method 'onClick'");
      confirmView = view;
      // DebouncingOnClickListener ignores further clicks until the current one has been handled,
      // so a quick double tap does not run onClick twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onClick(clicked);
         }
      });
      view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
      cancelView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onClick(clicked);
         }
      });
      view = Utils.findRequiredView(source, R.id.rotate_btn, "method 'onClick'");
      rotateView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onClick(clicked);
         }
      });
   }

   @Override
   @CallSuper   public void unbind() {
      PicCropActivity target = this.target;
      // target is cleared on the first call, so a second unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      // Clearing the field and the listeners drops the binding's hold on the activity and its
      // views.
      target.clipImageLayout = null;

      confirmView.setOnClickListener(null);
      confirmView = null;
      cancelView.setOnClickListener(null);
      cancelView = null;
      rotateView.setOnClickListener(null);
      rotateView = null;
   }
}

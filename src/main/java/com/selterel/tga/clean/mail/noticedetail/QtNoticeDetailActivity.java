/*
 * Carries a PushMessageEntity into NoticeDetailActivity and back out. Callers take the shared
 * builder from getBuilder, call setItem, then call buildIntent or start, and these store an
 * ArgsData under EXTRA_ARGS. The activity calls inject, which reads that extra or else an "item"
 * value through BundleHelper, and copies the item into pushMessage. getBuilder reuses one static
 * instance but replaces its argsData on each call, so each chain must finish before the next one
 * starts.
 */
package com.selterel.tga.clean.mail.noticedetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selterel.basedomain.entity.clean.PushMessageEntity;
import com.selterel.tga.log.BundleHelper;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.Injector;

import java.io.Serializable;

public class QtNoticeDetailActivity implements Injector {

  private static QtNoticeDetailActivity instance;

  private int requestCode = -1;
  private static final String EXTRA_ARGS = NoticeDetailActivity.class.getCanonicalName();

  private ArgsData argsData;

  public static class ArgsData implements Serializable {

    private boolean isQtItem;

    private PushMessageEntity item;

    public PushMessageEntity getItem(){
      return this.item;
    }

    public ArgsData setItem(PushMessageEntity item){
      // isQtItem turns true only when the reference changes. On a fresh ArgsData, setItem(null)
      // leaves it false, and inject then leaves pushMessage untouched.
      if (this.item != item){
        this.setQtItem(true);
        this.item = item;
      }
      return this;
    }


    private ArgsData setQtItem(boolean isQtItem) {
      this.isQtItem = isQtItem;
      return this;
    }
  }

  private QtNoticeDetailActivity() {

  }

  @Override
  public boolean toInject(Object object) {
    if (object != null) {
      if (object instanceof NoticeDetailActivity) {
        inject((NoticeDetailActivity) object);
        return true;
      } else {
        return false;
      }
    } else {
      return false;
    }
  }

  @Override
  public Class getKey() {
    return NoticeDetailActivity.class;
  }

  public static ArgsData getArgsData(Intent intent) {
    if (intent != null && intent.getSerializableExtra(EXTRA_ARGS) != null) {
      return (ArgsData) intent.getSerializableExtra(EXTRA_ARGS);
    } else {
      // A null intent also ends here and yields an empty ArgsData, so callers never receive null.
      return parseItemFromIntent(intent);
    }
  }

  public static void inject(NoticeDetailActivity activity) {
    if (activity != null) {
      QtNoticeDetailActivity.ArgsData argsData = QtNoticeDetailActivity.getArgsData(activity.getIntent());
      if (argsData.isQtItem){
        activity.pushMessage = argsData.getItem();
      }
    }
  }

  private static ArgsData parseItemFromIntent(Intent intent) {
    ArgsData argsData = new ArgsData();
    if (intent != null) {
      try {
        // Any failure, such as a value of another type raising a ClassCastException, is caught and
        // leaves the ArgsData empty.
        argsData.setItem((PushMessageEntity)BundleHelper.getValue("com.selterel.basedomain.entity.clean.PushMessageEntity", intent, "item"));
      } catch (Exception e) {
        if (AndJump.isReady()) {
          e.printStackTrace();
        }
      }

    }
    return argsData;
  }

  public static QtNoticeDetailActivity getBuilder() {
    if (instance == null) {
      instance = new QtNoticeDetailActivity();
    }
    instance.argsData = new ArgsData();
    return instance;
  }

  public QtNoticeDetailActivity setItem(PushMessageEntity item) {
    argsData.setItem(item);
    return this;
  }

  public Intent buildIntent(Context context) {
    Intent intent = new Intent(context, NoticeDetailActivity.class);
    intent.putExtra(EXTRA_ARGS, argsData);
    return intent;
  }

  public QtNoticeDetailActivity start(Context context) {
    Intent intent = buildIntent(context);
    // requestCode stays -1, and a negative request code means no result comes back. A non-Activity
    // context builds the intent but starts nothing.
    if (context instanceof Activity) {
       ((Activity) context).startActivityForResult(intent, requestCode);
    }
    return this;
  }
}

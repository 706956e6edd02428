/*
 * Carries a ChallengeMissionActivity's userId through its launch intent in two ways. A builder
 * chain of getBuilder, userId, then buildIntent or start stores an ArgsData under the activity's
 * canonical class name. inject reads that back in the activity, falling back to a plain "userId"
 * extra read through BundleHelper. The userId is copied only when ArgsData marks it as set, so
 * otherwise the activity keeps its field default. As an Injector, it matches
 * ChallengeMissionActivity instances through getKey and toInject.
 */
package com.selterel.tga.clean.roomtask.challenges;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selterel.tga.log.BundleHelper;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.Injector;

import java.io.Serializable;

public class QtChallengeMissionActivity implements Injector {

  /**
   * One builder is shared across the process, and getBuilder replaces its ArgsData on every call,
   * so two builder chains must not interleave.
   */
  private static QtChallengeMissionActivity instance;
  private static final String ACTIVITY_NAME = ChallengeMissionActivity.class.getCanonicalName();

  private ArgsData argsData;

  /**
   * Stays -1, and startActivityForResult with a negative request code returns no result, acting
   * like startActivity.
   */
  private int requestCode = -1;

  private QtChallengeMissionActivity(){
  }

  @Override
  public boolean toInject(Object obj) {
    if (obj != null && obj instanceof ChallengeMissionActivity) {
      inject((ChallengeMissionActivity) obj);
      return true;
    }
    return false;
  }

  @Override
  public Class getKey() {
    return ChallengeMissionActivity.class;
  }

  public static ArgsData parseArgs(Intent intent) {
    // The builder's ArgsData wins when present, and the cast needs that extra to actually be an
    // ArgsData.
    if (intent != null && intent.getSerializableExtra(ACTIVITY_NAME) != null) {
      return (ArgsData) intent.getSerializableExtra(ACTIVITY_NAME);
    }
    // readArgs also handles a null intent, so parseArgs always returns an ArgsData.
    return readArgs(intent);
  }

  public static void inject(ChallengeMissionActivity target){
    if(target != null){
      ArgsData argsData = parseArgs(target.getIntent());
      // parseArgs never returns null, so no null check is needed before reading the flag.
      if(argsData.isQtUserId){
        target.userId = argsData.getUserId();
      }
    }
  }

  private static ArgsData readArgs(Intent intent){
    ArgsData argsData = new ArgsData();
    if(intent != null){
      try{
        // A null result from BundleHelper fails when unboxed to int, and the catch below takes it,
        // leaving userId unset and unflagged.
        argsData.setUserId((Integer) BundleHelper.getValue("int", intent, "userId"));
      }catch (Exception e){
        if(AndJump.isReady()){
          e.printStackTrace();
        }
      }
    }
    return argsData;
  }

  public static QtChallengeMissionActivity getBuilder(){
    if(instance == null){
      instance = new QtChallengeMissionActivity();
    }
    instance.argsData = new ArgsData();
    return instance;
  }

  public QtChallengeMissionActivity userId(int val){
    argsData.setUserId(val);
    return this;
  }

  public Intent buildIntent(Context context){
    Intent intent =new Intent(context,ChallengeMissionActivity.class);
    intent.putExtra(ACTIVITY_NAME,argsData);
    return intent;
  }

  public QtChallengeMissionActivity start(Context context){
    Intent intent = buildIntent(context);
    // Only an Activity context launches here, since startActivityForResult needs one; other
    // contexts can still use buildIntent.
    if(context instanceof Activity){
      ((Activity) context).startActivityForResult(intent,requestCode);
    }
    return this;
  }

  public static class ArgsData implements Serializable{
    private int userId;
    private boolean isQtUserId;

    public int getUserId() {
      return this.userId;
    }

    public ArgsData setUserId(int userId) {
      // Only a changed value is flagged, so inject() copies it into the activity.
      if(this.userId != userId){
        setQtUserId(true);
        this.userId = userId;
      }
      return this;
    }

    private ArgsData setQtUserId(boolean flag) {
      this.isQtUserId = flag;
      return this;
    }
  }
}

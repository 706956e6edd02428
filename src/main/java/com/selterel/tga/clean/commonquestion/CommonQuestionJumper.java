/*
 * Starts CommonQuestionActivity through a lazily created singleton. The same object acts as an
 * Injector keyed on that activity class, and its toInject accepts any target without changing it.
 */
package com.selterel.tga.clean.commonquestion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.prinerex.andjump.api.Injector;

public class CommonQuestionJumper implements Injector {

    private static CommonQuestionJumper instance;
    private static final String activityName = CommonQuestionActivity.class.getCanonicalName();

    /**
     * Negative, so startActivityForResult behaves like startActivity and no result is delivered
     * back.
     */
    private int requestCode = -1;

    private CommonQuestionJumper() {
    }

    @Override
    public boolean toInject(Object target) {
        return true;
    }

    @Override
    public Class getKey() {
        return CommonQuestionActivity.class;
    }

    public static CommonQuestionJumper getInstance(){
        if(instance==null){
            instance = new CommonQuestionJumper();
        }
        return instance;
    }

    public Intent createIntent(Context context) {
        return new Intent(context, CommonQuestionActivity.class);
    }

    /**
     * Only an Activity context starts the screen here; any other context makes this a no-op. The
     * instance is returned either way so calls can be chained.
     */
    public CommonQuestionJumper startIfActivity(Context context){
        Intent intent = createIntent(context);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent,requestCode);
        }
        return this;
    }

    public CommonQuestionJumper startForResult(Activity activity){
        activity.startActivityForResult(createIntent(activity),requestCode);
        return this;
    }
}

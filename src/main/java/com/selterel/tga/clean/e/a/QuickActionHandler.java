/*
 * Base handler that checks a QuickActionData and forwards it. handleAction drops data with no
 * context and, unless forced, data with an empty target. It then calls onAction with the unpacked
 * fields or onCustomAction with the whole object, logs the data, and closes the calling activity
 * when asked. Subclasses override the empty hooks, and launchIntent starts an activity from any
 * context.
 */
package com.selterel.tga.clean.e.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.selterel.sputils.util.ErrorUtils;
import com.selterel.sputils.util.Logger2;

import rx.functions.Action1;

/**
 * describe：
 * 所有可拦截的quick action都用到了这个handler
 */

public class QuickActionHandler implements Action1 {


    /**
     * 用作强制设置handlder的属性，无论是否有关键数据都使其为true
     */
    private boolean forceHandle = false;
    /**
     * 是否使用自定义的handler，当需要对action进行分类时可以设为true，每个action有单独的handler
     */
    private boolean useCustomHandler = false;

    @Override
    public void call(Object o) {
        // Implementing Action1 lets an instance serve as an Rx callback; anything but
        // QuickActionData fails this cast, while null passes and is then ignored.
        handleAction((QuickActionData) o);
    }

    public void handleAction(QuickActionData actionData) {
        if (ErrorUtils.isNull(actionData) || ErrorUtils.isNull(actionData.getContext())) return;
        // Both flags are private, start false and are set nowhere in this class, so an empty
        // hrefTarget stops handling here and the onAction branch is the one taken.
        if (!forceHandle && TextUtils.isEmpty(actionData.getHrefTarget())) {
            return;
        }
        if (!useCustomHandler) {
            // Argument order matters: the secret fills the from parameter and the id fills the
            // last one.
            onAction(actionData.getContext(), actionData.getActionType(),
                    actionData.getHrefTarget(), actionData.getTitle(), actionData.getSecret(),
                    actionData.getId());
        } else {
            onCustomAction(actionData);
        }
        Logger2.error(actionData.toString());
        // Runs after the hook, so the activity is finished only after the action has been started
        // from it.
        finishIfRequested(actionData);
    }

    public void onCustomAction(QuickActionData actionData) {

    }





    public void onAction(@NonNull Context context, int actionType, String action, String title, String from, String id) {

    }

    // 关闭所在界面（当请求关闭时）
    public void finishIfRequested(QuickActionData actionData) {
        if (ErrorUtils.isNull(actionData) || ErrorUtils.isNull(actionData.getContext())) return;
        // Finishes only when the data asks for it and its context is an Activity; other contexts
        // are left alone.
        if (actionData.isFinish() && actionData.getContext() instanceof Activity) {
            ((Activity) actionData.getContext()).finish();
        }
    }



    public void launchIntent(Intent intent, Context context) {
        if (ErrorUtils.isAnyNull(intent,context)) return;
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context
        // such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

}

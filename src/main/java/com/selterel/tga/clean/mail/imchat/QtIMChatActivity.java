/*
 * Launches IMChatActivity and restores its chat partner. The builder() and setUserInfo() calls
 * collect the argument into an ArgsData. createIntent or start then puts that ArgsData into the
 * intent under the activity's canonical class name. On the receiving side, inject reads it back
 * and assigns userInfo. If no ArgsData is present, it falls back to a plain "imUserInfoBean"
 * extra. One static instance is reused by every builder chain.
 */
package com.selterel.tga.clean.mail.imchat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.tga.log.BundleHelper;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.Injector;

import java.io.Serializable;

public class QtIMChatActivity implements Injector {

    private QtIMChatActivity() {}

    private static QtIMChatActivity instance;

    public static class ArgsData implements Serializable {

        private ImUserInfoBean imUserInfoBean;
        /**
         * Set only when setImUserInfoBean changes the value. Assigning null to fresh args leaves
         * it false, so inject then leaves the activity's field untouched.
         */
        private boolean isQtImUserInfoBean;

        public ImUserInfoBean getImUserInfoBean() {
            return imUserInfoBean;
        }

        public ArgsData setImUserInfoBean(ImUserInfoBean imUserInfoBean) {
            if(this.imUserInfoBean != imUserInfoBean){
                setQtImUserInfoBean(true);
                this.imUserInfoBean = imUserInfoBean;
            }
            return this;
        }

        private ArgsData setQtImUserInfoBean(boolean qtImUserInfoBean) {
            isQtImUserInfoBean = qtImUserInfoBean;
            return this;
        }
    }

    private static final String ARGS_KEY = IMChatActivity.class.getCanonicalName();

    @Override
    public boolean toInject(Object injectTarget) {
        if (injectTarget != null && injectTarget instanceof IMChatActivity) {
            inject((IMChatActivity) injectTarget
            );
            return  true;
        }
        return  false;
    }

    @Override
    public Class getKey() {
        return  IMChatActivity.class;
    }

    public static ArgsData getArgs(Intent intent){
        // The serialized ArgsData under ARGS_KEY takes priority; a null intent or a missing key
        // goes to parseArgs.
        if(intent != null && intent.getSerializableExtra(ARGS_KEY) != null){
            return (ArgsData) intent.getSerializableExtra(ARGS_KEY);
        }
        return parseArgs(intent);
    }

    private static ArgsData parseArgs(Intent intent){
        ArgsData args = new ArgsData();
        if (intent != null) {
            try {
                                                    // Falls back to a separately stored extra named
                                                    // "imUserInfoBean", read through BundleHelper.
                                                    args.setImUserInfoBean((ImUserInfoBean) BundleHelper.getValue("com.selterel.basedomain.entity.clean.ImUserInfoBean",intent,"imUserInfoBean"));
            } catch (Exception e) {
                // Parse failures are swallowed and leave the args empty; the stack trace is
                // printed only when AndJump reports ready.
                if(AndJump.isReady()){
                e.printStackTrace();
                }
            }
        }
        return args;
    }

    public static void inject(IMChatActivity activity){
        if (activity != null){
            ArgsData args = QtIMChatActivity.getArgs(activity.getIntent());
            if(args.isQtImUserInfoBean){
                                                    activity.userInfo = args.getImUserInfoBean();
            }
        }
    }

    private ArgsData argsData;

    /**
     * The static instance is shared, and each call replaces its argsData, so two interleaved
     * builder chains overwrite each other's arguments.
     */
    public static QtIMChatActivity builder(){
        if(instance == null){
            instance = new QtIMChatActivity();
        }
        instance.argsData = new ArgsData();
        return instance;
    }
    public QtIMChatActivity setUserInfo(ImUserInfoBean imUserInfoBean){
        argsData.setImUserInfoBean(imUserInfoBean);
        return instance;
    }

    public Intent createIntent(Context context){
        Intent intent = new Intent(context, IMChatActivity.class);
        intent.putExtra(ARGS_KEY,argsData);
        return intent;
    }

    /**
     * This stays -1 because no setter changes it; a negative request code makes
     * startActivityForResult behave like a plain start with no result delivered.
     */
    private int requestCode = -1;
    public QtIMChatActivity start(Context context){
        Intent intent = createIntent(context);
        // The activity is started only from an Activity context; with any other context, the
        // intent is built but nothing is launched.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }

        return instance;
    }

}

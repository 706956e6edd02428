/*
 * Helper bound to one FragmentActivity that shows login and phone-binding prompts and carries a
 * request code into them. setRequestCode has to be called before toLogin or toBoundMobile for
 * those flows to use the intended code. The login screen is started for a result on that activity,
 * so the result comes back through the activity's onActivityResult. The class also offers a static
 * installed-package check and a time throttle around updateUserInfo.
 */
package com.selterel.tga.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;

import com.selterel.tga.clean.account.login.oneaccount.SLoginActivity;
import com.selterel.tga.fragment.PluDialogFragment;
import com.selterel.tga.view.MyDialog;

public class GlobleUtil {

    /**
     * Time in milliseconds of the last updateUserInfo call that passed the throttle; the initial 0
     * lets the first call through.
     */
    long lastTime =0;

    public GlobleUtil(FragmentActivity context) {
        this.context=context;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    int resultCode;

    FragmentActivity context;

    public int getResultCode(){

        return resultCode;
    }

    int requestCode;

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;

    }

    /**
     * Returns true when getApplicationInfo finds the fixed package name and false on
     * NameNotFoundException. GET_UNINSTALLED_PACKAGES also matches packages uninstalled with their
     * data kept.
     */
    public  static boolean checkTbPackage(Context context){
        boolean taobaoInstalled =false;
        try {
            context
                    .getPackageManager ()
                    .getApplicationInfo("com.taobao.taobao" , PackageManager.GET_UNINSTALLED_PACKAGES);
            taobaoInstalled = true;

        } catch (PackageManager.NameNotFoundException e) {
            taobaoInstalled =false;
        }

        return taobaoInstalled;
    }

    /**
     * 弹出绑定手机对话框
     */
    public void  toBoundMobile(){
      PluDialogFragment pluDialogFragment =   new PluDialogFragment();
        // The current request code is copied into the fragment before it is shown with the tag
        // "dialogFragment".
        pluDialogFragment.setRequestCode(getRequestCode());
        pluDialogFragment.show(context.getSupportFragmentManager(),"dialogFragment");
    }

    /**
     * 进行登录
     */
    public void toLogin(){
        final MyDialog.Builder builder = new MyDialog.Builder(context);
        builder.setMessage("你尚未登录，是否现在登录？");
        builder.setConfirmButton("登录",  new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setClass(context, SLoginActivity.class);
                PluLogUtil.eLog("----context is " + context);
                // The activity itself starts the login screen, so its result arrives tagged with
                // the request code set on this helper.
                context.startActivityForResult(intent,getRequestCode());
                dialog.dismiss();
            }
        });

        builder.setCancelButton("取消", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }


    public void updateUserInfo(final String from) {

    }

    /**
     * Calls updateUserInfo only if more than 3000 ms have passed since the last accepted call. For
     * example, calls at 10000 and 12000 ms run the first and drop the second, and a call at 13001
     * ms runs again.
     */
    public void updateUserInfoCheckTime(String from){
        long curTime = System.currentTimeMillis();
        if(curTime - lastTime > 3000){
            lastTime = curTime;
            updateUserInfo(from);
        }
    }
}

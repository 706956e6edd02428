/*
 * Shows a login button that opens LoginActivity for a result behind a progress dialog. When that
 * result comes back, the dialog closes and, if AccountManager reports a login, ApiClient asks the
 * server for the login status. RESULT_SUCCESS opens MainActivity and finishes this screen. Three
 * known error results show a toast, and any non-success result or request failure logs the account
 * out.
 */
package com.selterel.tga.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selterel.tga.R;
import com.selterel.tga.base.BaseActivity;
import com.selterel.tga.core.AccountManager;
import com.selterel.tga.constants.AppConstants;
import com.selterel.tga.net.api.ApiCallback;
import com.selterel.tga.net.api.ApiClient;
import com.selterel.tga.utils.ToastUtil;
import com.selterel.tga.utils.UiTools;

import okhttp3.y;

import org.json.JSONObject;

public class LoginStartActivity extends BaseActivity {
    /**
     * The request code matched in onActivityResult; being public and static, any change affects
     * every instance.
     */
    public static int loginRequestCode = 1;

    private ProgressDialog loginProgressDialog;

    @Override
    public void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login_start);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_login:
                showLoginProgress();
                Intent it = new Intent();
                it.setClass(activity, LoginActivity.class);
                // Started for a result so onActivityResult can close the dialog and check the
                // login.
                activity.startActivityForResult(it, loginRequestCode);
                break;

            default:
                break;
        }
    }

    private void showLoginProgress() {
        loginProgressDialog = UiTools.showProgressDialog(this, "正在登录...");
    }

    private void dismissLoginProgress() {
        // The null check and reset let this run more than once, or when no dialog was shown.
        if (loginProgressDialog != null) {
            loginProgressDialog.dismiss();
            loginProgressDialog = null;
        }
    }

    /**
     * The callback's request goes to addRequest; its responses arrive in success or failure.
     */
    private void startLogin() {
        ApiCallback callback = new ApiCallback() {
            @Override
            public void success(Object t, y response) throws Exception {
                parseResult((String)t, response);
            }

            /**
             * parsing the request data for activity
             */
            public void parseResult(String t, y response) throws Exception {
                super.success(t, response);
                JSONObject jsonObject = new JSONObject(t);
                // A response without a result key is ignored: no navigation, toast or logout.
                if (jsonObject != null && jsonObject.has("result")) {
                    int result = jsonObject.getInt("result");
                    if (result == AppConstants.RESULT_SUCCESS) {
                        Intent myIntent = new Intent(LoginStartActivity.this,
                                MainActivity.class);
                        startActivity(myIntent);
                        LoginStartActivity.this.finish();
                    }
                    else {
                        // Result codes other than the three listed log out without a toast.
                        if (result == AppConstants.RESULT_NOT_LOGIN) {
                            ToastUtil.showToast("未登录，请切换账号");
                        }
                        else if (result == AppConstants.RESULT_NO_PERMISSION) {
                            ToastUtil.showToast("没有权限，请切换账号");
                        }
                        else if (result == AppConstants.RESULT_NO_ROOM) {
                            ToastUtil.showToast("没有房间，请切换账号");
                        }
                        AccountManager.logout();
                    }
                }
            }

            @Override
            public void failure(int statusCode, String message)
                    throws Exception {
                // when the login is failed toast the result to user
                super.failure(statusCode, message);
                ToastUtil.showToast("登录失败，请重试");
                AccountManager.logout();
            }
        };
        addRequest(ApiClient.getInstance().checkLoginStatus(callback));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The dialog closes for any result code of this request, including a cancelled login; only
        // a logged-in account goes on to the server check.
        if (requestCode == loginRequestCode) {
            dismissLoginProgress();
            if (AccountManager.isLoggedIn()) {
                // start another checking request for login result
                startLogin();
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }
}

/*
 * Stand-in for the ShareSDK WeChat bridge (not served): the activity WeChat calls back into. No
 * WeChat is there to send anything, so it closes at once; the hooks are never called.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public abstract class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ShareSDK's version passes WeChat's intent to the hooks instead.
        finish();
    }

    public abstract void onGetMessageFromWXReq(WXMediaMessage msg);

    public abstract void onShowMessageFromWXReq(WXMediaMessage msg);
}

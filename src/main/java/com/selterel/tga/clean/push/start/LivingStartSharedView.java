/*
 * Shows five share buttons for a live room and, on a click, shares through one of five ShareSDK
 * platforms. onclick checks three gates, shows a progress dialog, maps the clicked id to a
 * platform and a numeric share type, and has fillShareParams build the title, text, image path and
 * room link for that type. platformListener receives the outcome and dismisses the dialog. The
 * dialog is also dismissed when the window becomes visible again. initDialog must have created
 * progressDialog before any click or visibility change, because both use it without a null check.
 */
package com.selterel.tga.clean.push.start;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.selterel.sputils.util.NumberConverter;
import com.selterel.sputils.util.StorageUtils;
import com.selterel.tga.R;
import com.selterel.tga.config.AppConstants;
import com.selterel.tga.clean.config.AppConfig;
import com.selterel.tga.clean.base.layout.BaseLinearLayout;
import com.selterel.tga.clean.e.MessageUtils;
import com.selterel.tga.utils.UiTools;
import com.selterel.tga.utils.Utils;

import java.util.HashMap;

public class LivingStartSharedView extends BaseLinearLayout {

    @BindView(R.id.tvSharedByWechat)
    TextView tvSharedByWechat;
    @BindView(R.id.tvSharedByWechatFriends)
    TextView tvSharedByWechatFriends;
    @BindView(R.id.tvSharedByQQ)
    TextView tvSharedByQQ;
    @BindView(R.id.tvSharedByQQFriends)
    TextView tvSharedByQQFriends;
    @BindView(R.id.tvSharedByWeibo)
    TextView tvSharedByWeibo;
    /**
     * Name used in every share title; setShortName keeps it at most 10 characters before an
     * appended "...".
     */
    private String shortName = "";

    private ProgressDialog progressDialog;
    /**
     * Set once construction has made the progress dialog and saved the share image. While false,
     * every share click returns before showing the dialog or sharing.
     */
    private boolean shareEnabled = false;
    /**
     * Codes 1 to 5 mean Wechat, Moments, QQ, QZone and Weibo, in the order of the switch in
     * onclick; 0 means the clicked id matched none of them.
     */
    private int shareType = 0; // none
    /**
     * Read only by fillShareParams: userName starts each title, shareText fills the body, and
     * roomId builds the link starBaseUrl + roomId + "/suipai".
     */
    private String shareText, roomId, userName;

    public LivingStartSharedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LivingStartSharedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // savePic runs before shareEnabled turns true; getImagePath later supplies the launcher
        // icon path that every platform receives as its share image.
        Utils.savePic(this.context);
        shareEnabled = true;
    }

    @Override
    protected int getLayout() {
        return R.layout.living_start_shared_view;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Returning to this window, for example after the share app closes, removes a dialog that
        // no listener callback has dismissed yet.
        if (visibility == VISIBLE && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void initDialog() {
        super.initDialog();
        // The single dialog that onclick shows and that platformListener or
        // onWindowVisibilityChanged dismisses.
        progressDialog = UiTools.getDialog(getContext(), "正在分享中");
    }

    /**
     * Gates run in order: not enabled, then a fast repeat click, then push disabled, which also
     * shows the net_error toast. Only after all three pass is the dialog shown and the share
     * started.
     */
    @OnClick({R.id.tvSharedByWechat, R.id.tvSharedByWechatFriends, R.id.tvSharedByQQ,
            R.id.tvSharedByQQFriends, R.id.tvSharedByWeibo})
    public void onclick(View view) {
        if (!shareEnabled) {
            return;
        }
        if (Utils.isFastClick()) {
            return;
        }
        if (!AppConfig.Settings.pushEnabled) {
            MessageUtils.showToastIfNotEmpty(getResources().getString(R.string.net_error));
            return;
        }
        progressDialog.show();
        Platform.ShareParams sp = null;
        Platform platform = null;
        // Reset so a type left by an earlier click never carries over to an id that matches no
        // case.
        shareType = 0;

        switch (view.getId()) {
            case R.id.tvSharedByWechat://微信
                shareType = 1;
                sp = new Platform.ShareParams();
                platform = ShareSDK.getPlatform(Wechat.NAME);
                break;
            case R.id.tvSharedByWechatFriends://朋友圈
                shareType = 2;
                sp = new Platform.ShareParams();
                platform = ShareSDK.getPlatform(WechatMoments.NAME);
                break;
            case R.id.tvSharedByQQ://QQ
                shareType = 3;
                sp = new Platform.ShareParams();
                platform = ShareSDK.getPlatform(QQ.NAME);
                break;
            case R.id.tvSharedByQQFriends://QQ空间
                shareType = 4;
                sp = new Platform.ShareParams();
                platform = ShareSDK.getPlatform(QZone.NAME);
                break;
            case R.id.tvSharedByWeibo://微博
                shareType = 5;
                sp = new Platform.ShareParams();
                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                break;
        }
        // applyShareType has an empty body, so this call does not change the share.
        applyShareType(shareType);
        // Runs the current name back through the 10-character limit so the title built next never
        // uses a longer name.
        setShortName(shortName);
        // With shareType 0, sp and platform are still null; fillShareParams has no case 0, so the
        // null sp is never touched and the null check below skips sharing.
        fillShareParams(sp, shareType);
        if (platform != null) {
            // The listener is attached before share so that the complete, error or cancel callback
            // can dismiss the dialog.
            platform.setPlatformActionListener(platformListener);
            platform.share(sp);
        }
    }

    private void applyShareType(int st) {
    }

    /**
     * Wechat and Moments share a web page with a url. QQ and QZone use titleUrl as the click
     * target. Weibo gets no title and carries the link inside its text.
     */
    private void fillShareParams(Platform.ShareParams sp, int shareType) {
        switch (shareType) {
            case 1://微信:
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(userName + "," + shortName + "正在直播!");
                sp.setText(shareText);
                sp.setImagePath(getImagePath());
                sp.setUrl(AppConstants.starBaseUrl + roomId + "/suipai");
                break;
            case 2://朋友圈
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setTitle(userName + "," + shortName + "正在直播!");
                sp.setText(shareText);
                sp.setSite(context.getString(R.string.app_name));
                sp.setImagePath(getImagePath());
                sp.setUrl(AppConstants.starBaseUrl + roomId + "/suipai");
                break;
            // QZone falls through to the QQ case, so both get identical params, including the app
            // name as site.
            case 4://QQ空间
            case 3://QQ
                sp.setTitle(userName + "," + shortName + "正在直播!");  //分享标题
                sp.setText(shareText);   //分享文本
                sp.setTitleUrl(AppConstants.starBaseUrl + roomId + "/suipai");  //点击跳转地址
                sp.setImagePath(getImagePath());
                sp.setSite(context.getString(R.string.app_name));
                break;
            case 5://微博
                // With userName "A", shortName "B" and roomId "7", the text is "A,B正在直播! "
                // followed by starBaseUrl + "7/suipai".
                sp.setText(userName + "," + shortName + "正在直播! " + AppConstants.starBaseUrl + roomId + "/suipai");
                sp.setImagePath(getImagePath());
                break;
        }
    }

    /**
     * Names of 10 characters or fewer are kept unchanged. Longer ones go through
     * NumberConverter.truncate with a limit of 10 and then get "..." appended.
     */
    private void setShortName(String shortName) {
        if (shortName.length() > 10) {
            this.shortName = NumberConverter.truncate(shortName, 10);
            this.shortName += "...";
        } else {
            this.shortName = shortName;
        }
    }

    /**
     * Every callback dismisses the dialog only if it is still showing, so a dialog already closed
     * by onWindowVisibilityChanged is left alone.
     */
    PlatformActionListener platformListener = new PlatformActionListener() {
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            MessageUtils.showToastWithDuration(context, "分享成功", Toast.LENGTH_SHORT);
        }

        public void onError(Platform platform, int i, Throwable throwable) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Log.i("ss", "error");
            // Matches the exception by its simple class name as a string. The three Wechat names
            // below give the client-not-installed toast, and any other error is only logged.
            String expName = throwable.getClass().getSimpleName();
            if ("WechatClientNotexitException".equals(expName) || "WechatTimeLineNotSupportedException".equals(expName)
                    || "WechatFavoriteNotSupportedException".equals(expName)) {
                MessageUtils.showToastIfNotEmpty("未安装客户端,分享失败");
            }
        }

        public void onCancel(Platform platform, int i) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    };

    private String getImagePath() {
        // Returns "" when context is null. Otherwise it resolves the launcherIconPath key to a
        // path under the app's external files.
        return context == null ? "" : StorageUtils.getExternalFilePath(context, com.selterel.basedomain.config.AppConstants.PropKeys.launcherIconPath);
    }

}

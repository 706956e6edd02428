/*
 * Presents share buttons for WeChat friends, WeChat Moments, QQ, QZone and Weibo, and sends a
 * share through ShareSDK for the one tapped. initView inflates the layout, binds the buttons,
 * hides those whose client package is not installed, and loads the random slogan pool. onClick
 * maps the tapped button to a shareType code and a platform. fillShareParams builds the title,
 * text, image and link for that code from shareTitle, shareDesc and shareUrlSuffix.
 * platformListener closes popupWindow when ShareSDK reports completion, error or cancel, and every
 * dismissal checks popupWindow for null first.
 */
package com.selterel.tga.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.selterel.sputils.util.StorageUtils;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.config.AppConstants;
import com.selterel.tga.utils.StringUtil;
import com.selterel.tga.utils.ToastUtil;
import com.selterel.tga.utils.Utils;
import com.mob.tools.log.MobUncaughtExceptionHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Random;

public class SharedView extends LinearLayout {
    /**
     * shareTitle, shareUrlSuffix and shareDesc start empty, so the title and link still build,
     * with nothing inserted, if they are never set.
     */
    private String shareTitle = "";
    @BindView(R.id.tv_share_wechat)
    TextView mTvShareWechat;
    @BindView(R.id.tv_share_wechat_f)
    TextView mTvShareWechatFriend;
    @BindView(R.id.tv_share_qq)
    TextView mTvShareQQ;
    @BindView(R.id.tv_share_qq_c)
    TextView mTvShareQQSpace;
    @BindView(R.id.tv_share_weibo)
    TextView mTvShareWeibo;
    @BindView(R.id.tv_cancle)
    TextView mTvCancle;
    private Context context;
    /**
     * Slogan pool from R.array.share_content; fillShareParams picks one of its first ten entries
     * at random for each share.
     */
    private String shareText[];
    private String shareUrlSuffix = "";
    private String shareExtra = "";
    private View contentView;
    private Unbinder unbinder;
    private String shareDesc = "";
    /**
     * Code of the last tapped target: 1 WeChat friend, 2 Moments, 3 QQ, 4 QZone, 5 Weibo, and 0
     * when the view id matched none.
     */
    private int shareType = 0;
    private PopupWindow popupWindow;


    /**
     * Each outcome closes the popup; only onError adds a toast, and only for the three WeChat
     * exception types matched below.
     */
    PlatformActionListener platformListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Log.i("ss", "___________________________________throwable:" + throwable);
            // Compared by simple class name, so a class with one of these names matches whatever
            // its package; any other error only closes the popup.
            String simpleName = throwable.getClass().getSimpleName();
            if ("WechatClientNotexitException".equals(simpleName)
                    || "WechatTimeLineNotSupportedException".equals(simpleName)
                    || "WechatFavoriteNotSupportedException".equals(simpleName)) {
                ToastUtil.showToast("未安装客户端,分享失败");
            }
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    };

    public SharedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SharedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        this.context = context;
        // Called here and again on every share tap.
        MobUncaughtExceptionHandler.closeLog();
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_share_bottom, this);

        Utils.savePic(this.context);

        // Binding must follow the inflate, since it looks the views up in the inflated layout;
        // until then the @BindView fields are null.
        unbinder = ButterKnife.bind(this);
        // A missing WeChat package hides both WeChat buttons, friends and Moments.
        if (!StringUtil.isPkgInstalled("com.tencent.mm", App.getInstance().getApplicationContext())) {
            if (mTvShareWechatFriend != null) {
                mTvShareWechatFriend.setVisibility(View.GONE);
            }

            if (mTvShareWechat != null) {
                mTvShareWechat.setVisibility(View.GONE);
            }
        }

        // QQ and QZone both depend on the QQ package.
        if (!StringUtil.isPkgInstalled("com.tencent.mobileqq", App.getInstance().getApplicationContext())) {
            if (mTvShareQQ != null) {
                mTvShareQQ.setVisibility(View.GONE);
            }

            if (mTvShareQQSpace != null) {
                mTvShareQQSpace.setVisibility(View.GONE);
            }

        }

        if (!StringUtil.isPkgInstalled("com.sina.weibo", App.getInstance().getApplicationContext())) {
            if (mTvShareWeibo != null) {
                mTvShareWeibo.setVisibility(View.GONE);
            }
        }

        // Cancel is wired by hand rather than through @OnClick, so tapping it never reaches
        // onClick and sends no analytics event.
        mTvCancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        shareText = this.context.getResources().getStringArray(R.array.share_content);
    }

    private Platform getPlatform(String name) {
        return ShareSDK.getPlatform(name);
    }


    @OnClick({R.id.tv_share_wechat, R.id.tv_share_wechat_f, R.id.tv_share_qq, R.id.tv_share_qq_c, R.id.tv_share_weibo})
    public void onClick(View view) {
        // sp and platform stay null if the id matches no case; fillShareParams then takes its
        // default branch without touching sp, and the share call is skipped.
        Platform platform = null;
        MobUncaughtExceptionHandler.closeLog();
        Platform.ShareParams sp = null;
        shareType = 0;
        String label = "无";
        switch (view.getId()) {
            case R.id.tv_share_wechat:
                shareType = 1;
                label = "微信好友";
                sp = new Platform.ShareParams();
                platform = getPlatform(Wechat.NAME);
                break;
            case R.id.tv_share_wechat_f:
                shareType = 2;
                label = "朋友圈";
                sp = new Platform.ShareParams();
                platform = getPlatform(WechatMoments.NAME);
                break;
            case R.id.tv_share_qq:
                shareType = 3;
                label = "qq好友";
                sp = new Platform.ShareParams();
                platform = getPlatform(QQ.NAME);
                break;
            case R.id.tv_share_qq_c:
                shareType = 4;
                label = "qq空间";
                sp = new Platform.ShareParams();
                platform = getPlatform(QZone.NAME);
                break;
            case R.id.tv_share_weibo:
                shareType = 5;
                label = "微博";
                sp = new Platform.ShareParams();
                platform = getPlatform(SinaWeibo.NAME);
                break;
        }
        // The analytics event is sent before the share, even for an unmatched id, where the label
        // keeps its default.
        MobclickAgent.onEvent(App.getInstance().getApplicationContext(),"eid_to_share", "随拍分享到：" + label);
        // Parameters must be filled before platform.share reads them.
        dispatchShare(sp, shareType);
        if (platform != null) {
            platform.setPlatformActionListener(platformListener);
            platform.share(sp);
        }

        // Closes the popup right after the share starts; the listener may call dismiss again when
        // the result arrives.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private void dispatchShare(Platform.ShareParams sp, int shareType) {
        fillShareParams(sp, shareType);
    }

    private void fillShareParams(Platform.ShareParams sp, int shareType) {
        String text = "";
        if (shareText != null) {
            // nextInt(10) returns 0 to 9, so share_content needs at least ten entries or this
            // throws ArrayIndexOutOfBoundsException.
            text = shareText[new Random().nextInt(10)];
        }
        switch (shareType) {
            // WeChat friend: title is head string + shareTitle + suipai string + slogan, text is
            // shareDesc, and the link is starBaseUrl + shareUrlSuffix + "/suipai", so a suffix of
            // "42" gives starBaseUrl + "42/suipai".
            case 1:
                sp.setShareType(4);
                sp.setTitle(StringUtil.getStringFromId(R.string.share_title_head) + shareTitle + StringUtil.getStringFromId(R.string.share_title_suipai) + text);
                sp.setText(shareDesc);
                sp.setImagePath(getImagePath());
                sp.setUrl(AppConstants.starBaseUrl + shareUrlSuffix + "/suipai");
                break;
            // Moments uses the same title and link but sets the app name as site instead of a
            // description text.
            case 2:
                sp.setShareType(4);
                sp.setTitle(StringUtil.getStringFromId(R.string.share_title_head) + shareTitle + StringUtil.getStringFromId(R.string.share_title_suipai) + text);
                sp.setSite(context.getString(R.string.app_name));
                sp.setImagePath(getImagePath());
                sp.setUrl(AppConstants.starBaseUrl + shareUrlSuffix + "/suipai");
                break;
            // QQ and QZone share one branch: the link goes in titleUrl and the title uses the
            // living string instead of the suipai one.
            case 3:
            case 4:
                sp.setTitle(shareTitle + StringUtil.getStringFromId(R.string.share_title_living) + text);
                sp.setTitleUrl(AppConstants.starBaseUrl + shareUrlSuffix + "/suipai");
                sp.setText(shareDesc);
                sp.setImagePath(getImagePath());
                sp.setSite(context.getString(R.string.app_name));
                break;
            // Weibo gets no title or url field; the link is appended to the text after a space.
            case 5:
                sp.setText(shareTitle + StringUtil.getStringFromId(R.string.share_title_living) + text + " " + AppConstants.starBaseUrl + shareUrlSuffix + "/suipai");
                sp.setImagePath(getImagePath());
                break;
            // Reached for shareType 0, where sp is null, so this branch must not touch sp.
            default:
                break;
        }
    }


    private String getImagePath() {
        // Falls back to an empty path when no context is held.
        if (context == null) {
            return "";
        }
        return StorageUtils.getExternalFilePath(context, com.selterel.basedomain.config.AppConstants.PropKeys.launcherIconPath);
    }


}

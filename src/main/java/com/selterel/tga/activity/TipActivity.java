/*
 * Shows the user's room id and uid with copy buttons, plus a reminder line whose clickable span
 * opens PushLineDialog for a custom push line. init fills the views from SharedPrefsHelper,
 * registers with EventBus, adds live settings from AppConfig to the received Intent, and requests
 * backup line info whose parsed upstream URL goes into AppConfig.upStreamUrl. AccountUpdateEvent
 * and UI events refresh the two text fields. An entered line leads to a confirmation dialog, whose
 * positive button stores that URL in AppConfig.upStreamUrl and starts LivingRoomJSYActivity with
 * the prepared intent. The EventBus registration is undone in onDestroy.
 */
package com.selterel.tga.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.selterel.tga.R;
import com.selterel.tga.base.BaseActivity;
import com.selterel.tga.constant.AppConstants;
import com.selterel.tga.event.AccountUpdateEvent;
import com.selterel.tga.logic.LivingRoomLogic;
import com.selterel.tga.manager.AccountManager;
import com.selterel.tga.manager.AppConfig;
import com.selterel.tga.net.api.ApiCallback;
import com.selterel.tga.net.api.ApiClient;
import com.selterel.tga.utils.PluLogUtil;
import com.selterel.tga.data.prefs.SharedPrefsHelper;
import com.selterel.tga.utils.ToastUtil;
import com.selterel.tga.utils.Utils;
import com.selterel.tga.view.MyDialog;
import com.selterel.tga.view.PushLineDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.y;

public class TipActivity extends BaseActivity implements PushLineDialog.Callback {

    /**
     * Holds the Intent that started this activity. requestRoomInfo adds the live extras to it, and
     * showStartLiveDialog reuses it to start LivingRoomJSYActivity.
     */
    private Intent intent;
    private String pendingText = "";
    private String roomId;
    private TextView roomIdText;
    private TextView copyRoomIdButton;
    private TextView uidText;
    private TextView copyUidButton;
    private TextView reminderText;
    private PushLineDialog pushLineDialog;

    /**
     * Static request type passed to requestBackUpInfo. It starts at 0 and is not changed in this
     * class.
     */
    private static int requestType = 0;


    @Override
    public void init(Bundle bundle) {
        setContentView(R.layout.activity_start_tip);
        // intent is assigned here, before requestRoomInfo writes extras into it.
        intent = getIntent();
        setTitleText("小贴士");
        initViews();
        // initViews must run first, because it looks up the copy buttons that bindListeners
        // attaches this activity to.
        bindListeners();
        requestRoomInfo();
    }

    private void initViews() {
        reminderText = (TextView) findViewById(R.id.tv_reminder);
        roomIdText = (TextView) findViewById(R.id.text_roomId);
        copyRoomIdButton = (TextView) findViewById(R.id.tv_copy_roomId);
        uidText = (TextView) findViewById(R.id.text_uid);
        copyUidButton = (TextView) findViewById(R.id.tv_copy_uid);

        copyUidButton.setText("复制");
        copyUidButton.setTextColor(getResources().getColor(R.color.blue));
        copyRoomIdButton.setText("复制");
        copyRoomIdButton.setTextColor(getResources().getColor(R.color.blue));
        roomIdText.setText(SharedPrefsHelper.getString(getApplicationContext(), AccountManager.KEY_ROOM_ID, null));
        uidText.setText(SharedPrefsHelper.getString(getApplicationContext(), AccountManager.KEY_UID, null));
        // roomIdText shows the KEY_ROOM_ID value, but the copy button copies roomId, which is read
        // from the separate KEY_COPY_ROOM_ID key with an empty-string default.
        roomId = SharedPrefsHelper.getString(getApplicationContext(), AccountManager.KEY_COPY_ROOM_ID, "");
        // Paired with the unregister in onDestroy. EventBus delivers AccountUpdateEvent to
        // onEventMainThread on the main thread.
        EventBus.getDefault().register(this);

        // A transparent highlight stops a tap on the link from drawing a colored background.
        reminderText.setHighlightColor(getResources().getColor(android.R.color.transparent));
        String pushLine = "    如果两条线路均无法连接，请尝试 自定义线路";
        SpannableString ss = new SpannableString(pushLine);

        // The end-exclusive range 20 to 25 covers indices 20 to 24: the five characters after the
        // space, at the end of the string. LinkMovementMethod below is what lets the ClickableSpan
        // receive taps.
        ss.setSpan(new LinkClickSpan(copyClickListener), 20, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        reminderText.setText(ss);
        reminderText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void bindListeners() {
        copyRoomIdButton.setOnClickListener(this);
        copyUidButton.setOnClickListener(this);
    }

    private void requestRoomInfo() {
        Bundle bundle = new Bundle();
        // Category, OBS config and live setting are serialized into a Bundle and merged into
        // intent. The other settings go in as single extras, with live type 11 and the custom-line
        // flag set to true.
        bundle.putSerializable(AppConstants.EXTRA_CATEGORY, AppConfig.category);
        bundle.putSerializable(AppConstants.EXTRA_OBS_CONFIG, AppConfig.obsConfig);
        bundle.putSerializable(AppConstants.EXTRA_LIVE_SETTING, AppConfig.liveSetting);
        intent.putExtras(bundle);
        intent.putExtra(AppConstants.EXTRA_LIVE_TYPE, 11);
        intent.putExtra(AppConstants.EXTRA_ROOM_TITLE, AppConfig.roomTitle);
        intent.putExtra(AppConstants.EXTRA_RESOLUTION, AppConfig.resolution);
        intent.putExtra(AppConstants.EXTRA_ORIENTATION, AppConfig.orientation);
        intent.putExtra(AppConstants.EXTRA_BIT_RATE, AppConfig.bitRate);
        intent.putExtra(AppConstants.EXTRA_CUSTOM_LINE, true);
        // Calls toString on AppConfig.obsConfig and reads AppConfig.category.content, so both must
        // already be set when this runs.
        PluLogUtil.eLog(">>>obs config ： " + AppConfig.obsConfig.toString() + " ,分类： " + AppConfig.category.content);
        ApiClient.getInstance().requestBackUpInfo(requestType, new ApiCallback<String>() {
            @Override
            public void success(String data, y response) throws Exception {
                super.success(data, response);
                AppConfig.upStreamUrl = LivingRoomLogic.parseBackUpInfo(data).getUpStreamUrl();
            }
        });
    }

    /**
     * The uid is read from AccountManager only for the log line; both displayed fields are then
     * reloaded from preferences.
     */
    public void onEventMainThread(AccountUpdateEvent accountUpdateEvent) {
        PluLogUtil.eLog(">>>>getUserAccount.uid:" + AccountManager.getUserAccount().uid);
        refreshRoomInfo();
    }

    @Override
    public void onUIEvent(int what, Bundle data) {
        super.onUIEvent(what, data);
        refreshRoomInfo();
    }

    /**
     * Re-reads only the two displayed values from preferences. The roomId field used for copying
     * keeps the value read in initViews.
     */
    private void refreshRoomInfo() {
        roomIdText.setText(SharedPrefsHelper.getString(getApplicationContext(), AccountManager.KEY_ROOM_ID, null));
        uidText.setText(SharedPrefsHelper.getString(getApplicationContext(), AccountManager.KEY_UID, null));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_copy_roomId:
                Utils.copyText(roomId, context);
                copyRoomIdButton.setText("复制成功");
                copyRoomIdButton.setTextColor(getResources().getColor(R.color.g3));
                showCopiedText(copyRoomIdButton, "复制");
                break;
            case R.id.tv_copy_uid:
                Utils.copyText(uidText.getText().toString(), context);
                copyUidButton.setText("复制成功");
                copyUidButton.setTextColor(getResources().getColor(R.color.g3));
                showCopiedText(copyUidButton, "复制");
                break;
        }
    }

    /**
     * The new Handler is bound to the calling thread's looper, here the main thread. After 2000 ms
     * it restores the given label and the blue color. Repeated taps queue several restores, and
     * each one sets the same values.
     */
    private void showCopiedText(final TextView textView, final String text) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                textView.setText(text);
                textView.setTextColor(getResources().getColor(R.color.blue));
            }
        }, 2000);
    }

    /**
     * A field initializer, so the listener exists before initViews wraps it in the LinkClickSpan.
     */
    private View.OnClickListener copyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            List<Object> list = new ArrayList<>();
            list.add(v);
            MobileDispatcher.monitorListener(list, "com/selterel/tga/activity/TipActivity$2", "onClick",
                    "onClick(Landroid/view/View;)V");
            showPushLineDialog();
        }
    };

    /**
     * Each call builds a new dialog and replaces the pushLineDialog field, which the two callbacks
     * below then use to dismiss it.
     */
    private void showPushLineDialog() {
        pushLineDialog = new PushLineDialog(this, R.style.CustomDialog);
        pushLineDialog.setCallback(this);//回调
        pushLineDialog.show();//弹出输入推流线路框
    }

    @Override
    public void onDialogDismissed() {
        if (pushLineDialog != null) {
            pushLineDialog.dismiss();
        }
    }

    @Override
    public void onLineEntered(String pushAddr) {
        if (pushLineDialog != null) {
            PluLogUtil.eLog("sssssss------" + pushAddr);
            if (intent != null) {
                pushLineDialog.dismiss();
                showStartLiveDialog(pushAddr);
            } else {
                ToastUtil.showToast("开播信息不完整，请填写！");
                pushLineDialog.dismiss();
            }
        }
    }


    /**
     * Only a positive button is set. The entered URL is written to AppConfig.upStreamUrl only on
     * confirmation, replacing any value stored by the backup info request.
     */
    private void showStartLiveDialog(final String url) {

        MyDialog.MyDialogBuilder builder = new MyDialog.MyDialogBuilder(this);
        builder.setTitle("提示");
        builder.setMessage("请先在电脑浏览器中打开自己的直播间-房间管理-添加本地直播-开启直播");

        builder.setPositiveButton("开启", new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppConfig.upStreamUrl = url;
                // setClass retargets the same intent object, so the extras from the launching
                // intent and from requestRoomInfo travel with it.
                intent.setClass(TipActivity.this, LivingRoomJSYActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        builder.create().show();
    }


    /**
     * An inner class, so updateDrawState can reach the activity's resources. It forwards taps to
     * the wrapped listener. Since super.updateDrawState is not called, the default link styling is
     * not applied, and only the blue color is set.
     */
    class LinkClickSpan extends ClickableSpan {
        private final View.OnClickListener clickListener;

        public LinkClickSpan(View.OnClickListener clickListener) {

            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View view) {

            clickListener.onClick(view);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.blue));
        }
    }
}

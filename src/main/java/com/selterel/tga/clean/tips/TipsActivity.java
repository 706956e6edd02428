/*
 * Shows the stored room domain and uid, lets the user copy the stored room URL or the uid to the
 * clipboard, and offers a clickable link that opens a line-choice dialog. initData reads
 * PreferenceStore values into the bound TextViews, builds the clickable reminder text, writes
 * LiveConfig values as extras onto the activity's own launch intent, and then asks TipsPresenter
 * to load backup info, which only updates LiveConfig.streamId. The bound views and the injected
 * presenter must both exist before initData runs. Confirming a line in PushLineDialog shows a
 * plain tip dialog when that intent is set.
 */
package com.selterel.tga.clean.tips;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.basedata.net.AppUtils;
import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.base.mvp.MvpView;
import com.selterel.tga.clean.e.MessageUtils;
import com.selterel.tga.common.LiveConfig;
import com.selterel.tga.common.UserSession;
import com.selterel.tga.config.AppConstants;
import com.selterel.tga.view.MyDialog;
import com.selterel.tga.view.PushLineDialog;
import com.prinerex.andjump.api.PrineRex;

import javax.inject.Inject;

@PrineRex
public class TipsActivity extends MvpActivity implements MvpView {

    /**
     * Shows the stored domain, but the matching copy action copies copyRoomIdText, the stored room
     * URL, not this text.
     */
    @BindView(R.id.text_roomId)
    TextView tvRoomId;
    @BindView(R.id.tv_copy_roomId)
    TextView tvCopyRoomId;

    @BindView(R.id.text_uid)
    TextView tvUid;
    @BindView(R.id.tv_copy_uid)
    TextView tvCopyUid;
    @BindView(R.id.tv_reminder)
    TextView tvReminder;

    /**
     * Assigned by TipsActivityMembersInjector during initComponent; createPresenter hands back
     * this field, so injection has to happen first for it to be non-null.
     */
    @Inject
    TipsPresenter presenter;
    /**
     * Stored room URL, read with an empty-string default rather than null.
     */
    private String copyRoomIdText;
    /**
     * Kept as a field so the dialog's own listener callbacks can dismiss it; replaced each time
     * showLineDialog runs.
     */
    private PushLineDialog lineDialog;
    /**
     * The activity's launch intent once initData has added the LiveConfig extras to it; onConfirm
     * only checks that it is non-null.
     */
    private Intent intent;

    @Override
    public Presenter createPresenter() {
        return getPresenter();
    }

    public TipsPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void initComponent() {
        createComponent().inject(this);
    }

    @Override
    protected void initInjector() {
        // The layout set here supplies the views that TipsActivity_ViewBinding looks up by id, so
        // it must be in place before binding.
        setContentView(R.layout.activity_tips_clean);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getTitleBar().setTitleText(getString(R.string.str_start_tips));
        // Domain and uid default to null when nothing is stored, and a TextView given null text
        // shows it as empty.
        String domain = PreferenceStore.getString(getApplicationContext(), UserSession.domain, null);
        tvRoomId.setText(domain);
        tvUid.setText(PreferenceStore.getString(getApplicationContext(), UserSession.uid, null));
        copyRoomIdText = PreferenceStore.getString(getApplicationContext(), UserSession.roomUrl, "");
        // The clickable span runs from length() - 5 to length(), covering exactly the last five
        // characters, which are the link words; changing the wording means changing that 5 as
        // well.
        SpannableString tvReminderText = new SpannableString("    如果两条线路均无法连接，请尝试 自定义线路");
        //末尾的“自定义线路”可点击，打开线路对话框
        tvReminderText.setSpan(new ClickSpan(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLineDialog();
            }
        }), tvReminderText.length() - 5, tvReminderText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvReminder.setText(tvReminderText);
        // LinkMovementMethod is what delivers taps to the ClickSpan; without it the span would
        // only recolour the text.
        tvReminder.setMovementMethod(LinkMovementMethod.getInstance());
        // The reminder starts hidden, so its link cannot be tapped until the view is made visible.
        tvReminder.setVisibility(View.GONE);
        // Three LiveConfig values go in as serializable extras through a Bundle, then intentType
        // 11, the platform, the width and height ratios under the longitude and latitude keys, the
        // stream URL and a push flag set to true.
        Bundle bundle = new Bundle();
        bundle.putSerializable(AppConstants.intentExtra, LiveConfig.liveType);
        bundle.putSerializable(AppConstants.intentData, LiveConfig.displayType);
        bundle.putSerializable(AppConstants.intentDirection, LiveConfig.pushDirection);
        intent = getIntent();
        intent.putExtras(bundle);
        intent.putExtra(AppConstants.intentType, 11);
        intent.putExtra(AppConstants.titleKey, LiveConfig.livePlatform);
        intent.putExtra(AppConstants.longitudeKey, LiveConfig.ratioWidth);
        intent.putExtra(AppConstants.latitudeKey, LiveConfig.ratioHeight);
        intent.putExtra(AppConstants.locationKey, LiveConfig.streamUrl);
        intent.putExtra(AppConstants.isObsPushKey, true);
        // Runs after the intent has been prepared; its result only updates LiveConfig.streamId and
        // does not touch this screen.
        presenter.loadBackUpInfo();
    }

    /**
     * Each copy button swaps its label to the success string in colour g3, and resetTextDelayed
     * restores the copy label in blue 2000 ms later. The room button copies copyRoomIdText, while
     * the uid button copies the uid text as currently shown.
     */
    @OnClick({R.id.tv_copy_roomId, R.id.tv_copy_uid})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_copy_roomId:
                AppUtils.copyToClipboard(copyRoomIdText, getApplicationContext());
                tvCopyRoomId.setText(getString(R.string.str_copy_success));
                tvCopyRoomId.setTextColor(getResources().getColor(R.color.g3));
                resetTextDelayed(tvCopyRoomId, getString(R.string.str_copy));
                break;
            case R.id.tv_copy_uid:
                AppUtils.copyToClipboard(tvUid.getText().toString(), getApplicationContext());
                tvCopyUid.setText(getString(R.string.str_copy_success));
                tvCopyUid.setTextColor(getResources().getColor(R.color.g3));
                resetTextDelayed(tvCopyUid, getString(R.string.str_copy));
        }
    }

    /**
     * Forwards taps to the wrapped listener and paints the text blue; updateDrawState does not
     * call super, so the default underline is not applied.
     */
    class ClickSpan extends ClickableSpan {
        private final View.OnClickListener listener;

        public ClickSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.blue));
        }
    }

    /**
     * Creates a new PushLineDialog on each call. Cancel only dismisses it. Confirm dismisses it
     * and then shows the tip dialog when intent is set, or shows a can_not_start toast otherwise.
     * Both callbacks read the lineDialog field, so they act on the most recently created dialog.
     */
    private void showLineDialog() {
        lineDialog = new PushLineDialog(this, R.style.CustomDialog);
        lineDialog.setListener(new PushLineDialog.LineListener() {
            @Override
            public void onCancel() {
                if (lineDialog != null)
                    lineDialog.dismiss();
            }

            @Override
            public void onConfirm(String lineUrl) {
                if (lineDialog != null) {
                    if (intent != null) {
                        lineDialog.dismiss();
                        showPushAddressTip(lineUrl);
                    } else {
                        MessageUtils.showToastIfNotEmpty(getString(R.string.can_not_start));
                        lineDialog.dismiss();
                    }
                }
            }
        });
        lineDialog.show();
    }

    /**
     * The Handler is bound to the calling thread's looper, so this must be called on the UI
     * thread. Each click queues its own restore, which runs 2000 ms later even if the label was
     * clicked again in the meantime.
     */
    private void resetTextDelayed(final TextView textView, final String text){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                textView.setText(text);
                textView.setTextColor(getResources().getColor(R.color.blue));
            }
        }, 2000);
    }

    //弹出提示对话框
    private void showPushAddressTip(String lineUrl) {
        // A title and a message with a single confirm button that only dismisses the dialog.
        MyDialog.Builder builder = new MyDialog.Builder(this);
        builder.setTitle(getString(R.string.tips));
        builder.setMessage(getString(R.string.dialog_msg));
        builder.setConfirmButton(getString(R.string.dialog_confire),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }
}

/*
 * Shows the result of opening a gift envelope in a centered dialog and lets the user send the won
 * gift or view the draw list. loadData asks the presenter to open the envelope; the presenter then
 * calls back showLoading, showSendResult, showError or showDrawResult. showSendResult stores the
 * result in giftEnvelope, drawSuccess and resultMessage, and those fields later decide which
 * detail page showDrawResult shows. The layout has three areas: an intro area, a detail area and a
 * network-status area. showPage switches between them and refreshes the gift and sender views each
 * time.
 */
package com.selterel.tga.clean.view.giftenvelope.drawresult;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calvavel.ptrlayout.PtrFrameLayout;

import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.clean.DrawEnvelopeDetailBean;
import com.selterel.basedomain.entity.clean.GiftEnvelopeBean;
import com.selterel.coreviews.level.LevelView;
import com.selterel.livearch.router.imageload.SimpleImageView;
import com.selterel.sputils.util.ImageCacheUtil;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.MvpDialogFragment;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.event.EnvelopeEvent;
import com.selterel.tga.utils.Utils;
import com.selterel.utils.span.DensityUtil;
import com.selterel.utils.span.FileChecker;
import com.prinerex.andjump.api.PrineRex;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 抽奖结果图
 */

public class DrawResultDialog extends MvpDialogFragment implements DrawResultView {

    public static final String TAG = DrawResultDialog.class.getSimpleName();
    /**
     * Supplies the red envelope id for opening the envelope, loading the draw list and reloading;
     * when it is null, those actions do nothing.
     */
    @PrineRex
    EnvelopeEvent envelopeEvent;

    /**
     * Passed as the first argument of presenter.sendGift when either send button is tapped.
     */
    @PrineRex
    String userId;
    /**
     * Sent with the envelope id on the first open and on every reload.
     */
    @PrineRex
    String envelopeKey;

    /**
     * Marked nullable because the binding looks it up as optional; loadData hides it and
     * showLoading makes it visible again.
     */
    @Nullable
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;
    @BindView(R.id.iv_close)
    @Nullable
    ImageView ivClose;

    //抽奖前页面
    @BindView(R.id.rl_intro)
    RelativeLayout rlIntro;
    @BindView(R.id.tv_intro_draw_failed)
    TextView tvIntroDailed;
    @BindView(R.id.rl_draw_success)
    RelativeLayout rlDrawSuccess;
    @BindView(R.id.iv_draw_gift)
    SimpleImageView ivDrawGift;
    @BindView(R.id.tv_draw_num)
    TextView tvDrawNum;
    @BindView(R.id.siv_send_avatar)
    SimpleImageView sivSendAvatar;
    @BindView(R.id.ll_level)
    LevelView levelView;
    @BindView(R.id.tv_name)
    TextView tvSendName;
    @BindView(R.id.tv_show_detail)
    TextView tvShowDetail;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_draw_failed)
    TextView tvIDrawFailed;
    @BindView(R.id.ll_send_info)
    LinearLayout llSendInfo;

    //抽奖后详情页面
    @BindView(R.id.rl_detail)
    RelativeLayout rlDetail;
    @BindView(R.id.tv_detail_draw_failed)
    TextView tvDetailFailed;
    @BindView(R.id.rl_detail_draw_success)
    RelativeLayout rlDetailSuccess;
    @BindView(R.id.siv_gift)
    SimpleImageView ivDetailGift;
    @BindView(R.id.tv_num)
    TextView tvDetailNum;
    /**
     * Holds the draw list; its height is capped at 60dp in landscape by both showPage and
     * onConfigurationChanged.
     */
    @BindView(R.id.content)
    PtrFrameLayout ptrFrameLayout;
    @BindView(R.id.rl_draw_list)
    RecyclerView rlDrawList;
    @BindView(R.id.ll_detail_send_info)
    LinearLayout llDetailSend;
    @BindView(R.id.siv_detail_send_avatar)
    SimpleImageView ivDetailSend;
    @BindView(R.id.ll_detail_level)
    LevelView detailLevelView;
    @BindView(R.id.tv_detail_name)
    TextView tvDetailName;
    @BindView(R.id.tv_detail_send)
    TextView tvDetailSend;

    //网络状态
    @BindView(R.id.rl_status)
    RelativeLayout rlStatus;
    @BindView(R.id.tv_reload)
    TextView tvReload;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    /**
     * Filled by buildComponent().inject(this) in initComponent and returned by createPresenter
     * through getPresenter.
     */
    @Inject
    DrawResultPresenter presenter;

    /**
     * Created in initView; showDrawResult checks it for null before it replaces the list rows.
     */
    private DrawResultItemAdapter adapter;

    /**
     * True only after a result with code 0 and non-null content; showDrawResult uses it to pick
     * page 4 (won) over page 3 (failed).
     */
    private boolean drawSuccess = false;

    /**
     * Last result from showSendResult; the send buttons, updateGiftInfo and updateSenderInfo all
     * read it.
     */
    private GiftEnvelopeBean giftEnvelope;

    /**
     * Starts empty so that a draw list shown before any send result puts blank text in the failure
     * labels.
     */
    private String resultMessage = "";

    /**
     * Kept so that the error branch of showLoading can stop the spinner before it drops the
     * reference.
     */
    private AnimationDrawable loadingAnimation;

    /**
     * Returns the injected presenter, so it depends on initComponent having run first.
     */
    @Override
    protected Presenter createPresenter() {
        return getPresenter();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The frameless style must be set before super.onCreateDialog builds the Dialog, or the
        // style would not apply to it.
        setStyle(STYLE_NO_FRAME, R.style.draw_result_dialog);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the dialog exists, making its window 320dp wide, as tall as its content and
        // centered on screen.
        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = DensityUtil.getInstance().dp2px(320.0F);
            params.gravity = Gravity.CENTER;
            getDialog().getWindow().setAttributes(params);
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The container stays invisible until the first showLoading callback, so the user does not
        // see empty pages while the request is starting.
        rlContainer.setVisibility(View.INVISIBLE);
        if (envelopeEvent != null) {
            presenter.openEnvelope(envelopeEvent.getRedEnvelopeId(), envelopeKey);
        }
    }

    @Override
    public void initComponent() {
        // Runs QtDrawResultDialog.inject first and then the component injection that sets the
        // @Inject presenter.
        QtDrawResultDialog.inject(this);
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gift_envelope;
    }

    @Override
    protected void initView(View view) {
        // Pull-to-refresh is turned off; the frame layout only wraps the list and sizes it.
        ptrFrameLayout.setRefreshDisabled(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        adapter = new DrawResultItemAdapter(getContext(), manager);
        rlDrawList.setLayoutManager(manager);
        rlDrawList.setAdapter(adapter);
    }

    protected DrawResultPresenter getPresenter() {
        return presenter;
    }

    @OnClick({R.id.tv_send, R.id.tv_show_detail, R.id.tv_detail_send, R.id.iv_close, R.id.tv_reload})
    public void onClick(View v) {
        // Drops the tap when Utils.isFastClick returns true, so a double tap cannot send a gift
        // twice.
        if (Utils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_close:
                dismissAllowingStateLoss();
                break;
            case R.id.tv_detail_send:
            case R.id.tv_send:
                // Both send buttons send the stored gift's name and count to userId, then close
                // the dialog; with no stored content the dialog only closes.
                if (giftEnvelope != null && giftEnvelope.getContent() != null) {
                    GiftEnvelopeBean.Content content = giftEnvelope.getContent();
                    presenter.sendGift(userId, content.getName(), content.getCount());
                }
                dismissAllowingStateLoss();
                break;
            // Asks for the draw list; the answer comes back through showDrawResult.
            case R.id.tv_show_detail:
                if (envelopeEvent != null) {
                    presenter.loadDrawResult(envelopeEvent.getRedEnvelopeId());
                }
                break;
            // Retries the same open request that loadData made.
            case R.id.tv_reload:
                if (envelopeEvent != null) {
                    presenter.openEnvelope(envelopeEvent.getRedEnvelopeId(), envelopeKey);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading(boolean isLoading, boolean isError) {
        // All of the status-row changes below are skipped unless the FileChecker check over the
        // three status views returns false.
        boolean show = FileChecker.isNull(ivStatus, tvStatus, tvReload);

        if (!show) {
            rlContainer.setVisibility(View.VISIBLE);
            rlStatus.setVisibility(isError ? View.GONE : View.VISIBLE);
            if (isError && loadingAnimation != null) {
                loadingAnimation.stop();
                loadingAnimation = null;
            }
            // While loading, the reload button cannot be clicked and takes the blocked colour and
            // background; otherwise it takes the active style.
            tvReload.setClickable(!isLoading);
            tvReload.setTextColor(isLoading ? getResources().getColor(R.color.text_block) : getResources().getColor(R.color.color_text));
            tvReload.setBackground(isLoading ? getResources().getDrawable(R.drawable.bg_hongbao_block) : getResources().getDrawable(R.drawable.bg_hongbao_detail));
            if (isLoading) {
                ivStatus.setImageDrawable(getResources().getDrawable(R.drawable.resource_usercard_loading));
                // Casts the drawable set on the line above so that its frames can play; the
                // reference is kept so the error path can stop it.
                loadingAnimation = (AnimationDrawable) ivStatus.getDrawable();
                loadingAnimation.start();
                tvStatus.setText(getContext().getResources().getString(R.string.str_loading));
            } else {
                ivStatus.setImageDrawable(getResources().getDrawable(R.drawable.img_load_error));
                tvStatus.setText(getContext().getResources().getString(R.string.fetch_data_fail));
            }
        }
    }

    @Override
    public void showSendResult(GiftEnvelopeBean result) {
        if (result != null) {
            giftEnvelope = result;
            // Looks up the text for the result code in DrawResultMessages; the lookup can be empty
            // or null for codes it does not have.
            resultMessage = DrawResultMessages.MESSAGES.get(result.getResult());
            // Only code 0 with non-null content counts as a win (page 2); any other code, or code
            // 0 without content, goes to the failure page (page 1).
            if (result.getResult() == 0 && result.getContent() != null) {
                drawSuccess = true;
                showPage(2, resultMessage);
            } else {
                drawSuccess = false;
                // Replaces a missing or empty message with the entry stored under key 350001, so
                // the failure labels are never left blank for an unknown code.
                if (TextUtils.isEmpty(resultMessage)) {
                    resultMessage = DrawResultMessages.MESSAGES.get(350001);
                }
                showPage(1, resultMessage);
            }
        }
    }

    @Override
    public void showError() {
        // Hides both the intro and detail areas so that only the status area with the reload
        // button is visible.
        drawSuccess = false;
        rlDetail.setVisibility(View.GONE);
        rlIntro.setVisibility(View.GONE);
        rlStatus.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDrawResult(List<DrawEnvelopeDetailBean.DrawContent> result) {
        if (result != null && adapter != null) {
            // Chooses the won or failed detail page from drawSuccess, which showSendResult set
            // earlier.
            showPage(3, resultMessage);
            if (drawSuccess) {
                showPage(4, resultMessage);
            } else {
                showPage(3, resultMessage);
            }
            // Shows at most five rows; for example, 8 entries become a new list of entries 0 to 4,
            // and 3 entries are passed as they are.
            List<DrawEnvelopeDetailBean.DrawContent> drawContents = result.size() > 5 ? new ArrayList<>(result.subList(0, 5)) : result;

            adapter.replaceAll(drawContents);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The height is only adjusted while the detail area is showing, and only when its views
        // are still bound.
        if (ptrFrameLayout == null || rlDetail == null || rlDetail.getVisibility() == View.GONE) {
            return;
        }
        // Landscape caps the list at 60dp so that the dialog fits the shorter screen; portrait
        // goes back to wrap_content.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams layoutParams = ptrFrameLayout.getLayoutParams();
            layoutParams.height = DensityUtil.getInstance().dp2px(60f);
            ptrFrameLayout.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = ptrFrameLayout.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ptrFrameLayout.setLayoutParams(layoutParams);
        }
    }


    /**
     * Pages: 1 is intro failed, 2 is intro won, 3 is detail failed and 4 is detail won. Each
     * branch changes visibility only when its FileChecker check returns false. After the switch,
     * the method applies the landscape height, puts resultMessage on all three failure labels and
     * refreshes the sender info, whichever page was chosen.
     */
    private void showPage(int page, String resultMessage) {
        switch (page) {
            // Detail won: the detail area shows the gift and the send button and hides the failure
            // label, then the gift image and count are filled in.
            case 4:
                if (!FileChecker.isNull(rlIntro, rlDetail, tvDetailFailed, rlDetailSuccess, tvDetailSend)) {
                    rlIntro.setVisibility(View.GONE);
                    rlDetail.setVisibility(View.VISIBLE);
                    tvDetailFailed.setVisibility(View.GONE);
                    rlDetailSuccess.setVisibility(View.VISIBLE);
                    tvDetailSend.setVisibility(View.VISIBLE);
                }
                updateGiftInfo();
                break;
            // Detail failed: shows the failure label and hides the gift block and the send button;
            // the gift views are not refreshed.
            case 3:
                if (!FileChecker.isNull(rlIntro, rlDetail, tvDetailFailed, rlDetailSuccess, tvDetailSend)) {
                    rlIntro.setVisibility(View.GONE);
                    rlDetail.setVisibility(View.VISIBLE);
                    tvDetailFailed.setVisibility(View.VISIBLE);
                    rlDetailSuccess.setVisibility(View.GONE);
                    tvDetailSend.setVisibility(View.GONE);
                }
                break;
            // Intro failed: uses the img_box_03 background and shows both failure labels with no
            // send button.
            case 1:
                if (!FileChecker.isNull(rlDetail, rlIntro, rlDrawSuccess, tvIDrawFailed, tvSend)) {
                    rlDetail.setVisibility(View.GONE);
                    rlIntro.setVisibility(View.VISIBLE);
                    rlIntro.setBackground(getContext().getResources().getDrawable(R.drawable.img_box_03));
                    rlDrawSuccess.setVisibility(View.GONE);
                    tvIDrawFailed.setVisibility(View.VISIBLE);
                    tvIntroDailed.setVisibility(View.VISIBLE);
                    tvSend.setVisibility(View.GONE);
                }
                break;
            // Intro won: uses the img_box_zhongjiang background, shows the gift block and the send
            // button, and hides both failure labels.
            case 2:
                if (!FileChecker.isNull(rlDetail, rlIntro, rlDrawSuccess, tvIDrawFailed, tvSend)) {
                    rlDetail.setVisibility(View.GONE);
                    rlIntro.setVisibility(View.VISIBLE);
                    rlIntro.setBackground(getContext().getResources().getDrawable(R.drawable.img_box_zhongjiang));
                    rlDrawSuccess.setVisibility(View.VISIBLE);
                    tvIDrawFailed.setVisibility(View.GONE);
                    tvIntroDailed.setVisibility(View.GONE);
                    tvSend.setVisibility(View.VISIBLE);
                }
                updateGiftInfo();
                break;
            default:
                break;
        }
        // Applies the same 60dp landscape cap as onConfigurationChanged, because a page can be
        // first shown while the device is already in landscape.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && ptrFrameLayout != null) {
            ViewGroup.LayoutParams layoutParams = ptrFrameLayout.getLayoutParams();
            layoutParams.height = DensityUtil.getInstance().dp2px(60f);
            ptrFrameLayout.setLayoutParams(layoutParams);
        }
        // The same message goes to all three failure labels, so whichever one a page shows already
        // has the right text.
        if (!FileChecker.isNull(tvIDrawFailed, tvDetailFailed, tvIntroDailed)) {
            tvIDrawFailed.setText(resultMessage);
            tvDetailFailed.setText(resultMessage);
            tvIntroDailed.setText(resultMessage);
        }
        updateSenderInfo();
    }

    /**
     * Fills both sender rows (intro and detail) from giftEnvelope's user and returns early unless
     * the FileChecker check over the level and name views returns false.
     */
    private void updateSenderInfo() {
        if (FileChecker.isNull(levelView, detailLevelView, tvSendName, tvDetailName)) {
            return;
        }

        // With no user, the intro sender row keeps its space (INVISIBLE) while the detail row is
        // removed from layout (GONE).
        if (giftEnvelope == null || giftEnvelope.getUser() == null) {
            llSendInfo.setVisibility(View.INVISIBLE);
            llDetailSend.setVisibility(View.GONE);
            return;
        }
        llSendInfo.setVisibility(View.VISIBLE);
        llDetailSend.setVisibility(View.VISIBLE);

        //隐身
        UserBean user = giftEnvelope.getUser();
        if (user != null) {

            String userName = user.getUsername();
            String photo = user.getAvatar();

            // A hidden user shows no level, a purple name taken from the stealth nickname, and a
            // fixed local avatar instead of the user's own.
            if (user.getStealthy() != null && user.getStealthy().isHide()) {
                levelView.setVisibility(View.GONE);
                detailLevelView.setVisibility(View.GONE);
                // strip the leading four characters and the last character of the stealth nickname
                String nickname = user.getStealthy().getNickname();
                // For example, a 10-character nickname gives characters 4 to 8; a 5-character one
                // gives an empty string, so the name labels keep their old text.
                userName = nickname != null && nickname.length() >= 5
                        ? nickname.substring(4, nickname.length() - 1) : nickname;
                tvSendName.setTextColor(getContext().getResources().getColor(R.color.purple));
                tvDetailName.setTextColor(getContext().getResources().getColor(R.color.purple));
                photo = Uri.parse("res://" + context.getPackageName() + "/2130838654")
                        .toString();
            } else {
                levelView.setVisibility(View.VISIBLE);
                detailLevelView.setVisibility(View.VISIBLE);
                levelView.setLevel(user.getNewGrade());
                detailLevelView.setLevel(user.getNewGrade());
                tvSendName.setTextColor(getContext().getResources().getColor(R.color.black));
                tvDetailName.setTextColor(getContext().getResources().getColor(R.color.black));
            }
            // An empty avatar hides both image views but keeps their space.
            if (!TextUtils.isEmpty(photo)) {
                sivSendAvatar.setVisibility(View.VISIBLE);
                ivDetailSend.setVisibility(View.VISIBLE);
                ImageCacheUtil.displayImage(sivSendAvatar, photo);
                ImageCacheUtil.displayImage(ivDetailSend, photo);
            } else {
                sivSendAvatar.setVisibility(View.INVISIBLE);
                ivDetailSend.setVisibility(View.INVISIBLE);
            }
            // Runs for both hidden and visible users after the branch above, but the level views
            // stay GONE for a hidden user.
            levelView.setLevel("user", user.getNewGrade());
            detailLevelView.setLevel("user", user.getNewGrade());


            // A null or empty name leaves the labels with whatever text they already had.
            if (!TextUtils.isEmpty(userName)) {
                tvSendName.setText(userName);
                tvDetailName.setText(userName);
            }
        }
    }

    /**
     * Puts the won gift's image and count into both the intro and detail views; showPage calls it
     * only for pages 2 and 4.
     */
    private void updateGiftInfo() {
        if (giftEnvelope != null && giftEnvelope.getContent() != null) {
            GiftEnvelopeBean.Content content = giftEnvelope.getContent();
            if (content != null) {
                if (!TextUtils.isEmpty(content.getGiftUrl())) {
                    ImageCacheUtil.displayImage(ivDrawGift, content.getGiftUrl());
                    ImageCacheUtil.displayImage(ivDetailGift, content.getGiftUrl());
                }
                // The count is concatenated with an empty string, so setText receives a String
                // rather than being read as a resource id.
                tvDrawNum.setText(content.getCount() + "");
                tvDetailNum.setText(content.getCount() + "");
            }
        }
    }
}

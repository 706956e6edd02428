/*
 * Dialog that shows one user's card in a live room, with follow, room-manager, mute, private-chat
 * and send-gift actions. initComponent first fills userId, danmuMsg and showSendGiftButt from the
 * arguments, then injects the presenter and the cached user source. initView checks whether the
 * user is a room manager, then asks the presenter for the card. The presenter answers through the
 * UserCardView callbacks. isRoomManager, isBanned and isFollowing decide which request a button
 * click sends, and the result callbacks update those flags and the button labels.
 */
package com.selterel.tga.clean.usercard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.basedata.repository.user.datasource.CachedUserDataSource;
import com.selterel.basedomain.entity.MedalBean;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.UserType;
import com.selterel.basedomain.entity.clean.Family;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.basedomain.entity.clean.UserCard;
import com.selterel.basedomain.entity.clean.UserCardEntity;
import com.selterel.basedomain.entity.clean.common.BlockInfo;
import com.selterel.basedomain.entity.clean.common.FollowInfo;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.coreviews.level.LevelView;
import com.selterel.coreviews.medal.MedalView;
import com.selterel.coreviews.text.ViewSpan;
import com.selterel.livecore.gift.GiftArgs;
import com.selterel.sputils.click.FastClickUtil;
import com.selterel.sputils.rx.RxNetUtil;
import com.selterel.sputils.util.BitmapUtils2;
import com.selterel.sputils.util.DensityUtil;
import com.selterel.sputils.util.ErrorUtils;
import com.selterel.sputils.util.ImageCacheUtil;
import com.selterel.sputils.util.Logger2;
import com.selterel.sputils.util.NumberConverter;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.base.fragment.MvpDialogFragment;
import com.selterel.tga.clean.commonlive.chatlist.ChatListParams;
import com.selterel.tga.clean.e.MessageUtils;
import com.selterel.tga.clean.im.message.SenderInfoHolder;
import com.selterel.tga.clean.mail.im.ImUserBadges;
import com.selterel.tga.clean.view.FamilyView;
import com.selterel.tga.clean.view.giftwindow.EmptyGiftWindow;
import com.selterel.tga.common.UserSession;
import com.selterel.tga.data.prefs.SharedPrefsHelper;
import com.selterel.tga.utils.Utils;
import com.selterel.tga.view.span.SpanTextBuilder;
import com.prinerex.andjump.api.PrineRex;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Inject;

@PrineRex
public class UserCardDialogFra extends MvpDialogFragment implements UserCardView {

    /**
     * showDialog uses this tag both to show the dialog and to find an instance that is already
     * showing.
     */
    public final String tag = "user_card";

    @Inject
    UserCardPresenter cardPresenter;

    @Inject
    CachedUserDataSource userDataSource;

    @BindView(R.id.ivSex)
    ImageView ivSex;
    //用户id
    @PrineRex
    String userId;
    //弹幕文本
    @PrineRex
    String danmuMsg;
    //是否显示赠送礼物按钮
    @PrineRex
    boolean showSendGiftButt;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;
    @BindView(R.id.rl_fans_care)
    RelativeLayout rlFansCare;

    @BindView(R.id.tv_care)
    TextView tvCare; //关注
    @BindView(R.id.tv_care_num)
    TextView tvCareNum; //关注数
    @BindView(R.id.tv_fans_num)
    TextView tvFansNum; //粉丝数
    @BindView(R.id.tv_bear_speak)
    TextView tvBearspeak; //禁言
    @BindView(R.id.tv_send_gift)
    TextView tvSendGift; //赠送礼物
    @BindView(R.id.tv_set_admin)
    TextView tvSetAdmin; //设置管理员
    @BindView(R.id.tv_chat_msg)
    TextView tvChatMsg;
    @BindView(R.id.tv_ico_info)
    TextView tvIcoInfo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.sdv_head)
    SimpleDraweeView sdvHead;
    @BindView(R.id.tv_special_tab)
    TextView tvSpecialTab;

    /**
     * Read from shared preferences in initView, with "0" as the default. The card is requested
     * only when the value is above zero.
     */
    private int roomId;
    private String myUserId;//我的id
    private boolean isRoomManager; //是否管理员
    private boolean isBanned; //是否禁言
    /**
     * Starts false and changes only in onFollowResult and onUnfollowResult. The loaded card does
     * not set it.
     */
    private boolean isFollowing = false; //是否关注
    private ImMessageBean.SenderInfoBean senderInfo;
    private UserCardEntity userCardEntity;


    @Override
    protected Presenter createPresenter() {
        // Returns the injected field, so it stays null until buildComponent().inject(this) has
        // run.
        return getPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_card;
    }

    @Override
    public void initComponent() {
        // The arguments are injected before dependency injection, so userId and the other fields
        // are set by the time the injected objects are used.
        QtUserCardDialogFra.injectFields(this);
        buildComponent().inject(this);
    }

    protected UserCardPresenter getPresenter() {
        return cardPresenter;
    }


    public UserCardDialogFra() {
        isRoomManager = false;
        isBanned = false;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Without a userId nothing is loaded, and the send-gift button keeps its layout
        // visibility.
        if (!TextUtils.isEmpty(userId)) {
            //获取房间id
            roomId = NumberConverter.toInteger(SharedPrefsHelper.getString(context, UserSession.roomId, "0"));
            //获取自己的id
            myUserId = SharedPrefsHelper.getString(context, UserSession.domain, "0");

            //是否是管理员
            userDataSource.observeContains(UserType.ROOM_MANAGER, roomId, NumberConverter.toInteger(userId))
                    .subscribe(new WeakSubscriber<Boolean>() {
                        @Override
                        public void handleNext(Boolean aBoolean) {
                            super.handleNext(aBoolean);
                            isRoomManager = aBoolean;
                            if (roomId > 0) {
                                cardPresenter.loadUserCard(roomId, NumberConverter.toInteger(userId));
                            }
                        }

                        @Override
                        public void handleError(Throwable e) {
                            super.handleError(e);
                            // A failed manager check shows the error state instead of loading the
                            // card.
                            showUserCard(false, null);
                        }

                    });

            //是否要显示赠送礼物按钮
            if (showSendGiftButt) {
                tvSendGift.setVisibility(View.VISIBLE);
            } else {
                tvSendGift.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            // The dialog is centred at 80% of the screen width, for example 1080 px becomes 864
            // px.
            params.width = (int) (DensityUtil.getInstance().getScreenWidth() * 0.8);
            getDialog().getWindow().setAttributes(params);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.UserCardFragmentDialog);
        // A null userId means no argument supplied it. The dialog shows a network-error toast and
        // closes without waiting for state to be saved.
        if (userId == null) {
            MessageUtils.showToastRes(context, R.string.network_error);
            dismissAllowingStateLoss();
        }
    }

    /**
     * Checks run in this order: network, a 400 ms fast-click guard, a null context, and whether
     * the dialog is already visible. Only then is it shown.
     */
    public void showDialog(Context context) {
        if (!RxNetUtil.with(context).isNetAvailable()) {
            MessageUtils.showShortToast(context, context.getString(R.string.net_error));
            return;
        }
        if (FastClickUtil.isFastClick(400) || context == null || isVisible()) {
            return;
        }
        if (context instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
            Fragment targetFragment = fm.findFragmentByTag(tag);
            // Shows only when no fragment with the same tag is present in the manager, so repeated
            // taps do not stack dialogs.
            if (targetFragment == null) {
                show(fm, tag);
            }
        } else {
            // A context that is not a FragmentActivity has no support FragmentManager, so only its
            // class name is logged.
            Logger2.error("----" + context.getClass().getName());
        }
    }


    @OnClick({R.id.ivClose, R.id.tv_send_gift, R.id.tv_bear_speak, R.id.tv_set_admin, R.id.ll_care, R.id.tv_private_chat})
    public void onClick(View v) {
        // Drops rapid repeat taps so one action does not send duplicate requests.
        if (Utils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_care:
                if (roomId < 0 || TextUtils.isEmpty(userId)) {
                    return;
                }
                // isFollowing picks the request. onFollowResult and onUnfollowResult then
                // update it.
                if (isFollowing) {
                    cardPresenter.unfollowUser(userId);
                } else {
                    cardPresenter.followUser(userId);
                }
                break;
            case R.id.tv_private_chat: //私聊
                // Private chat needs the loaded card. It returns quietly if the card, its data or
                // its user is missing.
                if (ErrorUtils.isNull(userCardEntity)) {
                    return;
                }
                if (ErrorUtils.isNull(userCardEntity.getData()) || ErrorUtils.isNull(userCardEntity.getData().getUser())) {
                    return;
                }
                UserBean user = userCardEntity.getData().getUser();
                if (senderInfo == null) {
                    // One SenderInfoBean is reused across clicks and overwritten field by field.
                    // Both setGrade and setNewGrade take getNewGrade.
                    senderInfo = new ImMessageBean.SenderInfoBean();
                }
                senderInfo.setUid(user.getUid());
                senderInfo.setAvatar(user.getAvatar());
                senderInfo.setUsername(user.getUsername());
                senderInfo.setGrade(user.getNewGrade());
                senderInfo.setTimestamp(System.currentTimeMillis());
                senderInfo.setNewGrade(user.getNewGrade());
                // The sender info is handed over through EventBus before the dialog closes.
                EventBus.getDefault().post(new SenderInfoHolder(senderInfo));
                dismissAllowingStateLoss();
                break;
            case R.id.tv_set_admin: //设置管理员
                if (roomId < 0 || TextUtils.isEmpty(userId)) {
                    return;
                }
                // The current flag picks add or remove. onSetAdminResult and onRemoveAdminResult
                // then set it from the server result.
                if (isRoomManager) {
                    cardPresenter.removeAdmin(myUserId, userId);
                } else { //设置管理员
                    cardPresenter.addAdmin(myUserId, userId);
                }
                break;
            case R.id.tv_bear_speak: //禁言
                if (roomId < 0 || TextUtils.isEmpty(userId)) {
                    return;
                }
                // isBanned comes from the card's block info or the last ban result, and it picks
                // ban or unban.
                if (isBanned) { //解除禁言
                    cardPresenter.unbanUser(String.valueOf(roomId), userId);
                } else { //禁言
                    cardPresenter.banUser(String.valueOf(roomId), userId);
                }
                break;
            case R.id.tv_send_gift: //赠送礼物
                if (getActivity() instanceof FragmentActivity) {
                  // When the card is loaded, the username is passed, or "" if the data or user is
                  // missing. The dialog still closes and posts EmptyGiftWindow when no card is
                  // loaded.
                  if (userCardEntity != null ) {
                        GiftArgs.Factory.showUserGift(
                            getActivity(),
                            userId,
                            (userCardEntity.getData() == null || userCardEntity.getData().getUser() == null) ? "" : userCardEntity.getData().getUser().getUsername()
                        );
                    }
                    dismissAllowingStateLoss();
                    EventBus.getDefault().post(new EmptyGiftWindow());
                }
                break;
            case R.id.ivClose: //关闭
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void showLoading() {
        showLoadingState();
    }


    @Override
    public void onRemoveAdminResult(int reportResult, String userId) {
        // A result of 1 means success. The user is also removed from the cached ROOM_MANAGER list,
        // so a later observeContains reports false. Any other code keeps the flag true and goes to
        // showAdminError.
        if (reportResult == 1) {
            isRoomManager = false;
            tvSetAdmin.setText(R.string.set_admin);
            MessageUtils.showToastRes(R.string.string_delete_admin_success);
            if (null != userDataSource) {
                userDataSource.removeUser(UserType.ROOM_MANAGER, NumberConverter.toInteger(userId));
            }
        } else {
            isRoomManager = true;
            showAdminError(reportResult);
        }
    }

    @Override
    public void onSetAdminResult(int adminResult, String userId) {
        //1:设置成功
        if (adminResult == 1) {
            // On success the cache gains the user as ROOM_MANAGER and the button switches to the
            // relieve label.
            isRoomManager = true;
            tvSetAdmin.setText(R.string.relieve_admin);
            MessageUtils.showToastRes(R.string.string_add_admin_success);
            if (null != userDataSource) {
                userDataSource.addUser(UserType.ROOM_MANAGER, NumberConverter.toInteger(userId));
            }
        } else {
            isRoomManager = false;
            showAdminError(adminResult);
        }

    }

    @Override
    public void onBanResult(boolean care, String userId) {
        // true means the mute succeeded. On failure only a toast is shown and the button label is
        // left unchanged.
        if (care) {
            isBanned = true;
            tvBearspeak.setText(R.string.relieve_to_post);
            MessageUtils.showToastRes(R.string.str_block_success);
        } else {
            isBanned = false;
            MessageUtils.showToastRes(R.string.str_block_failed);
        }
    }

    @Override
    public void onUnbanResult(boolean blocked, String userId) {
        // true means the unmute succeeded, and the label switches back to the mute text.
        if (blocked) {
            isBanned = false;
            tvBearspeak.setText(R.string.banned_to_post);
            MessageUtils.showToastRes(R.string.user_unblock_success);
        } else {
            isBanned = true;
            MessageUtils.showToastRes(R.string.user_unblock_failed);
        }
    }

    @Override
    public void onFollowResult(boolean result) {
        Drawable moodIcon = null;
        if (result) { //关注成功
            isFollowing = true;
            moodIcon = getResources().getDrawable(R.drawable.btn_card_like);
            MessageUtils.showToastRes(R.string.user_follow_success);
            // The fan count is taken from the displayed text and bumped locally, for example "12"
            // becomes "13", without reloading the card.
            int fansCarNumInt = NumberConverter.toInteger(tvFansNum.getText().toString());
            tvFansNum.setText(String.valueOf(++fansCarNumInt));
        } else { //关注失败
            isFollowing = false;
            moodIcon = getResources().getDrawable(R.drawable.btn_card_heart);
            MessageUtils.showToastRes(R.string.user_follow_failed);
        }
        // Both branches assign an icon. It is sized 15×12 dp before being placed at the right of
        // the follow label.
        moodIcon.setBounds(0, 0, DensityUtil.dp2px(getContext(), 15), DensityUtil.dp2px(getContext(), 12));
        tvCare.setCompoundDrawables(null, null, moodIcon, null);
    }

    @Override
    public void onUnfollowResult(boolean result) {
        Drawable moodIcon = null;
        if (result) { //取消关注成功
            isFollowing = false;
            moodIcon = getResources().getDrawable(R.drawable.btn_card_heart);
            MessageUtils.showToastRes(R.string.user_unfollow_success);
            // Decremented from the displayed text in the same way, for example "13" becomes "12".
            int fansCarNumInt = NumberConverter.toInteger(tvFansNum.getText().toString());
            tvFansNum.setText(String.valueOf(--fansCarNumInt));
        } else { //取消关注失败
            isFollowing = true;
            moodIcon = getResources().getDrawable(R.drawable.btn_card_like);
            MessageUtils.showToastRes(R.string.user_unfollow_failed);
        }
        moodIcon.setBounds(0, 0, DensityUtil.dp2px(getContext(), 15), DensityUtil.dp2px(getContext(), 12));
        tvCare.setCompoundDrawables(null, null, moodIcon, null);
    }

    @Override
    public void showUserCard(boolean result, UserCardEntity card) {
        // A failed load shows the error state. A successful but null card returns without leaving
        // the loading state.
        if (!result) {
            showError();
            return;
        }
        if (card == null) {
            return;
        }
        // Stored before any parsing so the private-chat and gift actions can use it even if later
        // steps return early.
        userCardEntity = card;
        showContent();
        UserCard userCard = card.getData();
        if (ErrorUtils.isNull(userCard)) {
            return;
        }
        //头部信息
        SpanTextBuilder headSpan = null;
        UserBean userBean = userCard.getUser();
        if (!ErrorUtils.isNull(userBean)) {
            if (!TextUtils.isEmpty(userBean.getAvatar())) {
                ImageCacheUtil.loadImage(sdvHead, userBean.getAvatar());
            }

            // Only the values 1 and 2 set an icon. Any other value leaves ivSex as the layout
            // defines it.
            if (userBean.getSex() == 1) {
                ivSex.setImageResource(R.drawable.ic_user_xingbie_nv);
                ivSex.setVisibility(View.VISIBLE);
            }

            if (userBean.getSex() == 2) {
                ivSex.setImageResource(R.drawable.ic_user_xingbie_nan);
                ivSex.setVisibility(View.VISIBLE);
            }
            //用户名
            String name = userBean.getUsername();
            if (!TextUtils.isEmpty(name)) {
                tvName.setText(Html.fromHtml(name));
            }
            //特殊标签
            ChatListParams chatListParams = cardPresenter.getChatList();
            ImUserBadges userBadges = new ImUserBadges(this.context, chatListParams);
            SpanTextBuilder cardBadgeSpan = userBadges.buildCardBadgeSpan(userCard);
            // If the badge text is empty the tab is hidden, otherwise it shows that text.
            if (!TextUtils.isEmpty(cardBadgeSpan.getText())) {
                tvSpecialTab.setText(cardBadgeSpan.getText());
            } else {
                tvSpecialTab.setVisibility(View.GONE);
            }

            //等级
            headSpan = new SpanTextBuilder();
            LevelView levelView = new LevelView(context);
            levelView.setLevel("user", userBean.getNewGrade());
            // The level view is sized at 32×15 dp in pixels, for example 64×30 px at density 2.
            int levelW = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, context.getResources().getDisplayMetrics());
            int levelH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
            headSpan.appendSpan(" ", new ViewSpan(levelView, levelW, levelH));
            headSpan.append(" ");
        }
        //家族解析
        Family family = userCard.getFamily();
        if (!ErrorUtils.isNull(family)) {
            String familyBadge = family.getBadge();
            if (!TextUtils.isEmpty(familyBadge)) {
                int familyW;
                int familyH;
                FamilyView familyView = new FamilyView(this.context);
                familyView.setFamilyBadge(familyBadge);
                // The badge view is rendered to a bitmap only to measure its size. A null or
                // recycled bitmap ends showUserCard here, which skips the medal, counts, admin
                // label, ban state and danmu text.
                Bitmap captureBitmap = BitmapUtils2.viewToBitmap(familyView);
                if (null == captureBitmap || captureBitmap.isRecycled()) {
                    return;
                }
                familyW = captureBitmap.getWidth();
                familyH = captureBitmap.getHeight();
                if (headSpan != null) {
                    headSpan.appendSpan(":", new ViewSpan(familyView, familyW, familyH));
                    headSpan.append(" ");
                }
            }
        }
        //勋章
        MedalBean medal = userCard.getMedal();
        if (!ErrorUtils.isNull(medal)) {
            String medalName = medal.getName();
            int medalLevel = medal.getLevel();
            MedalView medalView = new MedalView(this.context);
            if (!TextUtils.isEmpty(medalName)) {
                int medalW;
                int medalH;
                medalView.setMedalText(medalName);
                medalView.setMedalResource(medalLevel);
                // Same measuring step as the family badge, with the same early return.
                Bitmap captureBitmap = BitmapUtils2.viewToBitmap(medalView);
                if (null == captureBitmap || captureBitmap.isRecycled()) {
                    return;
                }
                medalW = captureBitmap.getWidth();
                medalH = captureBitmap.getHeight();
                if (headSpan != null) {
                    headSpan.appendSpan(":", new ViewSpan(medalView, medalW, medalH));
                    headSpan.append(" ");
                }
            }
        }
        // The header line is hidden when no user span was built or it came out empty.
        if (headSpan != null && !TextUtils.isEmpty(headSpan.getText())) {
            tvIcoInfo.setText(headSpan.getText());
        } else {
            tvIcoInfo.setVisibility(View.GONE);
        }


        //关注数粉丝数分析
        FollowInfo followInfo = userCard.getFollowInfo();
        if (!ErrorUtils.isNull(followInfo)) {
            int fansCount = followInfo.getFansCount();
            int fansCare = followInfo.getFollowsCount();
            // The counts are shown only when both are zero or more. Otherwise the previous text
            // stays.
            if (fansCount >= 0 && fansCare >= 0) {
                tvFansNum.setText(String.valueOf(fansCount));
                tvCareNum.setText(String.valueOf(fansCare));
            }
        }

        // The admin label follows the manager check done in initView.
        if (isRoomManager) {
            tvSetAdmin.setText(R.string.relieve_admin);
        } else {
            tvSetAdmin.setText(R.string.set_admin);
        }


        BlockInfo mBlockInfo = userCard.getBlockInfo();
        if (mBlockInfo != null) {
            float time = 0f;
            try {
                // expiredTime is parsed as a float. An unparsable value stays 0, which counts as
                // not banned, while a positive value such as "3600" counts as banned.
                time = Float.valueOf(mBlockInfo.getExpiredTime());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (time > 0) {
                isBanned = true;
                tvBearspeak.setText(R.string.relieve_to_post);
            } else {
                isBanned = false;
                tvBearspeak.setText(R.string.banned_to_post);
            }
        }

        //弹幕
        if (!TextUtils.isEmpty(danmuMsg)) {
            tvChatMsg.setText(Html.fromHtml(danmuMsg));
        } else {
            tvChatMsg.setVisibility(View.GONE);
        }
    }

    private void showAdminError(int adminResult) {
        // Maps server result codes to toasts. Any code not listed here shows nothing.
        switch (adminResult) {
            case -2: //键值不对
                MessageUtils.showToastRes(R.string.string_admin_id_error);
                break;
            case -903:
                MessageUtils.showToastRes(R.string.string_admin_20_vip);
                break;
            case -902: //用户管理超过10个
                MessageUtils.showToastRes(R.string.string_admin_count_10);
                break;
            case -901://再次添加管理员
                MessageUtils.showToastRes(R.string.string_add_admin_again);
                break;
            case -904://添加管理员失败
                MessageUtils.showToastRes(R.string.string_add_admin_error);
                break;

        }
    }


    private void showLoadingState() {
        llLoading.setVisibility(View.VISIBLE);
        setInfoVisibility(View.GONE);
    }

    private void showContent() {
        llLoading.setVisibility(View.GONE);
        setInfoVisibility(View.VISIBLE);
    }

    private void showError() {
        llLoading.setVisibility(View.GONE);
        llError.setVisibility(View.VISIBLE);
        setInfoVisibility(View.GONE);
    }

    /**
     * Toggles the whole info group together, so the loading, content and error states each switch
     * the same set of views.
     */
    private void setInfoVisibility(int visibility) {
        tvIcoInfo.setVisibility(visibility);
        tvSpecialTab.setVisibility(visibility);
        rlFansCare.setVisibility(visibility);
        tvChatMsg.setVisibility(visibility);
        tvName.setVisibility(visibility);
        llBottom.setVisibility(visibility);
    }
}

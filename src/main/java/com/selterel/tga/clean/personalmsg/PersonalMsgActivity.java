/*
 * Shows the signed-in user's profile and level progress, and routes taps to copy, exchange, help
 * and logout actions. After injection sets the presenter, initData takes the experience
 * ClipDrawable and fetches the user from the presenter. It fills the name, avatar, room id and uid
 * read from preferences, then asks the presenter for the anchor level. The presenter answers
 * through showAnchorLevel, which sets the rank labels and the remaining experience text and, after
 * 500 ms, animates the ClipDrawable level in steps of 200.
 */
package com.selterel.tga.clean.personalmsg;

import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.basedata.net.AppUtils;
import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.basedomain.entity.user.AnchorLevel;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.sputils.util.ImageCacheUtil;
import com.selterel.sputils.util.ObjectUtils;
import com.selterel.tga.R;
import com.selterel.tga.clean.account.login.oneaccount.QtSLoginActivity;
import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.di.ActivityInjectorComponent;
import com.selterel.tga.clean.rx.RxTransformer;
import com.selterel.tga.clean.e.MessageUtils;
import com.selterel.tga.common.UserSession;
import com.selterel.tga.log.ActivityStack;
import com.selterel.utils.span.LogUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;

public class PersonalMsgActivity extends MvpActivity<ActivityInjectorComponent, PersonalMsgPresenter> implements PersonalMsgView {


    @Inject
    PersonalMsgPresenter presenter;
    @BindView(R.id.iv_experience)
    ImageView ivExperience;
    @BindView(R.id.sdv_head)
    SimpleDraweeView sdvHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_room_id)
    TextView tvRoomId;
    @BindView(R.id.tv_room_uid)
    TextView tvRoomUid;
    @BindView(R.id.tv_current_rank)
    TextView tvCurrentRank;
    @BindView(R.id.tv_next_rank)
    TextView tvNextRank;
    @BindView(R.id.tv_experience_need)
    TextView tvExperienceNeed;

    /**
     * The clip level runs from 0 to 10000, and startExpAnimation adds to whatever level the
     * drawable already holds.
     */
    private ClipDrawable experienceDrawable;

    /**
     * Kept from bindUserInfo so the copy buttons act only on values that were shown.
     */
    private String roomId, roomUid;
    private UserInfoBean userInfo;
    private int rankProgress = 0;
    private long maxExp =0;


    /**
     * Returns the field injected in initComponent, so the result is null if this is called before
     * injection.
     */
    @Override
    public PersonalMsgPresenter createPresenter() {
        return getPresenter();
    }

    public PersonalMsgPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void initComponent() {
        createComponent().inject(this);
    }

    @Override
    protected void initInjector() {
        // Only the content layout is set here; the bound view fields that initData uses come from
        // this layout.
        setContentView(R.layout.activity_persional_msg);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The image's drawable must be a ClipDrawable, or this cast throws ClassCastException.
        experienceDrawable = (ClipDrawable) ivExperience.getDrawable();
        setTitle(getString(R.string.title_personal_msg));
        userInfo = presenter.getUserInfo();
        bindUserInfo(userInfo);
    }


    private void bindUserInfo(UserInfoBean userInfo) {
        // For a null or empty user nothing is bound, and the anchor level is never requested.
        if (!ObjectUtils.isNullOrEmpty(userInfo)) {
            ImageCacheUtil.display(sdvHead, userInfo.getAvatar(), getInstanceId(), true);
            if (!TextUtils.isEmpty(userInfo.getUsername())) {
                tvUserName.setText(userInfo.getUsername());
            }
            // Preferences are read with a null default, so a missing entry leaves the label at its
            // layout text.
            roomId = PreferenceStore.getString(getApplicationContext(), UserSession.roomId, null);
            if (!TextUtils.isEmpty(roomId)) {
                tvRoomId.setText(roomId);
            }
            roomUid = PreferenceStore.getString(getApplicationContext(), UserSession.uid, null);
            if (!TextUtils.isEmpty(roomUid)) {
                tvRoomUid.setText(roomUid);
            }

            presenter.loadAnchorLevel();
        }
    }

    @OnClick({R.id.sdv_head, R.id.tv_copy_room_id, R.id.tv_copy_room_uid, R.id.liner_exchange_beans,R.id.rl_live_help,R.id.bt_login_out})
    public void onClick(View v) {
        // sdv_head is wired to this method but has no case, so tapping the avatar does nothing.
        switch (v.getId()) {
            case R.id.tv_copy_room_id:
                if (!TextUtils.isEmpty(roomId)) {
                    AppUtils.copyToClipboard(roomId, getApplicationContext());
                    MessageUtils.showToastRes(R.string.copy_room_id_success);
                }
                break;
            case R.id.tv_copy_room_uid:
                if (!TextUtils.isEmpty(roomUid)) {
                    AppUtils.copyToClipboard(roomUid, getApplicationContext());
                    MessageUtils.showToastRes(R.string.copy_room_uid_success);
                }
                break;
            case R.id.liner_exchange_beans:
                startActivity(new Intent(this, ExchangeBeansActivity.class));
                break;
            case R.id.rl_live_help:
                LiveHelpNavigator.getInstance().startForResult(this);
                break;
            case R.id.bt_login_out:
                presenter.logout();
                break;
            default:
                break;
        }
    }
    private void startExpAnimation(final long from, final long to) {
        // Example: from 300 and to 1000 give a level of 3000, so 15 ticks of 25 ms raise the level
        // by 3000 over about 375 ms.
        int level = (int) ((from / (float) to) * 10000.0f);
        final int target = level;

        int internal = 200;
        // Integer division drops the remainder: a target of 3333 gives 16 steps, which raise the
        // level by 3200.
        int steps = target / internal;
        int interval = 25;

        Observable.interval(interval, TimeUnit.MILLISECONDS)
                .take(steps)
                .compose(new RxTransformer.Builder<Long>().build())
                .subscribe(new WeakSubscriber<Long>() {
                    @Override
                    public void handleNext(Long aLong) {
                        int level = experienceDrawable.getLevel();
                        experienceDrawable.setLevel(level + 200);
                    }

                    @Override
                    public void handleError(Throwable e) {
                        // On error the level jumps straight to the target.
                        experienceDrawable.setLevel(target);
                    }
                });

    }

    /**
     * Leaves the rank labels and the experience text as they were.
     */
    @Override
    public void showAnchorLevelEmpty(){

    }

    @Override
    public void openLogin() {
        // Every activity on the stack is finished before the login screen starts.
        ActivityStack.finishAllActivities(false);
        QtSLoginActivity.getBuilder().start(activity);
    }

    @Override
    public void showAnchorLevel(AnchorLevel anchorLevel) {
        int currentRank = anchorLevel.getGrade();
        // A negative grade leaves both rank labels untouched; otherwise grade 4 shows Lv.4 and
        // Lv.5.
        if(currentRank>=0){
            tvCurrentRank.setText("Lv."+currentRank);
            tvNextRank.setText("Lv."+(currentRank+1));
        }

        if(anchorLevel!=null&&anchorLevel.getExp()!=null){
            long needExp = 0;
            List<Integer> mExp = anchorLevel.getExp();
            int expGroup = mExp.size();
            // With fewer than three entries, needExp stays 0 and no animation runs, so the text
            // says 0 experience is needed.
            if(expGroup>=3){
                int start = mExp.get(0);
                int middle = mExp.get(1);
                int end = mExp.get(2);
                LogUtil.d("QRS >>> getAnchorLevelSuccess:  "+start+"  "+middle+"  "+end);

                /**
                 * 需要的经验
                 */
                needExp = end - middle;
                /**
                 * 用于进度条动画
                 */
                long fromExp = middle - start;
                // Example: exp [1000, 1300, 2000] gives a needExp of 700 and animates from 300
                // toward 1000, a 30 percent fill.
                long toExp = end - start;

                try {
                    // The animation starts 500 ms later on the UI thread, through the label's
                    // postDelayed.
                    tvExperienceNeed.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startExpAnimation(fromExp, toExp);
                        }
                    }, 500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /**
             * 初始化进度数值
             */
            String needExperience = needExp+"";
            String allExperience = "还需要<font color=\"#2896f0\">"+needExperience+"</font>经验升级";
            // Html.fromHtml turns the font tag into a colored span around the number.
            tvExperienceNeed.setText(Html.fromHtml(allExperience));
        }
    }
}

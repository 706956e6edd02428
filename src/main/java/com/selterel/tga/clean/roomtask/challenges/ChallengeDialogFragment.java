/*
 * Shows a host's challenge progress. initComponent reads userId from the arguments and injects the
 * presenter, and createPresenter hands that same presenter to the base class. loadData calls
 * loadMission, which shows the loading view and asks the presenter for the host's mission. The
 * presenter answers through onSuccess, which fills the progress, the host's profile and the tab
 * pager, or through onError, which shows the error view. Its onClick is not bound in the shown
 * code, so the layout or the base class must send clicks to it.
 */
package com.selterel.tga.clean.roomtask.challenges;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.calvavel.customtablayout.SimplePagerTabLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.basedomain.entity.clean.HostMissionEntity;
import com.selterel.coreviews.dialog.TipDialog;
import com.selterel.sputils.util.ImageCacheUtil;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.MvpDialogFragment;
import com.selterel.tga.clean.di.FragmentInjectorComponent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The host's challenge: how many of the day's tasks are done, the task list and the rewards in two
 * tabs. Shown inside ChallengeMissionActivity, which it tells when the back button is tapped.
 */
public class ChallengeDialogFragment extends MvpDialogFragment<FragmentInjectorComponent, MissionPresenter>
        implements MissionPresenter.MissionView {

    private static final String ARG_USER_ID = "userId";

    @Inject
    MissionPresenter presenter;

    ImageView checkpointIv;
    ProgressBar levelProgressBar;
    TextView levelStartTv;
    TextView currentProgressTv;
    TextView levelEndTv;
    TextView userNameTV;
    TextView yuanQiZhiTv;
    TextView needYuanQiTipTv;
    ImageView levelNoTv;
    FrameLayout avatarLayout;
    SimplePagerTabLayout tabLayout;
    SimpleDraweeView hostAvatar;
    ViewPager challengeViewPager;
    /**
     * Child 0 the loading view, child 1 the error view (tap to reload).
     */
    ViewSwitcher loadingViewSwitcher;
    /**
     * Child 0 the loading/error switcher, child 1 the challenge.
     */
    ViewSwitcher contentViewSwitcher;

    private int userId;

    /**
     * The user id goes into the arguments so it is restored with the fragment. Without arguments,
     * userId stays 0.
     */
    public static ChallengeDialogFragment newInstance(int userId) {
        ChallengeDialogFragment fragment = new ChallengeDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected MissionPresenter createPresenter() {
        // This returns the field that inject filled, so it is null if the base class calls it
        // before initComponent.
        return presenter;
    }

    @Override
    public void initComponent() {
        if (getArguments() != null) {
            // This is read before inject, so the id is already set when the presenter is first
            // used.
            userId = getArguments().getInt(ARG_USER_ID);
        }
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_challenge_dialog;
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        loadMission();
    }

    private void loadMission() {
        if (presenter == null) {
            return;
        }
        // The switcher is set to child 0 only when it is not already there, so a reload does not
        // animate a switch that is not needed. The inner switcher is always set back to loading,
        // replacing the error view.
        if (contentViewSwitcher.getDisplayedChild() != 0) {
            contentViewSwitcher.setDisplayedChild(0);
        }
        loadingViewSwitcher.setDisplayedChild(0);
        presenter.loadHostMission(userId);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                if (getActivity() instanceof OnCloseListener) {
                    ((OnCloseListener) getActivity()).onClose();
                } else {
                    // This is used outside an activity that implements OnCloseListener. A
                    // state-loss dismiss avoids the exception that is thrown after
                    // onSaveInstanceState.
                    dismissAllowingStateLoss();
                }
                break;
            case R.id.missionRuleIv:
                TipDialog.show(getChildFragmentManager(), getString(R.string.challenge_rule), 0);
                break;
            case R.id.loading_error_layout:
                loadMission();
                break;
        }
    }

    @Override
    public void onSuccess(HostMissionEntity missionEntity, boolean needLogin) {
        // If the answer arrives after the views are gone, nothing is touched.
        if (contentViewSwitcher == null) {
            return;
        }
        List<HostMissionEntity.Tasks> tasks = missionEntity.getTasks() == null
                ? new ArrayList<HostMissionEntity.Tasks>() : missionEntity.getTasks();
        int done = 0;
        for (HostMissionEntity.Tasks task : tasks) {
            // A task counts as done once its achieve value reaches its require value. For example,
            // five tasks with three done set the bar to 3 of 5, and the tip says 2 are left.
            if (task.getAchieve() >= task.getRequire()) {
                done++;
            }
        }
        levelProgressBar.setMax(tasks.size());
        levelProgressBar.setProgress(done);
        levelStartTv.setText("0");
        levelEndTv.setText(String.valueOf(tasks.size()));
        currentProgressTv.setText(String.valueOf(done));
        yuanQiZhiTv.setText(getString(R.string.challenge_done_count, done, tasks.size()));
        // With no tasks at all, done equals the size (0), so the completed text shows.
        needYuanQiTipTv.setText(done < tasks.size()
                ? getString(R.string.challenge_tasks_left, tasks.size() - done) : getString(R.string.already_complete));

        // The name and avatar come from the presenter's user info, not from the mission. If that
        // user info is null, both keep their old values.
        UserInfoBean user = presenter.getUserInfo();
        if (user != null) {
            userNameTV.setText(user.username);
            ImageCacheUtil.loadImage(hostAvatar, user.avatar);
        }

        String[] titles = getResources().getStringArray(R.array.challenge_tabs);
        // A new adapter is set on every success, so a reload rebuilds both tabs. The rewards are
        // passed on unchecked and may be null.
        challengeViewPager.setAdapter(new ChallengeViewPagerAdapter(getChildFragmentManager(), titles, tasks,
                missionEntity.getRewards()));
        tabLayout.setViewPager(challengeViewPager);
        // The challenge appears only after everything above is filled, so the user never sees
        // half-filled views.
        contentViewSwitcher.setDisplayedChild(1);
    }

    @Override
    public void onError(Throwable throwable, boolean needLogin) {
        if (loadingViewSwitcher != null) {
            // The error view stays until a tap on it calls loadMission again.
            loadingViewSwitcher.setDisplayedChild(1);
        }
    }

    /**
     * Told when the back button is tapped.
     */
    public interface OnCloseListener {
        void onClose();
    }
}

/*
 * Shows the end-of-broadcast panel. initData forces portrait orientation. It then calls
 * QtLivingEndFragment.inject to load endType and roomInfo from the fragment arguments, and uses
 * endType to pick a title. Most codes fill the duration, viewer, subscriber and income figures
 * from roomInfo, while code 102 shows dashes instead. Tapping the save-replay row sends roomId and
 * videoId to the presenter. The CaptureWindowView callbacks then update the row, the progress bar
 * and the replaySaved flag that gates further submits.
 */
package com.selterel.tga.clean.push.end;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selterel.basedomain.entity.LivingRoomInfo;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.capture.SubmitPresenter;
import com.selterel.tga.clean.capture.window.CaptureWindowView;
import com.selterel.tga.clean.di.FragmentInjectorComponent;
import com.selterel.tga.clean.view.FailToast;
import com.selterel.tga.view.StrokeTextView;
import com.prinerex.andjump.api.PrineRex;

import javax.inject.Inject;

/**
 * The presenter type is SubmitPresenter, and the base class receives the same field-injected
 * instance through createPresenter.
 */
public class LivingEndFragment extends MvpFragment<FragmentInjectorComponent, SubmitPresenter> implements CaptureWindowView {

    public static final String TAG = LivingEndFragment.class.getSimpleName();


    @BindView(R.id.tv_end_title)
    StrokeTextView tvEndTitle;
    @BindView(R.id.tv_end_timecount)
    StrokeTextView tvEndTimeCount;
    @BindView(R.id.tv_end_views)
    StrokeTextView tvEndWatchs;
    @BindView(R.id.tv_income_views)
    StrokeTextView tvIncome;
    @BindView(R.id.tv_sub_views)
    StrokeTextView tvSub;
    @BindView(R.id.btn_close)
    Button mBtnClose;
    /**
     * QtLivingEndFragment.inject sets this from the arguments. When no type was supplied it stays
     * 0, which gives the generic end title.
     */
    @PrineRex
    int endType;
    /**
     * This is null unless the arguments carry an endLiveBean. In that case showWithoutData returns
     * right after setting the title.
     */
    @PrineRex
    LivingRoomInfo roomInfo;



    @Inject
    SubmitPresenter submitPresenter;

    private Unbinder unbinder;

    /**
     * Returns whatever submitPresenter holds at call time, which is null until initComponent has
     * injected it.
     */
    @Override
    protected SubmitPresenter createPresenter() {
        return getPresenter();
    }

    protected SubmitPresenter getPresenter() {
        return submitPresenter;
    }

    @Override
    public void initComponent() {
        buildComponent().inject(this);
    }



    @Override
    protected void initView(View view) {
        super.initView(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.capture_living_end_pannel;
    }

    @Override
    protected void initData() {
        // getActivity() is null when the fragment is detached, and the orientation request is
        // skipped then.
        if (getActivity() != null) {
            Configuration configuration = getResources().getConfiguration();
            int ori = configuration.orientation;
            //横屏
            if (ori != Configuration.ORIENTATION_PORTRAIT) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        // This must run before the switch, because it copies the type and endLiveBean arguments
        // into endType and roomInfo.
        QtLivingEndFragment.inject(this);
        // Codes 0, 101 and any unknown value give the generic end title, and 9 and 103 share one
        // title. Only 102 takes the no-data path with dashes.
        switch (endType) {
            case 0:
            case 101:
                showEndInfo("直播结束");
                break;
            case 1:
                showEndInfo("推流编码错误，请重试");
                break;
            case 2:
                showEndInfo("无摄像头授权，请检查应用详情");
                break;
            case 3:
                showEndInfo("当前网络不稳定，请切换网络");
                break;
            case 4:
                showEndInfo("开播接口失败");
                break;
            case 5:
                showEndInfo("开播前关闭正在直播调用接口失败");
                break;
            case 6:
                showEndInfo(" 结束录屏失败");
                break;
            case 7:
                showEndInfo("音频编码失败");
                break;
            case 102:
                showWithoutData("您的房间已被断流");
                break;
            case 9:
            case 103:
                showEndInfo("重连失败,关闭直播");
                break;
            default:
                showEndInfo("直播结束");
                break;
        }
    }

    /**
     * Negative income or subscriber counts are shown as 0, while the online count is shown as it
     * is. The save section's visibility follows isCanSaveReplay.
     */
    private void showEndInfo(String msg) {
        tvEndTitle.setText(msg);
        int OnlineCount = roomInfo.getOnlineCount(); //人气
        int IncomeT = roomInfo.getIncomeT(); //收入
        int newSubscribeCount = roomInfo.getSubscribeCount(); //关注数
        if (roomInfo.isCanSaveReplay()) {
            mRlSave.setVisibility(View.VISIBLE);
        } else {
            mRlSave.setVisibility(View.GONE);
        }
        int time = roomInfo.getTime();
        int minTime = roomInfo.getMinTime();
        Log.i("LHD", "duration:  " + time + "  " + minTime);
        // time is in seconds and minTime in minutes. With minTime 5, a 300-second broadcast gets
        // the short-time tip and a hidden save button, while 301 seconds shows the button.
        if (time <= (minTime * 60)) {
            mTip.setText(String.format(getResources().getString(R.string.save_short_time_tip), String.valueOf(minTime)));
            mRlSaveReply.setVisibility(View.GONE);
        } else {
            mTip.setText(getResources().getString(R.string.save_reply));
            mRlSaveReply.setVisibility(View.VISIBLE);
        }
        tvEndWatchs.setText(String.valueOf(OnlineCount));
        tvSub.setText(String.valueOf(newSubscribeCount >= 0 ? newSubscribeCount : 0));
        setLiveDuration(tvEndTimeCount, time);
        if (IncomeT >= 0)
            tvIncome.setText(String.valueOf(IncomeT));
        else tvIncome.setText("0");
    }

    /**
     * Used for code 102: it keeps the real duration but puts dashes in all three counts.
     */
    private void showWithoutData(String msg) {
        tvEndTitle.setText(msg);
        if (roomInfo == null)
            return;
        setLiveDuration(tvEndTimeCount, roomInfo.getTime());
        tvEndWatchs.setText("--");
        tvSub.setText("--");
        tvIncome.setText("--");
    }

    /**
     * Builds the text from hours, minutes and seconds, leaving out zero parts. 3725 gives 1小时2分钟5秒
     * and 3600 gives only 1小时. Zero gets an explicit 0秒, since every part would be skipped, and a
     * negative duration leaves the suffix empty.
     */
    private void setLiveDuration(TextView tvDuration, long duration) {
        long hours = duration / 3600;
        String result = "";
        if (hours > 0) {
            result = hours + "小时";
        }
        long mins = duration % 3600 / 60;
        if (mins > 0) {
            result += mins + "分钟";
        }
        long sec = duration % 60;
        if (sec > 0) {
            result += sec + "秒";
        }
        tvDuration.setText("已直播" + (duration == 0 ? "0秒" : result));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class inflates the view, so the bound fields are null
        // until this returns. The Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clears the bound view references before the base class tears down the view.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }


    /**
     * The close image finishes the hosting activity. The save row submits roomId and videoId only
     * while replaySaved is false.
     */
    @OnClick({2131755527, R.id.rl_save_reply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                getActivity().finish();
                break;
            case R.id.rl_save_reply:
                int roomId = roomInfo.getRoomId();
                String videoId = roomInfo.getVideoId();
                if (!replaySaved) {
                    presenter.submitRequest(roomId, videoId);
                }
                break;
        }
    }


    @BindView(R.id.processbar_save)
    ProgressBar mProcessbarSave;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.rl_save_reply)
    RelativeLayout mRlSaveReply;
    @BindView(R.id.tip)
    TextView mTip;
    @BindView(R.id.rl_save)
    RelativeLayout mRlSave;
    /**
     * showWindow, hideWindow and dismiss set this to true, so taps on the save row are ignored.
     * showMessage and showError reset it to allow another submit.
     */
    private boolean replaySaved = false;

    /**
     * Marks the replay as saved: the label changes, the progress bar hides and the row stops
     * taking clicks.
     */
    @Override
    public void showWindow() {
        mTvSave.setText("已保存");
        mRlSaveReply.setBackgroundResource(R.drawable.bg_save_reply_btn);
        mProcessbarSave.setVisibility(View.GONE);
        mRlSaveReply.setClickable(false);
        replaySaved = true;
    }

    /**
     * Does the same as showWindow, but also shows a toast and disables the row.
     */
    @Override
    public void hideWindow() {
        FailToast.show(getContext(), "回放已经保存");
        mTvSave.setText("已保存");
        mRlSaveReply.setBackgroundResource(R.drawable.bg_save_reply_btn);
        mProcessbarSave.setVisibility(View.GONE);
        mRlSaveReply.setClickable(false);
        mRlSaveReply.setEnabled(false);
        replaySaved = true;
    }

    /**
     * Returns the row to a tappable state. A toast appears only for a non-empty message.
     */
    @Override
    public void showMessage(String message) {
        if (!TextUtils.isEmpty(message))
            FailToast.show(getContext(), message);
        mProcessbarSave.setVisibility(View.GONE);
        mRlSaveReply.setClickable(true);
        mRlSaveReply.setEnabled(true);
        replaySaved = false;
    }

    /**
     * Performs the same reset as showMessage, but the toast text always comes from the
     * connect_service_error string resource.
     */
    @Override
    public void showError(Throwable error) {
        mProcessbarSave.setVisibility(View.GONE);
        mRlSaveReply.setClickable(true);
        mRlSaveReply.setEnabled(true);
        replaySaved = false;
        FailToast.show(getContext(), getResources().getString(R.string.connect_service_error));
    }

    /**
     * Shows the progress bar and locks the row. Clicks are ignored until showMessage or showError
     * resets replaySaved.
     */
    @Override
    public void dismiss() {
        mProcessbarSave.setVisibility(View.VISIBLE);
        mRlSaveReply.setClickable(false);
        mRlSaveReply.setEnabled(false);
        replaySaved = true;
    }
}

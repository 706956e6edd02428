/*
 * Supplies the layout for an MVP fragment, has Dagger inject its presenter and lets ButterKnife
 * bind its counter, chronometer, upload rate, chat and danmu views. It adds no logic of its own.
 */
package com.selterel.tga.clean.capture.main;

import android.support.annotation.Nullable;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.commonlive.chatlist.ChatListLayout;
import com.selterel.tga.clean.view.VipEnterRoomView;
import com.selterel.tga.view.NoScrollHorizontalScrollView;

import javax.inject.Inject;

public class LuPingMainFragment extends MvpFragment implements LuPingMainView {

    /**
     * Returns the injected field, so the result is null if this runs before initComponent has
     * injected it.
     */
    @Override
    protected Presenter createPresenter() {
        return getLuPingPresenter();
    }

    @Inject
    LuPingMainPresenter presenter;

    /**
     * Bound as optional, so a layout without this id leaves the field null instead of failing the
     * bind. Every view field here works the same way and needs a null check before use.
     */
    @BindView(R.id.tv_focus_num)
    @Nullable
    TextView tvFocusNum;
    /**
     * 观看人数
     */
    @BindView(R.id.tv_watch_num)
    @Nullable
    TextView tvWatchNum;

    /**
     * Protected hook that createPresenter goes through, so a subclass can supply a different
     * presenter.
     */
    protected LuPingMainPresenter getLuPingPresenter() {
        return presenter;
    }

    @Override
    public void initComponent() {
        // The component from buildComponent fills the presenter field through
        // LuPingMainFragment_MembersInjector.
        buildComponent().inject(this);
    }

    @BindView(R.id.chronometer)
    @Nullable
    Chronometer chronometer;
    @BindView(R.id.tv_upload_rate)
    @Nullable
    TextView tvUploadRate;
    @BindView(R.id.chat_list_view)
    @Nullable
    ChatListLayout chatListLayout;
    @BindView(R.id.vip_enter_room_view)
    @Nullable
    VipEnterRoomView vipEnterRoomView;
    @BindView(R.id.danmuContainer)
    @Nullable
    NoScrollHorizontalScrollView danmuScrollView;
    @BindView(R.id.paydanmu_container)
    @Nullable
    LinearLayout danmuCotainer;


    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_luping_main;
    }
}

/*
 * Shows the invites sent to one host interaction, lets the host accept, reject, connect or
 * disconnect each, and can switch to a view of accepted invites only. initData reads an
 * InteractBean from the arguments and asks the presenter to load; the presenter answers through
 * showList and onHostHandleChanged, which keep pendingInvites and acceptedInvites in step with the
 * adapter. EventBus events bring new or repeated invites, channel-creation requests and user
 * departures, and a connected channel is posted as a FaceToFaceEvent. Injection in initComponent
 * must come before createPresenter and createAdapter, which read injected fields.
 */
package com.selterel.tga.clean.interact.acceptinteractlist;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calvavel.ptrlayout.PtrState;

import com.selterel.basedata.repository.user.datasource.CachedUserDataSource;
import com.selterel.basedomain.biz.UserTypeListUseCase;
import com.selterel.basedomain.biz.vip.VipUseCase;
import com.selterel.basedomain.db.InteractInfo;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.clean.interact.InteractBean;
import com.selterel.basedomain.entity.clean.interact.InteractChannelBean;
import com.selterel.basedomain.entity.clean.interact.UserInviteBean;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.basedomain.xutils.db.sqlite.Selector;
import com.selterel.coreviews.b.a.HeaderFooterAdapter;
import com.selterel.streamproxy.util.LayoutParamsFactory;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.MvpListFragment;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.commonlive.chatlist.ChatListParams;
import com.selterel.tga.clean.di.FragmentInjectorComponent;
import com.selterel.tga.clean.event.FaceToFaceEvent;
import com.selterel.tga.clean.event.InteractCountChangeEvent;
import com.selterel.tga.clean.event.facetoface.CloseLinkEvent;
import com.selterel.tga.clean.event.facetoface.CreateLinkChannelEvent;
import com.selterel.tga.clean.event.facetoface.GetUserLeaveEvent;
import com.selterel.tga.clean.event.facetoface.NewInteractEvent;
import com.selterel.tga.clean.event.facetoface.StartNewLinkEvent;
import com.selterel.tga.clean.interact.InviteSpanBuilder;
import com.selterel.tga.clean.interact.fragmentmanager.FragmentNavigator;
import com.selterel.tga.clean.navigation.Navigator;
import com.selterel.tga.clean.usercard.QtUserCardDialogFra;
import com.selterel.tga.utils.UiTools;
import com.selterel.utils.span.FileChecker;
import com.prinerex.andjump.api.PrineRex;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 面对面上麦列表
 */
@PrineRex
public class AcceptInteractListFragment extends MvpListFragment<UserInviteBean, FragmentInjectorComponent, AcceptInteractListPresenter>
        implements AcceptInteractListView, AcceptInteractListAdapter.ItemActionListener {

    public static final String TAG = AcceptInteractListFragment.class.getSimpleName();
    private FragmentNavigator fragmentController;
    private InteractBean interactBean;
    /**
     * Holds the last loaded list, accepted invites included, minus any invite later given handle
     * type 2; repeated invites are moved to its front.
     */
    private List<UserInviteBean> pendingInvites = new ArrayList<>();
    private List<UserInviteBean> acceptedInvites = new ArrayList<>();//已接受的邀请
    /**
     * Set when a non-repeated invite event arrives and cleared by clearNewInvites; decides whether
     * leaving the accepted view shows the banner again.
     */
    private boolean hasNewInvite = false;
    @Nullable
    @BindView(R.id.new_invite_view)
    LinearLayout mNewInviteView;//新邀请提示View
    @Nullable
    @BindView(R.id.tv_new_count)
    TextView tvNewInvite;
    /**
     * Copied from the InteractBean; events and database rows are matched against it, and refreshes
     * reload with it.
     */
    private int hostInteractiveId;
    private boolean acceptedOnly;//是否查看已接受的列表
    private String channelName;

    /**
     * Latest count carried by a new-invite event; it is posted in InteractCountChangeEvent and
     * then reset when the banner is tapped.
     */
    private int newInviteCount;

    @Inject
    DbUtils dbUtils;
    @Inject
    AcceptInteractListPresenter acceptInteractListPresenter;


    @Override
    protected AcceptInteractListPresenter createPresenter() {
        // The field is filled only by the injection in initComponent, so that must run before this
        // or null is returned.
        return getPresenter();
    }

    @Override
    public void initComponent() {
        FragmentInjectorComponent fragmentComponent = buildComponent();
        fragmentComponent.inject(this);
    }

    protected AcceptInteractListPresenter getPresenter() {
        return acceptInteractListPresenter;
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        // Without an InteractBean under the TAG key nothing is loaded and the empty state is
        // shown.
        if (null != bundle && null != bundle.getSerializable(TAG)) {
            interactBean = (InteractBean) bundle.getSerializable(TAG);
            if (interactBean == null) {
                showEmpty(true);
            } else {
                hostInteractiveId = interactBean.getHostInteractiveId();
                // The count suffix reflects the adapter's items at this point; showList refreshes
                // the title once invites arrive.
                updateTitle(false);
                acceptInteractListPresenter.loadInviteList(interactBean.getHostInteractiveId());
            }

        } else {
            showEmpty(true);
        }
    }


    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected HeaderFooterAdapter<UserInviteBean> createAdapter() {
        ChatListParams listHelper = new ChatListParams(userInfoService);
        // Reads the injected bizService and userDataSource, so it depends on initComponent having
        // run first.
        InviteSpanBuilder builder = new InviteSpanBuilder(getContext(), bizService, listHelper, userDataSource);
        AcceptInteractListAdapter adapter = new AcceptInteractListAdapter(activity, layoutManager);
        adapter.setLabelProvider(builder);
        adapter.setItemActionListener(this);
        return adapter;
    }

    @Inject
    UserTypeListUseCase bizService;
    @Inject
    CachedUserDataSource userDataSource;
    @Inject
    VipUseCase userInfoService;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_accept_list;
    }

    /**
     * 设置标题
     */
    private void updateTitle(boolean isAcceptedList) {
        // In the accepted view the count is acceptedInvites' size, otherwise the adapter's item
        // count, and with no interactBean the title stays empty. A count of 3 on title "Room"
        // gives "Room(3)" with "(3)" coloured; a count of 0 adds no suffix.
        int count = 0;
        SpannableStringBuilder style = new SpannableStringBuilder();
        if (isAcceptedList) {
            style.append("已接受的");
            count = acceptedInvites.size();
        } else {
            if (interactBean != null) {
                style.append(interactBean.getTitle());
                count = adapter == null || adapter.getItems() == null ? 0 : adapter.getItems().size();
            }
        }

        int start = style.length();
        if (count > 0) {
            //总数
            style.append("(" + count + ")");
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#2896f0")), start, style.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        setTitle(style);
    }


    public void setFragmentController(FragmentNavigator fragmentController) {
        this.fragmentController = fragmentController;
    }


    @Override
    public void onClickLeft() {
        if (fragmentController != null) {
            // In the accepted view the back button only returns to the full list; navigation back
            // happens only from the full list.
            if (!exitAcceptedOnly()) {
                fragmentController.onBack();
            }
        }
    }

    /**
     * 控件点击事件
     */
    @OnClick({R.id.new_invite_view})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_invite_view:
                clearNewInvites();
                break;
        }
    }

    @Override
    public void onClickRight() {
        if (fragmentController != null && adapter != null) {
            //已接受的邀请列表
            if (!acceptedOnly) {
                // Switching hides the new-invite banner and clears the right-hand title; with no
                // accepted invites the adapter keeps its old items behind the empty state, and
                // acceptedOnly makes further taps do nothing.
                acceptedOnly = true;
                mNewInviteView.setVisibility(View.GONE);
                updateTitle(acceptedOnly);
                setRightTitle("");
                if (acceptedInvites.size() == 0) {
                    showEmpty(true);
                } else {
                    adapter.replaceAll(acceptedInvites);
                }
            }
        }
    }


    /**
     * Returns true when it left the accepted view, which tells onClickLeft the back press has been
     * handled; the banner reappears only if hasNewInvite is still set.
     */
    public boolean exitAcceptedOnly() {
        if (acceptedOnly) {
            acceptedOnly = false;
            updateTitle(acceptedOnly);
            setRightTitle("已接受的");
            if (hasNewInvite) {
                mNewInviteView.setVisibility(View.VISIBLE);
            }
            if (pendingInvites.size() != 0) {
                showContent();
            }
            adapter.replaceAll(pendingInvites);
            return true;
        }
        return false;
    }


    /**
     * 点击新邀请提示,取消提醒
     */
    private void clearNewInvites() {
        if (FileChecker.isAnyNull(refreshLayout, recyclerView)) {
            return;
        }
        // Hides the banner, scrolls to the top and starts an automatic refresh of the
        // pull-to-refresh layout so the new invites are loaded.
        hasNewInvite = false;
        mNewInviteView.setVisibility(View.GONE);
        UiTools.scrollToTop(recyclerView);
        refreshLayout.autoRefresh();
        //清除邀请记录
        Selector selector = Selector.from(InteractInfo.class).where("col_id", "=", hostInteractiveId);
        // A failed database read or write is only printed, so the count event below is still
        // posted.
        try {
            InteractInfo info = dbUtils.findFirst(selector);
            if (info != null) {
                info.setInviteCount(0);
                dbUtils.saveOrUpdate(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted with the current count before newInviteCount is reset; swapping these two lines
        // would always post 0.
        EventBus.getDefault().post(new InteractCountChangeEvent(hostInteractiveId, newInviteCount));
        newInviteCount = 0;
    }


    /**
     * 点击拒绝或者连接按钮回调
     */
    @Override
    public void onRejectClick(UserInviteBean optType, int position) {
        if (optType != null && acceptInteractListPresenter != null) {
            acceptInteractListPresenter.rejectInvite(optType, position);
        }
    }

    /**
     * 点击拒绝或者连接按钮回调
     */
    @Override
    public void onAcceptClick(UserInviteBean optType, int position) {
        if (optType != null && acceptInteractListPresenter != null) {
            // Without permission to draw overlays the accept is not sent; a dialog points the user
            // to settings and its button only closes it.
            if (!LayoutParamsFactory.canDrawOverlays(getContext())) {
                new Navigator().showGoSettingsDialog(getContext(), "请先开启悬浮窗权限，再进行连麦", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                return;
            }
            acceptInteractListPresenter.acceptInvite(optType, position);
        }
    }

    @Override
    public void onInteractClick(UserInviteBean invite, int optPos) {
        EventBus.getDefault().post(new StartNewLinkEvent(invite, optPos));
    }

    @Override
    public void onDisconnectClick(UserInviteBean invite, int pos) {
        EventBus.getDefault().post(new CloseLinkEvent());
    }

    @Override
    public void onAvatarClick(UserInviteBean invite, int pos) {
        if (invite != null && invite.getUserInfo() != null) {
            UserBean userInfo = invite.getUserInfo();
            QtUserCardDialogFra.builder()
                    .showSendGiftButt(true).userId(String.valueOf(userInfo.getUid()))
                    .build().showDialog(getContext());
            if (fragmentController != null) {
                // Closing happens only when a controller was supplied through
                // setFragmentController.
                fragmentController.onClose();
            }
        }
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        if (acceptInteractListPresenter != null) {
            //重新将房间id传递过去
            acceptInteractListPresenter.loadInviteList(hostInteractiveId);
        }
    }

    /**
     * 显示新邀请用户列表
     */
    @Override
    public void showList(List data, boolean clear) {
        showContent();
        if (adapter != null) {
            // An empty cleared result hides the footer and shows the empty state, but the lists
            // and title below are still updated.
            if (data.size() == 0 && clear) {
                adapter.hideFooter();
                showEmpty(false);
            }
            needLoad = false;
            loading = false;
            refreshLayout.refreshComplete(PtrState.REFRESH_SUCCESS);
            //将已经接受的分类
            acceptedInvites.clear();
            pendingInvites.clear();
            pendingInvites.addAll(data);
            for (UserInviteBean userInviteBean : ((List<UserInviteBean>) data)) {
                if (userInviteBean.getHostHandleType() == 1) {
                    acceptedInvites.add(userInviteBean);
                }
            }
            if (acceptedOnly) {
                adapter.replaceAll(acceptedInvites);
            } else {
                adapter.replaceAll(data);
            }
            updateTitle(acceptedOnly);
        }
    }

    /**
     * 更新条目的处理状态
     */
    @Override
    public void onHostHandleChanged(int handelType, UserInviteBean invite, int position) {
        if (adapter != null) {
            ((AcceptInteractListAdapter) adapter).updateHandleType(handelType, position);

            //将已经接受好的挪到接受列表里面
            if (acceptedInvites != null && invite != null) {
                // Type 1 adds the invite once; types 2 and 3 drop it from the accepted list, and
                // only type 2 also drops it from pendingInvites, so a type 3 invite still shows
                // when leaving the accepted view.
                if (handelType == 1 && !acceptedInvites.contains(invite)) {
                    acceptedInvites.add(invite);
                } else if (handelType == 2 || handelType == 3) {
                    if (acceptedInvites.contains(invite)) {
                        acceptedInvites.remove(invite);
                    }
                }
            }
            if (pendingInvites != null && pendingInvites.contains(invite) && handelType == 2) {
                pendingInvites.remove(invite);

            }
            // Refreshed after the lists change so the count follows the view currently shown.
            updateTitle(acceptedOnly);
        }
    }

    @Override
    public void onChannelConnected(InteractChannelBean channels) {
        // The guest has 60 s to join the channel.
        EventBus.getDefault().post(new FaceToFaceEvent(channelName, channels.getChannelKey(), channels.getLinkId(), 60));
    }


    @Override
    public void onInteractDone() {
        if (fragmentController != null) {
            fragmentController.onClose();
        }
    }

    @Override
    public void onDoubleClickTitle() {

    }

    @Override
    public void onErrorClick(View v) {
        super.onErrorClick(v);

        showLoading(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetNewInvite(NewInteractEvent event) {
        // Events for other host interactions are ignored.
        if (event != null
                && hostInteractiveId == event.getHostInteractiveId()) {
            if (!event.isRepeat()) {
                hasNewInvite = true;
                if (!acceptedOnly) {
                    mNewInviteView.setVisibility(View.VISIBLE);
                }
                // A new invite stores the event's count and shows the banner, though in the
                // accepted view the banner stays hidden until that view is left.
                newInviteCount = event.getCurCount();
                tvNewInvite.setText(String.format(getString(R.string.new_interact), event.getCurCount()));
            } else if (adapter != null && pendingInvites != null) {
                //重复的邀请移到列表最前面
                for (int i = 0; i < pendingInvites.size(); i++) {
                    UserInviteBean invite = pendingInvites.get(i);
                    if (invite.getInviteId() == event.getInactiveId()) {
                        pendingInvites.remove(i);
                        pendingInvites.add(0, invite);
                    }
                }
                // In the accepted view the reordering is kept in pendingInvites and shown when
                // that view is left.
                if (!acceptedOnly) {
                    showContent();
                    adapter.replaceAll(pendingInvites);
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateChannel(CreateLinkChannelEvent event) {
        if (event != null && event.getInviteBean() != null && acceptInteractListPresenter != null) {
            // Passes the invite, its position and the channel name last given to setChannelName to
            // the presenter to start the link.
            acceptInteractListPresenter.startInteract(event.getInviteBean(), event.getOptPos(), channelName);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetUserLeave(GetUserLeaveEvent event) {
        // Scans the adapter's current items rather than pendingInvites, so the positions passed on
        // match the displayed rows.
        if (event == null || adapter == null || adapter.getItems() == null) {
            return;
        }
        List<UserInviteBean> invites = adapter.getItems();
        for (int i = 0; i < invites.size(); i++) {
            UserInviteBean invite = invites.get(i);
            if (invite != null && invite.getInviteId() == event.getInvitedId()) {
                // A user leaving marks the matching invite with handle type 2 through the same
                // path as a host action.
                onHostHandleChanged(2, invite, i);
            }
        }
    }

    public void setChannelName(String channel) {
        this.channelName = channel;
    }
}

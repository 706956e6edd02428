/*
 * Runs the IM contact list on MvpListFragment. The injected ImUserListPresenter loads the users
 * and calls showList, while this class marks the user whose chat is open and routes taps. initData
 * first lets QtIMFragment.inject fill roomEnter and lupin, then sets the paging flags, calls super
 * and loads; a refresh repeats the load. IM messages from EventBus are passed to the presenter,
 * and setLupinMode keeps the adapter's flag in step with the field.
 */
package com.selterel.tga.clean.mail.im;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selterel.basedata.repository.user.datasource.CachedUserDataSource;
import com.selterel.basedomain.biz.UserTypeListUseCase;
import com.selterel.basedomain.biz.vip.VipUseCase;
import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.coreviews.b.a.HeaderFooterAdapter;
import com.selterel.sputils.util.NumberConverter;
import com.selterel.tga.clean.base.fragment.MvpListFragment;
import com.selterel.tga.clean.commonlive.chatlist.ChatListParams;
import com.selterel.tga.clean.di.FragmentInjectorComponent;
import com.selterel.tga.clean.mail.imchat.QtIMChatActivity;
import com.selterel.tga.common.UserSession;
import com.selterel.tga.data.prefs.SharedPrefsHelper;
import com.prinerex.andjump.api.PrineRex;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import javax.inject.Inject;

/**
 * IM conversation list. In the mailbox a tap opens the chat screen; in a room (roomEnter) the
 * list also shows the room's online audience and a tap goes to the select listener. In Lupin
 * (screen capture) mode the message previews are hidden.
 */
@PrineRex
public class IMFragment extends MvpListFragment<ImUserInfoBean, FragmentInjectorComponent, ImUserListPresenter> implements ImUserListPresenter.ImUserListView {

    @PrineRex
    boolean roomEnter;
    @PrineRex
    boolean lupin;

    @Inject
    ImUserListPresenter presenter;
    @Inject
    UserTypeListUseCase roomManagerUseCase;
    @Inject
    CachedUserDataSource userRepository;
    @Inject
    VipUseCase vipUseCase;

    /**
     * Set in createAdapter; setLupinMode checks it for null in case the adapter has not been
     * created yet.
     */
    private ImUserAdapter userAdapter;
    private UserSelectListener selectListener;
    /**
     * Compared with list items by uid in markCurrent; null means no row is marked.
     */
    private ImUserInfoBean currentUser;

    public interface UserSelectListener {
        void onUserSelected(ImUserInfoBean user);
    }

    @Override
    protected ImUserListPresenter createPresenter() {
        // Returns the injected field, so initComponent must have run first or this returns null.
        return presenter;
    }

    @Override
    public void initComponent() {
        buildComponent().inject(this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected HeaderFooterAdapter<ImUserInfoBean> createAdapter() {
        // Every source passed to the badge helper is injected, so this also depends on
        // initComponent having run.
        ImUserBadges badges = new ImUserBadges(getContext(), roomManagerUseCase,
                new ChatListParams(vipUseCase), userRepository);
        userAdapter = new ImUserAdapter(getContext(), layoutManager, badges);
        // lupin may already hold its injected value here, so the adapter starts in the matching
        // mode.
        userAdapter.setLupinMode(lupin);
        return userAdapter;
    }

    @Override
    protected void initData() {
        // Runs before loadUsers, which reads roomEnter, so the room id is chosen from the injected
        // value.
        QtIMFragment.inject(this);
        // The list is not paged: it holds every contact at once.
        setLoadMoreEnabled(false);
        setRefreshEnabled(true);
        super.initData();
        loadUsers();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadUsers();
    }

    private void loadUsers() {
        // With no injected presenter there is nothing to call, so both the first load and a
        // refresh do nothing.
        if (presenter == null) {
            return;
        }
        // Outside a room the id is 0; inside one, the stored room id string, with "0" as fallback,
        // is converted to an int.
        int roomId = roomEnter
                ? NumberConverter.convert(SharedPrefsHelper.getString(getContext(), UserSession.roomId, "0"))
                : 0;
        UserInfoBean self = UserSession.getUserInfo();
        // With no signed-in user the uid passed is 0 rather than the call failing.
        int selfUid = self != null ? NumberConverter.convert(self.getUid()) : 0;
        presenter.loadUsers(roomId, selfUid);
    }

    @Override
    public void showList(List<ImUserInfoBean> data, boolean isRefresh) {
        // Marks are set on the new items before the base class shows them, so a refresh keeps the
        // open chat highlighted.
        markCurrent(data);
        super.showList(data, isRefresh);
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        // A null item, which this check allows for, ends the tap without selecting anything.
        ImUserInfoBean user = adapter.getItem(position);
        if (user == null) {
            return;
        }
        // A select listener, when one is set, takes the tap instead of the chat screen; with none
        // set, the chat activity opens for that user.
        if (selectListener != null) {
            selectListener.onUserSelected(user);
        } else {
            QtIMChatActivity.builder().setUserInfo(user).start(getContext());
        }
    }

    /**
     * A message stored from another user refreshes the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetImMsg(ImMessageBean message) {
        if (presenter != null) {
            // Every ImMessageBean posted to this subscriber reaches the presenter, which decides
            // what to reload.
            presenter.onMessage(message);
        }
    }

    public void setSelectListener(UserSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * The user whose chat is open is marked in the list; null clears the mark.
     */
    public void setCurrentUser(ImUserInfoBean user) {
        this.currentUser = user;
        // Before the adapter exists only the field changes; the mark is then applied at the next
        // showList.
        if (adapter != null) {
            markCurrent(adapter.getItems());
            // A full refresh, because any row may gain or lose the mark.
            adapter.notifyDataSetChanged();
        }
    }

    public void setLupinMode(boolean lupin) {
        this.lupin = lupin;
        // The flag is pushed to an existing adapter; otherwise createAdapter reads the field when
        // it builds one.
        if (userAdapter != null) {
            userAdapter.setLupinMode(lupin);
            userAdapter.notifyDataSetChanged();
        }
    }

    private void markCurrent(List<ImUserInfoBean> users) {
        if (users == null) {
            return;
        }
        for (ImUserInfoBean user : users) {
            if (user != null) {
                // Every row is set, not just the matching one, so switching the open chat from one
                // user to another unmarks the first row and marks the second.
                user.setSelect(currentUser != null && currentUser.getUid() == user.getUid());
            }
        }
    }
}

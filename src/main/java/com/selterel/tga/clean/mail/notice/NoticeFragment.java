package com.selterel.tga.clean.mail.notice;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import cn.calvavel.ptrlayout.PtrState;

import com.selterel.basedomain.entity.clean.PushMessageEntity;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.coreviews.b.a.HeaderFooterAdapter;
import com.selterel.coreviews.b.a.BaseRecyclerAdapter.OnItemLongClickListener;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.MvpListFragment;
import com.selterel.tga.clean.di.FragmentInjectorComponent;
import com.selterel.tga.clean.mail.MailActivity;
import com.selterel.tga.clean.mail.noticedetail.QtNoticeDetailActivity;
import com.selterel.tga.utils.Utils;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Notice list. Pages are loaded through NoticePresenter, an unread count is tracked for
 * UnreadListener, a tap marks an item read and opens its detail page, and a long press asks before
 * deleting.
 */
public class NoticeFragment extends MvpListFragment<PushMessageEntity, FragmentInjectorComponent, NoticePresenter> implements OnItemLongClickListener, NoticePresenter.NoticeView {

    @Inject
    NoticePresenter presenter;

    /**
     * Local copy of the unread count; showUnreadCount sets it and each tap on an unread notice in
     * onItemClick decrements it.
     */
    private AtomicLong unreadCount = new AtomicLong(0);
    UnreadListener unreadListener;

    @Override
    protected NoticePresenter createPresenter() {
        // Returns the injected presenter field, which stays null until initComponent has injected
        // it.
        return getPresenter();
    }

    /**
     * Returns a new instance with no arguments set.
     */
    public static NoticeFragment newInstance() {
        return new NoticeFragment();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected HeaderFooterAdapter<PushMessageEntity> createAdapter() {
        return new NoticeAdapter(getContext(), R.layout.item_my_massge_layout, layoutManager);
    }


    protected NoticePresenter getPresenter() {
        return presenter ;
    }

    @Override
    public void initComponent() {
        buildComponent().inject(this);
    }

    @Override
    protected void initData() {
        super.initData();
        adapter.setOnItemLongClickListener(this);
        recyclerView.setBackgroundColor(Color.TRANSPARENT);
        recyclerView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.gap_5dp), 0, 0);

        // The casts below require the host activity to be a MailActivity; any other host throws
        // ClassCastException. A dy of 0 leaves the tab bar as it is.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //消息列表滚动时，根据滚动方向显示或隐藏tab
                if (!Utils.isFastClick(100)) {
                    if (dy > 0) {
                        //向下滚动
                        ((MailActivity) getActivity()).setTabBarVisible(false);
                    } else if (dy < 0) {
                        //向上滚动
                        ((MailActivity) getActivity()).setTabBarVisible(true);
                    }
                }
            }
        });
        // The first load starts only after the adapter listener and the scroll listener are in
        // place.
        presenter.refresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (null != presenter) {
            // While the tab bar is hidden, a pull only shows the tab bar again and ends the
            // refresh as a success without loading data.
            boolean whetherTabVisible = ((MailActivity) getActivity()).isTabVisible();
            if (!whetherTabVisible) {
                ((MailActivity) getActivity()).setTabBarVisible(true);
                refreshLayout.refreshComplete(PtrState.REFRESH_SUCCESS);
            } else {
                presenter.refresh();
            }
        }
    }

    @Override
    public void showList(List<PushMessageEntity> data, boolean isRefresh) {
        super.showList(data, isRefresh);
        // The unread count is reloaded each time a page is shown.
        presenter.loadUnreadCount();
    }

    @Override
    public void startLoading() {
        super.startLoading();
        // Loads the next page (pulltorefresh false), not a full reload.
        presenter.loadMessages(false);
    }

    @Override
    public void showError(List<PushMessageEntity> list, Throwable e, boolean isRefresh) {
        super.showError(list, e, isRefresh);
        // After the base error handling, the empty state is shown.
        this.showEmpty(true);
    }

    @Override
    public void deleteItem(final int position) {
        // The entity is captured now, so the async delete still removes the same message even if
        // positions shift.
        final PushMessageEntity entity = adapter.getItem(position);
        Observable.create(new Observable.OnSubscribe() {

            @Override
            public void call(Object o) {
                subscribeDelete((Subscriber) o);
            }

            public void subscribeDelete(Subscriber<? super Void> subscriber) {
                // Runs on the io scheduler; the adapter's list is changed and the adapter told only
                // later, on the main thread.
                presenter.removeMessage(entity);
                subscriber.onNext(null);
                subscriber.onCompleted();

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new WeakSubscriber<Void>() {
            @Override
            public void handleNext(Void t) {
                super.handleNext(t);
                presenter.loadUnreadCount();
                Toast.makeText(activity, R.string.delete_success, Toast.LENGTH_SHORT).show();
                adapter.getItems().remove(entity);
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * 显示未读数
     */
    @Override
    public void showUnreadCount(long unreadCount) {
        // Stored so that onItemClick can count it down locally without a reload.
        this.unreadCount.set(unreadCount);
        if (unreadListener != null) {
            unreadListener.onUnreadCountChanged(unreadCount);
        }
    }

    public interface UnreadListener {
        void onUnreadCountChanged(long unreadCount);
    }


    @Override
    public void onItemClick(View itemView, int position) {
        super.onItemClick(itemView, position);
        boolean wasUnread = !adapter.getItem(position).isLook();
        adapter.getItem(position).isCheckedForDelete = true;
        adapter.getItem(position).setLook(true);
        // A tap on an unread notice decrements the count, and the listener hears only when it
        // reaches 0 or below. Example: with a count of 2, the first unread notice tapped gives 1 and
        // nothing is reported; the second gives 0 and the listener gets 0. A read notice leaves it.
        if (wasUnread && unreadCount.decrementAndGet() <= 0 && unreadListener != null) {
            unreadListener.onUnreadCountChanged(0);
        }
        PushMessageEntity entity = adapter.getItem(position);
        // A tap also passes the message, now marked as looked at, to presenter.saveMessage, which
        // calls addPushMessage (it saves the entity) on the io scheduler.
        presenter.saveMessage(entity);
        adapter.notifyDataSetChanged();
        // Only in-station messages open the detail page.
        if (entity.isInstationDataTypeFlag) {
            QtNoticeDetailActivity.getBuilder().setItem(entity).start(getContext());//启动单条消息详情页
        }


    }

    @Override
    public void onItemLongClick(View itemView, int position) {
        // The actual removal happens in deleteItem, and only after the dialog is confirmed.
        presenter.showDeleteConfirm(R.string.delete_selected_msg_tips, position);
    }

    /**
     * A null listener turns off unread reporting.
     */
    public void setUnreadListener(UnreadListener listener){
        this.unreadListener  =listener;
    }
}

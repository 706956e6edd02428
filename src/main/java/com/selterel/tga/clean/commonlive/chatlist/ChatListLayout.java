/*
 * Hosts a RecyclerView of chat messages and decides how each incoming message reaches it. Messages
 * arrive through receiveMsg, which is subscribed on the main thread. For type 3 lists the
 * presenter first restyles each message. For type 4 lists scrolled away from the bottom, messages
 * are held in pendingMsgs behind a count tip. All other messages go to a PriorityChatPool, which
 * feeds the adapter one at a time or in batches and then scrolls. setType must run once after
 * inflateLayout, because it creates the adapter that the pool listener and receiveMsg depend on;
 * until then, incoming messages are dropped.
 */
package com.selterel.tga.clean.commonlive.chatlist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.sputils.util.Logger2;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.layout.DaggerRelativeLayout;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.di.base.ComponentBase;
import com.selterel.tga.clean.di.LayoutComponent;
import com.selterel.tga.clean.di.ViewInjectorComponent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatListLayout extends DaggerRelativeLayout<ViewInjectorComponent, ChatListView2, ChatListPresenter> implements ChatListView2 {

    /**
     * Set by buildComponent through the view injector; init returns this same instance as the
     * layout's presenter.
     */
    @Inject
    ChatListPresenter chatPresenter;

    @Nullable
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @Nullable
    @BindView(R.id.tv_msg_num)
    TextView tvMsgNum;

    /**
     * Starts true, so messages that arrive before any scroll go to the pool; only the scroll
     * listener added for types 2 and 4 ever changes it.
     */
    private boolean atBottom = true;

    /**
     * Messages held back while a type 4 list is scrolled up; updatePendingTip(true) sends them
     * straight to the adapter, bypassing the pool.
     */
    private ArrayList<PollMsgBean> pendingMsgs = new ArrayList<>();
    ChatListAdapter adapter;
    /**
     * Kept for receiveMsg, which buffers messages only when this is 4.
     */
    private int chatType;

    private PriorityChatPool<PollMsgBean> messagePool;

    @NonNull
    @Override
    public ViewInjectorComponent createComponent(@NonNull LayoutComponent component) {
        return buildComponent(component);
    }

    @Override
    public ChatListPresenter init() {
        return getChatPresenter();
    }

    public ChatListLayout(Context context) {
        super(context);
    }

    public ChatListLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatListLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void inflateLayout() {
        super.inflateLayout();
        // The pool must exist before receiveMsg runs, because receiveMsg calls messagePool.addItem
        // without a null check.
        messagePool = new PriorityChatPool<>(new PriorityChatPool.Listener<PollMsgBean>() {
            @Override
            public void onItem(PollMsgBean item) {
                adapter.addMessage(item);
            }

            @Override
            public void onBatch(List<PollMsgBean> items) {
                adapter.addMessages(items);
            }

            @Override
            public void onBatchDone(boolean scroll2bottom) {
                // The pool passes true when fewer than 20 items were flushed. Both branches target
                // position adapter.getItemCount() - 1.
                if (scroll2bottom) {
                    recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                } else {
                    recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                }
            }
        });
        // With no item animator, added rows appear without animation.
        recyclerView.setItemAnimator(null);
    }

    @NonNull
    public ViewInjectorComponent buildComponent(@NonNull LayoutComponent component) {
        ViewInjectorComponent viewInjectorComponent = component.getViewInjector();
        // Injection fills chatPresenter, so it must happen before init or setType reads that
        // field.
        viewInjectorComponent.inject(this);
        return viewInjectorComponent;
    }

    public ChatListPresenter getChatPresenter() {
        return chatPresenter;
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_chatlist;
    }

    public void setType(int type) {

        // Only the first call takes effect; a later call with another type keeps the first adapter
        // and chatType.
        if (adapter != null)
            return;
        // The presenter's item helper is shared with the adapter for rendering rows.
        adapter = new ChatListAdapter(context, type, chatPresenter.getItemHelper());
        chatType = type;//保存类型方便区分
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Types 2 and 4 get manager.setStackFromEnd(true) and the bottom and tip listeners. setupListeners needs
        // the adapter, which is created just above.
        if (type == 2 || type == 4) {
            manager.setStackFromEnd(true);
            //监听加载消息
            setupListeners();
        }

        // Without a RecyclerView the adapter is still created, so getMsgCount and getChatTextSize
        // still answer from it.
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
        }
        // Types 2 and 4 also receive the presenter's tip messages, which come back through
        // receiveMsg.
        if ((type == 2 || type == 4)
                && chatPresenter != null) {
            chatPresenter.sendTips();

        }

    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMsg(final PollMsgBean pollMsgBean) {
        // Messages are dropped unless the adapter and list exist and the presenter is attached to
        // a view.
        if (chatPresenter != null && adapter != null && recyclerView != null && chatPresenter.isViewAttached()) {
            if (adapter.getChatType() == 3) {
                //更新消息的头像、颜色和主播名
                chatPresenter.applyRoomStyle(pollMsgBean);
            }
            Logger2.debug("receiveMsg:" + pollMsgBean.getCurrentRoomid() + "|" + pollMsgBean.toString());
            UserBean userBean = pollMsgBean.getUser();
            if (userBean != null) {
                Logger2.debug("mshVipIcon:" + userBean.getVipIcon() + "vipLevel:" + pollMsgBean.getVipType());
            }
            //未在底部时先缓存消息，显示新消息条
            boolean hasPendingMessage = chatType == 4 && !atBottom;
            // Example: a type 4 list is scrolled up with 2 messages already pending; a third
            // message is added and the tip shows 3.
            if (hasPendingMessage) {
                pendingMsgs.add(pollMsgBean);
                updatePendingTip(false, pendingMsgs.size());
            } else {
                // Instant messages reach the adapter at once; the others are ordered by priority
                // and flushed in batches.
                messagePool.addItem(pollMsgBean);
            }


        }

    }

    /**
     * 监听是否滚动到底部，以及新消息条的点击
     */
    private void setupListeners() {
        // If any view is missing, both listeners are skipped and atBottom stays true for good.
        if (recyclerView == null || adapter == null || tvMsgNum == null)
            return;
        // Recomputed on every scroll state change. atBottom holds while the last visible position
        // is at least the item count minus one.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int count = layoutManager.getItemCount();
                int lastPos = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                atBottom = lastPos >= (count - 1);
                // Reaching the bottom while messages are held flushes them and hides the tip.
                if (atBottom && !pendingMsgs.isEmpty()) {
                    updatePendingTip(true, pendingMsgs.size());
                }
            }
        });

        tvMsgNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击后添加到聊天列表中
                if (pendingMsgs == null || tvMsgNum == null)
                    return;
                // Appends every held message and smooth-scrolls to the newest one.
                updatePendingTip(true, pendingMsgs.size());
                tvMsgNum.setVisibility(GONE);
            }
        });
    }

    public void updateMessage(String sourceText, int start, int end) {
        if (adapter != null) {
            adapter.applyFormat(sourceText, start, end);
        }
    }

    public int getMsgCount() {
        // Returns 0 without an adapter; otherwise returns whatever adapter.toggleTextSize() gives,
        // calling it on every request.
        return adapter == null ? 0 : adapter.toggleTextSize();
    }

    public int getChatTextSize(){
        // 14 is the fallback when no adapter exists yet.
        return adapter == null ?14: adapter.getTextSize();
    }

    public void updatePendingTip(boolean normal, int num) {
        if (normal) {//添加，隐藏Tip，滚动到最新消息
            if (tvMsgNum != null) {
                tvMsgNum.setVisibility(GONE);
            }
            // The pending list is cleared only after the adapter has been given its messages and
            // the scroll has been requested.
            if (recyclerView != null && adapter != null && pendingMsgs != null) {
                adapter.addMessages(pendingMsgs);
                recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                pendingMsgs.clear();
            }
        } else {
            if (tvMsgNum != null) {
                tvMsgNum.setVisibility(VISIBLE);
                // The count is placed before the msg_num string; for example, 3 held messages show
                // 3 followed by that string.
                tvMsgNum.setText(num + getContext().getResources().getString(R.string.msg_num));
            }
        }
    }
}

/*
 * Shows the capture chat messages in a draggable floating list window and keeps it in step with
 * the shared FloatWindowManager.messages list. The constructor inflates the layout and records its
 * size in static fields. It then builds the adapter once, which loads an optional tip message and
 * refills the rows from the shared list. New messages arrive through addMessage and room counters
 * through updateRoomInfo. Touches in the top strip, one item height tall, go to the window's own
 * touch handling; a click there asks FloatWindowManager to show the list window at the current
 * position and, 80 ms later, to hide it.
 */
package com.selterel.tga.clean.capture.window.msgview;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selterel.basedomain.config.AppConstants;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.sputils.util.Logger2;
import com.selterel.tga.R;
import com.selterel.tga.clean.capture.CaptureState;
import com.selterel.tga.clean.capture.window.DraggableWindow;
import com.selterel.tga.clean.capture.window.FloatWindowManager;
import com.selterel.tga.clean.commonlive.chatlist.ChatListAdapter;
import com.selterel.tga.clean.commonlive.chatlist.ChatListParams;
import com.selterel.tga.clean.rx.RxTransformer;

import rx.Observable;
import rx.Subscriber;

public class MsgListWindow extends DraggableWindow {

    /**
     * Created once in initAdapter; every method that uses it checks it for null first.
     */
    private ChatListAdapter adapter;

    RecyclerView msgRecyclerView;
    LinearLayout msgListLayout;

    @Nullable
    @BindView(R.id.view_room_info)
    TextView tvRoomInfo;

    /**
     * Static, so each new window overwrites these with its layout's fixed width and height for
     * every reader.
     */
    public static int windowWidth;
    public static int windowHeight;
    /**
     * Pixel height of one message row, and also the height of the top strip whose touches this
     * window intercepts.
     */
    private int itemHeight;

    public MsgListWindow(Context context, ChatListParams listParams) {
        super(context);
        // Inflating with this as the root attaches the layout to the window, so the findViewById
        // calls below find its views.
        LayoutInflater.from(context).inflate(R.layout.float_msg_list, this);
        msgListLayout = (LinearLayout) findViewById(R.id.float_msg_list);
        msgRecyclerView = (RecyclerView) findViewById(R.id.chat_msg_list);
        tvRoomInfo = (TextView) findViewById(R.id.view_room_info);
        windowWidth = msgListLayout.getLayoutParams().width;
        windowHeight = msgListLayout.getLayoutParams().height;
        itemHeight = this.context.getResources().getDimensionPixelOffset(R.dimen.float_msg_item_height);
        // The room-info view is optional in the layout; the first text shows zero for both
        // counters until updateRoomInfo runs.
        if (tvRoomInfo != null) {
            tvRoomInfo.setText(this.context.getString(R.string.msg_list_info) + "0" + this.context.getString(R.string.msg_list_sub) + "0");
        }
        initAdapter(listParams);
    }

    private void initAdapter(ChatListParams listParams) {
        // The guard keeps repeated calls from replacing an adapter that already holds rows.
        if (adapter == null) {
            adapter = new ChatListAdapter(context, 2, listParams);
            adapter.applyFormat(CaptureState.getInstance().getUserId(), CaptureState.getInstance().getGrade(), CaptureState.getInstance().getRoomId());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            if (msgRecyclerView != null) {
                msgRecyclerView.setLayoutManager(linearLayoutManager);
                msgRecyclerView.setAdapter(adapter);
                msgRecyclerView.setHasFixedSize(true);
            }
            // loadTips adds its tip to the shared list as well as to the adapter, so a later
            // rebuild in scrollToBottom does not drop it.
            loadTips();
            scrollToBottom();
        }
    }

    /**
     * Rebuilds the contents from the shared list instead of appending, so repeated calls do not
     * duplicate rows. The check keeps the scroll target from going negative when the item count is
     * zero.
     */
    public void scrollToBottom() {
        if (adapter != null) {
            adapter.clear();
            adapter.addMessages(FloatWindowManager.messages);
            if (msgRecyclerView != null && adapter.getItemCount() > 0) {
                msgRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches within the top item-height strip are handled by the window itself
        return ev.getY() < itemHeight ? true : super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onActionDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onActionMove(event);
                break;
            case MotionEvent.ACTION_UP:
                onActionUp(event, false);
                break;
        }
        // Actions other than down, move and up reach only the base class; the base result is
        // returned in every case.
        return super.onTouchEvent(event);
    }

    public void updateViewPosition(float y, float limit) {
        Logger2.error(">>>y end position ------" + limit);
        // The first argument becomes the x coordinate and the second the y coordinate, both
        // truncated to int.
        layoutParams.x = (int) y;
        layoutParams.y = (int) limit;
        Logger2.error(">>>>updateViewPosition---mParams.x:" + layoutParams.x + " , mParams.y:" + layoutParams.y
                + " yInView:" + downY);
        windowManager.updateViewLayout(this, layoutParams);
    }


    @Override
    protected void updatePosition() {
        // Places the window origin at the touch coordinate minus the down offset; for example,
        // windowX 300 with downX 40 gives x 260.
        layoutParams.x = (int) (windowX - downX);
        layoutParams.y = (int) (windowY - downY);
        Logger2.error(">>>>MsgListWindow x position ------" + layoutParams.x + ", y position ------ " + layoutParams.y);
        //更新浮动窗口位置参数
        windowManager.updateViewLayout(this, layoutParams);
    }

    @Override
    protected void onWindowClick() {
        Log.e("onWindowClick", ">>>>onWindowClick---yInView:" + downY + " , height:" + itemHeight);
        // Clicks below the top strip do nothing here.
        if (downY < itemHeight) {
            FloatWindowManager.showMsgListWindow(getContext(), layoutParams.x, layoutParams.y);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    FloatWindowManager.hideMsgListWindow(getContext());
                }
            }, 80);
        }
    }

    public void addMessage(PollMsgBean bean) {
        // Only the adapter gets the row, not the shared list, so a later scrollToBottom rebuild
        // removes rows added here.
        if (adapter != null && bean != null && msgRecyclerView != null) {
            adapter.addMessage(bean);
            msgRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    public void loadTips() {
        // Wraps the configured fallbackUrl in a message of type tips. Exactly one value is
        // emitted, null when fallbackUrl is null or empty, followed by completion; handleNext
        // skips null, so no tip is shown then.
        Observable.create(new Observable.OnSubscribe<PollMsgBean>() {
            @Override
            public void call(Subscriber<? super PollMsgBean> subscriber) {
                String tips = null;
                if (!TextUtils.isEmpty(AppConstants.LiveConfig.fallbackUrl)) {
                    tips = AppConstants.LiveConfig.fallbackUrl;
                }
                PollMsgBean msgBean = null;
                if (!TextUtils.isEmpty(tips)) {
                    msgBean = new PollMsgBean();
                    msgBean.setType("tips");
                    msgBean.setContent(tips);
                }
                subscriber.onNext(msgBean);
                subscriber.onCompleted();
            }
        }).compose(new RxTransformer.Builder<PollMsgBean>().build()).subscribe(new WeakSubscriber<PollMsgBean>() {
            @Override
            public void handleNext(PollMsgBean msgBean) {
                super.handleNext(msgBean);
                if (msgBean != null) {
                    FloatWindowManager.addMessage(msgBean);
                    if (adapter != null)
                        adapter.addMessage(msgBean);
                }
            }
        });

    }

    public void updateRoomInfo(String sub, String fans) {
        if (tvRoomInfo != null) {
            // For sub "12" and fans "30" the text is msg_list_info, 12, msg_list_sub and 30 joined
            // in that order.
            tvRoomInfo.setText(context.getString(R.string.msg_list_info) + sub + context.getString(R.string.msg_list_sub) + fans);
        }
    }

}

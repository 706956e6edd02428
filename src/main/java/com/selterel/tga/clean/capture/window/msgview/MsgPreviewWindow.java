/*
 * Shows the newest chat message in a small draggable floating preview window. The constructor
 * inflates the layout and stores its size in static fields. It then sets up a MsgSpanBuilder with
 * the current user, grade and room from CaptureState and renders the last entry of
 * FloatWindowManager.messages. New messages reach it through onNewMessage. The window takes every
 * touch itself, and any click opens the full list window at the preview's position and hides the
 * preview 80 ms later.
 */
package com.selterel.tga.clean.capture.window.msgview;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.sputils.util.Logger2;
import com.selterel.tga.R;
import com.selterel.tga.clean.capture.CaptureState;
import com.selterel.tga.clean.capture.window.DraggableWindow;
import com.selterel.tga.clean.capture.window.FloatWindowManager;
import com.selterel.tga.clean.commonlive.chatlist.ChatListParams;

import pl.droidsonroids.gif.GifImageView;

public class MsgPreviewWindow extends DraggableWindow {

    private TextView textView;
    private MsgSpanBuilder renderer;
    /**
     * Static, so each new preview overwrites these with its layout's size for every reader.
     */
    public static int windowWidth;
    public static int windowHeight;
    private GifImageView imageOriginal;


    public MsgPreviewWindow(Context context, ChatListParams params) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.float_msg_preview, this);
        Logger2.error(" >>>>MsgPreviewWindow init");
        View view = findViewById(R.id.float_msg_preview);
        windowWidth = view.getLayoutParams().width;
        windowHeight = view.getLayoutParams().height;
        textView = (TextView) findViewById(R.id.textView);
        imageOriginal = (GifImageView) findViewById(R.id.image_original);
        renderer = new MsgSpanBuilder(context, params);
        renderer.setRoomInfo(CaptureState.getInstance().getUserId(), CaptureState.getInstance().getGrade(), CaptureState.getInstance().getRoomId());
        showLatestMessage();
    }

    public void showLatestMessage() {
        // An empty shared list leaves the text as the layout defines it.
        if (FloatWindowManager.messages.size() > 0)
            showMessage(FloatWindowManager.messages.get(FloatWindowManager.messages.size() - 1));
    }

    public void showMessage(PollMsgBean msgBean) {
        if (renderer != null && msgBean != null && imageOriginal != null) {
            // Hidden before each build so an earlier message's image does not stay on screen;
            // buildMessage receives the view and may show it again.
            imageOriginal.setVisibility(View.GONE);
            SpannableStringBuilder builder = renderer.buildMessage(msgBean, imageOriginal);
            textView.setText(builder);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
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
        // Consuming every event, including unhandled actions, keeps the rest of each gesture
        // coming to this window.
        return true;
    }

    public void updateViewPosition(int y, int limit) {
        Logger2.error(">>>y end position ------" + limit);
        layoutParams.x = y;
        layoutParams.y = limit;
        Logger2.error(">>>>updateViewPosition---mParams.x:" + layoutParams.x + " , mParams.y:" + layoutParams.y
                + " yInView:" + downY);
        windowManager.updateViewLayout(this, layoutParams);
    }

    @Override
    protected void updatePosition() {
        // Same origin calculation as the list window: the touch coordinate minus the down offset.
        layoutParams.x = (int) (windowX - downX);
        layoutParams.y = (int) (windowY - downY);
        Logger2.error(">>>>MsgPreviewWindow x position ------" + layoutParams.x + ", y position ------ " + layoutParams.y);
        //更新浮动窗口位置参数
        windowManager.updateViewLayout(this, layoutParams);
    }

    @Override
    protected void onWindowClick() {
        // Unlike the list window, a click anywhere in the preview reacts, with no top-strip check.
        FloatWindowManager.showMsgListWindow(getContext(), layoutParams.x, layoutParams.y);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FloatWindowManager.hideMsgPreviewWindow(getContext());
            }
        }, 80);
    }

    public void onNewMessage(PollMsgBean msgBean) {
        showMessage(msgBean);
    }
}

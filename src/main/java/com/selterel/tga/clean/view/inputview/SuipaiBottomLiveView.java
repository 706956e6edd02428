/*
 * Bottom bar of a live room that switches between a row of action buttons (rlBottom) and a
 * SuipaiInputView for typing. Clicks on gift, share and mirror go to a BottomLiveCallback set by
 * the host, and the message button swaps in the input view. Sending text or an expression through
 * the input view, or a back event, calls init, which hides the input and brings the button row
 * back. If no callback is set, gift, share and mirror clicks do nothing and sends leave the input
 * open.
 */
package com.selterel.tga.clean.view.inputview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.tga.R;
import com.selterel.tga.clean.base.layout.BaseRelativeLayout;

public class SuipaiBottomLiveView extends BaseRelativeLayout {

    @BindView(R.id.imgMirror)
    ImageView imgMirror;
    @BindView(R.id.imgShare)
    ImageView imgShare;
    @BindView(R.id.imgGift)
    ImageView imgGift;
    @BindView(R.id.rlBottom)
    RelativeLayout rlBottom;
    @BindView(R.id.spInputView)
    SuipaiInputView spInputView;
    @BindView(R.id.imgMsg)
    ImageView imgMsg;

    private BottomLiveCallback callBack;
    private int roomId;

    /**
     * Starts false and flips only after a mirror click that reaches a callback.
     */
    private boolean mirrorOn;

    public SuipaiBottomLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuipaiBottomLiveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_suipailive_bottom;
    }

    @Override
    protected void inflateLayout() {
        super.inflateLayout();
    }

    @Override
    protected void initData() {
        super.initData();
        spInputView.setHint(getResources().getString(R.string.host_beautiful));

    }

    /**
     * One handler for four buttons, told apart by view id.
     */
    @OnClick({R.id.imgMirror, R.id.imgShare, R.id.imgGift, R.id.imgMsg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgGift:
                if (callBack != null){
                    callBack.onGiftClick(view);
                }
                break;
            case R.id.imgShare:
                if (callBack != null){
                    callBack.onShareClick(view);
                }
                break;
            case R.id.imgMirror:
                if (callBack != null){
                    // The callback gets the state before the flip. The first click passes false
                    // and the second passes true; without a callback the state stays put.
                    callBack.onMirrorClick(view, mirrorOn);
                    mirrorOn = !mirrorOn;
                }
                break;
            case R.id.imgMsg:
                // Unlike the other buttons, this one works without a callback.
                showInputView();
                break;
            default:
                break;
        }

    }

    @Override
    protected void initViews() {
        super.initViews();
        // SuipaiInputView.setSuipaiCallBack also hands this object to its InputView, so text-send,
        // touch, emoji and back events from it arrive here too.
        spInputView.setSuipaiCallBack(new SuipaiInputView.InputCallback() {
            @Override
            public void onSendExpression(String msg) {
                if (callBack != null) {
                    callBack.onSendMessage(msg);
                    // After an expression is sent the bar returns to the button row. Without a
                    // callback the input stays open.
                    init();
                }

            }

            @Override
            public void onEmojiClick() {
                // Passing true makes the emoji button toggle the panel rather than only open it.
                spInputView.showEmojiView(true);
            }

            @Override
            public void onInputTouch() {
                // Touching the text field closes the emoji panel.
                spInputView.setEmojiLayoutShow(false);
            }

            @Override
            public void onKeyBack() {
                init();
            }

            @Override
            public void onSendText(View sender, String text) {
                // Text is cleared and the bar reset only when onSendCheck returns true. The check
                // also receives the danmaku toggle state, and a rejected send keeps the text.
                if (callBack != null && callBack.onSendCheck(spInputView.isDanmakuOn(), text)) {
                    spInputView.clearInput();
                    init();
                }
            }
        });
    }


    /**
     * Returns to the button row: hides the input and emoji panel, closes the keyboard, then shows
     * rlBottom.
     */
    public void init() {
        hideInputView();
        spInputView.closeInputKeyboard();
        rlBottom.setVisibility(VISIBLE);
    }

    /**
     * Hides the button row, shows the input, asks it for the keyboard, and makes sure the emoji
     * panel starts closed.
     */
    public void showInputView() {
        rlBottom.setVisibility(GONE);
        spInputView.setVisibility(VISIBLE);
        spInputView.init();
        spInputView.setEmojiLayoutShow(false);

    }


    public void hideInputView() {
        spInputView.setVisibility(GONE);
        spInputView.setEmojiLayoutShow(false);
    }

    /**
     * 设置镜像、分享、礼物按钮的可见性
     */
    public void setOtherVisibility(int visibility) {
        // Returns quietly if any of the three buttons is not bound yet.
        if (imgMirror == null || imgShare == null || imgGift == null) {
            return;
        }
        // Only imgMirror's visibility is compared, and the three buttons are treated as one group.
        // When it already matches, none of them are changed.
        if (imgMirror.getVisibility() == visibility) {
            return;
        }
        imgMirror.setVisibility(visibility);
        imgShare.setVisibility(visibility);
        imgGift.setVisibility(visibility);
    }


    public void setText(CharSequence text) {
        spInputView.setText(text);
    }


    public void setCallBack(BottomLiveCallback callBack) {
        this.callBack = callBack;
    }

    /**
     * Host-side hooks for the bar's buttons and sends.
     */
    public interface BottomLiveCallback {

        void onShareClick(View sender);
        void onMirrorClick(View sender, boolean show);

        void onSendMessage(String text);

        /**
         * visible carries SuipaiInputView.isDanmakuOn(). Returning true accepts a text send, which
         * clears and closes the input.
         */
        boolean onSendCheck(boolean visible, String content);

        void onGiftClick(View view);

    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

}

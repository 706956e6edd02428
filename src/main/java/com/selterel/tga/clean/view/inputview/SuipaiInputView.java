/*
 * Text input panel with a danmaku toggle and an emoji panel (FaceTabView) wrapped around an
 * InputView. When the emoji button is used while the keyboard is up, the keyboard closes first and
 * the panel opens after a short delay on the main thread. Expression picks and the panel's delete
 * button go to the InputCallback set by setSuipaiCallBack, which is also given to the InputView
 * itself. The danmaku flag starts off and flips on each tap of imgDanmaku, changing its icon and
 * the InputView's selected state.
 */
package com.selterel.tga.clean.view.inputview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Selection;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.sputils.util.Logger2;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.layout.BaseRelativeLayout;
import com.selterel.tga.clean.rx.liftcycle.LayoutEvent;
import com.selterel.tga.clean.view.faceview.FaceTabView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class SuipaiInputView extends BaseRelativeLayout {

    @BindView(R.id.inputView)
    InputView inputView;
    @BindView(R.id.imgDanmaku)
    ImageView imgDanmaku;
    @BindView(R.id.rlInput)
    RelativeLayout rlInput;
    @BindView(R.id.emojiLayout)
    FaceTabView emojiLayout;
    /**
     * Read by the owner through isDanmakuOn when a text is sent.
     */
    private boolean danmakuOn = false;

    private InputCallback callBack;

    public SuipaiInputView(Context context) {
        super(context);
    }

    public SuipaiInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuipaiInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void inflateLayout() {
        super.inflateLayout();
        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_input_suipai;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The panel writes into the InputView's EditText, obtained through getEditText.
        emojiLayout.setOnExpressionListener(new ExpressionListener() {
            @Override
            public EditText getEditText() {
                return inputView.getEditText();
            }

            @Override
            public void onExpressionSelected(String expression) {
                if (callBack != null){
                    callBack.onSendExpression(expression);
                }
            }

            @Override
            public void onDeleteClick() {
                  // Delete is forwarded as onKeyBack, which SuipaiBottomLiveView handles by
                  // closing the input.
                  if (callBack != null){
                      callBack.onKeyBack();
                  }
            }
        });
    }

    /**
     * Only requests the keyboard; the caller handles visibility.
     */
    public void init() {
        inputView.showKeyboard();
    }

    public void closeInputKeyboard() {
        inputView.hideKeyboard();
    }


    public void setText(CharSequence text) {
        // Clears and refills the existing Editable, then puts the cursor after the last character.
        // For example, setting "hi" leaves the cursor at 2.
        Editable editable = inputView.getText();
        editable.clear();
        editable.append(text);
        Selection.setSelection(editable, text.length());
    }

    /**
     * 表情
     */

    public void showEmojiView(boolean selected) {
        boolean keyboardShow = inputView.isSoftInputShown();//键盘是否显示
        boolean emojiShow = isEmojiShowing();
        Logger2.debug("showEmojiView:" + keyboardShow + "|" + emojiShow);

        // With the keyboard up, it is closed and the panel is opened 150 ms later rather than at
        // once.
        if (keyboardShow) {
            closeInputKeyboard();
            delayShowEmojiView(150);

        } else {
            // With selected true the panel toggles: closing a showing panel also asks for the
            // keyboard via init. With selected false the panel is always opened.
            if (selected) {
                setEmojiLayoutShow(!emojiShow);
                if (emojiShow) {
                    init();
                }
            } else {
                setEmojiLayoutShow(true);
            }
        }


    }

    /**
     * Does nothing when emojiLayout is not bound or already in the requested state, so the
     * InputView's emoji flag changes only on a real switch.
     */
    public void setEmojiLayoutShow(boolean show) {
        if (emojiLayout != null) {
            int visibilityNow = emojiLayout.getVisibility();
            if (show && visibilityNow == VISIBLE) {
                return;
            } else if (!show && visibilityNow == GONE) {
                return;
            }
            // The InputView's emoji flag is updated before the panel's visibility.
            inputView.setEmojiSelected(show);
            if (show) {
                emojiLayout.setVisibility(VISIBLE);
            } else {
                emojiLayout.setVisibility(GONE);
            }
        }
    }

    private void delayShowEmojiView(long delay) {
        // Skipped if the panel is already open when scheduling. setEmojiLayoutShow repeats that
        // check when the timer fires.
        if (!isEmojiShowing()) {
            // The timer waits on the io scheduler and delivers on the main thread. It is cancelled
            // when this view detaches from the window, so the panel is never opened on a detached
            // view.
            Observable.timer(delay, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(LayoutEvent.ONDETACHEDFROMWINDOW))
                    .doOnUnsubscribe(new Action0() {
                        @Override
                        public void call() {
                            Logger2.debug("delayedShowEmojiView:doOnUnsubscribe");
                        }
                    })
                    .subscribe(new WeakSubscriber<Long>() {
                        @Override
                        public void handleNext(Long aLong) {
                            super.handleNext(aLong);
                            setEmojiLayoutShow(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            Logger2.debug("delayedShowEmojiView:" + e);
                        }
                    });
        }
    }

    /**
     * 表情是否展示
     */
    public boolean isEmojiShowing() {
        // Needs emojiLayout bound; unlike setEmojiLayoutShow there is no null check.
        return emojiLayout.getVisibility() == VISIBLE;
    }

    private void toggleDanmaku() {
        // Flips the flag, then sets the matching icon and InputView selected state. For example,
        // from off, one tap turns it on with the hover icon.
        danmakuOn = !danmakuOn;
        if (danmakuOn) {
            imgDanmaku.setImageResource(R.drawable.btn_zhibo_suipai_danmu_hover);
            inputView.setSelected(true);

        } else {
            imgDanmaku.setImageResource(R.drawable.btn_zhibo_suipai_danmu_normal);
            inputView.setSelected(false);
        }
    }

    public boolean isDanmakuOn() {
        return danmakuOn;
    }

    @OnClick(R.id.imgDanmaku)
    public void onClick() {
        toggleDanmaku();
    }

    /**
     * Adds expression sending to the events of InputView.Callback2.
     */
    public interface InputCallback extends InputView.Callback2 {
        void onSendExpression(String msg);
    }

    public void setSuipaiCallBack(InputCallback callBack) {
        this.callBack = callBack;
        // The same object goes to the InputView, so both report to one callback. inputView must
        // already be bound.
        inputView.setCallBack(callBack);
    }

    public void clearInput() {
        // Clears the text in place through the Editable.
        inputView.getText().clear();
    }

    public void setHint(String hint) {
        inputView.setHint(hint);
    }
}

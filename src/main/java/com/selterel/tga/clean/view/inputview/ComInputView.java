/*
 * Combines an InputView text row, a 4-by-7 emoji grid pager and a gift button into one white input
 * bar, and decides whether the soft keyboard or the emoji panel is showing. InputView reports
 * taps, sends and the back key through its Callback2. This class turns those into panel changes
 * and passes sends and gift taps on to its own Callback2 owner. The keyboard and the emoji panel
 * take the same space, so showing the emoji panel or firing the gift callback while the keyboard
 * is up first hides the keyboard. It then waits 150 ms on an Rx timer that is delivered on the
 * main thread and ends when the view detaches. A FlagEvent subscription opens or closes input, but
 * only in portrait.
 */
package com.selterel.tga.clean.view.inputview;

import android.content.Context;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.sputils.util.DensityUtil;
import com.selterel.sputils.util.Logger2;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.layout.BaseRelativeLayout;
import com.selterel.tga.clean.event.FlagEvent;
import com.selterel.tga.clean.rx.liftcycle.LayoutEvent;
import com.selterel.tga.view.emoji.Emoji;
import com.selterel.tga.view.emoji.EmojiAdapter;
import com.selterel.tga.view.emoji.EmojiHelper;
import com.selterel.tga.view.gridpager.GridPagerCallback;
import com.selterel.tga.view.gridpager.GridViewPager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ComInputView extends BaseRelativeLayout {

    @BindView(R.id.inputView)
    InputView inputView;

    @BindView(R.id.rlInput)
    RelativeLayout rlInput;

    @BindView(R.id.imgGift)
    ImageView imgGift;

    /**
     * Owner hooks for send and gift actions; every use is null-checked, so the view works with no
     * owner set.
     */
    private Callback2 callBack;
    @BindView(R.id.myviewpager)
    GridViewPager mViewPager;

    public ComInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void inflateLayout() {
        super.inflateLayout();
        // Opaque white background.
        setBackgroundColor(0xffffffff);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
        // Fixes the emoji pager at 220dp, converted to pixels for this screen's density.
        layoutParams.height = DensityUtil.getInstance().dip2px(220.0F);
        mViewPager.setLayoutParams(layoutParams);
        // Hides InputView's own emoji button in this bar.
        inputView.setEmoji(false);
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_input_com;
    }

    @Override
    protected void initViews() {
        super.initViews();
        inputView.setCallBack(new InputView.Callback2() {
            @Override
            public void onEmojiClick() {
                toggleEmojiView(true);
            }

            @Override
            public void onInputTouch() {
                setEmojiLayoutShow(false);
            }

            @Override
            public void onSendText(View v, final String text) {
                // The owner decides whether the send went through; only a true result clears the
                // text and closes both panels. This bar always passes false for isDanmuOpen.
                if (callBack != null && callBack.onSendText(false, text)) {
                    clearInput();
                    hideAllPanels();
                }
            }

            @Override
            public void onKeyBack() {
                hideAllPanels();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        //表情列表
        mViewPager.setGridSize(4, 7);
        List<Emoji> emojis = EmojiHelper.getInstance()
                .getEmojiList(context.getApplicationContext(), mViewPager.getPageSize(), R.drawable.btn_emoji_delet);

        mViewPager.setGridViewPagerDataAdapter(new GridPagerCallback<Emoji>(emojis) {
            @Override
            public BaseAdapter createAdapter(List<Emoji> list, int page) {
                // Each page adapter gets the same 220dp height as the pager, plus the column count
                // of 4.
                int itemHeight = DensityUtil.getInstance().dip2px(220.0F);
                EmojiAdapter adapter = new EmojiAdapter(context.getApplicationContext(), list, 4, itemHeight);
                return adapter;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, int page) {
                Emoji emoji = (Emoji) parent.getAdapter().getItem(position);
                String name = emoji.getName();
                // Entries without a name do nothing when tapped.
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                Editable text = inputView.getText();
                String textString = text.toString();
                // Edits happen at the cursor start rather than at the end of the text.
                int index = inputView.getSelectionStart();
                if (emoji.getResId() == R.drawable.btn_emoji_delet) {
                    // Asks EmojiHelper how many characters before the cursor to remove, so an
                    // inserted emoji token can be deleted in one tap. Example: cursor at 10 with a
                    // length of 3 deletes characters 7 to 10. The index >= len check skips the
                    // delete when fewer characters precede the cursor.
                    int len = EmojiHelper.getInstance().getDeleteLength(textString.substring(0, index));
                    if (index >= len) {
                        text.delete(index - len, index);
                    }
                } else {
                    CharSequence emojiText = EmojiHelper.getInstance().getEmojiText(context.getApplicationContext(), emoji.getResId(), name);
                    // Inserts the emoji's text form at the cursor.
                    text.insert(index, emojiText);
                }
            }
        });
    }

    /**
     * Opens the soft keyboard on the text field.
     */
    public void init() {
        inputView.showKeyboard();
    }

    public void hideKeyboard() {
        inputView.hideKeyboard();
    }

    /**
     * 隐藏输入框，表情框
     */
    private void hideAllPanels() {
        hideKeyboard();
        setEmojiLayoutShow(false);
    }

    /**
     * There are three cases. If the keyboard is up, it is hidden and the emoji panel appears 150
     * ms later. If it is down and showKeyboard is true, the panel is toggled, and closing a
     * visible panel reopens the keyboard. Otherwise the panel is simply shown.
     */
    public void toggleEmojiView(boolean showKeyboard) {
        boolean showSoftInput = inputView.isSoftInputShown();
        boolean showEmojiView = isEmojiShowing();
        Logger2.debug("showEmojiView:" + showSoftInput + "|" + showEmojiView);
        if (showSoftInput) {
            hideKeyboard();
            delayShowEmoji(150);
        } else if (showKeyboard) {
            setEmojiLayoutShow(!showEmojiView);
            if (showEmojiView) {
                init();
            }
        } else {
            setEmojiLayoutShow(true);
        }

    }

    /**
     * Keeps the emoji button's selected image in step with the pager's visibility. The null check
     * covers calls after the bindings have been cleared.
     */
    public void setEmojiLayoutShow(boolean selected) {
        if(mViewPager != null) {
            inputView.setEmojiSelected(selected);
            if (selected) {
                mViewPager.setVisibility(View.VISIBLE);
            } else {
                mViewPager.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 延时显示表情框
     */
    private void delayShowEmoji(long delayMill) {
        // Schedules nothing if the panel is already visible.
        if (!isEmojiShowing()) {
            rx.Observable.timer(delayMill, TimeUnit.MILLISECONDS).
                    subscribeOn (Schedulers.io()).
                    unsubscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    compose(this.<Long>bindUntilEvent(LayoutEvent.ONDETACHEDFROMWINDOW)).
                    doOnUnsubscribe(new Action0() {
                        @Override
                        public void call() {
                            Logger2.debug("delayedShowEmojiView:doOnUnsubscribe");
                        }
                    }).subscribe(new WeakSubscriber<Long>() {
                @Override
                public void handleNext(Long aLong) {
                    super.handleNext(aLong);
                    setEmojiLayoutShow( true);
                }

                @Override
                public void onError(Throwable error) {
                    super.onError(error);
                    Logger2.debug("delayedShowEmojiView:" + error);
                }
            });
        }
    }

    public boolean isEmojiShowing() {
        // VISIBLE is the only state counted as showing; GONE and INVISIBLE both read as hidden.
        return mViewPager.getVisibility() == View.VISIBLE;
    }


    @OnClick(R.id.imgGift)
    public void onClick(View view) {
        // Without an owner, gift taps are ignored entirely.
        if (callBack == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.imgGift:
                hideAllPanels();
                // hideAllPanels has just run, so this reads false. The keyboard check can still
                // report shown because the window may not have resized yet, and in that case the
                // gift callback waits 150 ms.
                boolean showEmojiView = isEmojiShowing();
                boolean showSoftInput = inputView.isSoftInputShown();
                Logger2.debug("onClick imgGift:" + showSoftInput + "|" + showEmojiView);
                if (showEmojiView || !showSoftInput) {
                    callBack.onGiftClick(view);
                } else {
                    delayCallGift(150, view);
                }
                break;
        }
    }

    private void delayCallGift(long delayMill, View view) {
        {
            // Uses the same timer pipeline as delayShowEmoji, also ended on detach. The owner and
            // view are checked again when it fires.
            rx.Observable.timer(delayMill, TimeUnit.MILLISECONDS).
                    subscribeOn(Schedulers.io()).
                    unsubscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    compose(this.<Long>bindUntilEvent(LayoutEvent.ONDETACHEDFROMWINDOW)).
                    doOnUnsubscribe(new Action0() {
                        @Override
                        public void call() {
                            Logger2.debug("delayedShowEmojiView:doOnUnsubscribe");
                        }
                    }).subscribe(new WeakSubscriber<Long>() {
                @Override
                public void handleNext(Long aLong) {
                    super.handleNext(aLong);
                    if(callBack != null && view != null) {
                        callBack.onGiftClick(view);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    super.onError(error);
                    Logger2.debug("delayedShowEmojiView:" + error);
                }
            });
        }
    }

    public void setCallBack(Callback2 callBack) {
        this.callBack = callBack;
    }

    public void clearInput() {
        inputView.getText().clear();
    }

    @Subscribe
    public void showInputEvent(FlagEvent event) {
        if (event == null) {
            return;
        }
        if (getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT) {
            if (event.isFlag()) {
                init();
            } else {
                hideAllPanels();
            }
        }
    }

    /**
     * Guards against calls after the bindings have been cleared.
     */
    public void setRoomId(int roomId) {
        if(inputView != null){
            inputView.setRoomId(roomId);
        }
    }


    /**
     * Owner callbacks. Gift taps may arrive 150 ms late, and the boolean from onSendText controls
     * whether the input is cleared.
     */
    public interface Callback2 {
        void onGiftClick(View view);

        /**
         * 发送消息回调
         *
         * @param text 消息内容
         * @return true,清空消息并隐藏键盘等
         */
        boolean onSendText(boolean isDanmuOpen, String text);
    }
}

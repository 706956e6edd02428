/*
 * Text entry row with an EditText, an emoji button and a send label, backed by an injected
 * GiftCostPresenter whose ratio feeds the danmu-mode hint. Touches, the send action, the back key
 * and button taps become Callback2 calls, and sends carry the trimmed text. Keyboard visibility is
 * worked out by comparing the root view's height with the visible window frame, less any
 * navigation bar. setSelected switches between danmu and normal styling and stores a hint colour,
 * which the text watcher reapplies.
 */
package com.selterel.tga.clean.view.inputview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.sputils.util.KeyboardUtils;
import com.selterel.sputils.util.Logger2;
import com.selterel.sputils.util.MoneyFormatter;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.layout.DaggerRelativeLayout;
import com.selterel.tga.clean.di.LayoutComponent;
import com.selterel.tga.clean.di.ViewInjectorComponent;
import com.selterel.tga.utils.UiTools;

import javax.inject.Inject;

public class InputView extends DaggerRelativeLayout implements GiftCostPresenter.GiftCostView {

    @BindView(R.id.etInput)
    EditText etInput;

    @BindView(R.id.imgEmoji)
    ImageView imgEmoji;

    @BindView(R.id.tvSend)
    TextView tvSend;

    @BindView(R.id.rlInputView)
    RelativeLayout rlInputView;


    private InputMethodManager inputMethodManager;

    private Callback2 callBack;
    /**
     * Normal-mode hint, restored when danmu mode is turned off; setHint replaces it.
     */
    private String hint = getResources().getString(R.string.say_something);
    /**
     * Gift-cost ratio shown in the danmu hint; it stays 1 until showGiftCost delivers a value.
     */
    private double picRatio = 1;
    /**
     * Current hint colour, switched by setSelected and reapplied by the text watcher.
     */
    private int hintColor = ContextCompat.getColor(getContext(), R.color.holo_gray);
    @Inject
    GiftCostPresenter giftCostPresenter;
    private int roomId;

    public InputView(Context context) {
        super(context);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public GiftCostPresenter init() {
        return giftCostPresenter;
    }

    @NonNull
    @Override
    public ViewInjectorComponent createComponent(@NonNull LayoutComponent parentComponent) {
        // Injection fills giftCostPresenter, which init returns and initData uses.
        ViewInjectorComponent component = parentComponent.getViewInjector();
        component.inject(this);
        return component;
    }

    public void setCallBack(Callback2 callBack) {
        this.callBack = callBack;
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_inputview;
    }

    @Override
    protected void inflateLayout() {
        super.inflateLayout();
        // hideKeyboard relies on this manager being set during inflation.
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void initViews() {
        super.initViews();
        etInput.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on finger release. Returning false lets the EditText still handle the
                // touch for focus and cursor placement.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (callBack != null) {
                        callBack.onInputTouch();
                    }
                    showKeyboard();
                }
                return false;
            }
        });

        etInput.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Calls UiTools.cleanClipboard, then returns false so the EditText's normal
                // long-press handling still runs.
                UiTools.cleanClipboard(context);
                return false;
            }
        });

        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action reaches the callback, but every editor action is
                // consumed by returning true.
                if (EditorInfo.IME_ACTION_SEND == actionId) {
                    if (callBack != null) {
                        String text = etInput.getText().toString().trim();
                        callBack.onSendText(v, text);
                    }
                }
                return true;
            }
        });

        etInput.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back on key release becomes onKeyBack and is consumed; all other keys pass
                // through.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    if (callBack != null) {
                        callBack.onKeyBack();
                    }
                    return true;
                }
                return false;
            }

        });

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any change starting at position 0 reapplies the stored hint colour, for example
                // when the text is cleared.
                if(start == 0){
                    etInput.setHintTextColor(hintColor);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        giftCostPresenter.loadGiftCost();
    }

    public void setEmoji(boolean hasEmoji) {
        imgEmoji.setVisibility(hasEmoji ? VISIBLE : GONE);
    }


    public void showKeyboard() {
        // The flags are set before the keyboard opens so it shows a send action and no full-screen
        // extract editor.
        etInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEND);
        KeyboardUtils.showSoftInput(etInput, getContext());
    }

    public void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
    }

    public boolean isSoftInputShown() {
        // A measured keyboard height of zero counts as hidden.
        return getSupportSoftInputHeight() != 0;
    }


    private int getSupportSoftInputHeight() {
        Context context = getContext();
        // A non-Activity context has no window to measure, so the keyboard is reported as hidden.
        if (!(context instanceof Activity)) {
            return 0;
        }
        Rect r = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = ((Activity) context)
                .getWindow().getDecorView().getRootView().getHeight();
        // Example: a root height of 1920 with a visible frame bottom of 1080 gives 840. On API 20
        // and up, a 120-pixel navigation bar is then subtracted, giving 720.
        int softInputHeight = screenHeight - r.bottom;
        if (Build.VERSION.SDK_INT >= 20) {
            softInputHeight = softInputHeight - getSoftButtonsBarHeight();
        }
        return softInputHeight;
    }


    @TargetApi(17)
    private int getSoftButtonsBarHeight() {
        Context context = getContext();
        if (!(context instanceof Activity)) {
            return 0;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        //这个方法获取可能不是真实屏幕的高度
        ((Activity) context)
                .getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        //获取当前屏幕的真实高度
        ((Activity) context)
                .getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        // Example: a real height of 1920 and a usable height of 1800 give 120; equal heights give
        // 0.
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    @Override
    public void setSelected(boolean isDanmuOpen) {
        if (isDanmuOpen) {
            rlInputView.setBackgroundResource(R.drawable.bg_input_orange);
            etInput.setHint(String.format(context.getString(R.string.toggle_danmu_open), MoneyFormatter.format(picRatio, false)));
            hintColor = ContextCompat.getColor(getContext(), R.color.orange);
        } else {
            etInput.setHint(hint);
            rlInputView.setBackgroundResource(R.drawable.bg_input_gray);
            hintColor = ContextCompat.getColor(getContext(), R.color.holo_gray);
        }
        etInput.setHintTextColor(hintColor);
    }

    public void setEmojiSelected(boolean selected) {
        if (selected) {
            imgEmoji.setImageResource(R.drawable.btn_zhibo_biaoqing_hover);
        } else {
            imgEmoji.setImageResource(R.drawable.btn_zhibo_biaoqing_normal);
        }
    }

    /**
     * Both buttons send their actions through the callback and do nothing when none is set.
     */
    @OnClick({R.id.tvSend, R.id.imgEmoji})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSend:
                if (callBack != null) {
                    String text = etInput.getText().toString().trim();
                    callBack.onSendText(view, text);
                }
                break;
            case R.id.imgEmoji:
                if (callBack != null) {
                    callBack.onEmojiClick();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Closes the keyboard before the view leaves the window so it does not stay open.
        hideKeyboard();
        super.onDetachedFromWindow();
    }

    public void setHint(String hint) {
        this.hint = hint;
        etInput.setHint(hint);
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }


    public Editable getText() {
        return etInput.getText();
    }

    public EditText getEditText() {
        return etInput;
    }

    public int getSelectionStart() {
        return etInput.getSelectionStart();
    }


    @Override
    public void showGiftCost(double ratio) {
        // Only stores the ratio; the hint picks it up the next time setSelected(true) runs.
        this.picRatio = ratio;
        Logger2.debug("appbsPic:" + ratio);
    }

    /**
     * Raw input events for the owning bar; onSendText receives text with its surrounding
     * whitespace removed.
     */
    public interface Callback2 {

        void onSendText(View v, String text);

        void onEmojiClick();

        void onInputTouch();

        void onKeyBack();
    }
}

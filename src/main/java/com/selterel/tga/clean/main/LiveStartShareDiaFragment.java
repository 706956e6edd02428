/*
 * Bottom-anchored dialog that lets the user pick a share target in LiveSharedView before pressing
 * the start button. initData restores the last choice from PreferenceStore, and the item listener
 * tracks the current choice and retitles the button. When the choice is checked the button shares
 * it, and it reports through ShareCallback in either case. onDismiss saves the choice back under
 * UserSession.sharedCode.
 */
package com.selterel.tga.clean.main;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.BaseDialogFragment;
import com.selterel.tga.clean.push.pushfunction.FunctionItem;
import com.selterel.tga.clean.push.share.LiveSharedView;
import com.selterel.tga.common.UserSession;
import com.prinerex.andjump.api.PrineRex;

@PrineRex
public class LiveStartShareDiaFragment extends BaseDialogFragment {

    public final static String TAG = LiveStartShareDiaFragment.class.getSimpleName();

    @BindView(R.id.lsv)
    LiveSharedView liveSharedView;
    @BindView(R.id.bt_live_start)
    Button btLiveStart;

    private FunctionItem selectedItem;

    private ShareCallback callback;

    @Override
    protected void initData(Bundle savedInstanceState) {
        liveSharedView.setCurrentStyle(-1);
        // A stored 1, which is the default, decodes to index 0 checked; decodeSelection holds the
        // sign scheme.
        Pair<Integer, Boolean> selection = decodeSelection(PreferenceStore.getDefault(context)
                .getIntegerOr(UserSession.sharedCode, 1));
        selectedItem = liveSharedView.selectFunction(selection.first, selection.second);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_start_share;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowsDialog(true);
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Anchors the dialog full width at the bottom with a transparent background, no dimming
        // behind it, and the soft keyboard kept hidden.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING |
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0f;
            window.setAttributes(params);
        }
    }

    @Override
    protected void initView(View rootView) {
        Window window = getDialog().getWindow();
        if (window != null) {
            // The no-title request sits before super.initView so it precedes anything the base
            // class adds to the window, because Android rejects requestFeature once content is
            // set.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(true);
        }
        super.initView(rootView);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        liveSharedView.setOnItemCheckedListener(new LiveSharedView.OnItemCheckedListener() {
            @Override
            public void onItemChecked(FunctionItem item) {
                // The item is kept even when unchecked, so onDismiss stores an unchecked choice as
                // a negative code.
                selectedItem = item;
                if (item.isChecked()) {
                    btLiveStart.setText(R.string.shared_and_live);
                } else {
                    btLiveStart.setText(R.string.reserved_live);
                }
            }
        });
    }

    @OnClick({R.id.bt_live_start, R.id.rl_main})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_main:
                dismissAllowingStateLoss();
                break;
            case R.id.bt_live_start:
                // A checked choice is shared and reported as not reserved (false). No choice, or
                // an unchecked one, is reported as reserved (true). Both paths then dismiss.
                if (selectedItem != null && selectedItem.isChecked()) {
                    liveSharedView.shareFunction(selectedItem);
                    if(callback != null) callback.onResult(false);
                } else {
                    if(callback != null) callback.onResult(true);
                }
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Nothing is saved when no item was ever selected, so the previously stored code stays.
        if (selectedItem != null) {
            PreferenceStore.getDefault(context).setValueAsync(UserSession.sharedCode,
                    encodeSelection(selectedItem.getCode(), selectedItem.isChecked()));
        }
    }

    /**
     * 解码选中的item
     */
    private Pair<Integer, Boolean> decodeSelection(int code) {
        // Inverse of encodeSelection: -3 gives index 2 unchecked and 3 gives index 2 checked,
        // while a stored 0 would give index -1 unchecked.
        boolean selected = code > 0;
        int index = Math.abs(code) - 1;
        return new Pair<>(index, selected);
    }

    /**
     * 编码选中的item
     * @param checked 是否选中
     * @return 未选中数字取负数表示
     */
    private int encodeSelection(int postion, boolean checked) {
        // Adding one lets index 0 still carry a sign: index 0 checked gives 1 and unchecked gives
        // -1.
        return (checked? 1 : -1) * (postion + 1);
    }

    /**
     * The callback is optional, and onClick skips it when it is null.
     */
    public void setCallback(ShareCallback callback){
        this.callback = callback;
    }

    public interface ShareCallback{
       /**
        * @param isReserved 是否预约
        */
       void onResult(boolean isReserved);
    }
}

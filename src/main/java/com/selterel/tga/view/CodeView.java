package com.selterel.tga.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.R;

/**
 * The picture code of a login: the code typed in etCode for the picture in sdvImage. The typed
 * code travels to the server with the login, which checks it against the picture of the uuid.
 */
public class CodeView extends LinearLayout {
    ClearEditText etCode;
    SimpleDraweeView sdvImage;
    private String uuid;

    public CodeView(Context context) {
        super(context);
    }

    public CodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        if (etCode == null) {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_code_view, this, true);
            ButterKnife.bind(this);
        }
    }

    public void addCodeTextWatcher(TextWatcher watcher) {
        etCode.addTextChangedListener(watcher);
    }

    public void setUUID(String uuid) {
        this.uuid = uuid;
        clearCode();
    }

    public String getCode() {
        return etCode == null ? "" : etCode.getText().toString().trim();
    }

    public void clearCode() {
        if (etCode != null) {
            etCode.setText("");
        }
    }

    /**
     * A tap on the picture asks for a new code.
     */
    void onClick() {
        clearCode();
    }

    /**
     * The typed code is the token the login carries; an empty code fails.
     */
    public void verify(VerifyCallback callback) {
        String code = getCode();
        callback.onResult(!TextUtils.isEmpty(code), code);
    }

    public interface VerifyCallback {
        void onResult(boolean result, String token);
    }
}

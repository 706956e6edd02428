/*
 * Lets the user enter a picture code. init must run before the other methods because it inflates
 * the layout and binds etCode and sdvImage. setUUID then loads the picture for that uuid, and
 * verify sends the trimmed typed code with the uuid to the code service on an io thread and
 * reports on the main thread. Until a non-empty uuid is set, no picture is loaded.
 */
package com.selterel.tga.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mivaro.net.verify.CodeValidator;
import com.selterel.livecore.utils.ClearEditText;
import com.selterel.sputils.util.ImageCacheUtil;
import com.selterel.tga.R;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.concurrent.Callable;

/**
 * Picture verification code: the image the code service draws for a uuid, and the field the user
 * types it into. Tapping the image asks for a new one.
 */
public class CodeView extends LinearLayout {

    /** The code service: the picture for a uuid, and the check of a typed code against it. */
    private static final String IMAGE_URL = "http://login.example/vcs/imageCode?uuid=";
    private static final String VERIFY_URL = "http://login.example/vcs/validate";

    /**
     * These two views are bound in init and stay null until it runs.
     */
    ClearEditText etCode;
    SimpleDraweeView sdvImage;

    /**
     * An empty uuid means none is set, and refreshImage does nothing then.
     */
    private String uuid = "";

    public CodeView(Context context) {
        this(context, null);
    }

    public CodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Inflates the field and the image and binds them.
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.ac_view_code, this, true);
        ButterKnife.bind(this);
    }

    public void setUUID(String uuid) {
        // Null is turned into an empty string so that refreshImage's single empty check covers
        // both cases.
        this.uuid = uuid == null ? "" : uuid;
        refreshImage();
    }

    public void addCodeTextWatcher(TextWatcher watcher) {
        etCode.addTextChangedListener(watcher);
    }

    public String getCode() {
        return etCode.getText().toString().trim();
    }

    /**
     * Clears the typed code; a used code is void, so a new picture is loaded too.
     */
    public void clearCode() {
        etCode.setText("");
        refreshImage();
    }

    void onClick() {
        refreshImage();
    }

    /**
     * The time parameter keeps the image cache from showing the old picture.
     */
    private void refreshImage() {
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        // Each call builds a different address, so the picture is fetched again rather than taken
        // from the cache.
        ImageCacheUtil.load(sdvImage, IMAGE_URL + uuid + "&t=" + System.currentTimeMillis());
    }

    /**
     * Checks the typed code with the code service off the main thread. The code is kept there
     * (delFlag 0), so on success it goes on as the login's token.
     */
    public void verify(final VerifyCallback callback) {
        // The code is read here on the calling thread, before the switch to the io thread, and the
        // same string is passed back as the token.
        final String code = getCode();
        Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // This call runs on the io thread; an exception it throws goes to the error action
                // below.
                return CodeValidator.validateCode(VERIFY_URL, uuid, code, "0");
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean result) {
                        callback.onResult(result, code);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any failure, network errors included, reports false with the code, so
                        // the caller has a single result path.
                        callback.onResult(false, code);
                    }
                });
    }

    public interface VerifyCallback {
        void onResult(boolean result, String token);
    }
}

/*
 * Lets the user take a photo or choose one from the album, or cancel, and reports the outcome to a
 * PhotoPickerListener. newInstance stores the crop size in the fragment's arguments, and
 * buildComponent copies it back into cropSize before the module builds the ImagePicker. Clicks
 * start the picker, onActivityResult forwards results to it, and the picker's callback passes the
 * chosen path on after a 500 ms delay.
 */
package com.selterel.tga.clean.coverupload.photopicker;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.di.base.ComponentBase;
import com.selterel.tga.clean.di.FragmentComponent;
import com.selterel.tga.clean.coverupload.picpicker.ImagePicker;
import com.prinerex.andjump.api.PrineRex;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;

public class PhotoPickerFragment extends MvpFragment<PhotoPickerSubcomponent, PhotoPickerPresenter>
        implements PhotoPickerView {
    /**
     * Set through setListener and may be null; each use checks it first, so without a listener
     * picked paths and cancels are dropped.
     */
    private PhotoPickerListener listener;
    @Inject
    PhotoPickerPresenter presenter;
    @Inject
    ImagePicker picker;

    @BindView(R.id.ll_selection)
    LinearLayout llSelection;
    /**
     * Default crop size, width then height, used when the arguments carry no size; applyArgs may
     * replace it, even with null.
     */
    @PrineRex
    float[] cropSize = {520f, 520f};

    @Override
    public PhotoPickerSubcomponent createComponent(@NonNull FragmentComponent fragmentComponent) {
        return buildComponent(fragmentComponent);
    }

    @Override
    protected PhotoPickerPresenter createPresenter() {
        // Returns the injected field, so it is null unless buildComponent has already run inject.
        return getPresenter();
    }

    protected PhotoPickerPresenter getPresenter() {
        return presenter;
    }

    public PhotoPickerSubcomponent buildComponent(@NonNull FragmentComponent fragmentComponent) {
        // Must come before the module is built, because it copies the size from the arguments into
        // cropSize, which the module reads on the next line.
        QtPhotoPickerFragment.applyArgs(this);
        PhotoPickerSubcomponent component = fragmentComponent.createPhotoPickerComponent(new PhotoPickerModule(getActivity(), cropSize));
        component.inject(this);
        return component;
    }

    public static PhotoPickerFragment newInstance(float[] cropSize) {
        return QtPhotoPickerFragment.builder().withSize(cropSize).build();
    }

    @Override
    protected void initData() {
        picker.setCallback(new ImagePicker.PickCallback() {
            @Override
            public void onPathPicked(final String path) {
                // No scheduler is given to delay, so it runs on RxJava's default computation
                // scheduler; the listener is read when the delay ends, not when the path arrives.
                Observable.just(System.currentTimeMillis()).delay(500L, TimeUnit.MILLISECONDS)
                        .subscribe(new WeakSubscriber<Long>() {
                            @Override
                            public void handleNext(Long time) {
                                super.handleNext(time);
                                if (listener != null)
                                    listener.onPhotoSelected(path);
                            }
                        });
            }

        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_uploadavatar;
    }

    @OnClick({R.id.tv_cancel, R.id.llView, R.id.tv_camera, R.id.tv_album})
    public void onClick(View view) {
        switch (view.getId()) {

            // The cancel text and the llView view both cancel.
            case R.id.tv_cancel:
            case R.id.llView:
                if (listener != null) listener.onCancel();
                break;
            case R.id.tv_camera:
                picker.takePhoto();
                break;
            case R.id.tv_album:
                picker.pickFromGallery();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on unchanged so the picker can finish the camera or gallery request
        // it started.
        picker.onActivityResult(requestCode, resultCode, data);
    }

    public void setListener(PhotoPickerListener listener) {
        this.listener = listener;
    }

    public interface PhotoPickerListener {
        void onPhotoSelected(String path);

        void onCancel();
    }
}

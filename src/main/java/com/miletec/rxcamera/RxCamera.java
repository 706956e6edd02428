/*
 * Wraps a CameraController in RxJava Observables. open builds the wrapper, passes it the config
 * and context, opens the camera and emits the wrapper. startPreview, start and closeCamera each
 * run one controller step. None of this work happens until something subscribes, and each
 * subscription runs its step again. A failed step sends the controller's matching error to onError
 * instead of a value.
 */
package com.miletec.rxcamera;

import android.content.Context;
import android.graphics.Matrix;
import android.view.TextureView;

import com.miletec.rxcamera.config.CameraConfig;

import rx.Observable;
import rx.Subscriber;

public class RxCamera {

    private CameraController controller = new CameraController();
    private Matrix matrix = null;

    /**
     * The constructor sets the config before attaching the context but does not open the camera;
     * only the open Observable does that.
     */
    private RxCamera(Context context, CameraConfig config) {

        controller = new CameraController();
        controller.setConfig(config);
        controller.attach(context);

        matrix = new Matrix();
        // This rotates about the centre of the unit square, so for multiples of 90 degrees,
        // normalised coordinates stay within [0,1]; for example, 90 degrees maps (0,0) to (1,0).
        matrix.postRotate(config.rotation, 0.5F, 0.5F);
    }

    /**
     * Every subscriber gets a freshly constructed RxCamera and controller, so subscribing twice
     * opens the camera twice.
     */
    public static Observable<RxCamera> open(final Context context,
                                            final CameraConfig config) {

        return Observable.create(new Observable.OnSubscribe<RxCamera>() {

            @Override
            public void call(Subscriber<? super RxCamera> subscriber) {

                RxCamera camera = new RxCamera(context, config);

                // A successful open emits exactly one value and then completes; a failed open
                // emits no value at all.
                if (camera.controller.open()) {
                    subscriber.onNext(camera);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(camera.controller.getOpenError());
                }
            }
        });
    }

    /**
     * This binds the preview to the given view when subscribed and emits this same instance, so
     * later steps can be chained on it.
     */
    public Observable<RxCamera> startPreview(final TextureView view) {

        return Observable.create(new Observable.OnSubscribe<RxCamera>() {

            @Override
            public void call(Subscriber<? super RxCamera> subscriber) {

                if (controller.startPreview(view)) {
                    subscriber.onNext(RxCamera.this);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(controller.getPreviewError());
                }
            }
        });
    }

    /**
     * This starts the controller on subscription; success emits this instance, and failure reports
     * the controller's start error.
     */
    public Observable<RxCamera> start() {

        return Observable.create(new Observable.OnSubscribe<RxCamera>() {

            @Override
            public void call(Subscriber<? super RxCamera> subscriber) {

                if (controller.start()) {
                    subscriber.onNext(RxCamera.this);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(controller.getStartError());
                }
            }
        });
    }

    /**
     * Closes the camera at subscription time, emits whether an open camera was released, then
     * completes.
     */
    public Observable<Boolean> closeCamera() {

        return Observable.create(new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                subscriber.onNext(controller.close());
                subscriber.onCompleted();
            }
        });
    }

    public boolean isOpened() {
        return controller.isOpened();
    }

    public boolean isSurfaceBound() {
        return controller.isSurfaceBound();
    }
}

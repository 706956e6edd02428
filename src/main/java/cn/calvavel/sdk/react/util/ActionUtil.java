/*
 * Static helpers that turn app actions into RouterRequest objects and hand them to the
 * ActionRouter singleton, so callers never deal with providers directly. Two request shapes are
 * used. One is a provider plus an action name with string params, built by RouterRequestBuilder.
 * The other is a page URL with typed extras, built by RouterRequests.RouterMessageBuilder. Most
 * calls dispatch with the caller's Context, while the image calls take none and use
 * executeWithStoredContext. Numbers and booleans are sent as their String.valueOf text. Only
 * loadBitmap reads the ActionResponse: it handles the payload on an io thread and reports back on
 * the main thread through ActionResult.
 */
package cn.calvavel.sdk.react.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.core.ActionRouter;
import com.selterel.tga.core.router.ActionResponse;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.core.router.RouterRequests;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ActionUtil {

    /**
     * 打点埋点
     *
     * @param context
     * @param lrTag
     */
    public static void reportScreenView(Context context, String lrTag) {
        //打点
        RouterRequest request = new RouterRequest.RouterRequestBuilder()
                .setProvider("loggercontract")
                .setAction("reportScreenViewEvent")
                .putParam("lrTag", lrTag).build();
        // The result of execute is discarded; lrTag reaches the "loggercontract" provider as a
        // plain string param.
        ActionRouter.getInstance().execute(context, request);
    }

    /**
     * 打点埋点
     *
     * @param context
     * @param type
     * @param roomID
     */
    public static void reportJPushEvent(Context context, String type, String roomID) {
        // Both values go as string params, and roomID is sent under the key "roomId", so the
        // receiving provider must read that spelling.
        RouterRequest request = new RouterRequest.RouterRequestBuilder()
                .setProvider("navigate_provider").setAction("jpush_event")
                .putParam("type", type)
                .putParam("roomId", roomID)
                .build();
        ActionRouter.getInstance().execute(context, request);
    }


    /**
     * 主页tab切换
     *
     * @param context
     * @param index   tab位置
     */
    public static void switchMainTab(Context context, int index) {
        // The int index travels as text, e.g. index 2 becomes the param "2", so the provider has
        // to parse it back.
        RouterRequest request = new RouterRequest.RouterRequestBuilder()
                .setProvider("navigate_provider")
                .setAction("switch_main_tab")
                .putParam("index", String.valueOf(index))
                .build();
        ActionRouter.getInstance().execute(context, request);
    }

    /**
     * 跳转用户空间
     *
     * @param context
     */
    public static void goUserSpace(Context context, int otherId) {
        // Unlike the provider-style calls, this page route carries userId as a typed int extra
        // rather than a string.
        RouterRequest request = new RouterRequests.RouterMessageBuilder()
                .setUrl("page_userSpace").putInt("userId", otherId).build();
        ActionRouter.getInstance().execute(context, request);
    }


    /**
     * 加载图片
     *
     * @param view
     * @param width
     * @param height
     * @param url
     * @param bgColor
     * @param autoPlay
     */
    public static void imageloadAction(SimpleDraweeView view, int width, int height, String url, int bgColor, boolean autoPlay) {
        // The view itself rides along as an extra object, not a param, so the image provider
        // receives the SimpleDraweeView to load into. Size, colour and autoPlay are stringified,
        // e.g. autoPlay true becomes "true".
        RouterRequest request = new RouterRequest.RouterRequestBuilder().setProvider("imageload_provider")
                .setAction("imageload")
                .putExtra("image", view)
                .putParam("height", String.valueOf(height))
                .putParam("width", String.valueOf(width))
                .putParam("bgColor", String.valueOf(bgColor))
                .putParam("url", url)
                .putParam("autoPlay", String.valueOf(autoPlay))
                .build();
        // No Context is passed in, so this relies on whatever context the router already holds.
        ActionRouter.getInstance().executeWithStoredContext(request);
    }


    /**
     * Loads from a resource id instead of a URL. The id goes as its decimal text under "res_url",
     * and no "url" or "bgColor" param is sent.
     */
    public static void imageloadAction(SimpleDraweeView iv, int width, int height, int resId, boolean autoPlay) {
        RouterRequest request = new RouterRequest.RouterRequestBuilder().setProvider("imageload_provider")
                .setAction("imageload")
                .putExtra("image", iv)
                .putParam("height", String.valueOf(height))
                .putParam("width", String.valueOf(width))
                .putParam("res_url", String.valueOf(resId))
                .putParam("autoPlay", String.valueOf(autoPlay))
                .build();
        ActionRouter.getInstance().executeWithStoredContext(request);
    }

    /**
     * Callback for asynchronous router results; loadBitmap reports through it on the main thread.
     */
    public interface ActionResult<T> {
        void onActionSuccess(T data);

        void onActionFail();
    }

    /**
     * 获取bitmap
     *
     * @param width
     * @param height
     * @param url
     * @param action
     */
    public static void loadBitmap(final int width, final int height, final String url, final ActionResult<Bitmap> action) {
        // Observable.just evaluates its argument at once, so the router request is dispatched on
        // the calling thread when loadBitmap runs. Only the map step is moved to an io thread by
        // subscribeOn below.
        Observable.just(ActionRouter.getInstance().executeWithStoredContext(new RouterRequest.RouterRequestBuilder()
                .setProvider("imageload_provider")
                .setAction("bitmap")
                .putParam("url", url)
                .putParam("height", String.valueOf(height))
                .putParam("width", String.valueOf(width)).build()))
                .map(new Func1<ActionResponse, Bitmap>() {
                    @Override
                    public Bitmap call(ActionResponse response) {
                        // awaitPayload runs on the io thread chosen by subscribeOn, so any wait
                        // for the provider's answer stays off the main thread.
                        ActionResponse.ResultPayload resultPayload = response.awaitPayload();
                        if (resultPayload != null && resultPayload.getData() != null) {
                            Object obj = resultPayload
                                    .getData().get("bitmap");

                            // instanceof is also false for a missing "bitmap" entry, so a null
                            // value and a non-Bitmap object both end as null below.
                            if (obj instanceof Bitmap) {
                                return ((Bitmap) obj);
                            }
                        }
                        // A null result is still emitted as an item; onNext turns it into
                        // onActionFail instead of a success.
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>() {
                    @Override
                    public void onCompleted() {

                    }

                    // An exception thrown in the map step, such as from awaitPayload, arrives here
                    // and is reported as a plain failure, without the Throwable.
                    @Override
                    public void onError(Throwable e) {
                        if (action != null) {
                            action.onActionFail();
                        }
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        if (action != null) {
                            // A null bitmap means no usable payload and counts as failure; with a
                            // null action the result is dropped silently.
                            if (bitmap == null) {
                                action.onActionFail();
                            } else {
                                action.onActionSuccess(bitmap);
                            }
                        }
                    }
                });
    }


    /**
     * 去登录页面
     *
     * @param context
     */
    public static void gotoLogin(Context context) {
        // Opens the login page by route URL, with no extras.
        ActionRouter.getInstance().
                execute(context, new RouterRequests.RouterMessageBuilder()
                        .setUrl("page_login").build());
    }


    /**
     * 去注册页面
     *
     * @param context
     */
    public static void gotoRegister(Context context) {
        ActionRouter.getInstance().
                execute(context, new RouterRequests.RouterMessageBuilder()
                        .setUrl("page_register").build());
    }

    /**
     * 去WebView
     *
     * @param context
     * @param url
     */
    public static void gotoWebView(Context context, String url) {
        // Fixed flags for this route: share mode on, signFlag and jumpToLogin off, with an empty
        // screen name and an empty title.
        ActionRouter.getInstance().
                execute(context, new RouterRequests.RouterMessageBuilder()
                        .setUrl("page_webview")
                        .putBoolean("isSpecialUrlShare", true)
                        .putBoolean("signFlag", false)
                        .putString("screenName", "")
                        .putString("activityTitle", "")
                        .putString("url", url)
                        .putBoolean("jumpToLogin", false)
                        .build());
    }

    /**
     * Same flags as the two-argument overload, except that activityTitle carries the given title
     * instead of an empty string.
     */
    public static void gotoWebView(Context context, String url, String title) {
        ActionRouter.getInstance().
                execute(context, new RouterRequests.RouterMessageBuilder()
                        .setUrl("page_webview")
                        .putBoolean("isSpecialUrlShare", true)
                        .putBoolean("signFlag", false)
                        .putString("screenName", "")
                        .putString("activityTitle", title)
                        .putString("url", url)
                        .putBoolean("jumpToLogin", false)
                        .build());
    }

    /**
     * 检验版本升级
     *
     * @param context
     */
    public static void checkUpgradeAction(Context context) {
        // Provider-style request with no params; the upgrade check's outcome is not read here.
        RouterRequest request = new RouterRequest.RouterRequestBuilder()
                .setProvider("AccountProvider")
                .setAction("upgrade_check")
                .build();

        ActionRouter.getInstance().execute(context, request);
    }
}

/*
 * Shows a web page in a WebView under a title bar, configured by fields that
 * QtWebViewFragment.inject fills at the start of initData. initData appends fixed query parameters
 * to url and sets up the title bar and WebView; loadContent then syncs the user-id cookie,
 * attaches the JavaScript bridge and loads the page. Each navigation re-decides whether the bridge
 * stays exposed and also fetches the URL in the background. Back presses walk the WebView history
 * before telling the OnCloseListener, and page file inputs are served by an image picker answered
 * in onActivityResult.
 */
package com.selterel.tga.clean.base.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.selterel.basedata.net.Signer;
import com.selterel.basedomain.config.AppConstants;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.share.params.PShareParams;
import com.selterel.sputils.util.DensityUtil;
import com.selterel.sputils.util.Logger2;
import com.selterel.sputils.util.NumberConverter;
import com.selterel.tga.R;
import com.selterel.tga.activity.WebViewActivity;
import com.selterel.tga.common.UserSession;
import com.selterel.tga.utils.UiTools;
import com.selterel.tga.web.WebJsBridge;
import com.loopj.android.http.HttpGet;
import com.prinerex.andjump.api.PrineRex;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * web fragment
 */
@SuppressLint("JavascriptInterface")
public class WebViewFragment extends BaseFragment {

    /**
     * Passed to setPageName in initData; it holds WebViewActivity's simple name, not this class's.
     */
    private final String TAG = WebViewActivity.class.getSimpleName();
    /**
     * Stays null until initWebView; goBackOrClose and updateRightButton assume it has run, while
     * canGoBack and onDestroy check for null.
     */
    private WebView webView = null;
    /**
     * The annotated fields are overwritten by QtWebViewFragment.inject only for values flagged in
     * the arguments; otherwise their initializers stand.
     */
    @PrineRex
    String url;
    @PrineRex
    String activityTitle;
    @PrineRex
    boolean isTitleVisible = true;
    @PrineRex
    boolean isPush = false;
    @PrineRex
    boolean signFlag;
    /**
     * Appended to url in initData before the first load.
     */
    String queryParams = "version=4.5.7&device=4&packageId=" + AppConstants.LiveConfig.packageId;

    //分享
    PShareParams.Builder shareParamsBuilder;

    /**
     * Substrings that switch the page into share mode in checkSpecialUrl; filled by
     * initAllowedUrls.
     */
    private List<String> allowedUrls = new ArrayList<>();

    /**
     * checkSpecialUrl only ever sets this to true, so once on it stays on for the fragment's
     * lifetime.
     */
    @PrineRex
    boolean isSpecialUrlShare = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_view;
    }

    /**
     * Runs after initWebView. The bridge and cookies are set before loadUrl so the first request
     * already carries the user-id cookie; an empty url loads nothing and leaves the title as set.
     */
    private void loadContent() {
        if (activityTitle != null) {
            setTitle(activityTitle);
        }
        if (!TextUtils.isEmpty(url)) {
            setupBridge(url);
            webView.loadUrl(url);
        }
        checkSpecialUrl(url);
    }

    /**
     * Matching is by substring, so any URL containing an entry, with extra path or query, counts.
     * Share mode shows the right title bar button and caps the title at 180 dp; it also applies
     * when isSpecialUrlShare arrived true from the arguments without any match.
     */
    private void checkSpecialUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            for (String allowedUrl : allowedUrls) {
                if (url.contains(allowedUrl)) {
                    isSpecialUrlShare = true;
                    break;
                }
            }
            if (isSpecialUrlShare) {
                getTitleBar().showRightButton();
                getTitleBar().getTitleCtv().setMaxWidth(DensityUtil.getInstance().dpToPx(180f));
            }
        }

    }

    private WebJsBridge jsBridge;

    /**
     * The bridge is created and registered once per fragment with the start URL; later calls only
     * re-sync cookies for the given URL.
     */
    private void setupBridge(String url) {
        if (jsBridge == null) {
            jsBridge = new WebJsBridge(getActivity());
            jsBridge.setView(webView, url);
            webView.addJavascriptInterface(jsBridge, "SXPJSBridge");
        }
        syncCookiesFor(url);
    }

    @Override
    public void onClickLeft() {
        goBackOrClose();
    }

    /**
     * Reuses one builder and overwrites its title and URL with the page currently displayed, not
     * the start URL; without a WebView those fields are left as they were.
     */
    @Override
    public void onClickRight() {
        if (shareParamsBuilder == null) {
            shareParamsBuilder = new PShareParams.Builder();
        }

        if (webView != null) {
            shareParamsBuilder.setTitle(webView.getTitle());
            shareParamsBuilder.setUrl(webView.getUrl());
            shareParamsBuilder.setShareType(4);
        }
    }

    /**
     * The more button also closes the page, after the base class handles the click.
     */
    @Override
    public void onMoreViewClick(View v) {
        super.onMoreViewClick(v);
        notifyClose();
    }

    private void notifyClose() {
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    /**
     * Requires initWebView to have run. With history it steps back one page and refreshes the
     * close button; on the first page it hands off to the close listener, and with no listener
     * nothing happens.
     */
    public void goBackOrClose() {
        if (webView.canGoBack()) {
            webView.goBack();
            updateRightButton();
        } else {
            notifyClose();
        }
    }

    /**
     * The second right button carries the close icon set in initData; it appears only when there
     * is history to leave and the page is not in share mode.
     */
    private void updateRightButton() {
        if (isSpecialUrlShare) { //特殊url不弹出x关闭按钮
            getTitleBar().getRight2Ctv().setVisibility(View.GONE);
        } else {
            if (webView.canGoBack()) {
                getTitleBar().getRight2Ctv().setVisibility(View.VISIBLE);
            } else {
                getTitleBar().getRight2Ctv().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Every call also navigates back or closes as a side effect before returning true.
     */
    @Override
    public boolean isCustomLayout() {
        goBackOrClose();
        return true;
    }

    @Override
    protected void initData() {
        // Order matters: inject must fill url before it is extended, allowedUrls must be filled
        // before loadContent checks them, and initWebView must create the WebView before
        // loadContent uses it.
        QtWebViewFragment.inject(this);
        initAllowedUrls();
        //格式化url加上一些url参数
        if (!TextUtils.isEmpty(url)) {
            // Example: "a?b=1" becomes "a?b=1&" plus queryParams, "a?b=1&" gets queryParams
            // directly, and "a" becomes "a?" plus queryParams.
            if (url.contains("?")) { //带有?号的处理
                if (url.endsWith("&")) {
                    url = url + queryParams;
                } else {
                    url = url + "&" + queryParams;
                }
            } else { //不带有?号的处理
                if (url.endsWith("?")) { //以？结尾的不用拼接'?'
                    url = url + queryParams;
                } else { //没有'?’结尾的要拼接'?'
                    url = url + "?" + queryParams;
                }
            }
        }
        ((RelativeLayout.LayoutParams) getTitleBar().getRight2Ctv().getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, R.id.ctv_titlebar_left);
        // With the title bar hidden, the back and close buttons go too; the hardware back key
        // still walks history through the key listener.
        if (!isTitleVisible) {
            getTitleBar().setVisibility(View.GONE);
        }
        getTitleBar().getLeftCtv().setPadding(DensityUtil.dip2px(activity, 15f), 0, DensityUtil.dip2px(activity, 10f), 0);
        getTitleBar().setRight2Drawable(getResources().getDrawable(R.drawable.btn_h5_close_normal));
        getTitleBar().getRight2Ctv().setPadding(0, 0, 0, 0);
        // Starts hidden; updateRightButton shows it once there is history.
        getTitleBar().getRight2Ctv().setVisibility(View.GONE);

        setPageName(TAG);
        initWebView();
        loadContent();
    }

    /**
     * Each call appends, so repeated initData calls add duplicate entries, which do not change the
     * substring checks.
     */
    private void initAllowedUrls() {
        allowedUrls.add("http://live.example/topic/signinh5"); //每日签到h5页面
        allowedUrls.add("http://live.example/topic/grade"); //等级页面
    }


    /**
     * Request code 10000 is the value onActivityResult and handleMultiFileResult check. The picker
     * is launched through the host activity, so its result reaches this fragment only if that
     * activity passes it on.
     */
    private void openImageChooser() {
        Intent intent = createPickIntent();
        activity.startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 10000);
    }


    /**
     * ACTION_PICK over external image media, restricted to image MIME types.
     */
    private Intent createPickIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    /**
     * Pending callbacks from the page's file input: fileCallback from openFileChooser takes one
     * Uri, filePathCallback from onShowFileChooser takes an array; onActivityResult checks both.
     */
    private ValueCallback<Uri> fileCallback;
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * When set, a null result intent is treated as a camera capture and this file is decoded,
     * shrunk and inserted into the media store.
     */
    private String cameraImagePath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any non-OK result answers both pending callbacks with null so the page's file input is
        // released and can be used again.
        if (resultCode != Activity.RESULT_OK) {
            if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
            }
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
            return;
        }
        // The array callback wins when both are pending; the single-Uri callback gets the picked
        // data URI, or the camera image when there is no intent.
        if (requestCode == 10000 && (fileCallback != null || filePathCallback != null)) {
            Uri uri = null;
            if (intent != null && resultCode == Activity.RESULT_OK) {
                uri = intent.getData();
            }
            if (filePathCallback != null) {
                handleMultiFileResult(requestCode, resultCode, intent);
            } else if (fileCallback != null) {
                if (uri == null && intent == null && resultCode == Activity.RESULT_OK && cameraImagePath != null) {
                    Bitmap bitmap = decodeSampledBitmap(new File(cameraImagePath).getPath());
                    uri = Uri.parse(MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, null, null));
                }
                fileCallback.onReceiveValue(uri);
                fileCallback = null;
            }
        }
    }

    /**
     * Two passes: the first reads only the dimensions without allocating pixels, the second
     * decodes with a sample size. Landscape 1920x1080 gives ratio 4.0 and inSampleSize 4, portrait
     * 1080x2400 gives 3, and square images or ones within 480 wide or 800 tall stay at 1.
     * compressBitmap then shrinks the result further.
     */
    private Bitmap decodeSampledBitmap(String imgPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        options.inJustDecodeBounds = false;
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        float pixels = 480f;
        if (width > height && width > pixels) {
            float ratio = width / pixels;
            inSampleSize = (int) ratio;
        } else if (width < height && height > 800) {
            float ratio = height / 800f;
            inSampleSize = (int) ratio;
        }
        // Truncation means a landscape image 700 wide (ratio about 1.46) is still decoded at full
        // size.
        options.inSampleSize = (inSampleSize > 0) ? inSampleSize : 1;
//压缩
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath, options);
        return compressBitmap(bitmap);
    }

    /**
     * Re-encodes as JPEG until the size is at most 100 KB by integer division, so up to 102399
     * bytes passes. Each loop pass encodes at the current quality and then lowers it by 10, so a
     * 250 KB first encode is redone at 100, then 90, 80 and so on. The returned Bitmap is decoded
     * from the final JPEG bytes, so it keeps the quality loss.
     */
    private Bitmap compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while ((baos.toByteArray().length / 1024) > 100) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(bais, null, null);
    }

    /**
     * Answers filePathCallback exactly once and then clears it, so a later result cannot reach a
     * callback the WebView has already consumed.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleMultiFileResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 10000 || filePathCallback == null)
            return;
        Uri[] results = null;
        if (resultCode != Activity.RESULT_OK) {
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
            return;
        }
        // A null intent with a camera path set means a camera capture; without one the page
        // receives null.
        if (intent == null) {
            if (cameraImagePath != null) {
                Bitmap bitmap = decodeSampledBitmap(new File(cameraImagePath).getPath());
                Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, null, null));
                results = new Uri[]{uri};
            }
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
            return;
        }
        String dataString = intent.getDataString();
        ClipData clipData = intent.getClipData();
        // Multiple selections arrive as ClipData items, one Uri each.
        if (clipData != null) {
            results = new Uri[clipData.getItemCount()];
            for (int i = 0; i < clipData.getItemCount(); i++) {
                ClipData.Item item = clipData.getItemAt(i);
                results[i] = item.getUri();
            }
        }

        // A single data URI replaces any ClipData list, so when both are present only the data URI
        // is delivered.
        if (dataString != null)
            results = new Uri[]{Uri.parse(dataString)};
        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
    }

    /**
     * Looks the WebView up in the fragment's layout, so getView() must already exist. Installs the
     * clients, download handling, settings and back-key handling that loadContent relies on being
     * in place before the first load.
     */
    protected void initWebView() {
        webView = (WebView) getView().findViewById(R.id.webview);
        webView.requestFocusFromTouch();

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title passed in the arguments always wins over the page's own title.
                if (TextUtils.isEmpty(activityTitle)) {
                    setTitle(title);
                }
            }

            // Has no @Override because it is not part of the public WebChromeClient API; it only
            // stores the single-Uri callback and opens the picker.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                        String capture) {
                fileCallback = uploadMsg;
                openImageChooser();
            }

            // Returning true commits to calling filePathCallback later, which onActivityResult or
            // handleMultiFileResult does.
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                WebViewFragment.this.filePathCallback = filePathCallback;
                openImageChooser();
                return true;
            }

        });
        webView.setWebViewClient(new WebViewClient() {
            // The bridge is re-added for hosts that isBridgeAllowed accepts and removed for all
            // others, so it is withdrawn before a page from another host loads. Returning false
            // still lets the WebView load the URL itself while fetchAndLoad requests the same URL
            // in the background.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger2.error("------" + url);
                if (!TextUtils.isEmpty(url) && jsBridge != null) {
                    if (isBridgeAllowed(url)) {
                        webView.addJavascriptInterface(jsBridge, "SXPJSBridge");
                    } else {
                        webView.removeJavascriptInterface("SXPJSBridge");
                    }
                }
                if (!TextUtils.isEmpty(url))
                    fetchAndLoad(url);
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every load, back navigation included, so the close button matches the
                // new history.
                updateRightButton();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Certificate errors always abort the load; such a page is never shown.
                handler.cancel();
            }

        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // Downloads go to whatever app handles ACTION_VIEW for the URL; finally closes the
                // page whether or not that app started, also after an ActivityNotFoundException is
                // caught.
                Logger2.info("---onDownloadStart");
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    notifyClose();
                }
            }
        });

        //Remove objects exposed by webkit (can only be accessed when running in older, vulnerable versions of Android)
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("searchBoxJavaBridge_");

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Puts a fixed app token in front of the default user agent, with no separating space.
        settings.setUserAgentString("TGA/2.0" + settings.getUserAgentString());
        // signFlag turns off the built-in zoom controls; zoom support stays enabled either way.
        if (signFlag) {
            settings.setBuiltInZoomControls(false);
        } else {
            settings.setBuiltInZoomControls(true);
        }
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setSavePassword(false);
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode,
                                 KeyEvent event) {
                // Only back key-down events with history are consumed; on the first page the event
                // falls through to the host and the close listener is not called from here.
                boolean isHandled = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (webView.canGoBack()) {
                                goBackOrClose();
                                isHandled = true;
                            }
                            break;
                        default:
                            break;
                    }
                }
                return isHandled;
            }
        });

    }

    private boolean isBridgeAllowed(String target) {
        String host = getHost(target);
        return !TextUtils.isEmpty(host) && (host.equalsIgnoreCase(getHost(url))
                || matchesDomain(AppConstants.LiveConfig.cookieDomains, target));
    }

    private boolean matchesDomain(String domainList, String url) {
        String host = getHost(url);
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        return containsDomain(domainList, host);
    }

    /**
     * Any parse failure, such as a null input, yields null, which every caller treats as no host.
     */
    private String getHost(String url) {
        try {
            return Uri.parse(url).getHost();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * domainList is comma-separated; a leading dot is dropped and a lone "." or empty entry
     * skipped. Host "x.b.test" matches ".b.test" or "b.test", but "xb.test" does not, because the
     * suffix check needs the dot. Entries are not trimmed, so " b.test" with a leading space never
     * matches.
     */
    private boolean containsDomain(String domainList,
                                   String host) {
        if (TextUtils.isEmpty(domainList) || TextUtils.isEmpty(host)) {
            return false;
        }

        String[] domains = domainList.split(",");
        for (String domain : domains) {
            if (TextUtils.isEmpty(domain)) {
                continue;
            }

            if (domain.startsWith(".")) {
                if (domain.length() > 1) {
                    domain = domain.substring(1, domain.length());
                } else {
                    continue;
                }
            }

            if (host.equalsIgnoreCase(domain)
                    || host.toLowerCase().endsWith("." + domain.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Teardown of the WebView is left to UiTools once the view exists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            UiTools.safelyDestroyWebView(webView);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Returns whether url's host is in domainList. Logged out, every cookie is cleared and
     * flushed, so no earlier user's id remains. Logged in, the p1u_id cookie is set for url's own
     * host when listed, and always for two fixed hosts, then flushed.
     */
    private boolean syncCookies(CookieManager cookieManager,
                                String domainList,
                                String url) {
        String host;
        boolean inDomainList;

        if (!UserSession.isLoggedIn()) {
            cookieManager.removeAllCookie();
            flushCookies(cookieManager);
            return false;
        }

        String uId = UserSession.getUserInfo().pluID;
        // host is assigned inside the condition, and only when domainList is non-empty, because of
        // short-circuit evaluation.
        if ((TextUtils.isEmpty(domainList)) ||
                (TextUtils.isEmpty(host = getHost(url)))) {
            inDomainList = false;
        } else {
            inDomainList = matchesDomain(domainList, url);
            if (inDomainList) {
                cookieManager.setCookie(url, String.format("p1u_id=%s; domain=%s; path=/", uId, host));
            }
        }

        cookieManager.setCookie("portal.example", String.format("p1u_id=%s; domain=%s; path=/", uId, "portal.example"));
        cookieManager.setCookie("live.example", String.format("p1u_id=%s; domain=%s; path=/", uId, "live.example"));
        flushCookies(cookieManager);
        return inDomainList;
    }

    /**
     * API 21 and up persist through CookieManager.flush; older versions go through
     * CookieSyncManager, which needs the createInstance call in syncCookiesFor first.
     */
    private void flushCookies(CookieManager cookieManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }


    private void syncCookiesFor(String url) {
        // Must run before flushCookies on older APIs, where CookieSyncManager.getInstance fails
        // without a prior createInstance.
        CookieSyncManager.createInstance(getActivity().getApplicationContext());
        CookieManager instance = CookieManager.getInstance();
        flushCookies(instance);
        instance.setAcceptCookie(true);
        syncCookies(instance, AppConstants.LiveConfig.cookieDomains, url);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets third-party requests from the page send and store cookies; this call exists
            // only from API 21.
            instance.setAcceptThirdPartyCookies(webView, true);
        }
    }

    private OnCloseListener closeListener;

    public void setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public interface OnCloseListener {
        void onClose();
    }

    /**
     * Null-safe, unlike goBackOrClose, so it can be called before the view is built.
     */
    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    /**
     * Written on the IO thread by fetchAndLoad, and read and cleared on the main thread by
     * onContentFetched.
     */
    private String etag;

    /**
     * Issues a plain GET off the main thread and, for a 200 response, keeps the last X-ETag header
     * seen. A value is emitted only when the body exists and etag is non-empty afterwards, which
     * can also come from an earlier fetch; it is the body read as a string and passed through
     * Signer.sign, delivered on the main thread to onContentFetched. Other statuses and exceptions
     * emit nothing.
     */
    private void fetchAndLoad(final String url) {
        if (TextUtils.isEmpty(url)) return;
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                fetch(subscriber);
            }

            public void fetch(Subscriber<? super String> subscriber) {
                HttpGet get = new HttpGet(url);
                try {
                    DefaultHttpClient client = new DefaultHttpClient();
                    HttpResponse execute = client.execute(get);
                    int statusCode = execute.getStatusLine().getStatusCode();
                    if (statusCode == 200) {
                        Header[] allHeaders = execute.getAllHeaders();
                        for (int i = 0; i < allHeaders.length; i++) {
                            String headerName = allHeaders[i].getName();
                            if (headerName != null && "X-ETag".equals(headerName)) {
                                etag = allHeaders[i].getValue();
                            }
                        }
                        HttpEntity entity = execute.getEntity();
                        if (entity != null && !TextUtils.isEmpty(etag)) {
                            InputStream content = entity.getContent();
                            if (content != null)
                                subscriber.onNext(Signer.sign(NumberConverter.streamToString(content)));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeakSubscriber<String>() {
                    @Override
                    public void handleNext(String s) {
                        super.handleNext(s);
                        onContentFetched(s, url);
                    }
                });

    }

    /**
     * Clears the stored etag once the fetched content has arrived.
     *
     * @param fetchedEtag
     * @param url
     */
    private void onContentFetched(String fetchedEtag, String url) {
        // The parameter holds the signed body from fetchAndLoad, not a header value. Nothing
        // happens when etag or that content is empty, or when the fragment has no activity.
        if (TextUtils.isEmpty(etag) || TextUtils.isEmpty(fetchedEtag) || activity == null)
            return;
        if (!etag.equals(fetchedEtag)) {
        }
        // With etag cleared, a later response without X-ETag cannot emit on the strength of this
        // one.
        etag = "";
    }

}

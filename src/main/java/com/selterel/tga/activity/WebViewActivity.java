/*
 * Hosts an in-app browser for one address, taken from routed fields or from the "url" and "title"
 * intent extras, and loaded into a WebView set up by initWebView. handleIntent needs that WebView
 * to exist, so it runs after initWebView on first creation and again from onNewIntent; it attaches
 * the "Android" JavaScript bridge and session cookies before loading. Each navigation passes
 * through shouldOverrideUrlLoading, which may close the screen, run a custom-scheme command,
 * switch the bridge on or off by host, and start a background fetch of the same address. The back
 * key and the left title button share goBackOrFinish, which walks the WebView history before
 * finishing.
 */
package com.selterel.tga.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.selterel.basedata.net.Signer;
import com.selterel.basedomain.config.AppConstants;
import com.selterel.basedomain.entity.oneaccount.BindCheckInfo;
import com.selterel.share.params.PShareParams;
import com.selterel.sputils.util.DensityUtil;
import com.selterel.sputils.util.Logger2;
import com.selterel.sputils.util.NumberConverter;
import com.selterel.tga.R;
import com.selterel.tga.clean.account.login.reset.ResetStep1Activity;
import com.selterel.tga.clean.base.activity.BaseActivity;
import com.selterel.tga.clean.navigation.Navigator;
import com.selterel.tga.common.UserSession;
import com.selterel.tga.log.ActivityStack;
import com.selterel.tga.utils.UiTools;
import com.selterel.tga.web.WebJsBridge;
import com.loopj.android.http.HttpGet;
import com.prinerex.andjump.api.PrineRex;
import com.prinerex.andjump.api.QtRouter;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("JavascriptInterface")
@QtRouter
public class WebViewActivity extends BaseActivity {
	/**
	 * Target address; initData falls back to the "url" extra and appends extraParams, while the
	 * onNewIntent path loads the routed value unchanged.
	 */
	@PrineRex
    String url;
	@PrineRex
    String activityTitle;
	@PrineRex
    String screenName;
	/**
	 * Only applyUrlWhitelist sets this to true in this class; while it is true the share button is
	 * shown and the second right control stays hidden.
	 */
	@PrineRex
	boolean isSpecialUrlShare;
	/**
	 * Created lazily by onClickRight and refilled from the current page on each click.
	 */
	PShareParams.Builder shareParamsBuilder;

    private final String tag = WebViewActivity.class.getSimpleName();

    private WebView webView = null;
	private WebJsBridge jsBridge;

	/**
	 * Query suffix appended to url in initData, joined with "?" or "&" depending on what url
	 * already contains.
	 */
	String extraParams = "version=4.5.7&device=4&packageId=" + AppConstants.LiveConfig.packageId;

	/**
	 * Written from the fetchPage worker thread whenever a 200 response carries an X-ETag header.
	 */
	private String etag;

	/**
	 * Substrings filled by initWhitelist; a url containing any of them is treated as a special
	 * share page.
	 */
	private List<String> urlWhitelist= new ArrayList<>();


    /*
     * @see android.app.Activity#onNewIntent(Intent)
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Refreshes the routed fields from the new intent so handleIntent sees the new url and
        // title.
        QtWebViewActivity.injectFields(this);
        handleIntent(intent);
    }

    /**
     * 处理Intent 传递过来的参数
     * @param intent
     */
    private void handleIntent( Intent intent ) {
        // Bridge and cookies are set up before loadUrl, so the first page already sees them;
        // webView must already exist.
        if (null != intent) {
         	
        	if (activityTitle != null) {
        		setTitle(activityTitle);
        	}
        	
            if (!TextUtils.isEmpty(url)) {
            	
            	Logger2.error("WebViewActivity------" + url);
            	
            	initJsBridge(url);
                webView.loadUrl(url);
            }
            // Runs even when url is empty; applyUrlWhitelist returns early in that case.
            applyUrlWhitelist(url);
        }
    }

	/**
	 * Matching is a plain substring test, so a url with the whitelisted path followed by a query
	 * string still matches. On a match, the title width is capped at 180dp to leave room for the
	 * right button.
	 */
	private void applyUrlWhitelist(String url) {
		if(TextUtils.isEmpty(url)) return;
		for (String s : urlWhitelist) {
			if(url.contains(s)){
				isSpecialUrlShare = true;
			}
		}
		if(isSpecialUrlShare){
			getTitleBar().showRightButton();
			getTitleBar().getTitleCtv().setMaxWidth(DensityUtil.getInstance().dp2px(180.0F));
		}
	}

	/**
	 * The bridge is created and bound to the first url only once, but cookies are refreshed on
	 * every call.
	 */
	private void initJsBridge(String url) {
		if (jsBridge == null) {
			jsBridge = new WebJsBridge(this);
			jsBridge.setView(webView, url);
			webView.addJavascriptInterface(jsBridge, "Android");
		}
		initCookies(url);
	}

	@Override
	public void onClickLeft() {
		goBackOrFinish();
	}
	
	/**
	 * Share type 4 is set together with the live page title and URL, not with the address the
	 * screen was opened with.
	 */
	@Override
    public void onClickRight() {			
		if(shareParamsBuilder==null){
			shareParamsBuilder = new PShareParams.Builder();
		}
		if (webView != null) {
			shareParamsBuilder.setTitle(webView.getTitle());
			shareParamsBuilder.setUrl(webView.getUrl());
			shareParamsBuilder.setShareType(4);
		}
	}
	
	@Override
	public void onMoreViewClick(View v) {
		super.onMoreViewClick(v);
		finish();
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		setVisible(false);
    }

    /**
     * If there is history, the WebView goes back and the right button is re-evaluated; otherwise
     * the activity closes.
     */
    public void goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack();
			updateRightButton();
        } else {
            finish();
        }
    }

	/**
	 * The second right control is visible only for non-special pages that have history to go back
	 * to. It is called after goBack and after each page finishes.
	 */
	private void updateRightButton() {
		if(isSpecialUrlShare){
			getTitleBar().getRight2Ctv().setVisibility(View.GONE);
		}else{
			if (webView.canGoBack()) {
				getTitleBar().getRight2Ctv().setVisibility(View.VISIBLE);
			} else {
				getTitleBar().getRight2Ctv().setVisibility(View.GONE);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed here, so it never reaches the default handler, which
		// would close the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBackOrFinish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void initInjector() {
		// initWebView later looks up R.id.webview in this layout.
		setContentView(R.layout.activity_webview);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		QtWebViewActivity.injectFields(this);
		initWhitelist();
		if (TextUtils.isEmpty(url)) {
			url = getIntent().getStringExtra("url");
		}
		if (TextUtils.isEmpty(activityTitle)) {
			activityTitle = getIntent().getStringExtra("title");
		}
		// Examples: "a?b=1" becomes "a?b=1&" plus extraParams, "a?b=1&" gets extraParams appended
		// directly, and "a" becomes "a?" plus extraParams.
		if (!TextUtils.isEmpty(url)) {
			if (url.contains("?")) {
				if (url.endsWith("&")) {
					url = url + extraParams;
				} else {
					url = url + "&" + extraParams;
				}
			} else if (url.endsWith("?")) {
				url = url + extraParams;
			} else {
				url = url + "?" + extraParams;
			}
		}

		((RelativeLayout.LayoutParams) getTitleBar().getRight2Ctv().getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, R.id.ctv_titlebar_left);
		getTitleBar().getLeftCtv().setPadding(DensityUtil.dp2px(activity, 15.0F), 0, DensityUtil.dp2px(activity, 10.0F), 0);
		getTitleBar().getRight2Ctv().setPadding(0, 0, 0, 0);
		// The second right control stays hidden until updateRightButton finds history.
		getTitleBar().getRight2Ctv().setVisibility(View.GONE);
		setUmengTag(tag);
		// initWebView must come before handleIntent, which dereferences webView.
		initWebView();
		handleIntent(getIntent());

	}

	private void initWhitelist() {
		urlWhitelist.add("http://live.example/topic/signinh5");
		urlWhitelist.add("http://live.example/topic/grade");
	}

	protected void initWebView() {
		webView = (WebView) findViewById(R.id.webview);

		webView.requestFocusFromTouch();

		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// The page's own title is used only when no explicit title was supplied.
				if (activityTitle == null) {
					setTitle(title);
				}
			}
		});

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {

            	Logger2.error("------" + url);

				Log.i("WebDebug", "shouldOverrideUrlLoading111111  ----  "  + url);

				// For these two addresses, the screen closes along with any ResetStep1Activity
				// instances, and the WebView does not load the address.
				if (url.equals("plu://finishSuningWebView") || url.contains("https://aq.retail.example/asc/wap/index/show_1.do")) {
					Log.i("WebDebug", "shouldOverrideUrlLoading222222  ----  "  + url);
					ActivityStack.finishActivitiesByClass(ResetStep1Activity.class);
					finish();
					return true;
				}

                if (handleCustomScheme(url)) {
                    return true;
                }
				// The bridge stays exposed only to pages whose host equals the start url's host or
				// matches cookieDomains; any other host has it removed before loading.
				if (jsBridge != null) {
					String host = getHost(url);
					if (host != null && (host.equalsIgnoreCase(getHost(WebViewActivity.this.url))
							|| isHostAllowed(AppConstants.LiveConfig.cookieDomains, url))) {
						webView.addJavascriptInterface(jsBridge, "Android");
					} else {
						webView.removeJavascriptInterface("Android");
					}
				}
                if (!TextUtils.isEmpty(url)) {
                	fetchPage(url);
                }
                // Returning false lets the WebView load the address itself; fetchPage runs
                // alongside, on its own request.
                return false;
            }

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				updateRightButton();
			}

			@Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error){
                // Cancelling stops the load of any page whose certificate fails validation.
                handler.cancel() ;
            }
        });
		webView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype, long contentLength) {
				Logger2.info("---onDownloadStart");
				try{
					// Downloads are handed to whatever activity handles ACTION_VIEW; a failure
					// such as no handler is only printed.
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}catch(Exception e){
					e.printStackTrace();
				}

			}
		});
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");
		webView.removeJavascriptInterface("searchBoxJavaBridge_");


		// 设置支持javascript

		WebSettings webSettings=webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// The prefix is joined to the default agent with no separator.
		webSettings.setUserAgentString( "TGA/2.0"+webSettings.getUserAgentString());

		// 设置可以支持缩放
		webSettings.setBuiltInZoomControls(true);
		// 设置出现缩放工具
		webSettings.setSupportZoom(true);

		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDomStorageEnabled(true);

		// 自动加载图片
		webSettings.setLoadsImagesAutomatically(true);

		webSettings.setSavePassword(false);


		// Back is consumed only when history exists; otherwise false lets the activity's onKeyDown
		// finish the screen.
		webView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						if(webView.canGoBack()){
							goBackOrFinish();
							return true; // 已处理
						}
					}
				}
				return false;
			}
		});
	}

	// 自定义跳转与关闭页面
    private boolean handleCustomScheme(String url) {
		// Only the "plulongzhulive" scheme with a non-empty hrefType whose number is in
		// SupportedCodes.codes is handled. For example, hrefType=42 finishes the screen and
		// hrefType=41 logs out to the login page. Any other type returns false, so the WebView
		// handles the address normally.
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		String hrefType = uri.getQueryParameter("hrefType");
		uri.getQueryParameter("hrefTarget");
		if (TextUtils.isEmpty(scheme) || !"plulongzhulive".equals(scheme) || TextUtils.isEmpty(hrefType)) {
			return false;
		}
		int type = NumberConverter.toInt(hrefType);
		if (AppConstants.SupportedCodes.codes.contains(type)) {
			switch (type) {
				case 41:
					Navigator.logoutToLogin(this);
					return true;
				case 42:
					finish();
					return true;
				default:
					return false;
			}
		}
		return false;
	}

	/**
	 * An address with no parsable host is never allowed.
	 */
	private boolean isHostAllowed(String hosts, String url) {
		String host = getHost(url);
		return TextUtils.isEmpty(host) ? false : containsAnyDomain(hosts, host);
	}

	/**
	 * Issues a separate GET on a new thread and acts only on status 200. The body is passed
	 * through Signer.sign and then onPageFetched, which therefore runs off the UI thread. Any
	 * exception is printed and dropped.
	 */
	private void fetchPage(final String url) {
		if (TextUtils.isEmpty(url)) return;
		final HttpGet request = new HttpGet(url);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					DefaultHttpClient client = new DefaultHttpClient();
					HttpResponse response = client.execute(request);
					if (response.getStatusLine().getStatusCode() == 200) {
						for (Header o : response.getAllHeaders()) {
							if (o.getName()!=null && "X-ETag".equals(o.getName())) {
								etag = o.getValue();
							}
						}
						HttpEntity entity = response.getEntity();
						if (entity != null) {
							String content = NumberConverter.streamToString(
									entity.getContent());
							content = Signer.sign(content);
							onPageFetched(content, url);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void onPageFetched(String content, String url) {
		if (!TextUtils.isEmpty(etag) && TextUtils.isEmpty(content)) {
		}
	}

	/**
	 *
	 * @param url
	 * @return The host or null if the URL is invalid.
	 */
	private String getHost(String url) {
		// Returns null when parsing throws, and also when the address has no host part, as
		// Uri.getHost does.
		try {
			return Uri.parse(url).getHost();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * hosts is a comma-separated list, and a leading dot on an entry is ignored. A host matches an
	 * entry exactly or as a subdomain, so with ".b.test" both "b.test" and "a.b.test" match, but
	 * "ab.test" does not.
	 */
	private boolean containsAnyDomain(String hosts, String url) {
		if (TextUtils.isEmpty(hosts) || TextUtils.isEmpty(url)) {
			return false;
		}
		String[] domains = hosts.split(",");
		for (String domain: domains) {
			if (TextUtils.isEmpty(domain)) continue;
			if (domain.startsWith(".")) {
				// A lone "." would become empty after stripping, so it is skipped.
				if (domain.length() <= 1) continue;
				domain = domain.substring(1, domain.length());
			}
			if (url.equals(domain) || url.endsWith("." + domain)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if(webView!=null){
			UiTools.safelyDestroyWebView(webView);
		}

		Log.i("WebDebug", "url  =  "  + url);
		Log.i("WebDebug", "App.url.test  =  https://reg.retail.example/one/account/upgrade/mobile/app.do");
		Log.i("WebDebug", "url.contains('https://reg.retail.example/one/account/upgrade/mobile/app.do')  =  "  + (url != null && url.contains("https://reg.retail.example/one/account/upgrade/mobile/app.do")));

		// Leaving the account-upgrade page posts a BindCheckInfo event on the default EventBus.
		boolean isUpgradePage = url != null && url.contains("https://reg.retail.example/one/account/upgrade/mobile/app.do");

		Log.i("WebDebug", "!TextUtils.isEmpty(url) = "  + !TextUtils.isEmpty(url) );
		if(!TextUtils.isEmpty(url) && isUpgradePage){
			EventBus.getDefault().post(new BindCheckInfo());
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	/**
	 * When logged out, all cookies are cleared and false is returned. When logged in, p1u_id is
	 * written for the url's own host if it is in whitelistHosts, and always for the two fixed
	 * domains. The return value tells whether the url's host was allowed.
	 */
	private boolean syncCookieFor(CookieManager manager, String whitelistHosts, String url) {

		boolean isHostAllowed = false;

		if (!UserSession.isLoggedIn()) {
			manager.removeAllCookie();
			flushCookies(manager);
			return isHostAllowed;
		}

		String uid = UserSession.getUserInfo().pluID;
		String domain = getHost(url);
		if (!TextUtils.isEmpty(whitelistHosts) && !TextUtils.isEmpty(domain)) {
			isHostAllowed = isHostAllowed(whitelistHosts, url);
			if (isHostAllowed) {
				manager.setCookie(url, String.format("p1u_id=%s; domain=%s; path=/", uid, domain));
			}
		}

		manager.setCookie("portal.example", String.format("p1u_id=%s; domain=%s; path=/", uid, "portal.example"));
		manager.setCookie("live.example", String.format("p1u_id=%s; domain=%s; path=/", uid, "live.example"));
		flushCookies(manager);

		return isHostAllowed;
	}

	/**
	 * API 21 and above persist cookies with CookieManager.flush; older versions use
	 * CookieSyncManager.
	 */
	private void flushCookies(CookieManager manager) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			manager.flush();
		} else {
			CookieSyncManager.getInstance().sync();
		}
	}

	private void initCookies(String url) {
		// The sync manager instance must exist before flushCookies calls
		// CookieSyncManager.getInstance on older versions.
		CookieSyncManager.createInstance(getApplicationContext());
		CookieManager cookieManager = CookieManager.getInstance();
		flushCookies(cookieManager);
		cookieManager.setAcceptCookie(true);
		syncCookieFor(cookieManager,AppConstants.LiveConfig.cookieDomains, url);
		// Third-party cookie control for a WebView exists only from API 21.
		if (Build.VERSION.SDK_INT >= 21) {
			cookieManager.setAcceptThirdPartyCookies(webView, true);
		}
	}
}

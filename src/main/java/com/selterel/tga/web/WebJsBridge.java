/*
 * Exposes methods to page JavaScript that change the title bar of the host activity and close the
 * feedback page after a successful submit. Script calls these on a background thread, so each one
 * posts its UI work through the WebView. setView must supply that WebView first, or the calls do
 * nothing. The host activity is fixed at construction and its type is checked on every call.
 */
package com.selterel.tga.web;

import android.app.Activity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.selterel.coreviews.TitleBarView;
import com.selterel.tga.clean.base.activity.BaseActivity;
import com.selterel.tga.clean.commonquestion.CommonQuestionActivity;

/**
 * @des jsBridge接口
 */
public class WebJsBridge {

    WebView webView;

    String pageUrl;

    Activity activity;
    /**
     * 构造器
     *
     * @param activity
     */
    public WebJsBridge(Activity activity) {
        this.activity = activity;
    }


    /**
     * 隐藏titlebar
     */
    @JavascriptInterface
    public void showUploadedPicture() {
        // Acts only when the host is a BaseActivity and a WebView is set; the hide runs later on
        // the UI thread.
        if (activity!=null&&activity instanceof BaseActivity) {
            final TitleBarView titleBar = ((BaseActivity) activity).getTitleBar();
            if (webView != null && webView.post(new Runnable() {
                @Override
                public void run() {
                    if (titleBar != null) {
                        titleBar.setVisibility(View.GONE);
                    }
                }
            })) {

            }
        }
    }

    /**
     * 显示titlebar
     */
    @JavascriptInterface
    public void hideUploadedPicture() {
        // Makes the title bar visible again, with the same UI-thread handoff and the same no-op
        // cases as showUploadedPicture.
        if (activity!=null&&activity instanceof BaseActivity) {
            final TitleBarView titleBar = ((BaseActivity) activity).getTitleBar();
            if (webView != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (titleBar != null) {
                            titleBar.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
    }

    /**
     * 反馈成功
     */
    @JavascriptInterface
    public void commitFeedbackProblemSucess() {
        // Only a CommonQuestionActivity host reacts; its goBack runs on the UI thread one second
        // later.
        if(activity!=null&&activity instanceof CommonQuestionActivity&&webView!=null){
             webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((CommonQuestionActivity)activity).goBack();
                }
            }, 1000L);

        }
    }




    /**
     * Must be called before any bridge method, because each of them checks that webView is set.
     */
    public void setView(WebView webView,String url){
        this.webView=webView;
        this.pageUrl=url;
    }
}

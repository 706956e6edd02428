/*
 * Shows a page in a dialog. At view setup it takes url and title from its arguments, puts the
 * title in the bar, turns on JavaScript and loads the url; only the bar's left button has an
 * action.
 */
package com.selterel.tga.clean.web;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prinerex.andjump.api.PrineRex;
import com.selterel.coreviews.TitleBarView;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.BaseDialogFragment;

/**
 * A web page shown in a dialog over the stream, under a title bar whose left button closes it.
 * QtWebViewFragmentDialog builds it with the page's url and title.
 */
public class WebViewFragmentDialog extends BaseDialogFragment implements TitleBarView.TitleBarListener {

    @PrineRex
    String url;
    @PrineRex
    String title;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_view;
    }

    @Override
    protected void initView(View view) {
        // Fills url and title from the arguments; it has to run before they are read below.
        QtWebViewFragmentDialog.inject(this);
        TitleBarView titleBar = (TitleBarView) view.findViewById(R.id.titleBar);
        titleBar.setTitleBarListener(this);
        titleBar.setTitleText(title);
        WebView webView = (WebView) view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links open inside this view instead of being handed to another
        // app.
        webView.setWebViewClient(new WebViewClient());
        // With no url, the page stays blank under the title.
        if (url != null) {
            webView.loadUrl(url);
        }
        super.initView(view);
    }

    @Override
    public void onClickLeft() {
        // Allowing state loss lets the close work even after the host has saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onClickTitle() {
    }

    @Override
    public void onClickRight() {
    }

    @Override
    public void onDoubleClickTitle() {
    }

    @Override
    public void onMoreViewClick(View view) {
    }
}

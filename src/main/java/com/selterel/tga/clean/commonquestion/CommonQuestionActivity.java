/*
 * Hosts two full-screen web pages, a question page and a feedback page, stacked as fragments in
 * one container. The question page is pushed onto the back stack when data is initialised, so a
 * back-stack count above one means the feedback page is on top. The title bar's right button
 * pushes the feedback page and clears its own text. The left button first walks back through the
 * visible page's web history, then falls through to goBack, which either pops to the question page
 * and restores its titles or finishes the activity.
 */
package com.selterel.tga.clean.commonquestion;

import android.os.Bundle;
import android.view.View;

import com.selterel.coreviews.TitleBarView;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.activity.BaseActivity;
import com.selterel.tga.clean.base.fragment.QtWebViewFragment;
import com.selterel.tga.clean.base.fragment.WebViewFragment;
import com.prinerex.andjump.api.PrineRex;

@PrineRex
public class CommonQuestionActivity extends BaseActivity {

    private WebViewFragment questionFragment;
    private WebViewFragment feedbackFragment;

    @Override
    protected void initInjector() {
        setContentView(R.layout.activity_common_question);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        questionFragment = QtWebViewFragment.getInstance()
                .withIsTitleVisible(false)
                .withUrl("http://m.livestream.example/i/suixingpai/question")
                .toFragment();
        // commitAllowingStateLoss commits even after the activity's state has been saved, at the
        // cost of the transaction not being restored with that state.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fl_main, questionFragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();

        getTitleBar().setTitleText("常见问题");
        getTitleBar().setRightText("问题反馈");
        getTitleBar().setTitleBarListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onClickLeft() {
                int count = getSupportFragmentManager().getBackStackEntryCount();
                // A count of 1 means only the question page is stacked; 2 or more means the
                // feedback page is showing.
                WebViewFragment webViewFragment = count > 1 ? feedbackFragment : questionFragment;
                if (webViewFragment != null) {
                    if (webViewFragment.canGoBack()) {
                        webViewFragment.goBackOrClose();
                        return;
                    }
                    // Web history is exhausted, so the page is left through goBack instead of
                    // through the web view.
                    goBack();
                }
            }

            @Override
            public void onClickTitle() {

            }

            @Override
            public void onClickRight() {
                // A new feedback fragment is created on each tap. The back-stack entry added below
                // is what lets goBack return to the question page.
                feedbackFragment = QtWebViewFragment.getInstance()
                        .withIsTitleVisible(false)
                        .withUrl("http://m.livestream.example/i/suixingpai/feedback")
                        .toFragment();
                getTitleBar().setTitleText("问题反馈");
                getTitleBar().setRightText("");
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.fl_main, feedbackFragment)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }

            @Override
            public void onDoubleClickTitle() {

            }

            @Override
            public void onMoreViewClick(View view) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // System back goes straight to goBack, so it skips the web-history step that the left
        // button performs.
        goBack();
    }

    public void goBack() {
        // With only the question page left, popping would empty the container, so the activity
        // finishes instead. Otherwise the question titles are restored before popping back.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getTitleBar().setTitleText("常见问题");
            getTitleBar().setRightText("问题反馈");
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
}

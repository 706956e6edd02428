/*
 * Abstract activity base with status-view support. Its onErrorClick is an empty default that
 * subclasses can override.
 */
package com.selterel.mvp;

import android.view.View;

import com.selterel.coreviews.CommonContainer;
import com.selterel.mvp.contract.MvpStatusView;

public abstract class MvpStatusActivity extends MvpActivity implements CommonContainer.OnErrorClickListener,
        MvpStatusView {

    @Override
    public void onErrorClick(View view) {

    }

}

/*
 * Supplies the click listener for the PK explanation dialog. A click on the close view calls
 * showLoading on its view, and PkExplainDialogFragment implements that by dismissing itself.
 */
package com.selterel.pkroom.pk.push.pkexplain;

import android.view.View;

import com.selterel.pkroom.R;
import com.selterel.pkroom.pk.contract.PkLoadView;
import com.selterel.pkroom.pk.presenter.PkDelegateView;
import com.selterel.yoyo.commondep.mvp.base.BasePresenter;

public class ExplainPresenter extends BasePresenter<PkLoadView> implements PkDelegateView{

    public ExplainPresenter(PkLoadView view) {
        super(view);
    }

    @Override
    public View.OnClickListener getClickListener() {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on any other view id are ignored.
                if (v.getId() == R.id.close_explian) {
                    mvpView.showLoading();
                }
            }
        };
    }

}

/*
 * A DialogFragment base for MVP screens that forwards its lifecycle callbacks to a presenter. Each
 * override calls super first, then the presenter's matching method, and skips that call while no
 * subclass has assigned presenter.
 */
package com.selterel.pkroom.pk.basedialogfrag;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.selterel.yoyo.commondep.presenter.BasePresenter;
import com.selterel.yoyo.commondep.view.BaseView;

/**
 * 描述：完全基于MVP的DialogFragment
 */
public abstract class BaseDialogFragment<P extends BasePresenter> extends DialogFragment implements BaseView {

    /**
     * Assigned by subclasses. onAttach runs early, so the presenter's onAttach is only reached if
     * presenter is set before the fragment is attached.
     */
    protected P presenter;


    /**
     * Only calls super; view creation is not forwarded to the presenter.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != presenter) {
            presenter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != presenter) {
            presenter.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != presenter) {
            presenter.onStop();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (null != presenter) {
            presenter.onStart();
        }
    }

    /**
     * The presenter is not cleared here, so the later onDetach still reaches it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (null != presenter) {
            presenter.onAttach();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (null != presenter) {
            presenter.onDetach();
        }
    }
}

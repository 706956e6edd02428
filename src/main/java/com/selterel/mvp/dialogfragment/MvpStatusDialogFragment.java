/*
 * Abstract dialog fragment base that ties BaseDialogFragment to the error-click listener and
 * status-view contracts, leaving onErrorClick to subclasses.
 */
package com.selterel.mvp.dialogfragment;

import com.selterel.androidcomponent.base.BaseDialogFragment;
import com.selterel.coreviews.CommonContainer;
import com.selterel.mvp.contract.MvpStatusView;

public abstract class MvpStatusDialogFragment extends BaseDialogFragment implements CommonContainer.OnErrorClickListener,
        MvpStatusView {

}

package com.selterel.mvp;

import com.selterel.androidcomponent.base.BaseFragment;
import com.selterel.coreviews.CommonContainer;
import com.selterel.mvp.contract.MvpStatusView;

/**
 * Des: 带页面状态显示的fragment基类
 */
public abstract class MvpStatusFragment extends BaseFragment implements CommonContainer.OnErrorClickListener,
         MvpStatusView {

}

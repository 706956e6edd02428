/*
 * Abstract activity base that joins BaseActivity with the MvpView contract and adds no members of
 * its own.
 */
package com.selterel.mvp;

import com.selterel.androidcomponent.base.BaseActivity;
import com.selterel.mvp.contract.MvpView;

public abstract class MvpActivity extends BaseActivity implements MvpView {

}

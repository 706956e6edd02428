/*
 * Abstract BaseFragment that also implements CommonContainer.StatusListener, adding no members.
 */
package com.selterel.tga.clean.base.fragment;

import com.selterel.coreviews.CommonContainer;

public abstract class StatusFragment extends BaseFragment implements CommonContainer.StatusListener {
}

package com.selterel.tga.view.scrolltab;

import com.selterel.tga.base.BaseFragment;

/**
 * Abstract base that joins BaseFragment with the ScrollTabHolder interface and adds no members of
 * its own.
 */
public abstract class TabHolderFragment extends BaseFragment implements ScrollTabHolder {

}

/*
 * Contract that a host implements so its fragments can close the whole screen, go back one
 * fragment, or switch to another fragment with an argument.
 */
package com.selterel.tga.clean.interact.fragmentmanager;

import com.selterel.tga.clean.base.fragment.BaseFragment;

public interface FragmentNavigator {
    /**
     * 关闭整个界面
     */
    void onClose();

    /**
     * 关闭当前fragment
     */
    void onBack();

    /**
     * 切换fragment
     *
     * @param fragment 目标fragment
     */
    void switchFragment(String currentTag, BaseFragment fragment, FragmentArg arg);
}

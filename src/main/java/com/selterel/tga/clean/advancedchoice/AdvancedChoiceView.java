/*
 * Callbacks the presenter uses to fill the option popups by code and to replay the stored line and
 * display choices.
 */
package com.selterel.tga.clean.advancedchoice;

import com.selterel.tga.clean.base.mvp.MvpView;

import java.util.List;

public interface AdvancedChoiceView extends MvpView {

    void showOptions(int dialogType, List<Object> types);

    void onSelect(Object data, int select);

    void onDismiss(Object data, int select);
}

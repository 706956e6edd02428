/*
 * Callbacks the presenter uses to push the two cover items and the submit button's state and label
 * to the screen.
 */
package com.selterel.tga.clean.coverupload.photodisplay;

import com.selterel.basedomain.entity.clean.CoverItem;
import com.selterel.tga.clean.base.mvp.MvpView;

import java.util.List;

public interface PhotoDisplayView extends MvpView {

    void showCovers(List<CoverItem> covers);

    void setSubmitButton(boolean enable, String displayText);
}

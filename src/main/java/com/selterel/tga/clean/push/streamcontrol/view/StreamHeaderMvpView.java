/*
 * View contract through which the stream header presenter hands ranking results, with an official
 * flag, to its display.
 */
package com.selterel.tga.clean.push.streamcontrol.view;

import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.tga.clean.base.mvp.MvpView;

import java.util.ArrayList;

public interface StreamHeaderMvpView extends MvpView {

    void showRank(boolean success, ArrayList<RankItem> data);
}

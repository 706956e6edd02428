/*
 * Contract the emoji presenter calls to display the emoji list taken from the VIP configuration.
 */
package com.selterel.tga.clean.view.faceview.emoji;

import com.selterel.basedomain.entity.clean.VipConfigs;
import com.selterel.tga.clean.base.mvp.MvpView;

import java.util.List;

public interface EmojiView extends MvpView{

    void showEmojis(List<VipConfigs.Emojis> emojis);
}

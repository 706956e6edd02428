/*
 * Loads emoji entries from the VIP configuration and hands them to an attached EmojiView.
 * loadEmojis starts a fetch through the use case, and the callback drops the result if the view is
 * no longer attached when it arrives.
 */
package com.selterel.tga.clean.view.faceview.emoji;

import com.selterel.basedomain.biz.vip.VipConfigUseCase;
import com.selterel.basedomain.biz.vip.VipUseCase;
import com.selterel.basedomain.entity.clean.VipConfigs;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.di2.PresenterDependencies;

import java.util.List;

import javax.inject.Inject;

public class EmojiPresenter extends BasePresenter2<EmojiView> {
    private VipUseCase configUseCase;

    @Inject
    public EmojiPresenter(PresenterDependencies dependencies, VipUseCase emojiUseCase) {
        super(dependencies, emojiUseCase);
        // A separate reference to the same use case is kept so loadEmojis can call the config
        // fetch directly.
        this.configUseCase = emojiUseCase;
    }

    public void loadEmojis(){

        configUseCase.fetchConfigsWithCallback(new VipConfigUseCase.Callback2() {
            @Override
            public void onSuccess(VipConfigs configs) {
                if(!isViewAttached()) return;
                List<VipConfigs.Emojis> emojis = configs.getEmojis();
                getView().showEmojis(emojis);
            }
        });
    }

}

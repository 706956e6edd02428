/*
 * Members-injection subcomponent for custom views and layouts, reached through
 * LayoutComponent.getViewInjector. Each view passes itself to the overload for its own type so
 * that its @Inject members are filled from layout-scoped bindings and their ancestors.
 */
package com.selterel.tga.clean.di;

import com.selterel.tga.clean.commonlive.chatlist.ChatListLayout;
import com.selterel.tga.clean.commonlive.fireboxview.CountdownView;
import com.selterel.tga.clean.commonlive.giftview.ComboGiftView;
import com.selterel.tga.clean.commonlive.giftview.GiftSwitcherView;
import com.selterel.tga.clean.push.share.LiveSharedView;
import com.selterel.tga.clean.push.streamcontrol.view.StreamHeaderView;
import com.selterel.tga.clean.view.faceview.FaceVipViewLayout;
import com.selterel.tga.clean.view.giftenvelope.GiftEnvelopeView;
import com.selterel.tga.clean.view.giftwindow.PluGiftWindow;
import com.selterel.tga.clean.view.inputview.InputView;
import com.selterel.tga.clean.view.inputview.StreamBottomView;
import com.selterel.tga.clean.view.lwfview.group.LwfGroupLayout;
import com.selterel.tga.clean.di.base.ComponentBase;

import dagger.Subcomponent;

/**
 * Has no scope of its own, so scoped instances come from the LayoutComponent it belongs to.
 */
@Subcomponent
public interface ViewInjectorComponent extends ComponentBase {
    void inject(ChatListLayout target);  //聊天列表

    /**
     * The overloads without trailing notes work the same way; the argument's static type decides
     * which members get injected.
     */
    void inject(CountdownView target);

    void inject(ComboGiftView target);

    void inject(GiftSwitcherView target);

    void inject(LiveSharedView target);//分享面板

    void inject(StreamHeaderView target); //推流头view

    void inject(FaceVipViewLayout target);   //表情界面

    void inject(GiftEnvelopeView target);  //红包view

    void inject(PluGiftWindow target);

    /**
     * StreamBottomView and InputView each keep a separate overload, so each one gets its own
     * declared members filled.
     */
    void inject(StreamBottomView target);

    void inject(InputView target);//文字输入框

    void inject(LwfGroupLayout target);
}

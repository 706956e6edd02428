/*
 * Members-injection subcomponent for fragments and dialogs, obtained from
 * FragmentComponent.getFragmentInjector. Each inject overload fills the @Inject members of the
 * given object from bindings here or in its ancestors, up to AppComponent. A fragment or dialog
 * calls the overload for its own concrete type. Because Dagger resolves overloads by static type,
 * passing an instance through a supertype reference would inject only that supertype's members.
 */
package com.selterel.tga.clean.di;

import com.selterel.tga.clean.account.login.oneaccount.SelteRelLoginFragment;
import com.selterel.tga.clean.account.login.oneaccount.SuningLoginFragment;
import com.selterel.tga.clean.activitcenter.ActivityCenterFragment;
import com.selterel.tga.clean.anchorranklist.AnchorRankListDialogFragment;
import com.selterel.tga.clean.capture.main.LuPingMainFragment;
import com.selterel.tga.clean.contributelist.contributedialog.ContributeDialogFragment;
import com.selterel.tga.clean.contributelist.tabcontribute.TabContributeListFragment;
import com.selterel.tga.clean.contributelist.weekstar.WeekStarListFragment;
import com.selterel.tga.clean.coverupload.coverresult.CoverResultDialog;
import com.selterel.tga.clean.interact.InteractDialog;
import com.selterel.tga.clean.interact.acceptinteractlist.AcceptInteractListFragment;
import com.selterel.tga.clean.interact.interactdetail.InteractDetailFragment;
import com.selterel.tga.clean.interact.interactmanager.InteractManagerFragment;
import com.selterel.tga.clean.interact.myinteract.MyInteractFragment;
import com.selterel.tga.clean.location.locationfragment.LocationFragment;
import com.selterel.tga.clean.mail.im.IMFragment;
import com.selterel.tga.clean.mail.imchat.IMChatFragment;
import com.selterel.tga.clean.mail.imsetting.ImSettingFragment;
import com.selterel.tga.clean.mail.imsetting.detailsetting.DetailSettingFragment;
import com.selterel.tga.clean.mail.notice.NoticeFragment;
import com.selterel.tga.clean.main.react.ReactMainFragment;
import com.selterel.tga.clean.push.end.LivingEndFragment;
import com.selterel.tga.clean.push.im.IMChatDialogFragment;
import com.selterel.tga.clean.push.streamcontrol.StreamControlFragment;
import com.selterel.tga.clean.roomtask.challenges.ChallengeDialogFragment;
import com.selterel.tga.clean.roomtask.result.RoomRewardResultFragment;
import com.selterel.tga.clean.roomtask.result.ScreencastRewardResultFragment;
import com.selterel.tga.clean.usercard.UserCardDialogFra;
import com.selterel.tga.clean.view.giftenvelope.drawresult.DrawResultDialog;
import com.selterel.tga.clean.view.lwfview.birthview.LwfTextDialogFra;
import com.selterel.tga.clean.di.base.ComponentBase;
import com.selterel.tga.kt.blocksetting.BlockSettingFragment;
import com.selterel.tga.kt.income.IncomeFragment;
import com.selterel.tga.view.LackOfCoinDialog;

import dagger.Subcomponent;

/**
 * Carries no scope annotation, so fragment-scoped bindings must come from the parent
 * FragmentComponent rather than being declared here.
 */
@Subcomponent
public interface FragmentInjectorComponent extends ComponentBase {
    void inject(SelteRelLoginFragment target);

    void inject(SuningLoginFragment target);

    void inject(ActivityCenterFragment target);

    void inject(AnchorRankListDialogFragment target);

    void inject(LuPingMainFragment target);

    void inject(ContributeDialogFragment target);

    void inject(TabContributeListFragment target);

    void inject(WeekStarListFragment target);

    /**
     * Dialogs share this injector with fragments; what a type needs is the overload, and which
     * screen class it extends makes no difference here.
     */
    void inject(CoverResultDialog target);

    void inject(InteractDialog target);

    void inject(AcceptInteractListFragment target);

    void inject(InteractDetailFragment target);

    void inject(InteractManagerFragment target);

    void inject(MyInteractFragment target);

    void inject(LocationFragment target);

    /**
     * Parameter names carry no meaning for Dagger; only the parameter type selects which members
     * injector is generated.
     */
    void inject(IMFragment imFragment);

    void inject(IMChatFragment imChatFragment);

    void inject(ImSettingFragment imSettingFragment);

    void inject(DetailSettingFragment detailSettingFragment);

    void inject(NoticeFragment noticeFragment);

    void inject(ReactMainFragment target);

    void inject(LivingEndFragment target);

    void inject(IMChatDialogFragment target);

    void inject(StreamControlFragment target);

    void inject(ChallengeDialogFragment target);

    void inject(RoomRewardResultFragment target);

    void inject(ScreencastRewardResultFragment target);

    void inject(UserCardDialogFra target);

    void inject(DrawResultDialog target);

    void inject(LwfTextDialogFra target);

    /**
     * Kotlin classes get plain overloads here, so their injected properties are filled the same
     * way as the Java fragments' fields.
     */
    void inject(BlockSettingFragment target);

    void inject(IncomeFragment target);

    /**
     * LackOfCoinDialog lives outside the clean packages, yet it is injected through the same
     * fragment-scoped graph.
     */
    void inject(LackOfCoinDialog target);
}

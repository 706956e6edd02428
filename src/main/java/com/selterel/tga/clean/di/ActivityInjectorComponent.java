/*
 * Members-injection subcomponent for activities, reached through
 * ActivityComponent.getActivityInjector. For each inject overload, Dagger generates code that
 * fills the @Inject fields and methods of the passed activity from bindings visible in this
 * subcomponent and its ancestors. An activity calls the overload matching its own type, usually
 * early in its setup, before it touches injected members. Overloads are chosen by the argument's
 * static type, so an activity passed as a supertype receives only that supertype's members.
 */
package com.selterel.tga.clean.di;

import com.selterel.tga.clean.account.bindphone.BindPhoneNumActivity;
import com.selterel.tga.clean.account.checkpolicy.CheckPermissionActivity;
import com.selterel.tga.clean.account.login.oneaccount.SLoginActivity;
import com.selterel.tga.clean.account.login.reset.ResetStep1Activity;
import com.selterel.tga.clean.account.login.reset.ResetStep2Activity;
import com.selterel.tga.clean.account.login.reset.ResetStep3Activity;
import com.selterel.tga.clean.account.login.upgrade.UpdateAccountActivity;
import com.selterel.tga.clean.account.reset.ResetPassStep1Activity;
import com.selterel.tga.clean.account.reset.ResetPassStep2Activity;
import com.selterel.tga.clean.advancedchoice.AdvancedChoiceActivity;
import com.selterel.tga.clean.capture.CapturePushActivity;
import com.selterel.tga.clean.capture.pcserver.PcServerActivity;
import com.selterel.tga.clean.capture_web_rtc.PcScreenServiceActivity;
import com.selterel.tga.clean.coverupload.photodisplay.PhotoDisplayActivity;
import com.selterel.tga.clean.coverupload.photopreview.PhotoPrevicewActivity;
import com.selterel.tga.clean.coverupload.picpicker.PicCropActivity;
import com.selterel.tga.clean.location.LocationActivity;
import com.selterel.tga.clean.mail.MailActivity;
import com.selterel.tga.clean.mail.imchat.IMChatActivity;
import com.selterel.tga.clean.mail.imsetting.ImSettingActivity;
import com.selterel.tga.clean.mail.noticedetail.NoticeDetailActivity;
import com.selterel.tga.clean.pay.ResetExchangeXCoinPwdActivity;
import com.selterel.tga.clean.personalmsg.ExchangeBeansActivity;
import com.selterel.tga.clean.personalmsg.PersonalMsgActivity;
import com.selterel.tga.clean.personpage.wish.ActivityWishEditPage;
import com.selterel.tga.clean.personpage.wish.history.ActivityWishHistoryPage;
import com.selterel.tga.clean.playback.PlaybackActivity;
import com.selterel.tga.clean.playback.manage.VideoManageActivity;
import com.selterel.tga.clean.playback.recommend.VideoRecommendActivity;
import com.selterel.tga.clean.tips.TipsActivity;
import com.selterel.tga.clean.update.UpdateActivity;
import com.selterel.tga.clean.di.base.ComponentBase;
import com.selterel.tga.kt.blocksetting.KtBlockSettingActivity;
import com.selterel.tga.kt.income.KtGiftIncomeActivity;

import dagger.Subcomponent;

import org.jetbrains.annotations.NotNull;

/**
 * Carries no scope annotation, so it can hold only unscoped bindings, while activity-scoped ones
 * are taken from the parent ActivityComponent.
 */
@Subcomponent
public interface ActivityInjectorComponent extends ComponentBase {

    void inject(@NotNull BindPhoneNumActivity target);

    void inject(CheckPermissionActivity target);

    void inject(SLoginActivity target);

    /**
     * Each reset step needs its own overload because Dagger builds one members injector per
     * declared type; an overload on a shared base type would skip fields declared only in the
     * subclass.
     */
    void inject(ResetStep1Activity target);

    void inject(ResetStep2Activity target);

    void inject(ResetStep3Activity target);

    void inject(UpdateAccountActivity target);

    void inject(ResetPassStep1Activity target);

    void inject(ResetPassStep2Activity target);

    void inject(AdvancedChoiceActivity target);

    void inject(CapturePushActivity target);

    void inject(PcServerActivity target);

    void inject(PcScreenServiceActivity target);

    void inject(PhotoDisplayActivity target);

    void inject(PhotoPrevicewActivity target);

    void inject(PicCropActivity target);

    void inject(LocationActivity target);

    void inject(MailActivity target);

    void inject(IMChatActivity target);

    void inject(ImSettingActivity target);

    void inject(NoticeDetailActivity target);

    void inject(ResetExchangeXCoinPwdActivity target);

    void inject(ExchangeBeansActivity target);

    void inject(PersonalMsgActivity target);

    void inject(ActivityWishEditPage target);

    void inject(ActivityWishHistoryPage target);

    void inject(PlaybackActivity target);

    void inject(VideoManageActivity target);

    void inject(VideoRecommendActivity target);

    void inject(TipsActivity target);

    void inject(UpdateActivity target);

    void inject(@NotNull KtBlockSettingActivity target);

    void inject(@NotNull KtGiftIncomeActivity target);
}

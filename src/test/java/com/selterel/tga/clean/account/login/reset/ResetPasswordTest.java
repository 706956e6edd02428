/*
 * Drives the password reset screens in order against the backend that WithBackend provides, then
 * checks the outcome in that backend's state. Each step activity is built from the intent its
 * previous screen started, which awaitStart hands over, so the steps only run in sequence. The
 * last test skips the network and feeds a parsed response straight to the step-one presenter's
 * success callback.
 */
package com.selterel.tga.clean.account.login.reset;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selterel.basedomain.entity.oneaccount.AccountBaseRsp;
import com.selterel.basedomain.entity.oneaccount.BindCheckInfo;
import com.selterel.stub.backend.WithBackend;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.account.login.oneaccount.SLoginActivity;
import com.selterel.tga.clean.account.login.oneaccount.SelteRelLoginFragment;
import com.selterel.tga.clean.e.MessageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.selterel.tga.clean.account.Screens.awaitStart;
import static com.selterel.tga.clean.account.Screens.tap;
import static com.selterel.tga.clean.account.Screens.toasted;
import static com.selterel.tga.clean.account.Screens.type;
import static com.selterel.tga.clean.account.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * "Forgot password" on the login screen: the phone number (sn/checkBindStatus, then lz/sendSMS),
 * the SMS code (lz/verifySMSCode) and the new password (mobile/forget), which the account then has;
 * a phone number no account has is told so, and any other answer of the check is shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ResetPasswordTest extends WithBackend {

    @Test
    public void aForgottenPasswordIsResetInThreeSteps() throws Exception {
        SLoginActivity login = Robolectric.buildActivity(SLoginActivity.class).setup().get();
        // accountTab finds the login screen's account fragment, whose view holds the
        // forgot-password link.
        tap(accountTab(login), R.id.tv_forgetPwd);

        // awaitStart waits until ResetStep1Activity is started and returns that intent, so the
        // step is built with whatever extras the login screen sent.
        View step1 = content(Robolectric.buildActivity(ResetStep1Activity.class, awaitStart(ResetStep1Activity.class)).setup().get());
        type(step1, R.id.edit_phone_num, "13800000003");
        tap(step1, R.id.btn_next);

        View step2 = content(Robolectric.buildActivity(ResetStep2Activity.class, awaitStart(ResetStep2Activity.class)).setup().get());
        // The code comes from the backend's record of codes sent to this number, so it exists only
        // if step one's lz/sendSMS went through.
        type(step2, R.id.edit_code, backend.state().smsCodes().get("13800000003"));
        tap(step2, R.id.btn_next);

        // The activity itself is kept, not just its view, so the test can wait for it to finish.
        ResetStep3Activity last = Robolectric.buildActivity(ResetStep3Activity.class, awaitStart(ResetStep3Activity.class)).setup().get();
        type(content(last), R.id.edit_pass, "viewer1new");
        tap(content(last), R.id.btn_complete);

        // Finishing marks the end of the reset; only then is the stored password compared.
        waitUntil(last::isFinishing);
        assertEquals("viewer1new", backend.state().accountByName("13800000003").password);
    }

    @Test
    public void anUnknownPhoneNumberIsSaidToHaveNoAccount() throws Exception {
        ResetStep1Activity step1 = Robolectric.buildActivity(ResetStep1Activity.class).setup().get();
        type(content(step1), R.id.edit_phone_num, "13900000009");
        tap(content(step1), R.id.btn_next);

        // 13900000009 belongs to no account, so the check reports not-found, the screen toasts
        // accout_not_exist and must hide the progress dialog again.
        waitUntil(() -> toasted(step1.getString(R.string.accout_not_exist)));
        assertTrue(MessageUtils.isProgressDialogHidden());
    }

    @Test
    public void anyOtherAnswerToTheBindCheckIsShown() throws Exception {
        ResetStep1Activity step1 = Robolectric.buildActivity(ResetStep1Activity.class).setup().get();
        // The progress dialog is put up first so the final assertion proves onSuccess takes it
        // down.
        step1.showLoading();
        // The TypeToken keeps the BindCheckInfo type argument, so Gson builds a response with code
        // 5 and that message.
        AccountBaseRsp<BindCheckInfo> rsp = new Gson().fromJson("{\"code\":5,\"message\":\"too many tries\"}",
                new TypeToken<AccountBaseRsp<BindCheckInfo>>() {}.getType());
        step1.getPresenter().onSuccess(rsp);

        assertTrue(toasted("too many tries"));
        assertTrue(MessageUtils.isProgressDialogHidden());
    }

    private static View accountTab(SLoginActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SelteRelLoginFragment) {
                return fragment.getView();
            }
        }
        // Failing here beats returning null, which would only surface later as a less clear error
        // inside tap.
        throw new AssertionError("no account tab");
    }

    private static View content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }
}

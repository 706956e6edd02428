/*
 * Drives the account screens under Robolectric against the backend that WithBackend provides,
 * reading and setting that backend's state directly to arrange each case and to check its outcome.
 * Each test builds the activity a screen would start, fills its fields and taps through the
 * Screens helpers. It picks up the next screen from the intent the previous one started, using
 * awaitStart, so the steps must follow the order in which the app starts screens. Backend flags
 * that a test changes, such as the forced-update ones, are put back in a finally block.
 */
package com.selterel.tga.clean.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.stub.backend.WithBackend;
import com.selterel.tga.R;
import com.selterel.tga.activity.WebViewActivity;
import com.selterel.tga.app.App;
import com.selterel.tga.app.PersonalPages;
import com.selterel.tga.clean.account.bindphone.BindPhoneNumActivity;
import com.selterel.tga.clean.account.checkpolicy.CheckPermissionActivity;
import com.selterel.tga.clean.account.login.oneaccount.SLoginActivity;
import com.selterel.tga.clean.account.login.oneaccount.SelteRelLoginFragment;
import com.selterel.tga.clean.account.login.upgrade.UpdateAccountActivity;
import com.selterel.tga.clean.account.login.upgrade.UpgradeRewardActivity;
import com.selterel.tga.clean.pay.ResetExchangeXCoinPwdActivity;
import com.selterel.tga.clean.personalmsg.ExchangeBeansActivity;
import com.selterel.tga.clean.personalmsg.PersonalMsgActivity;
import com.selterel.tga.clean.splash.SplashActivity;
import com.selterel.tga.clean.update.UpdateActivity;
import com.selterel.tga.wxapi.WXEntryActivity;

import cn.sharesdk.wechat.utils.WXMediaMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.selterel.tga.clean.account.Screens.awaitStart;
import static com.selterel.tga.clean.account.Screens.shows;
import static com.selterel.tga.clean.account.Screens.started;
import static com.selterel.tga.clean.account.Screens.tap;
import static com.selterel.tga.clean.account.Screens.type;
import static com.selterel.tga.clean.account.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gates an account passes: the privacy policy after login (user/agreeagreement), the account
 * upgrade a guest is offered on the home screen (config/upgrade, user/upgrade, the upgrade page, then
 * the reward), binding a phone number (mobile/seccode, mobile/voiceverify) with its code and not with
 * another, kept through a new start of the home screen and a new login, a forced app update, and a
 * message WeChat hands the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AccountGatesTest extends WithBackend {

    @Test
    public void aChangedPrivacyPolicyIsAgreedToAfterLogin() throws Exception {
        // Clearing the flag makes the server treat the account as not having accepted the current
        // policy, which routes this login to the policy screen instead of home.
        backend.state().accountByName("anchor2").agreedAgreement = false;
        SLoginActivity login = Robolectric.buildActivity(SLoginActivity.class).setup().get();
        View tab = accountTab(login);
        type(tab, R.id.edit_phone_num, "13800000002");
        type(tab, R.id.edit_pass, "anchor2pass");
        tap(tab, R.id.btn_login);

        // The login screen must not have finished yet, because the policy gate comes between the
        // login request and leaving the login screen.
        Intent gate = awaitStart(CheckPermissionActivity.class);
        assertFalse(login.isFinishing());
        // The gate's intent is passed to buildActivity so the policy screen gets the extras the
        // login screen put in it.
        CheckPermissionActivity policy = Robolectric.buildActivity(CheckPermissionActivity.class, gate).setup().get();
        tap(content(policy), R.id.btn_next);

        // Agreeing must both finish the policy screen with RESULT_OK and record the agreement on
        // the backend account.
        waitUntil(policy::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(policy).getResultCode());
        assertTrue(backend.state().accountByName("anchor2").agreedAgreement);
    }

    @Test
    public void aGuestIsOfferedTheUpgradeOnTheHomeScreenAndGetsTheReward() throws Exception {
        // the seed's guest account, with seven days of VIP on offer for its upgrade
        PersonalPages.signIn(backend, 1006);
        // Opening the home screen for a guest triggers the upgrade offer, and the offer screen is
        // built only once the home screen has actually started it.
        PersonalPages.home();
        UpdateAccountActivity upgrade = Robolectric.buildActivity(UpdateAccountActivity.class,
                awaitStart(UpdateAccountActivity.class)).setup().get();
        assertTrue(shows(content(upgrade), "7天黄钻VIP"));
        tap(content(upgrade), R.id.btn_update);

        // user/upgrade binds the account; the upgrade page, once closed, has the home screen check it
        Intent page = awaitStart(WebViewActivity.class);
        // The account is already bound when the web page starts, so the bind doesn't wait for the
        // page to close.
        assertEquals(1, backend.state().account(1006).bindStatus);
        // The page is taken through its whole lifecycle to destroy, because the reward screen only
        // starts after the page is closed.
        Robolectric.buildActivity(WebViewActivity.class, page).setup().pause().stop().destroy();
        UpgradeRewardActivity done = Robolectric.buildActivity(UpgradeRewardActivity.class,
                awaitStart(UpgradeRewardActivity.class)).setup().get();
        // The reward screen has to stay open after setup to show its message.
        assertFalse(done.isFinishing());
        assertTrue(shows(content(done), "恭喜获得7天黄钻VIP奖励"));
    }

    @Test
    public void aPhoneNumberIsBoundWithItsSmsCodeAndNotWithAWrongOne() throws Exception {
        // the seed's account without a phone, logged in by its account name, on the home screen
        logIn("nophone1", "nophone1pass");
        PersonalPages.home();
        // Without a bound phone, the set-password entry leads to phone binding first.
        assertEquals(BindPhoneNumActivity.class.getName(), setExchangePassword());
        BindPhoneNumActivity bind = Robolectric.buildActivity(BindPhoneNumActivity.class).setup().get();
        type(content(bind), R.id.et_phone_num, "13900000001");
        // Tapping the countdown asks the backend for a code for the typed number, and the code is
        // read from backend state so it matches whatever was issued.
        tap(content(bind), R.id.tv_countdown);
        waitUntil(() -> backend.state().smsCodes().containsKey("13900000001"));
        String code = backend.state().smsCodes().get("13900000001");

        // a wrong code shows the error and binds nothing
        type(content(bind), R.id.edit_vercode, "123456".equals(code) ? "654321" : "123456");
        tap(content(bind), R.id.btn_next);
        waitUntil(() -> shows(content(bind), "wrong verification code"));
        assertFalse(bind.isFinishing());
        // After a failed bind the phone preference is still empty, and with an empty default a
        // missing key also reads as unbound.
        assertEquals("", PreferenceStore.getString(bind, "phone", ""));

        type(content(bind), R.id.edit_vercode, code);
        tap(content(bind), R.id.btn_next);
        waitUntil(bind::isFinishing);
        // Once bound, the same entry goes straight to resetting the exchange password.
        assertEquals(ResetExchangeXCoinPwdActivity.class.getName(), setExchangePassword());

        // the home screen started again in the same process, then a new login, keep the bound phone
        PersonalPages.home();
        assertEquals(ResetExchangeXCoinPwdActivity.class.getName(), setExchangePassword());
        // Logging out from the personal page clears the phone preference. Waiting for null means
        // the value read after the next login can only have come back through that login.
        tap(content(Robolectric.buildActivity(PersonalMsgActivity.class).setup().get()), R.id.bt_login_out);
        waitUntil(() -> PreferenceStore.getString(bind, "phone", null) == null);
        logIn("nophone1", "nophone1pass");
        assertEquals("13900000001", PreferenceStore.getString(bind, "phone", null));
        assertEquals(ResetExchangeXCoinPwdActivity.class.getName(), setExchangePassword());
    }

    @Test
    public void aForcedUpdateCanNotBeSkipped() throws Exception {
        // the servers offer a newer version that must be taken; the home screen asks at its start
        backend.state().appVersion = "4.6.0";
        // The escaped backslash puts a literal backslash-n into the description, and the assertion
        // below expects the screen to show it as a real line break.
        backend.state().updateDescription = "Faster start\\nFixes";
        backend.state().forcedUpdate = true;
        try {
            PersonalPages.signIn(backend, 1001);
            PersonalPages.home();
            UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, awaitStart(UpdateActivity.class))
                    .setup().get();

            // A forced update hides the ignore button, and the back key is consumed (onKeyDown
            // returns true) without finishing the page.
            assertEquals(View.GONE, update.findViewById(R.id.tvIgone).getVisibility());
            assertEquals("Faster start\nFixes", ((TextView) update.findViewById(R.id.tvContent)).getText().toString());
            assertTrue(update.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            // Tapping update starts a view intent for the offered version's download and leaves
            // the page open, so the user can't get past it.
            tap(content(update), R.id.tvUpdate);
            assertEquals("http://apicdn.app.streamhub.example/download/app-4.6.0.apk",
                    shadowOf(update).getNextStartedActivity().getDataString());
            assertFalse(update.isFinishing());
        } finally {
            // These run even when an assertion fails, so the newer version and the forced flag
            // stay only for this test.
            backend.state().appVersion = "4.5.7";
            backend.state().forcedUpdate = false;
        }
    }

    @Test
    public void anUpdatePageWithoutVersionInfoOpensAndCloses() {
        // The page is built without an intent and so has no version info: back doesn't finish it,
        // but tapping update does.
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class).setup().get();

        update.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(update.isFinishing());
        tap(content(update), R.id.tvUpdate);
        assertTrue(update.isFinishing());
    }

    @Test
    public void aMessageFromWeChatOpensTheApp() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // This call empties the queue of anything the entry screen started by itself, so the next
        // call lists only what the message triggers.
        started();
        entry.onGetMessageFromWXReq(new WXMediaMessage());
        assertEquals(SplashActivity.class.getName(), started().get(0));
    }

    /**
     * Logs in through the account tab and waits for the login screen to finish, which happens only
     * once the login has passed its checks. accountTab just scans the fragments again on each
     * step.
     */
    private static void logIn(String account, String password) throws Exception {
        SLoginActivity login = Robolectric.buildActivity(SLoginActivity.class).setup().get();
        type(accountTab(login), R.id.edit_phone_num, account);
        type(accountTab(login), R.id.edit_pass, password);
        tap(accountTab(login), R.id.btn_login);
        waitUntil(login::isFinishing);
    }

    /** The screen that "Set exchange password" on the beans exchange opens. */
    private static String setExchangePassword() {
        // Gives the class name of the next activity started after the tap, for comparison with the
        // expected screen. If the tap starts nothing, reading it fails.
        ExchangeBeansActivity exchange = Robolectric.buildActivity(ExchangeBeansActivity.class).setup().get();
        tap(content(exchange), R.id.setPasswordTv);
        return shadowOf(exchange).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Finds the view of the account-and-password fragment. The AssertionError means the login
     * screen has no such tab after setup.
     */
    private static View accountTab(SLoginActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SelteRelLoginFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no account tab");
    }

    /**
     * android.R.id.content is the root that the activity's layout is put into, so searches from it
     * cover the whole screen.
     */
    private static View content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }
}

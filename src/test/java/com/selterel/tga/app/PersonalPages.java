/*
 * Static helpers shared by the personal-centre and launch tests. signIn writes a Backend account's
 * session, profile and room into the app's stores, as a login would. open and its two shortcuts
 * run a router action from a blank activity and return the intent it starts. home builds
 * MainActivity after preparing a native library folder. waitFor polls a condition while running
 * the main looper.
 */
package com.selterel.tga.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.basedomain.store.UserSession;
import com.selterel.stub.backend.Backend;
import com.selterel.stub.backend.BackendState;
import com.selterel.tga.clean.main.react.MainActivity;
import com.selterel.tga.core.ActionRouter;
import com.selterel.tga.core.router.RouterRequest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the personal-centre tests: signs a seed account in as the app keeps a session, opens a page
 * through the home page's routes (personCenterJump, pushMainAction) and waits for the stand-in's
 * answers.
 */
public final class PersonalPages {

    /**
     * Private constructor, so the class is never instantiated and is used only through its static
     * methods.
     */
    private PersonalPages() {
    }

    /**
     * The account's session, profile and room, as a login and the room lookup leave them.
     */
    public static void signIn(Backend backend, int uid) {
        BackendState state = backend.state();
        // The account and room are read from the server's own state, so the app and the server
        // agree on uid, profile and room.
        BackendState.Account account = state.account(uid);
        UserSession session = App.getInstance().baseApi.getUserSession();
        // The session id comes from the server's openSession for this account, so the server knows
        // the id the app will send.
        session.setSessionId(state.openSession(account));
        session.setLoggedIn(true);
        UserInfoBean info = new UserInfoBean();
        info.uid = String.valueOf(uid);
        info.username = account.nickname;
        info.newGrade = account.grade;
        info.sex = account.sex;
        // geocode is fixed at 0 for every account.
        info.geocode = 0;
        info.setPhoneNum(account.phone);
        session.saveUserInfo(info);
        // The room id is stored under a key from com.selterel.tga.common.UserSession, a different
        // class from the basedomain UserSession used above.
        PreferenceStore.setString(RuntimeEnvironment.getApplication(), com.selterel.tga.common.UserSession.roomId,
                String.valueOf(account.roomId));
        BackendState.Room room = state.room(account.roomId);
        // When the room is missing from the state, no domain is stored, though the room id above
        // is still written.
        if (room != null) {
            PreferenceStore.setString(RuntimeEnvironment.getApplication(), com.selterel.tga.common.UserSession.domain,
                    room.domain);
        }
    }

    /**
     * The home screen a signed-in user starts on. The app has a native library folder, as every
     * installed app has, and it holds none of React Native's libraries.
     */
    public static MainActivity home() {
        Application app = RuntimeEnvironment.getApplication();
        // Same preparation as in Launcher: an empty lib folder under the app's data directory
        // becomes nativeLibraryDir before the activity is built.
        File libs = new File(app.getFilesDir().getParentFile(), "lib");
        libs.mkdirs();
        app.getApplicationInfo().nativeLibraryDir = libs.getPath();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Runs a home page route from a screen and returns the page it opens.
     */
    public static Intent open(String provider, String action, String key, String value) {
        // A fresh blank activity serves as the context the route runs from.
        Activity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The provider and action pick the route, and the single parameter tells it which page to
        // open.
        ActionRouter.getInstance().execute(home, new RouterRequest.RouterRequestBuilder()
                .setProvider(provider).setAction(action).putParam(key, value).build());
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity removes the intent from the queue, so a later call sees only
        // newer starts. The assertion fails the test when the route opened nothing.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    public static Intent personCenter(String pageTag) {
        return open("centerprovider", "personCenterJump", "page_tag", pageTag);
    }

    public static Intent pushMain(String jumpTag) {
        return open("pushmainprovider", "pushMainAction", "pushMainJumpTag", jumpTag);
    }

    /**
     * Lets the main looper and the request threads run until the condition holds (at most ten
     * seconds).
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each round advances the looper 100 ms and checks the condition. It then sleeps 100 ms of
        // real time so that request threads can answer.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(100);
        }
        // After 100 rounds the condition is checked once more, and a false result fails the test.
        assertTrue(condition.call());
    }
}

/*
 * Connects a BirthdayMessagePresenter to a BirthdayDanmakuController inside an empty activity. The
 * presenter's use case is fed by a java.lang.reflect.Proxy of BirthdayApi that answers a fixed
 * list of two wishes. After loadMessages, the test alternates real sleeps with 500 ms looper jumps
 * until onEnd fires. It then checks that each wish reached onMessage once and in order, and that
 * onEnd fired exactly once.
 */
package com.selterel.tga.clean.view.birthday;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.Gson;
import com.selterel.basedomain.api.BirthdayApi;
import com.selterel.basedomain.biz.birthday.BirthdayGiftsUseCase;
import com.selterel.basedomain.entity.birth.BirthdayItem;
import com.selterel.tga.clean.view.danmaku.api.DanmakuViewContract.DanmakuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The birthday event's wishes: each loaded wish shows as a danmaku card, and the run ends once,
 * when the last card (the marked one) has left the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BirthdayDanmakuTest {

    @Test
    public void wishesShowAndTheRunEndsWhenTheLastCardLeaves() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Parsed with Gson from JSON of the server's shape, so BirthdayItem's field mapping is
        // exercised as well.
        final BirthdayItem wishes = new Gson().fromJson("{\"gifts\":["
                + "{\"username\":\"Viewer One\",\"content\":\"Happy birthday\"},"
                + "{\"username\":\"Viewer Two\",\"content\":\"Many happy returns\"}]}", BirthdayItem.class);
        // the wish list as the birthday server answers it
        BirthdayApi api = (BirthdayApi) Proxy.newProxyInstance(BirthdayApi.class.getClassLoader(),
                new Class[]{BirthdayApi.class},
                (proxy, method, args) -> "getBirthdayItem".equals(method.getName()) ? Observable.just(wishes) : null);
        // The proxy returns null for every BirthdayApi method except getBirthdayItem, so the test
        // only works if the flow calls that one method.
        BirthdayMessagePresenter presenter = new BirthdayMessagePresenter();
        // The presenter is built without arguments, so its use case is assigned to the field
        // directly.
        presenter.birthdayService = new BirthdayGiftsUseCase(api);
        BirthdayDanmakuController controller = new BirthdayDanmakuController(presenter);
        // The controller's view is attached to the activity so the cards have a laid-out screen to
        // cross.
        activity.setContentView(controller.createView(activity));

        final List<String> shown = new ArrayList<>();
        // A one-element array lets the anonymous callback increment a count that the test reads
        // afterwards.
        final int[] ends = {0};
        controller.setCallback(new BirthdayMessagePresenter.PresenterCallback() {
            @Override
            public void onMessage(DanmakuItem msg) {
                shown.add(msg.getContent());
            }

            @Override
            public void onEnd() {
                ends[0]++;
            }
        });
        // Drains anything already queued on the main looper before the load starts.
        shadowOf(Looper.getMainLooper()).idle();
        presenter.loadMessages(2, 1);

        // Allows at most 100 rounds of a 50 ms sleep and 500 ms of looper time, which is about 5
        // seconds real and 50 seconds of animation clock. The loop ends as soon as onEnd has
        // fired.
        for (int i = 0; i < 100 && ends[0] == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // Each item's content is the username, a fixed infix and the wish text, in load order.
        assertEquals(Arrays.asList("Viewer One祝主播:Happy birthday", "Viewer Two祝主播:Many happy returns"), shown);
        // Exactly 1 shows that the first card leaving did not also end the run.
        assertEquals(1, ends[0]);
    }
}

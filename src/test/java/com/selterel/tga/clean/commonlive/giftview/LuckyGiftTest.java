package com.selterel.tga.clean.commonlive.giftview;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.selterel.stub.backend.WithBackend;
import com.selterel.stub.backend.BackendState;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.commonlive.LiveRoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lucky gifts in a camera live: when the room's chat carries a viewer's gift that won (the
 * server's draw, "luckyGifts" in the gift message), the host's gift bar shows the win's multiple.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class LuckyGiftTest extends WithBackend {
    @Test
    public void aLuckyWinShowsOnTheGiftBar() throws Exception {
        LiveRoom live = new LiveRoom(backend);
        // the seed's gifts that cost something are paid in coins (cost type 1)
        for (BackendState.Gift g : live.state.gifts()) {
            g.costType = g.price > 0 ? 1 : 0;
        }
        View bars = live.start().getView().findViewById(R.id.pay_gift_view);
        live.awaitChat();
        // the win's label rises over the bar and is gone within the next frames: keep what it showed
        List<String> shown = new ArrayList<>();
        ((ViewGroup) bars.findViewById(R.id.view_lucky_gift_above)).setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        shown.addAll(LiveRoom.texts(child));
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });

        // a viewer's cake won once at 50 times its worth
        Map<?, ?> win = new Gson().fromJson("{\"user\":{\"uid\":\"1003\",\"username\":\"Viewer One\",\"avatar\":\"\","
                + "\"newGrade\":5},\"content\":\"cake\",\"number\":1,\"itemType\":\"cake\",\"combo\":1,\"comboId\":77,"
                + "\"title\":\"Cake\",\"luckyGifts\":[{\"count\":50,\"times\":1}]}", Map.class);
        live.state.post(live.state.room(LiveRoom.ROOM), "gift", (Map<String, Object>) win, LiveRoom.VIEWER, true);
        LiveRoom.waitUntil(() -> LiveRoom.shows(bars, "Viewer sent cake x1"));
        LiveRoom.waitUntil(() -> shown.contains("X50"));
    }
}

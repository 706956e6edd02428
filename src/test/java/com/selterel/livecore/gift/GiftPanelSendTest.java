/*
 * Runs a camera live room through LiveRoom. A viewer's message reaches the chat, the host taps the
 * name span in it, and the user card loads. The card's send-gift button opens the panel, a Cake is
 * chosen and sent, and the combo button is tapped twice. The test then waits for the host's
 * balance to reach 1980 and checks the room's income and the last gift message's combo count. A
 * second test lays out a ComboView from five options and checks which ring shows 188.
 */
package com.selterel.livecore.gift;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.gift.sendwindow.CircleProgressBar;
import com.selterel.livecore.gift.sendwindow.ComboView;
import com.selterel.stub.backend.WithBackend;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.commonlive.LiveRoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gift panel in a camera live: the host taps a viewer's name in the room chat, the viewer's
 * card's send-gift button opens the panel, and the chosen gift goes through the backend stand-in,
 * its combo counted as the host taps again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class GiftPanelSendTest extends WithBackend {
    @Test
    public void theHostSendsAGiftFromTheViewersCardAndCombosIt() throws Exception {
        // start returns the stream control fragment, whose view is searched for every widget
        // below.
        LiveRoom live = new LiveRoom(backend);
        View screen = live.start().getView();
        live.awaitChat();
        // The viewer posts through a server request rather than the UI; the message arrives in the
        // app over the room chat.
        live.asViewer(LiveRoom.VIEWER, "chatroom/sendmsg?group=2001&content=Hello%20host&via=android");
        View chat = screen.findViewById(R.id.chat_list_view);
        LiveRoom.waitUntil(() -> LiveRoom.find(chat, "Hello host") != null);

        // The first clickable span of the line is what opens the sender's card.
        TextView line = LiveRoom.find(chat, "Hello host");
        ((Spanned) line.getText()).getSpans(0, line.length(), ClickableSpan.class)[0].onClick(line);
        // the viewer's card, once loaded (its loading view gone, no error shown)
        LiveRoom.waitUntil(() -> card(live) != null
                && card(live).findViewById(R.id.ll_loading).getVisibility() == View.GONE
                && card(live).findViewById(R.id.ll_error).getVisibility() == View.GONE);
        // the tap comes after the card's double-tap guard (half a second from the tap that opened it)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Opens the gift panel for the viewer whose card is shown.
        card(live).findViewById(R.id.tv_send_gift).performClick();

        View panel = screen.findViewById(R.id.giftWindow);
        View list = panel.findViewById(R.id.giftsListView);
        // The list can turn visible before its gifts are bound, so this waits for both.
        LiveRoom.waitUntil(() -> list.getVisibility() == View.VISIBLE && LiveRoom.find(list, "Cake") != null);
        ((View) LiveRoom.find(list, "Cake").getParent()).performClick();
        // Sends the selected Cake once; the combo taps below add to it.
        list.findViewById(R.id.sendBtn).performClick();
        // the combo button opens over the panel; each tap within its ring's time sends one more
        ComboView combo = (ComboView) panel.findViewById(R.id.comboView);
        // Polls the combo view's init until it returns true, so the taps below are not made before
        // the combo view is ready.
        LiveRoom.waitUntil(combo::init);
        combo.findViewById(R.id.comboBarImg).performClick();
        combo.findViewById(R.id.comboBarImg).performClick();
        // The sends reach the server asynchronously; the host's balance is the last thing to
        // settle, so the other checks wait on it.
        LiveRoom.waitUntil(() -> live.state.account(LiveRoom.HOST).balance == 1980);

        // Read from the server's room state, not from the screen.
        assertEquals(20L, live.state.room(LiveRoom.ROOM).income);
        // the second cake within the combo window continues the combo
        Object combos = live.state.room(LiveRoom.ROOM).log.stream().filter(m -> "gift".equals(m.type))
                .reduce((a, b) -> b).get().msg.get("combo");
        // reduce((a, b) -> b) keeps the last gift message in the log, which carries the running
        // combo count.
        assertEquals(2, combos);
    }

    @Test
    public void theComboButtonsLayOutFiveCountsWithoutACustomCount() {
        // Five counts and no custom one: 10, 30, 66, 188, 520.
        Gifts gift = new Gifts();
        gift.setOptionses(Arrays.asList(new Gifts.Options(10, null, false), new Gifts.Options(30, null, false),
                new Gifts.Options(66, null, false), new Gifts.Options(188, null, false), new Gifts.Options(520, null, false)));
        ComboView combo = new ComboView(RuntimeEnvironment.getApplication());

        combo.showGift(gift);

        // The fourth count lands on id_4, so the rings are filled in option order from the first.
        assertEquals("188", ((CircleProgressBar) combo.findViewById(R.id.id_4)).getText());
    }

    /** The user card's view, once the card shows. */
    private static View card(LiveRoom live) {
        // The card fragment is added under the tag user_card; until then this returns null and the
        // wait above keeps polling.
        Fragment card = live.activity.getSupportFragmentManager().findFragmentByTag("user_card");
        return card == null ? null : card.getView();
    }
}

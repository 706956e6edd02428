/*
 * Drives the shop's screens as Robolectric activities over account 1001's published map on the
 * backend. Each test signs the host in and seeds or clears the map. It builds each screen from the
 * intent the previous one started, waits for the lists to load, then clicks rows found by their
 * visible text. Where the shop must count as bound, the home page's bridge stores 1 under
 * key_taobao_auth; openChooser bundles that setup. Controllers are kept wherever a screen must
 * later be paused, restarted or recreated.
 */
package com.selterel.tga.clean.liveshop;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.calvavel.sdk.react.ExampleBundle;
import cn.calvavel.sdk.react.PushReactLogic;

import com.selterel.stub.backend.WithBackend;
import com.selterel.tga.app.PersonalPages;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.liveshop.my.MyProductsActivity;
import com.selterel.tga.clean.commonlive.LiveRoom;
import com.selterel.tga.clean.liveshop.popularize.ProductsPopularizeActivity;
import com.selterel.tga.clean.liveshop.productslib.ChooseProductActivity;
import com.selterel.tga.clean.liveshop.productslib.ChooseProductFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live shop, opened from the personal centre by a host whose shop is bound: the dashboard
 * counts the published products and opens the product manager on the room's shelf, where a ticked
 * product is removed, and whose add action opens the chooser of products to publish.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PromotionDashboardTest extends WithBackend {

    @Test
    public void countsThePublishedProductsAndOpensTheProductManager() throws Exception {
        PersonalPages.signIn(backend, 1001);
        // Cleared first so that only the two seeded entries count. p1 has flag false and p2 flag
        // true, and both are expected in the dashboard's count of 2.
        backend.state().account(1001).published.clear();
        backend.state().account(1001).published.put("p1", false);
        backend.state().account(1001).published.put("p2", true);

        Intent dashboard = PersonalPages.personCenter("popularize");
        assertEquals(ProductsPopularizeActivity.class.getName(), dashboard.getComponent().getClassName());
        final AppCompatActivity page = Robolectric.buildActivity(ProductsPopularizeActivity.class, dashboard)
                .setup().get();
        // The expected text is product_add_count formatted with 2; the dashboard loads
        // asynchronously, so the text is polled.
        final String two = page.getString(R.string.product_add_count, 2);
        PersonalPages.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return two.contentEquals(((TextView) page.findViewById(R.id.addedNum)).getText());
            }
        });

        page.findViewById(R.id.btn_product_manager).performClick();
        // Taken from the dashboard's own shadow, which records what it started.
        Intent manager = shadowOf(page).getNextStartedActivity();
        assertEquals(MyProductsActivity.class.getName(), manager.getComponent().getClassName());
        final Activity shelf = Robolectric.buildActivity(MyProductsActivity.class, manager).setup().get();

        // edit: the host ticks the headset and removes it from the shelf
        final RecyclerView list = (RecyclerView) shelf.findViewById(R.id.recyclerView);
        // The headset row stands for p1, as the wait after the delete shows.
        LiveRoom.waitUntil(() -> LiveRoom.shows(list, "Gaming headset"));
        shelf.findViewById(R.id.btn_edit).performClick();
        // Idling runs the work posted by entering edit mode before the rows are scanned for their
        // check boxes.
        shadowOf(Looper.getMainLooper()).idle();
        // Only attached rows are scanned, so the product must be on screen; every row showing it
        // is ticked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (LiveRoom.shows(list.getChildAt(i), "Gaming headset")) {
                list.getChildAt(i).findViewById(R.id.check_product).performClick();
            }
        }
        // One ticked product shows as "1" in the chosen count.
        assertEquals("1", ((TextView) shelf.findViewById(R.id.tv_has_choose_num)).getText().toString());
        shelf.findViewById(R.id.btn_delete).performClick();
        // The delete reaches the backend asynchronously; p2, which was not ticked, must stay
        // published.
        LiveRoom.waitUntil(() -> !backend.state().account(1001).published.containsKey("p1"));
        assertTrue(backend.state().account(1001).published.containsKey("p2"));
    }

    @Test
    public void publishesAProductChosenFromTheProductManager() throws Exception {
        PersonalPages.signIn(backend, 1001);
        // the home page's bundle stores the host's shop binding: Taobao bound
        PersonalPages.home();
        // The home page must exist before this bridge call, which stores 1 so the manager and
        // chooser treat the shop as bound.
        new ExampleBundle(RuntimeEnvironment.getApplication(), PushReactLogic.getInstance().getReactNativeHost())
                .call("PluReactDataManager", "setSpIntValue", "key_taobao_auth", 1, null);
        Activity dashboard = Robolectric.buildActivity(ProductsPopularizeActivity.class,
                PersonalPages.personCenter("popularize")).setup().get();
        dashboard.findViewById(R.id.btn_product_manager).performClick();
        ActivityController<MyProductsActivity> manager = Robolectric.buildActivity(MyProductsActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup();

        // The manager's right title action is expected to start the chooser.
        manager.get().findViewById(R.id.ctv_titlebar_right).performClick();
        Intent add = shadowOf(manager.get()).getNextStartedActivity();
        assertEquals(ChooseProductActivity.class.getName(), add.getComponent().getClassName());
        // The manager is paused and stopped while the chooser covers it, so the later restart and
        // resume match a real return to it.
        manager.pause().stop();
        final Activity chooser = Robolectric.buildActivity(ChooseProductActivity.class, add).setup().get();
        // the featured tab lists the products; the host scrolls to the ring light, checks it and
        // publishes
        final RecyclerView list = (RecyclerView) chooser.findViewById(R.id.recyclerView);
        LiveRoom.waitUntil(() -> LiveRoom.shows(list, "Gaming headset"));
        // The ring light lies beyond the first screenful; scrolling to position 3 attaches its row
        // so the scan below can find it.
        list.scrollToPosition(3);
        LiveRoom.waitUntil(() -> LiveRoom.shows(list, "Ring light"));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (LiveRoom.shows(list.getChildAt(i), "Ring light")) {
                list.getChildAt(i).performClick();
            }
        }
        chooser.findViewById(R.id.publishAll).performClick();
        // Publishing is expected to finish the chooser; only then is p3 checked on the backend.
        LiveRoom.waitUntil(chooser::isFinishing);
        assertTrue(backend.state().account(1001).published.containsKey("p3"));

        // back in the manager, the shelf lists it
        final View shelf = manager.get().findViewById(R.id.frag_container);
        // Before the manager restarts, its shelf does not show the new product; the restart and
        // resume are expected to reload it.
        assertFalse(LiveRoom.shows(shelf, "Ring light"));
        manager.restart().resume();
        LiveRoom.waitUntil(() -> LiveRoom.shows(shelf, "Ring light"));
    }

    @Test
    public void publishesFromTheChosenListOnlyWhatIsStillChosen() throws Exception {
        // The result shows the headset is p1 and the fan p2. Unchecking the fan after viewing the
        // chosen list must drop it from what btnDelete publishes.
        final AppCompatActivity chooser = openChooser().get();
        final RecyclerView list = (RecyclerView) chooser.findViewById(R.id.recyclerView);
        LiveRoom.waitUntil(() -> LiveRoom.shows(list, "Phone cooling fan"));
        // the host checks the headset and the fan and looks at the chosen list, goes back,
        // unchecks the fan, looks at the chosen list again and publishes from it
        tap(list, "Gaming headset");
        tap(list, "Phone cooling fan");
        // checkSelected opens the chosen list. Idling lets it appear, and back returns to the
        // product list.
        chooser.findViewById(R.id.checkSelected).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        chooser.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        tap(list, "Phone cooling fan");
        chooser.findViewById(R.id.checkSelected).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        chooser.findViewById(R.id.btnDelete).performClick();
        LiveRoom.waitUntil(chooser::isFinishing);
        assertTrue(backend.state().account(1001).published.containsKey("p1"));
        assertFalse(backend.state().account(1001).published.containsKey("p2"));
    }

    @Test
    public void theChooserRecreatedWithTheChosenListOpenIsOneAndCountsAChoice() throws Exception {
        ActivityController<ChooseProductActivity> chooser = openChooser();
        final RecyclerView list = (RecyclerView) chooser.get().findViewById(R.id.recyclerView);
        LiveRoom.waitUntil(() -> LiveRoom.shows(list, "Gaming headset"));
        tap(list, "Gaming headset");
        chooser.get().findViewById(R.id.checkSelected).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Recreating with the chosen list open must restore a single ChooseProductFragment, not
        // add a second one.
        chooser.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        int choosers = 0;
        for (Fragment f : chooser.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof ChooseProductFragment) {
                choosers++;
            }
        }
        assertEquals(1, choosers);
        // back in the chooser, a product checked now is counted
        chooser.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Looked up again because recreate built a new activity and view tree; the earlier list
        // reference is stale.
        final RecyclerView turned = (RecyclerView) chooser.get().findViewById(R.id.recyclerView);
        LiveRoom.waitUntil(() -> LiveRoom.shows(turned, "Phone cooling fan"));
        tap(turned, "Phone cooling fan");
        // After the fan is tapped in the recreated chooser, the selected count is expected to read
        // 1.
        assertEquals("1", ((TextView) chooser.get().findViewById(R.id.selNum)).getText().toString());
    }

    /** The host, with no products published and Taobao bound, opens the product chooser. */
    private ActivityController<ChooseProductActivity> openChooser() throws Exception {
        PersonalPages.signIn(backend, 1001);
        // Cleared so the chooser starts with no product already published.
        backend.state().account(1001).published.clear();
        PersonalPages.home();
        new ExampleBundle(RuntimeEnvironment.getApplication(), PushReactLogic.getInstance().getReactNativeHost())
                .call("PluReactDataManager", "setSpIntValue", "key_taobao_auth", 1, null);
        // Built without an intent, so the chooser starts with no extras.
        return Robolectric.buildActivity(ChooseProductActivity.class).setup();
    }

    /**
     * Clicks every attached row showing the product's text. A row scrolled off screen is silently
     * skipped.
     */
    private static void tap(RecyclerView list, String product) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (LiveRoom.shows(list.getChildAt(i), product)) {
                list.getChildAt(i).performClick();
            }
        }
    }
}

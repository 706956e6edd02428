package com.selterel.tga.clean.liveshop;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.selterel.stub.backend.Backend;
import com.selterel.tga.app.PersonalPages;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.liveshop.my.MyProductsActivity;
import com.selterel.tga.clean.liveshop.popularize.ProductsPopularizeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live shop, opened from the personal centre by a host whose shop is bound: the dashboard
 * counts the published products and opens the product manager on the room's shelf.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PromotionDashboardTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        backend.stop();
    }

    @Test
    public void countsThePublishedProductsAndOpensTheProductManager() throws Exception {
        PersonalPages.signIn(backend, 1001);
        backend.state().account(1001).published.put("p1", false);
        backend.state().account(1001).published.put("p2", true);

        Intent dashboard = PersonalPages.personCenter("popularize");
        assertEquals(ProductsPopularizeActivity.class.getName(), dashboard.getComponent().getClassName());
        final AppCompatActivity page = Robolectric.buildActivity(ProductsPopularizeActivity.class, dashboard)
                .setup().get();
        final String two = page.getString(R.string.product_add_count, 2);
        PersonalPages.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return two.contentEquals(((TextView) page.findViewById(R.id.addedNum)).getText());
            }
        });

        page.findViewById(R.id.btn_product_manager).performClick();
        Intent manager = shadowOf(page).getNextStartedActivity();
        assertEquals(MyProductsActivity.class.getName(), manager.getComponent().getClassName());
        Robolectric.buildActivity(MyProductsActivity.class, manager).setup();
    }
}

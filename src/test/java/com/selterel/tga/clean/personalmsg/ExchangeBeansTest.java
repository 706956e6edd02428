package com.selterel.tga.clean.personalmsg;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.selterel.stub.backend.Backend;
import com.selterel.tga.app.PersonalPages;
import com.selterel.tga.R;
import com.selterel.tga.app.App;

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
 * The beans exchange, opened from the personal centre: the host's beans are shown and the amount
 * goes up in steps of 1000, never past the beans held.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ExchangeBeansTest {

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
    public void showsTheBeansAndChoosesAnAmountInThousands() throws Exception {
        PersonalPages.signIn(backend, 1002);

        Intent exchange = PersonalPages.personCenter("peasConvert");
        assertEquals(ExchangeBeansActivity.class.getName(), exchange.getComponent().getClassName());
        final AppCompatActivity page = Robolectric.buildActivity(ExchangeBeansActivity.class, exchange).setup().get();
        PersonalPages.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "4200".contentEquals(((TextView) page.findViewById(R.id.xiandouRemainTv)).getText());
            }
        });

        // ButterKnife drops a tap that comes before the main looper has run since the last one
        for (int i = 0; i < 5; i++) {
            page.findViewById(R.id.addImg).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 4200 beans allow 4000
        assertEquals("4000", ((TextView) page.findViewById(R.id.exchangeNumTv)).getText().toString());
        page.findViewById(R.id.subImg).performClick();
        assertEquals("3000", ((TextView) page.findViewById(R.id.exchangeTipTv)).getText().toString());
    }
}

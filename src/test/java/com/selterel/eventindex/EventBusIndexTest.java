/*
 * Reads the index's private static subscriberInfoMap by reflection and calls getSubscriberMethods
 * on every entry, which resolves each named handler and throws if a subscriber class doesn't
 * declare it.
 */
package com.selterel.eventindex;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The index names only handlers that its subscriber classes declare: EventBus looks each one up
 * when such a class registers, and a missing one makes registering throw.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventBusIndexTest {

    @Test
    public void everyIndexedHandlerIsDeclared() throws Exception {
        Field field = EventBusIndex.class.getDeclaredField("subscriberInfoMap");
        field.setAccessible(true);
        // The field is static, hence the null receiver.
        Map<?, ?> infos = (Map<?, ?>) field.get(null);
        // An empty map would let the loop below pass without checking anything.
        assertFalse(infos.isEmpty());
        for (Object info : infos.values()) {
            ((SubscriberInfo) info).getSubscriberMethods();
        }
    }
}

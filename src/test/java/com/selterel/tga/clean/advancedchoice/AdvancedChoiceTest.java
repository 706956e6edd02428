/*
 * Stores a previously chosen push line in preferences, opens the options screen for broadcast type
 * 1, and checks what it derives from that choice. It checks the line's label, the stream type
 * written back to preferences, and a resolution filled in once the server's list has loaded.
 */
package com.selterel.tga.clean.advancedchoice;

import android.content.Context;
import android.widget.TextView;

import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.stub.backend.WithBackend;
import com.selterel.tga.R;
import com.selterel.tga.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.selterel.tga.clean.account.Screens.waitUntil;
import static org.junit.Assert.assertEquals;

/**
 * Advanced stream options: the push line chosen before comes back with its stream type, and the
 * resolutions the server offers (pushstream/android) are loaded for the broadcast type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AdvancedChoiceTest extends WithBackend {

    @Test
    public void theChosenLineAndAResolutionAreShown() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The line is stored before the screen is built, since the screen reads it during setup.
        PreferenceStore.getDefault(context).setValueAsync("live_line_type", 1);
        AdvancedChoiceActivity options = Robolectric.buildActivity(AdvancedChoiceActivity.class,
                QtAdvancedChoiceActivity.getInstance().setBroadcastType("1").createIntent(context)).setup().get();
        TextView line = (TextView) options.findViewById(R.id.tv_live_name);
        TextView resolution = (TextView) options.findViewById(R.id.tv_select_resolution);

        assertEquals("线路二（高级美颜）", line.getText().toString());
        assertEquals(12, PreferenceStore.getInt(context, "push_stream_type", 0));
        // The resolutions arrive by request, so the test waits only for some text, not a
        // particular value.
        waitUntil(() -> resolution.getText().length() > 0);
    }
}

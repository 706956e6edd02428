/*
 * Activity that adds nothing to the framework's onCreate and sets no content view.
 */
package cn.calvavel.sdk.react;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

/*
 * A manual runner, not an assertion test, that drives the app through Robolectric screen by
 * screen. start chooses the entry intents from system properties. follow shows each activity in
 * turn and chases the next one it starts. show runs the looper, prints the activity's fragments
 * and texts, saves a PNG and, for a login screen, logs in. All output goes to standard output and
 * to target/screens.
 */
package com.selterel.tga;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selterel.stub.backend.Backend;
import com.selterel.tga.R;
import com.selterel.tga.app.App;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start on this machine: Robolectric plays the host. It creates the Application from the
 * manifest, starts the launcher activity (or the activity class that -Dscreen names; with -Dlogin, after
 * the login), lets the main looper run, prints the texts each screen shows and saves a PNG of its window
 * under target/screens/.
 * An activity that the screen starts is followed the same way. Run it with the README's start command;
 * the default test run leaves it out (its name doesn't end in Test). The permissions the manifest
 * requests are granted, as a user accepting the app's requests would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// the manifest's Application (robolectric.properties gives the other tests a plain one)
@Config(application = App.class)
public class Launcher {

    /**
     * Caps how many activities one follow call shows, so a chain of screens that keeps starting
     * others still ends.
     */
    private static final int MAX_SCREENS = 4;

    /**
     * The app's servers: the backend stand-in (stubs/com/selterel/stub/backend), started before the
     * Application is created and seeded from -Dbackend.seed (default stubs/backend-seed.json).
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        // The server is started but not kept; only its ports are printed.
        Backend backend = Backend.start();
        System.out.println("== backend stand-in on 127.0.0.1:" + backend.port() + " (https tunnel " + backend.tlsPort() + ")");
    }

    @Test
    public void start() throws Exception {
        // Robolectric gives the app no native library folder; React Native's loader reads it
        // when the main looper first runs. An empty one stands for an install without libraries.
        File libs = new File(RuntimeEnvironment.getApplication().getFilesDir().getParentFile(), "lib");
        libs.mkdirs();
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = libs.getPath();
        // -Dscreen holds a fully qualified activity class name; an empty value means starting from
        // the launcher.
        String screen = System.getProperty("screen", "");
        boolean logIn = !System.getProperty("login", "").isEmpty();
        // The launcher runs when no screen is named, and also when -Dlogin is set, so the login is
        // done before the named screen opens.
        if (screen.isEmpty() || logIn) {
            follow(launcherIntent());
        }
        if (!screen.isEmpty()) {
            follow(new Intent(RuntimeEnvironment.getApplication(), Class.forName(screen)));
        }
    }

    private void follow(Intent intent) throws Exception {
        // Each pass shows one activity and then takes the intent that activity started. The loop
        // stops after MAX_SCREENS passes or when nothing more was started.
        for (int n = 0; n < MAX_SCREENS && intent != null; n++) {
            Activity activity = show(intent);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // A screen that stays open and starts nothing is the last one shown.
            if (intent == null && !activity.isFinishing()) {
                break;
            }
        }
    }

    private Intent launcherIntent() {
        // Queries the package manager for this package's MAIN/LAUNCHER activities, as a home
        // screen does, and uses the first one found.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest names no launcher activity: give one with -Dscreen=<activity class>");
        }
        // Setting the component makes the intent explicit, so show can read the class name from
        // it.
        return main.setComponent(new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
    }

    @SuppressWarnings("unchecked")
    private Activity show(Intent intent) throws Exception {
        // The intent must name its component; a started intent without one fails here with a
        // NullPointerException.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // Granted before the activity is built, so permission checks made during its creation
        // already pass.
        grantRequestedPermissions();
        // setup runs the activity through create, start, postCreate, resume and visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        Activity activity = controller.get();
        // Runs up to 30 rounds, each with 100 ms of looper time and 100 ms of real sleep. It ends
        // early once the activity finishes or starts another one.
        for (int i = 0; i < 30 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // timers of the screens run on their own threads and real time
            Thread.sleep(100);
            // peek leaves the started intent queued, so follow can still take it with
            // getNextStartedActivity.
            if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) {
                break;
            }
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen " + cls.getName());
        if (activity instanceof FragmentActivity) {
            printFragments(((FragmentActivity) activity).getSupportFragmentManager(), "  ");
        }
        printTexts(root, "  ");
        save(root, cls.getSimpleName());
        // The login happens after the screenshot, so the saved image shows the login screen before
        // it is filled in.
        logIn(activity);
        return activity;
    }

    /**
     * With -Dlogin=<phone>:<password> (an account of the backend stand-in's seed), the login screen
     * is filled in and its button tapped, and the start goes on to the screen that the login opens.
     */
    private static void logIn(Activity activity) throws Exception {
        String login = System.getProperty("login", "");
        View button = activity.findViewById(R.id.btn_login);
        // Nothing happens without a phone:password property or on a screen with no login button,
        // so every other screen passes straight through.
        if (login.isEmpty() || button == null || !login.contains(":")) {
            return;
        }
        // The phone is the part before the first colon and the password is everything after it, so
        // the password may itself contain colons. Only the phone is printed.
        System.out.println("  (logging in as " + login.substring(0, login.indexOf(':')) + ")");
        ((TextView) activity.findViewById(R.id.edit_phone_num)).setText(login.substring(0, login.indexOf(':')));
        ((TextView) activity.findViewById(R.id.edit_pass)).setText(login.substring(login.indexOf(':') + 1));
        // One second of looper time lets anything posted by the text changes run before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        button.performClick();
        // Polls for up to 100 rounds until the login starts the next screen. That intent is left
        // queued for follow to pick up.
        for (int i = 0; i < 100 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /**
     * The user accepts what the app asks for: every permission the manifest requests is granted.
     */
    private static void grantRequestedPermissions() throws Exception {
        android.content.pm.PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS);
        // requestedPermissions is null when the manifest requests none, and the grant is then
        // skipped.
        if (info.requestedPermissions != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(info.requestedPermissions);
        }
    }

    /**
     * The pages a screen holds (the home screen is a React Native page inside ReactMainFragment).
     */
    private static void printFragments(FragmentManager fragments, String indent) {
        // Depth-first: each fragment is printed, then its child fragments two spaces further in.
        for (Fragment fragment : fragments.getFragments()) {
            System.out.println(indent + "- " + fragment.getClass().getSimpleName());
            printFragments(fragment.getChildFragmentManager(), indent + "  ");
        }
    }

    private static void printTexts(View view, String indent) {
        // A view that is not VISIBLE is skipped together with all its children, so hidden pages
        // print nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text wins over hint. A hint is printed in brackets only when the text is empty, and
            // a TextView with neither prints nothing.
            if (text != null && text.length() > 0) {
                System.out.println(indent + text);
            } else if (hint != null && hint.length() > 0) {
                System.out.println(indent + "[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children keep their parent's indent, so the texts come out flat, in layout
                // order.
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    private static void save(View root, String name) throws Exception {
        // A root that has not been laid out has size 0; a 1080×1920 bitmap is used instead so that
        // draw still has a canvas.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The file is named by the activity's simple name, so showing the same activity twice
        // overwrites the first image.
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file);
    }
}

/*
 * Walks the cover upload flow for user 1001. The home page's push jump opens the cover display
 * screen, and its submit button starts the preview screen. For each cover the test taps it,
 * chooses the album, returns a generated PNG as the gallery result and relays the crop screen's
 * result. It then waits for both tip views to leave VISIBLE and submits. Finally it checks that
 * the preview finished with RESULT_OK, that the account's cover points at the object store path,
 * and that both saved cover URLs were fetched with status 200. Each screen is built by hand from
 * the intent the previous one started.
 */
package com.selterel.tga.clean.coverupload;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;

import com.selterel.stub.backend.WithBackend;
import com.selterel.tga.app.PersonalPages;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.coverupload.photodisplay.PhotoDisplayActivity;
import com.selterel.tga.clean.coverupload.photopreview.PhotoPrevicewActivity;
import com.selterel.tga.clean.coverupload.picpicker.PicCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cover upload, opened from the home page: the covers' review state is shown, and the PC and the
 * mobile cover, each picked from the gallery and cropped, are uploaded, shown from the object store
 * and saved as the host's cover.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CoverUploadTest extends WithBackend {

    @Test
    public void uploadsBothCoversAndSavesThem() throws Exception {
        PersonalPages.signIn(backend, 1001);
        Intent display = PersonalPages.pushMain("tagJumpCoverUpload");
        // pushMain returns the intent the home page started for the push tag. Its target must be
        // the display screen before the test builds that screen from it.
        assertEquals(PhotoDisplayActivity.class.getName(), display.getComponent().getClassName());
        AppCompatActivity covers = Robolectric.buildActivity(PhotoDisplayActivity.class, display).setup().get();

        covers.findViewById(R.id.btn_submit).performClick();
        // The submit tap only records a started intent under Robolectric; the preview is built
        // from that intent next.
        Intent previewIntent = shadowOf(covers).getNextStartedActivity();
        assertEquals(PhotoPrevicewActivity.class.getName(), previewIntent.getComponent().getClassName());
        final PhotoPrevicewActivity preview = Robolectric.buildActivity(PhotoPrevicewActivity.class, previewIntent)
                .setup().get();
        // the window manager shows the screen's window (Robolectric leaves it hidden to its views, whose
        // pictures then never load)
        ReflectionHelpers.callInstanceMethod(preview.getWindow().getDecorView().getParent(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // a gallery to pick from
        ComponentName gallery = new ComponentName("org.example.gallery", "org.example.gallery.Pick");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(gallery);
        IntentFilter pick = new IntentFilter(Intent.ACTION_PICK);
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        pick.addDataType("image/*");
        packages.addIntentFilterForActivity(gallery, pick);

        // The two covers are done one after the other. Each pickAndCrop call takes the next
        // started intents in turn, so a step left over from one cover would be read by the next.
        pickAndCrop(preview, R.id.iv_cover_pc, picture("pc.png"));
        pickAndCrop(preview, R.id.iv_cover_mobile, picture("mobile.png"));
        PersonalPages.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both tips must have left VISIBLE before submitting; either GONE or INVISIBLE
                // passes.
                return preview.findViewById(R.id.tv_pc_tip).getVisibility() != android.view.View.VISIBLE
                        && preview.findViewById(R.id.tv_mobile_tip).getVisibility() != android.view.View.VISIBLE;
            }
        });

        preview.findViewById(R.id.btn_submit).performClick();
        PersonalPages.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return preview.isFinishing();
            }
        });
        // The result code is read from the preview's shadow once it is finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        final String cover = backend.state().account(1001).cover;
        // Only the PC cover's URL is checked for the object-store path. The mobile cover is
        // checked by the fetch below.
        assertTrue(cover.contains("/v1/sdk/oss/object/"));
        // the pictures uploaded are served back: the preview loaded them
        final String mobile = backend.state().account(1001).coverMobile;
        PersonalPages.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The backend logs requests as "METHOD url -> status", so these strings match a
                // GET answered 200 for each saved cover URL.
                return backend.state().requests().contains("GET " + cover + " -> 200")
                        && backend.state().requests().contains("GET " + mobile + " -> 200");
            }
        });
    }

    /** Taps a cover, picks the picture from the gallery and confirms the crop. */
    private static void pickAndCrop(PhotoPrevicewActivity preview, int cover, String picture) throws Exception {
        // Idling first runs anything still pending from earlier steps before the cover is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        preview.findViewById(cover).performClick();
        // The looper runs again so the tap has been handled before tv_album is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        preview.findViewById(R.id.tv_album).performClick();
        Intent gallery = shadowOf(preview).getNextStartedActivity();
        // The gallery's result is delivered by hand, with a file URI of the generated picture. The
        // preview answers by starting the crop screen, whose intent is read next.
        shadowOf(preview).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picture))));
        Intent crop = shadowOf(preview).getNextStartedActivity();
        assertEquals(PicCropActivity.class.getName(), crop.getComponent().getClassName());
        PicCropActivity cropper = Robolectric.buildActivity(PicCropActivity.class, crop).setup().get();
        cropper.findViewById(R.id.confirm).performClick();
        // The crop screen's own result code and intent are passed back to the preview, as happens
        // when an activity started for a result returns.
        shadowOf(preview).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // A second of looper time lets the preview handle the crop result before the next cover or
        // the final wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A blank 52 by 52 ARGB bitmap is written as PNG into the cache directory, and its path
        // becomes the gallery's result. PNG is lossless, so the quality argument has no effect.
        Bitmap bitmap = Bitmap.createBitmap(52, 52, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getPath();
    }
}

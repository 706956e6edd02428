package com.selterel.tga.clean.coverupload;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;

import com.selterel.stub.backend.Backend;
import com.selterel.tga.app.PersonalPages;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.coverupload.photodisplay.PhotoDisplayActivity;
import com.selterel.tga.clean.coverupload.photopreview.PhotoPrevicewActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cover upload, opened from the home page: the covers' review state is shown, and the PC and the
 * mobile cover, as the picker hands them over after cropping, are uploaded and saved as the
 * host's cover.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CoverUploadTest {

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
    public void uploadsBothCoversAndSavesThem() throws Exception {
        PersonalPages.signIn(backend, 1001);
        Intent display = PersonalPages.pushMain("tagJumpCoverUpload");
        assertEquals(PhotoDisplayActivity.class.getName(), display.getComponent().getClassName());
        AppCompatActivity covers = Robolectric.buildActivity(PhotoDisplayActivity.class, display).setup().get();

        covers.findViewById(R.id.btn_submit).performClick();
        Intent previewIntent = shadowOf(covers).getNextStartedActivity();
        assertEquals(PhotoPrevicewActivity.class.getName(), previewIntent.getComponent().getClassName());
        final PhotoPrevicewActivity preview = Robolectric.buildActivity(PhotoPrevicewActivity.class, previewIntent)
                .setup().get();
        preview.getPresenter().uploadCover(picture("pc.png"), 0);
        preview.getPresenter().uploadCover(picture("mobile.png"), 1);
        PersonalPages.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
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
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertTrue(backend.state().account(1001).cover.contains("/v1/sdk/oss/object/"));
    }

    private static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(52, 52, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getPath();
    }
}

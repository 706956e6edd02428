package com.selterel.utils.span;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Unpacking downloaded archives (gift animations, React bundles) keeps their folders and refuses
 * entries that would land outside the target.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContextUtilsTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private File zip(String... namesAndTexts) throws IOException {
        File file = temp.newFile();
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
        for (int i = 0; i < namesAndTexts.length; i += 2) {
            out.putNextEntry(new ZipEntry(namesAndTexts[i]));
            out.write(namesAndTexts[i + 1].getBytes("UTF-8"));
            out.closeEntry();
        }
        out.close();
        return file;
    }

    @Test
    public void unpacksIntoFolders() throws IOException {
        File target = new File(temp.getRoot(), "gift");
        ContextUtils.unzip(zip("rose/config.txt", "{}", "rose/a.ani", "x"), target.getPath());
        assertEquals("{}", ContextUtils.readText(new File(target, "rose/config.txt").getPath()));
        assertTrue(ContextUtils.isValidDir(new File(target, "rose")));
        assertTrue(ContextUtils.deleteFile(target));
        assertFalse(target.exists());
    }

    @Test
    public void refusesEntriesLeavingTheTarget() throws IOException {
        File target = new File(temp.getRoot(), "gift");
        try {
            ContextUtils.unzip(zip("../evil.txt", "x"), target.getPath());
            fail();
        } catch (IOException expected) {
        }
        assertFalse(new File(temp.getRoot(), "evil.txt").exists());
    }
}

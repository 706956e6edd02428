/*
 * Gives ContextUtils.unzip a boolean result and checks a downloaded zip before it is used. unzip
 * logs and swallows any IOException, including the rejection of entries that would land outside
 * target. verify opens the archive with ZipFile, reads every entry to its end so its CRC is
 * checked, then compares the comment with NumberConverter.sign of name + key.
 */
package com.selterel.utils.zip;

import com.selterel.sputils.util.NumberConverter;
import com.selterel.utils.span.ContextUtils;
import com.selterel.utils.span.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {

    /**
     * Unpacks the zip at zipPath into the folder target. False when it can't.
     */
    public static boolean unzip(String zipPath, String target) {
        try {
            ContextUtils.unzip(new File(zipPath), target);
            return true;
        } catch (IOException e) {
            LogUtil.log("unzip " + zipPath + ": " + e.getMessage());
            return false;
        }
    }

    /**
     * Checks a downloaded archive: it must be a complete zip whose entries all read back with their
     * checksums, and an archive that carries a comment must carry the MD5 of name + key there.
     */
    public static boolean verify(String zipPath, String name, String key) {
        ZipFile zip = null;
        try {
            // ZipFile reads the central directory at the end of the file, so a truncated download
            // already fails here.
            zip = new ZipFile(zipPath);
            byte[] buffer = new byte[8192];
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // A corrupt entry or a CRC mismatch throws an IOException while reading, and the
                // catch below turns it into false.
                InputStream in = zip.getInputStream(entry);
                try {
                    while (in.read(buffer) != -1) {
                        // reading to the end makes the stream check the entry's CRC
                    }
                } finally {
                    in.close();
                }
            }
            String comment = zip.getComment();
            // An archive with no comment passes on the CRC checks alone; the comparison ignores
            // surrounding spaces and letter case.
            return comment == null || comment.trim().equalsIgnoreCase(NumberConverter.sign(name + key));
        } catch (IOException e) {
            LogUtil.log("verify " + zipPath + ": " + e.getMessage());
            return false;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

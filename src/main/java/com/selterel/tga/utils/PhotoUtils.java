/*
 * Queries the MediaStore for JPEG and PNG images on external storage, newest modified first, and
 * groups their file paths by parent directory. The returned map is keyed by absolute directory
 * path. It also has one fixed "所有图片" entry that collects every photo. Each Photo object is added
 * both to its own folder and to that entry, so the two lists share the same instances.
 */
package com.selterel.tga.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.selterel.tga.db.Photo;
import com.selterel.tga.db.PhotoFloder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoUtils {

    public static Map<String, PhotoFloder> getPhotos(Context context) {

        Map<String, PhotoFloder> mGruopMap = new HashMap<>();

        PhotoFloder photoFloder = new PhotoFloder();
        photoFloder.setName("所有图片");
        photoFloder.setDirPath("所有图片");

        photoFloder.setPhotoList(new ArrayList<Photo>());
        mGruopMap.put("所有图片", photoFloder);

        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver =  context.getContentResolver();

        // The two MIME types are bound to the in(?, ?) placeholders, and rows are sorted by
        // DATE_MODIFIED descending.
        Cursor mCursor = mContentResolver.query(mImageUri, null,
                MediaStore.Images.Media.MIME_TYPE + " in(?, ?)",
                new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " desc");

        int index = mCursor.getColumnIndex(MediaStore.Images.Media.DATA);

        while (mCursor.moveToNext())
        {
            String path = mCursor.getString(index);
            // Paths with no parent directory are skipped and appear in no list, not even "所有图片".
            File parentFile = new File(path).getParentFile();
            if (parentFile == null)
            {
                continue;
            }
            String dirPath = parentFile.getAbsolutePath();

            // The first image seen in a directory creates that folder. Because rows arrive newest
            // first, each folder's list also stays in newest-first order.
            if (mGruopMap.containsKey(dirPath))
            {
                Photo photo = new Photo(path);

                mGruopMap.get(dirPath).getPhotoList().add(photo);
                mGruopMap.get("所有图片").getPhotoList().add(photo);
                continue;
            } else {

                PhotoFloder floder = new PhotoFloder();

                List<Photo> list = new ArrayList<Photo>();

                Photo photo = new Photo(path);
                list.add(photo);

                floder.setPhotoList(list);
                floder.setDirPath(dirPath);
                // The folder name is the last path segment; for example,
                // "/storage/emulated/0/DCIM/Camera" yields "Camera".
                floder.setName(dirPath.substring(dirPath.lastIndexOf(File.separator) + 1, dirPath.length()));

                mGruopMap.put(dirPath, floder);

                mGruopMap.get("所有图片").getPhotoList().add(photo);
            }

        }

        mCursor.close();

        return mGruopMap;

    }
}

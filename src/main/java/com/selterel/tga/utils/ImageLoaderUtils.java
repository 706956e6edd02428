/*
 * Holds a static entry point for showing an image file from a path in an ImageView.
 */
package com.selterel.tga.utils;

import android.widget.ImageView;

public class ImageLoaderUtils {

    public static void displayFromSDcard(String path, ImageView imageView) {

    }

}

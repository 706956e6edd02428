/*
 * Builds the share parameters for a live room. The title joins the room name, a fixed string and
 * one random share_content line; the text is the room title; the url and title url are both the
 * base address plus domain; the image is the saved icon path; and the site is the app name, all
 * with share type 4.
 */
package com.selterel.tga.view.share;

import android.content.Context;

import com.selterel.basedomain.config.AppConstants.PropKeys;
import com.selterel.share.params.PShareParams;
import com.selterel.sputils.util.StorageUtils;
import com.selterel.tga.R;
import com.selterel.tga.config.AppConstants;

import java.util.Random;

/**
 * Content of a live room share: the room's page, its name and title, one of the share_content
 * lines and the app icon saved by Utils.savePic.
 */
public class ShareParamsProvider {
    private final Context context;

    public ShareParamsProvider(Context context) {
        this.context = context;
    }

    public PShareParams.Builder buildShareParams(String roomName, String domain, String title) {
        String[] lines = context.getResources().getStringArray(R.array.share_content);
        // An empty array gives an empty line instead of failing, since nextInt rejects a bound of
        // 0.
        String line = lines.length == 0 ? "" : lines[new Random().nextInt(lines.length)];
        // The room's page is the base address followed directly by domain, with no separator
        // added.
        String url = AppConstants.starBaseUrl + domain;
        return new PShareParams.Builder()
                .setShareType(4)
                .setTitle(roomName + context.getString(R.string.share_title_living) + line)
                .setText(title)
                .setUrl(url)
                .setTitleUrl(url)
                .setImagePath(StorageUtils.getExternalFilePath(context, PropKeys.launcherIconPath))
                .setSite(context.getString(R.string.app_name));
    }
}

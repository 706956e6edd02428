/*
 * Loads the emoji table from the app's "emoji" asset and turns emoji codes found in text into
 * inline images. getEmojis reads the asset through readEmojiLines, keeps a list of EmojiItem
 * objects and fills resourceNames, which maps each code to a resource name. toSpannable relies on
 * that map, so getEmojis must have run on the shared instance before any code in text is replaced.
 * The single shared instance is created lazily by getInstance and keeps both collections for the
 * life of the process.
 */
package com.selterel.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiManager {

    private static EmojiManager instance;
    private List<EmojiItem> emojis = new ArrayList<EmojiItem>();

    /**
     * Maps the full code text, such as "[em_1]", to a resource name without its file extension; it
     * is filled only by getEmojis.
     */
    private HashMap<String,String> resourceNames = new HashMap<>();

    private EmojiManager() {
        emojis.clear();
    }

    public static EmojiManager getInstance() {
        if (instance == null) {
            instance = new EmojiManager();
        }
        return instance;
    }

    /**
     * Returns every line of the asset, decoded as UTF-8, in file order; on an IOException it
     * returns null instead of a partial list, and getEmojis treats that null as failure.
     */
    public List<String> readEmojiLines(Context context) {
        List<String> lines = null;
        try {
            lines = new ArrayList<>();
            InputStream inputStream = context.getResources().getAssets().open("emoji");
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String line = "";
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            lines = null;
        }
        return lines;
    }

    /**
     * Once the list holds at least one item it is returned without reading the asset again; an
     * empty result, such as from an asset with no valid lines, is rebuilt on every call.
     */
    public List<EmojiItem> getEmojis(Context context) {
        if (emojis.size() > 0) {
            return emojis;
        }

        // emjio资源文件
        List<String> lines = null;
        lines = readEmojiLines(context);
        if (lines == null) {
            return null;
        }

        try {
            for (String line : lines) {

                // 每行格式: 文件名,表情代码
                String[] prop = line.split(",");
                // For a line "smile.png,[em_1]", prop[0] is "smile.png" and the name becomes
                // "smile". A line with no comma or no dot throws here, and the catch below ends
                // the loop, so later lines are skipped and the partly filled list is returned.
                String resourceName = prop[0].substring(0,prop[0].lastIndexOf("."));
                // The mapping is stored before the id lookup, so toSpannable still knows a code
                // whose resource is missing; it then looks the id up again and skips it.
                resourceNames.put(prop[1],resourceName);


                // The drawable folder is searched first and mipmap only if that fails; an item is
                // added only when one of the two gives a nonzero id.
                int code = context.getResources().getIdentifier(resourceName,"drawable",context.getPackageName());
                if (code == 0) {
                    code = context.getResources().getIdentifier(resourceName,"mipmap",context.getPackageName());
                }
                if (code != 0) {
                    EmojiItem emoji = new EmojiItem();
                    emoji.setResId(code);
                    emoji.setCode(prop[1]);

                    emojis.add(emoji);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return emojis;
    }

    /**
     * A null text gives an empty string, and a null context gives the text with no spans, since
     * resources can't be looked up without it.
     */
    public SpannableString  toSpannable(Context context,CharSequence text) {
        if (text == null) {
               return new SpannableString("");
        }
        if (context == null) {
            return new SpannableString(text);
        }
        SpannableString spannableString = new SpannableString(text);
        // 检测表情
        Pattern pattern = Pattern.compile("\\[em_(\\d+)\\]",Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(text);

        // Every emoji is drawn as a 20sp square, converted to pixels once for the whole text.
        int emjojSize = spToPx(context,20);

        while (matcher.find()) {
            String key = matcher.group();
            String resourceName = resourceNames.get(key);
            if (!TextUtils.isEmpty(resourceName)) {
                int resId = context.getResources().getIdentifier(resourceName,"drawable",context.getPackageName());
                if (resId == 0) {
                    resId = context.getResources().getIdentifier(resourceName,"mipmap",context.getPackageName());
                }
                if (resId != 0) {
                    Drawable d = context.getResources().getDrawable(resId);
                    d.setBounds(0,0,emjojSize,emjojSize);
                    ImageSpan span  =  new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                    // The span covers exactly the matched code, from its start to start plus its
                    // length, so the code text is drawn as the image.
                    spannableString.setSpan(span, matcher.start(), matcher.start() + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                }
            }
        }


        return spannableString;
    }


    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 20sp at scaledDensity 2.0 gives
     * 40.5, which becomes 40.
     */
    private int spToPx(Context context, int sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }
}

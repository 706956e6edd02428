/*
 * A lazy singleton. init reads the emoji lines once, maps each code to a drawable or mipmap id and
 * keeps them in line order; every public entry point calls init first, so the context of the first
 * call decides the data. getEmojiList pads the list into picker pages. parseEmoji and getEmojiText
 * put 20 sp image spans over code text, and getDeleteLength lets an input delete a whole code at
 * once.
 */
package com.selterel.tga.view.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.selterel.emoji.EmojiManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emoji of the live room: the "[em_N]" codes of the "emoji" asset (lines "file.png,[em_N]", read
 * through EmojiManager) as picker pages and as image spans in chat text.
 */
public class EmojiHelper {
    /**
     * This pattern matches codes such as "[em_12]" in any case. The lookup in resIds uses the
     * matched text as typed, so "[EM_12]" finds a picture only if the asset line spells it that
     * way.
     */
    private static final Pattern EMOJI_CODE = Pattern.compile("\\[em_(\\d+)\\]", Pattern.CASE_INSENSITIVE);
    /**
     * Name of the delete key in a picker page; a non-empty name, so that a tap on it is handled.
     */
    public static final String DELETE_NAME = "delete";

    /**
     * getInstance and init are synchronized so that concurrent first calls create one instance and
     * load the data once.
     */
    private static EmojiHelper instance;
    private List<Emoji> emojis;
    private final Map<String, Integer> resIds = new HashMap<>();

    private EmojiHelper() {
    }

    public static synchronized EmojiHelper getInstance() {
        if (instance == null) {
            instance = new EmojiHelper();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        // A non-null list marks a finished load; an empty list also counts as loaded, so a read
        // that yields nothing is not repeated.
        if (emojis != null) {
            return;
        }
        EmojiManager.getInstance().getEmojis(context);
        List<Emoji> list = new ArrayList<>();
        List<String> lines = EmojiManager.getInstance().readEmojiLines(context);
        if (lines != null) {
            for (String line : lines) {
                String[] prop = line.split(",");
                // Lines without a second field, or whose file name has no dot, are skipped;
                // "smile.png,[em_1]" gives the resource name "smile" and the code "[em_1]".
                if (prop.length < 2 || prop[0].lastIndexOf('.') < 0) {
                    continue;
                }
                String resourceName = prop[0].substring(0, prop[0].lastIndexOf('.'));
                // The name is looked up as a drawable first, then as a mipmap; an id of 0 means
                // neither exists, and the line is dropped.
                int resId = context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
                if (resId == 0) {
                    resId = context.getResources().getIdentifier(resourceName, "mipmap", context.getPackageName());
                }
                if (resId != 0) {
                    Emoji emoji = new Emoji();
                    emoji.setResId(resId);
                    emoji.setName(prop[1]);
                    list.add(emoji);
                    // If a code repeats, the map keeps the last line's id while the list keeps
                    // both entries.
                    resIds.put(prop[1], resId);
                }
            }
        }
        emojis = list;
    }

    /**
     * The emoji cut in pages of pageSize, each page ending with the delete key.
     */
    public List<Emoji> getEmojiList(Context context, int pageSize, int deleteResId) {
        init(context);
        // A page needs one slot for the delete key and at least one for an emoji, so a page size
        // below 2 yields no pages.
        if (pageSize < 2 || emojis.isEmpty()) {
            return Collections.emptyList();
        }
        List<Emoji> pages = new ArrayList<>();
        // For example, 45 emoji with a page size of 21 give 20 per page: pages of 20, 20 and 5,
        // the last padded with 15 blank Emoji, each page closed by the delete key, 63 items in
        // all.
        int perPage = pageSize - 1;
        for (int start = 0; start < emojis.size(); start += perPage) {
            int end = Math.min(start + perPage, emojis.size());
            pages.addAll(emojis.subList(start, end));
            for (int i = end - start; i < perPage; i++) {
                // Blank Emoji fill a short last page so that the delete key always lands in a
                // page's last slot.
                pages.add(new Emoji());
            }
            Emoji delete = new Emoji();
            delete.setResId(deleteResId);
            delete.setName(DELETE_NAME);
            pages.add(delete);
        }
        return pages;
    }

    public SpannableString getSpannable(Context context, CharSequence text) {
        init(context);
        return EmojiManager.getInstance().toSpannable(context, text);
    }

    /**
     * Sets an image span over each emoji code of text, in place.
     */
    public void parseEmoji(Context context, Spannable text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        init(context);
        Matcher matcher = EMOJI_CODE.matcher(text);
        while (matcher.find()) {
            // The whole matched code is the key, the same form that init stored from the second
            // field of each line.
            Integer resId = resIds.get(matcher.group());
            if (resId != null) {
                text.setSpan(createSpan(context, resId), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * The code name shown as the emoji picture, for insertion in an input.
     */
    public CharSequence getEmojiText(Context context, int resId, String name) {
        SpannableString text = new SpannableString(name);
        // The span covers the whole name, so deleting the text removes the picture along with it.
        text.setSpan(createSpan(context, resId), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * How many characters the delete key removes from the end of text: a whole emoji code, or
     * one character.
     */
    public int getDeleteLength(String text) {
        // For "hi[em_3]" the last '[' is at 2 and "[em_3]" matches, giving 6; for "hi]" the tail
        // does not match, giving 1.
        if (!TextUtils.isEmpty(text) && text.endsWith("]")) {
            int open = text.lastIndexOf('[');
            if (open >= 0 && EMOJI_CODE.matcher(text.substring(open)).matches()) {
                return text.length() - open;
            }
        }
        return 1;
    }

    private ImageSpan createSpan(Context context, int resId) {
        // Converts 20 sp to pixels, rounding to the nearest pixel by adding 0.5 before the cast.
        int size = (int) (20 * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
        Drawable drawable = context.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, size, size);
        return new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
    }
}

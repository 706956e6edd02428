package com.selterel.sputils.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Number parsing and text building for the screens and requests. The parsers never throw: text
 * that is no number gives the default (0 unless one is passed).
 */
public class NumberConverter {

    /**
     * Exactly eleven digits, the first being 1, matched against the whole string.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    public static int parseInt(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            // Trims first, so " 42 " gives 42. "4.2", "" and values beyond int range such as
            // "3000000000" throw NumberFormatException and give defaultValue.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int parseInt(String text) {
        return parseInt(text, 0);
    }

    public static int toInt(String text) {
        return parseInt(text, 0);
    }

    /**
     * Boxed from parseInt, so it is never null.
     */
    public static Integer toInteger(String text) {
        return parseInt(text, 0);
    }

    public static int toNumber(String text) {
        return parseInt(text, 0);
    }

    public static int parseId(String text) {
        return parseInt(text, 0);
    }

    public static int convert(String text) {
        return parseInt(text, 0);
    }

    public static double toDouble(String text) {
        if (text == null) {
            return 0;
        }
        try {
            // Trims first, so " 1e3 " gives 1000.0. Unreadable text gives 0.
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The value as text, or defaultValue when it is null.
     */
    public static String asString(Object value, String defaultValue) {
        return value == null ? defaultValue : String.valueOf(value);
    }

    /**
     * Counts up to 9999 as they are; from 10000 in units of ten thousand with one decimal, e.g.
     * 12345 gives "1.2万".
     */
    public static String formatCount(int count) {
        // Negative counts are below 10000 and are printed as they are.
        if (count < 10000) {
            return String.valueOf(count);
        }
        // "#.#" drops a zero decimal and rounds half-even. E.g. 10000 gives "1" and 99999 (9.9999)
        // gives "10", each followed by the suffix.
        return new DecimalFormat("#.#").format(count / 10000d) + "万";
    }

    /**
     * Unlike ErrorUtils.isEmpty, this goes by toString, so any object whose text is empty counts,
     * e.g. an empty StringBuilder.
     */
    public static boolean isEmpty(Object value) {
        return value == null || value.toString().length() == 0;
    }

    /**
     * The parts one after another; a null part adds nothing.
     */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                if (part != null) {
                    sb.append(part);
                }
            }
        }
        return sb.toString();
    }

    public static String join(Object... parts) {
        return concat(parts);
    }

    public static String format(Object... parts) {
        return concat(parts);
    }

    /**
     * The first max characters of text ("" for null).
     */
    public static String truncate(String text, int max) {
        if (text == null) {
            return "";
        }
        // max must not be negative: a shorter limit reaches substring(0, max), which throws.
        return text.length() > max ? text.substring(0, max) : text;
    }

    /**
     * The first max characters of text and "..." when it was longer.
     */
    public static String ellipsize(String text, int max) {
        if (text != null && text.length() > max) {
            // E.g. ("abcdef", 3) gives "abc...", so the result can be three characters longer than
            // max.
            return truncate(text, max) + "...";
        }
        return text == null ? "" : text;
    }

    /**
     * The longest start of text that fits in maxBytes, counting one byte for an ASCII character
     * and two for any other.
     */
    public static String truncateBytes(String text, int maxBytes) {
        if (text == null) {
            return "";
        }
        int bytes = 0;
        for (int i = 0; i < text.length(); i++) {
            // Counts per UTF-16 char. E.g. "abé" with maxBytes 3 runs a=1, b=2, é=4, so the result
            // is "ab".
            bytes += text.charAt(i) < 0x80 ? 1 : 2;
            if (bytes > maxBytes) {
                return text.substring(0, i);
            }
        }
        return text;
    }

    /**
     * The pieces of text between the separators; empty pieces are dropped, null gives an empty list.
     */
    public static List<String> split(String text, String separator) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return list;
        }
        // Pattern.quote makes the separator literal, so "." or "|" split as themselves. E.g.
        // "a,,b" with "," gives [a, b].
        for (String piece : text.split(Pattern.quote(separator))) {
            if (piece.length() > 0) {
                list.add(piece);
            }
        }
        return list;
    }

    /**
     * The part of text before the first separator (all of it when there is none).
     */
    public static String extractBySeparator(String text, String separator) {
        if (text == null) {
            return null;
        }
        // E.g. "a-b-c" with "-" gives "a". An empty separator is found at 0 and gives "".
        int index = text.indexOf(separator);
        return index < 0 ? text : text.substring(0, index);
    }

    public static boolean isMobileNumber(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /**
     * The texts one after another; texts[indexes[i]] takes colors[i].
     */
    public static SpannableStringBuilder buildSpannable(Integer[] indexes, int[] colors, CharSequence[] texts) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // starts[i] is the offset where texts[i] begins. A null text adds nothing, so its start
        // equals the next one's.
        int[] starts = new int[texts.length];
        for (int i = 0; i < texts.length; i++) {
            starts[i] = builder.length();
            if (texts[i] != null) {
                builder.append(texts[i]);
            }
        }
        // Pairs beyond the shorter of indexes and colors are ignored, and indexes outside texts
        // are skipped. E.g. indexes {1} and texts {"ab", "cd"} color offsets 2 to 4.
        for (int i = 0; i < indexes.length && i < colors.length; i++) {
            // Unboxing: every element of indexes must be non-null.
            int index = indexes[i];
            if (index < 0 || index >= texts.length) {
                continue;
            }
            // The span ends where the next text starts, or at the builder's end for the last text.
            int end = index + 1 < texts.length ? starts[index + 1] : builder.length();
            builder.setSpan(new ForegroundColorSpan(colors[i]), starts[index], end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public static SpannableStringBuilder colorize(Integer[] indexes, int[] colors, CharSequence... texts) {
        return buildSpannable(indexes, colors, texts);
    }

    /**
     * Reads to the end in 4 KB chunks and closes the stream in finally, even on failure. All bytes
     * are decoded as UTF-8 at once, so a multi-byte character split across chunks stays whole.
     */
    public static String streamToString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        try {
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        return out.toString("UTF-8");
    }

    /**
     * Request signature: the lower-case hex MD5 of the UTF-8 text.
     */
    public static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two hex digits, high nibble first, keeping the leading zero:
                // byte 0x0a gives "0a", so the 16-byte digest gives 32 characters. Masking with
                // 0xf drops the sign extension of negative bytes.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

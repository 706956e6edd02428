/*
 * Image span that draws a birthday card picture, a background strip and the span's own text in one
 * line. create() measures the text, sizes the card and background drawables, and builds a blank
 * bitmap whose bounds only give the span its width and height in getSize(). draw() paints the
 * background, then the card, then the text. It uses the paint made in create() rather than the
 * paint passed in.
 */
package com.selterel.tga.clean.view.birthday;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.selterel.tga.R;
import com.selterel.utils.span.DensityUtil;

public class BirthdayCardSpan extends ImageSpan {
    private Context context;
    private Drawable cardDrawable;
    private Drawable bgDrawable;
    private Paint paint;

    private BirthdayCardSpan(Context context, Paint paint, Drawable drawable, Drawable cardDrawable, Drawable bgDrawable) {
        super(drawable);
        this.context = context;
        this.cardDrawable = cardDrawable;
        this.bgDrawable = bgDrawable;
        this.paint = paint;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Width and height come from the blank bitmap drawable's bounds, set in create().
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // Example: a 120-pixel drawable and a 40-pixel font height give top 50 and bottom 70.
            // Ascent and top become -70, and descent and bottom become 50, so the line is as tall
            // as the drawable.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;
            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        // The bounds start at 0, so right is the span's full width.
        return rect.right;

    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        canvas.save();
        // Centers the background vertically in the line. Example: a 120-pixel line and a 60-pixel
        // background give bgHeight 60, so it is drawn at top + 30.
        int bgHeight = bottom - top - bgDrawable.getBounds().bottom;
        // The background starts 30 dp before the card's right edge, the same 30 dp overlap that
        // create() subtracts from the bitmap width.
        int descent = cardDrawable.getBounds().width() - DensityUtil.dpToPx(context, 30);
        canvas.translate(descent, top + bgHeight / 2);
        bgDrawable.draw(canvas);
        canvas.restore();

        // The card is centered the same way. Example: a 120-pixel line and a 100-pixel card give
        // transY = top + 10.
        int transY = (bottom - top - cardDrawable.getBounds().bottom) / 2 + top;

        canvas.save();
        canvas.translate(x, transY);
        cardDrawable.draw(canvas);
        canvas.restore();

        // The text starts at the card's width on baseline y and uses this.paint, so its white
        // color and shadow apply.
        canvas.drawText(text, start, end, cardDrawable.getBounds().width(), y, this.paint);
    }

    public static BirthdayCardSpan create(Context context, String content, int dp) {
        Paint paint = new Paint();
        // The dp argument is used directly as the paint's text size in pixels.
        paint.setTextSize(dp);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(10, 5, 5, Color.parseColor("#ff5f37"));

        Drawable cardDrawable = context.getResources().getDrawable(R.drawable.birthday_card);
        // The card is always sized 81 by 58 dp.
        cardDrawable.setBounds(0, 0, DensityUtil.dpToPx(context, 81), DensityUtil.dpToPx(context, 58));

        Rect textBound = new Rect();
        paint.getTextBounds(content, 0, content.length(), textBound);
        Drawable bgDrawable = context.getResources().getDrawable(R.drawable.bg_danmaku);
        int textPaddingToCard = DensityUtil.dpToPx(context, 30);

        // The background is the text width plus 30 dp and 15 dp, and its height adds 5 dp above
        // and below. Example: 200-pixel text with 30 dp = 90 px and 15 dp = 45 px gives width 335.
        int width = textBound.width() + textPaddingToCard + DensityUtil.dpToPx(context, 15);
        int height = textBound.height() + DensityUtil.dpToPx(context, 5) * 2;
        bgDrawable.getBounds().set(0, 0, width, height);

        // Span width is the card width plus the background width minus the 30 dp overlap, and the
        // height is the card's. Example: a 243-pixel card, the 335-pixel background above and a
        // 90-pixel overlap give 488.
        Bitmap b = Bitmap.createBitmap(cardDrawable.getBounds().width() + bgDrawable.getBounds().width() - textPaddingToCard,
                cardDrawable.getBounds().height(), Bitmap.Config.RGB_565);
        Drawable drawable = new BitmapDrawable(b);
        drawable.setBounds(0, 0, b.getWidth(), b.getHeight());


        BirthdayCardSpan imageSpan = new BirthdayCardSpan(context, paint, drawable, cardDrawable, bgDrawable);
        return imageSpan;
    }
}

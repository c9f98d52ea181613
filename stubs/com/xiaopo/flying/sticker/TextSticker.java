/*
 * Replacement for the sticker library's TextSticker (no registry serves that library): a block of
 * text in a fixed box, drawn in the chosen colour, typeface and alignment, its size fitted to the
 * box by resizeText.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

public class TextSticker {
    private static final float WIDTH_DP = 280;
    private static final float HEIGHT_DP = 120;
    private static final float MIN_TEXT_SP = 6;
    private static final float DEFAULT_MAX_TEXT_SP = 32;

    private final Context context;
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final int width;
    private final int height;
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private float maxTextSize;

    public TextSticker(Context context) {
        this.context = context;
        width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, WIDTH_DP, context.getResources().getDisplayMetrics());
        height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HEIGHT_DP, context.getResources().getDisplayMetrics());
        setMaxTextSize(DEFAULT_MAX_TEXT_SP);
        paint.setTextSize(maxTextSize);
    }

    public TextSticker setText(String text) {
        this.text = text == null ? "" : text;
        return this;
    }

    public TextSticker setTextColor(int color) {
        paint.setColor(color);
        return this;
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        return this;
    }

    /** The largest size resizeText may give the text, in sp. */
    public TextSticker setMaxTextSize(float size) {
        maxTextSize = sp(size);
        return this;
    }

    /** Takes the largest text size, down from the max, at which the text fits the box's height. */
    public TextSticker resizeText() {
        float size = maxTextSize;
        paint.setTextSize(size);
        while (size > sp(MIN_TEXT_SP) && layout().getHeight() > height) {
            size -= 1;
            paint.setTextSize(size);
        }
        return this;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Draws the text in the box whose top-left corner is the canvas origin, centred vertically. */
    public void draw(Canvas canvas) {
        StaticLayout layout = layout();
        canvas.save();
        canvas.clipRect(0, 0, width, height);
        canvas.translate(0, (height - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }

    private StaticLayout layout() {
        return new StaticLayout(text, paint, width, alignment, 1f, 0f, false);
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.getResources().getDisplayMetrics());
    }
}

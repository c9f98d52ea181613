/*
 * Replacement for the sticker library's StickerView (no registry serves that library): a view
 * that holds text stickers and draws each one centred on itself whenever it is drawn.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends View {
    private final List<TextSticker> stickers = new ArrayList<>();

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerView addSticker(TextSticker sticker) {
        stickers.add(sticker);
        invalidate();
        return this;
    }

    public void removeAllStickers() {
        stickers.clear();
        invalidate();
    }

    public int getStickerCount() {
        return stickers.size();
    }

    /** The sticker added last, or null when there is none. */
    public TextSticker getCurrentSticker() {
        return stickers.isEmpty() ? null : stickers.get(stickers.size() - 1);
    }

    /** Puts the given sticker in the current one's place and redraws. */
    public boolean replace(TextSticker sticker) {
        if (stickers.isEmpty()) {
            return false;
        }
        stickers.set(stickers.size() - 1, sticker);
        invalidate();
        return true;
    }

    /**
     * Draws every sticker centred, with no move, turn or zoom; the library's view places each
     * sticker by its own matrix and handles touch.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (TextSticker sticker : stickers) {
            canvas.save();
            canvas.translate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
            sticker.draw(canvas);
            canvas.restore();
        }
    }
}

/*
 * Draws one bitmap at a position that is fixed when the sprite is built, and lets its owner
 * recycle that bitmap.
 */
package com.raldato.shoot;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class BitmapSprite {

    private Bitmap bitmap;
    private int x, y;

    public BitmapSprite(Bitmap bitmap, int x, int y) {
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
    }

    /**
     * Do not call draw after this, because Canvas throws on a recycled bitmap.
     */
    public void release() {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, x, y, null);
    }

    // getters
    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}

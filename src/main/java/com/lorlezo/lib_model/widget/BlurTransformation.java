/*
 * Glide calls transform with each loaded bitmap. It draws a quarter-size copy into a pooled
 * bitmap, copies its pixels into an array and runs three rounds of a horizontal then a vertical
 * box blur, both built on average, before writing the pixels back. equals, hashCode and
 * updateDiskCacheKey all rest on ID, so Glide treats every instance as the same transformation
 * when caching.
 */
package com.lorlezo.lib_model.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that blurs a picture, for blurred header backgrounds. The picture is shrunk
 * by SAMPLING and box-blurred three times with RADIUS, which comes close to a Gaussian blur.
 */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "com.lorlezo.lib_model.widget.BlurTransformation.1";
    private static final int RADIUS = 10;
    private static final int SAMPLING = 4;

    /**
     * The context is not used.
     */
    public BlurTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Sizes are cut by SAMPLING regardless of outWidth and outHeight, so a 1080 × 720 picture
        // comes back as 270 × 180. Math.max keeps each side at least 1 pixel.
        int width = Math.max(1, toTransform.getWidth() / SAMPLING);
        int height = Math.max(1, toTransform.getHeight() / SAMPLING);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / SAMPLING, 1f / SAMPLING);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        // Rows go from pixels into buffer and columns go back from buffer into pixels, so after
        // each round the result sits in pixels again.
        for (int pass = 0; pass < 3; pass++) {
            blurRows(pixels, buffer, width, height);
            blurColumns(buffer, pixels, width, height);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private static void blurRows(int[] in, int[] out, int width, int height) {
        for (int y = 0; y < height; y++) {
            int row = y * width;
            for (int x = 0; x < width; x++) {
                out[row + x] = average(in, row, 1, x, width);
            }
        }
    }

    private static void blurColumns(int[] in, int[] out, int width, int height) {
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                out[y * width + x] = average(in, x, width, y, height);
            }
        }
    }

    /**
     * Mean colour of the pixels within RADIUS of index i on a line of length count that starts at
     * offset and advances by step.
     */
    private static int average(int[] pixels, int offset, int step, int i, int count) {
        // The window is clipped at the ends of the line, so edge pixels average fewer neighbours.
        // Index 0 averages indices 0 to 10 (11 pixels), where an inner index averages 21.
        int from = Math.max(0, i - RADIUS);
        int to = Math.min(count - 1, i + RADIUS);
        int a = 0, r = 0, g = 0, b = 0;
        for (int k = from; k <= to; k++) {
            int color = pixels[offset + k * step];
            // The unsigned shift keeps alpha in the range 0 to 255, even though ARGB colours with
            // a high alpha are negative ints.
            a += color >>> 24;
            r += (color >> 16) & 0xff;
            g += (color >> 8) & 0xff;
            b += color & 0xff;
        }
        int n = to - from + 1;
        return (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
    }
}

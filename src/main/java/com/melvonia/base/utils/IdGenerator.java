/*
 * Groups unrelated static helpers: random UUID strings, resource id lookup by type and name, and
 * drawing a bitmap with rounded corners. getResId only forwards to getIdentifier.
 */
package com.melvonia.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.UUID;

public class IdGenerator {

    /**
     * Corner radius in pixels of the output bitmap, applied as both the x and the y radius.
     */
    private static final float CORNER_RADIUS = 10f;

    /**
     * A new random id, as stored once for the device's open id.
     */
    public static String generateId() {
        return UUID.randomUUID().toString();
    }

    /**
     * The id of the app's resource of that type ("drawable", "raw", ...) and name, or 0 if none.
     */
    public static int getIdentifier(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResId(Context context, String type, String name) {
        return getIdentifier(context, type, name);
    }

    /**
     * A copy of the bitmap with rounded corners, or null for null.
     */
    public static Bitmap toRoundedBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // ARGB_8888 keeps an alpha channel, so the cut-away corners stay transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The source is painted through a shader, so drawRoundRect fills the rounded shape with
        // the image. CLAMP would only matter outside the source bounds, which the rectangle never
        // reaches.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                CORNER_RADIUS, CORNER_RADIUS, paint);
        return output;
    }
}

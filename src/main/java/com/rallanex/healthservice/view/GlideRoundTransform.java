/*
 * Glide transformation that redraws each bitmap into a same-sized ARGB_8888 bitmap with rounded
 * corners, filling the round rectangle through a clamped shader of the source.
 */
package com.rallanex.healthservice.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 圆角图片，radius 单位 dp；大于图片一半时为圆形
 */
public class GlideRoundTransform extends BitmapTransformation {
    private final float radius;

    public GlideRoundTransform(Context context, int radius) {
        super(context);
        // Converts dp to px with the system display density, so radius 10 at density 3 becomes 30
        // px.
        this.radius = Resources.getSystem().getDisplayMetrics().density * radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Reuses a pooled bitmap when Glide has one of this size, otherwise allocates one.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // The radius is capped at half the shorter side: a 100x60 image with a 50 px radius is
        // drawn with 30, which gives fully round ends.
        float r = Math.min(radius, Math.min(width, height) / 2f);
        canvas.drawRoundRect(new RectF(0, 0, width, height), r, r, paint);
        return result;
    }

    @Override
    public String getId() {
        // Glide keys cached results by this id, so the pixel radius is part of it and transforms
        // with different radii get separate cache entries.
        return getClass().getName() + Math.round(radius);
    }
}

/*
 * Builds a paint whose shader repeats one square tile: a filled background with a tinted pattern
 * drawable drawn over it. The tile is rendered into a bitmap once in the constructor, and any
 * shape later filled with this paint shows that tile repeated in both directions.
 */
package app.core;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import compat.DrawableResolver;
import thug.life.photo.sticker.maker.R;

// Paint whose shader repeats a tinted pattern tile, used to cover sensitive areas
public final class PatternShaderPaint extends Paint {

    public PatternShaderPaint() {
        Paint obscuredPaint = new Paint(1);

        obscuredPaint.setStyle(Paint.Style.FILL);

        setAntiAlias(true);

        // The tile side is 28 dp converted with the system display metrics, for example 56 px at
        // density 2.0; the int cast drops any fraction.
        int tileSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28.0f, Resources.getSystem().getDisplayMetrics());
        Rect tileBounds = new Rect(0, 0, tileSizePx, tileSizePx);
        Bitmap tileBitmap = Bitmap.createBitmap(tileSizePx, tileSizePx, Bitmap.Config.ARGB_8888);

        Application application = AppContextHolder.Companion.getApplication();

        Drawable obscuredDrawable = DrawableResolver.DrawableLoader.load(application, R.drawable.smartlook_pattern_sensitive_overlay);
        Drawable drawable0;
        // When the drawable cannot be loaded, the tile stays a plain filled square with no
        // pattern.
        if (obscuredDrawable == null) {
            drawable0 = null;
        } else {

            // SRC_ATOP tints only the drawable's non-transparent pixels, so the pattern keeps its
            // shape.
            obscuredDrawable.setColorFilter(-8882056, PorterDuff.Mode.SRC_ATOP);
            obscuredDrawable.setBounds(tileBounds);
            drawable0 = obscuredDrawable;
        }


        Canvas canvas = new Canvas(tileBitmap);
        setAntiAlias(true);
        obscuredPaint.setColor(-2039584);
        // The background fills the whole tile before the pattern is drawn, so the pattern sits on
        // top of it.
        canvas.drawRect(tileBounds, obscuredPaint);
        if (drawable0 != null) {
            drawable0.draw(canvas);
        }

        Shader.TileMode tileMode = Shader.TileMode.REPEAT;
        // REPEAT on both axes tiles the bitmap across whatever area is filled, starting from the
        // canvas origin.
        setShader(new BitmapShader(tileBitmap, tileMode, tileMode));
    }

}

/*
 * Zero-argument factory that builds a new solid-fill Paint on each invoke; ViewHighlightRenderer
 * wraps it in a synchronized lazy, so each renderer creates its fill paint once.
 */
package app.core;

import android.graphics.Paint;

import app.util.reflect.FunctionBase;
import kotlin.jvm.functions.Function0;

public final class FillPaintFactory extends FunctionBase<Paint> implements Function0<Object> {
    public static final FillPaintFactory INSTANCE = new FillPaintFactory();

    public FillPaintFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        Paint paint = new Paint();
        paint.setColor(-14656372);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }
}

/*
 * Builds a new fill Paint in the same colour as the plain fill paint that also casts a shadow,
 * with a blur radius taken from OverlayDimensions.shadowRadius. ViewHighlightRenderer uses it for
 * the first overlay rectangle when details are hidden.
 */
package app.core;

import android.graphics.Paint;

import app.util.reflect.FunctionBase;
import kotlin.jvm.functions.Function0;

public final class ShadowPaintFactory extends FunctionBase<Paint> implements Function0<Object> {
    public static final ShadowPaintFactory INSTANCE = new ShadowPaintFactory();

    public ShadowPaintFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        Paint paint = new Paint();
        paint.setColor(-14656372);
        paint.setStyle(Paint.Style.FILL);
        OverlayDimensions dimensions = OverlayDimensions.INSTANCE;
        // Zero x and y offsets spread the shadow evenly on all sides of the shape.
        paint.setShadowLayer(OverlayDimensions.shadowRadius, 0.0f, 0.0f, -16777216);
        return paint;
    }
}

/*
 * Builds a new outline-only Paint whose line width is OverlayDimensions.strokeWidth;
 * HighlightItemDrawer draws each item's border with it after the fill.
 */
package app.core;

import android.graphics.Paint;

import app.util.reflect.FunctionBase;
import kotlin.jvm.functions.Function0;

public final class StrokePaintFactory extends FunctionBase<Paint> implements Function0<Object> {
    public static final StrokePaintFactory INSTANCE = new StrokePaintFactory();

    public StrokePaintFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        Paint paint = new Paint();
        paint.setColor(-1073741825);
        // STROKE draws only the rectangle's edges, so the fill drawn beneath stays visible inside.
        paint.setStyle(Paint.Style.STROKE);
        OverlayDimensions dimensions = OverlayDimensions.INSTANCE;
        paint.setStrokeWidth(OverlayDimensions.strokeWidth);
        return paint;
    }
}

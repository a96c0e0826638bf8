/*
 * Per-item drawing callback for ViewHighlightRenderer.drawOverlay. For each entry it paints the
 * item's rectangle with the renderer's fill paint, then its stroke paint. When the renderer has
 * highlighting on and the item's view is a supported kind, it also draws a tinted icon drawable
 * inside that rectangle. Only the item argument is read; the list and index arguments are ignored.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import kotlin.jvm.internal.Intrinsics;
import app.util.reflect.FunctionBase;
import functions.TriConsumer;
import java.util.List;
import kotlin.Unit;

public final class HighlightItemDrawer extends FunctionBase<Unit> implements TriConsumer<RenderingItem, List<? extends RenderEntry>, Integer, Unit> {
    public final Canvas canvas;
    public final ViewHighlightRenderer renderer;

    public HighlightItemDrawer(Canvas canvas, ViewHighlightRenderer renderer) {
        // Arity 3 matches the three arguments the callback receives.
        super(3);
        this.canvas = canvas;
        this.renderer = renderer;
    }

    @Override
    public void accept(RenderingItem renderingItem, List<? extends RenderEntry> list, Integer num) {
        // Unboxes the index; a null Integer would throw a NullPointerException here.
        accept(renderingItem, list, num.intValue());
    }

    public void accept(RenderingItem renderItem, List<? extends RenderEntry> list, int i) {
        Intrinsics.checkNotNullParameter(renderItem, "renderItem");
        Intrinsics.checkNotNullParameter(list, "$noName_1");
        this.canvas.drawRect(renderItem.rect, (Paint) this.renderer.fillPaint.getValue());
        // The stroke is drawn after the fill so the outline stays visible on top of the filled
        // area.
        this.canvas.drawRect(renderItem.rect, (Paint) this.renderer.strokePaint.getValue());

        ViewHighlightRenderer viewHighlightRenderer = renderer;
        if (viewHighlightRenderer.highlightEnabled
                && ViewHighlightRenderer.isSupportedView(viewHighlightRenderer, renderItem.view)) {
            Rect destRect = new Rect();
            OverlayDimensions dimensions = OverlayDimensions.INSTANCE;
            int HIGHLIGHT_VIEW_DIMENSION = (int) OverlayDimensions.indicatorSize;
            // Fills destRect with a square, indicatorSize pixels on a side, placed within
            // renderItem.rect by the given gravity.
            Gravity.apply(17, HIGHLIGHT_VIEW_DIMENSION, HIGHLIGHT_VIEW_DIMENSION, renderItem.rect, destRect);
            Drawable drawable = com.bumptech.glide.g_2.c(renderItem.view);
            // With no drawable for this view, the rectangle stays without an icon.
            if (drawable != null) {
                Canvas canvas = this.canvas;
                // Bounds must be set before draw, or the drawable renders at its previous or empty
                // bounds.
                drawable.setBounds(destRect);

                drawable.setTint(-1);
                drawable.draw(canvas);
            }
        }
    }
}

/*
 * Overlay renderer that outlines views on a captured screen and can mark supported view kinds with
 * an icon. createFilter tells the base class which views to collect: supported kinds are targets
 * and Space views are excluded. drawOverlay paints the first overlay rectangle as a backdrop, then
 * hands every rectangle to HighlightItemDrawer, which reads this renderer's paints and
 * highlightEnabled flag. The three paints are each built once per renderer, lazily and under
 * synchronization.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.VideoView;

import kotlin.jvm.internal.Intrinsics;
import app.view.util.Utils;
import collections.CollectionUtils;
import java.util.List;
import kotlin.Lazy;

public final class ViewHighlightRenderer extends OverlayRendererBase {

    /**
     * Defines whether to draw a representative icon for each supported view or not.
     */
    public final boolean highlightEnabled;
    /**
     * Stroke paint used for drawing a rectangle that tightly covers a view.
     */
    public final Lazy strokePaint = (Lazy) SharedFactory.createSynchronizedLazy(StrokePaintFactory.INSTANCE);
    /**
     * Fill paint used for drawing a rectangle with a background color that tightly covers a view.
     */
    public final Lazy fillPaint = (Lazy) SharedFactory.createSynchronizedLazy(FillPaintFactory.INSTANCE);
    /**
     * Fill paint with a drop shadow.
     */
    public final Lazy shadowPaint = (Lazy) SharedFactory.createSynchronizedLazy(ShadowPaintFactory.INSTANCE);

    /**
     * highlightEnabled is fixed at construction, so icons cannot be switched on or off later for
     * the same renderer.
     */
    public ViewHighlightRenderer(boolean highlightEnabled) {
        super();
        this.highlightEnabled = highlightEnabled;
    }


    @Override
    public final ViewFilter createFilter() {
        return new ViewFilter() {

            @Override
            public boolean isTarget(View view) {
                Intrinsics.checkNotNullParameter(view, "view");

                ViewHighlightRenderer viewHighlightRenderer = ViewHighlightRenderer.this;
                // This is the same check HighlightItemDrawer applies before drawing an icon.
                return ViewHighlightRenderer.isSupportedView(viewHighlightRenderer, view);
            }

            @Override
            public boolean isExcluded(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                // Space widgets are excluded regardless of the target check.
                return view instanceof Space;
            }
        };
    }

    @Override
    public final void drawOverlay(Bitmap screenBitmap, Canvas canvas, boolean showDetails, List<RectSpec> overlayRects) {
        // The first rect gets the fill paint when showDetails is true, otherwise the shadow paint.
        // The per-item pass below then draws over every entry, this first one included, with fill
        // and stroke.
        canvas.drawRect(CollectionUtils.first(overlayRects).item.rect, showDetails ?
            (Paint) this.fillPaint.getValue() : (Paint) this.shadowPaint.getValue());

        Utils.forEachIndexed(overlayRects, new HighlightItemDrawer(canvas, this));
    }

    /**
     * Whether the view is of a kind that gets an icon; any failure while checking counts as no.
     */
    public static final boolean isSupportedView(ViewHighlightRenderer renderer, View view) {
        try {
            // A view counts when it is an instance of any listed widget class or a subclass of
            // one, or when any of the five g_2 predicates accepts it. Evaluation stops at the
            // first match, so the predicates run only for views that no class test accepted.
            return view instanceof WebView || view instanceof Button || view instanceof TextView
                    || view instanceof ImageView || view instanceof EditText || view instanceof Switch
                    || view instanceof DatePicker || view instanceof TimePicker || view instanceof ProgressBar
                    || view instanceof VideoView || view instanceof TextureView || view instanceof SurfaceView
                    || view instanceof CalendarView || view instanceof RatingBar || view instanceof ImageButton
                    || view instanceof Spinner || view instanceof WebView || com.bumptech.glide.g_2.f(view)
                    || com.bumptech.glide.g_2.l(view) || com.bumptech.glide.g_2.i(view)
                    || com.bumptech.glide.g_2.g(view) || com.bumptech.glide.g_2.h(view);
        } catch (Throwable e) {}
        // Reached only when a check threw, so a failing predicate marks the view unsupported
        // instead of propagating the error.
        return false;
    }
}

/*
 * Stand-in for the photo-editor SDK's RelativeRectFast: a rectangle relative to an image (0..1 on
 * each side), convertible to and from an absolute rect within the image rect.
 */
package graphics;

import android.graphics.Rect;
import android.graphics.RectF;

public class RelativeRectFast implements Cloneable, Recyclable {
    public double left;
    public double top;
    public double right;
    public double bottom;
    /** Width / height of the image the rect was made for. */
    public double sourceAspect;

    public RelativeRectFast(double left, double top, double right, double bottom, double sourceAspect) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.sourceAspect = sourceAspect;
    }

    public final double centerX() {
        return (left + right) / 2.0;
    }

    public final double centerY() {
        return (top + bottom) / 2.0;
    }

    public final double width() {
        return right - left;
    }

    public final double height() {
        return bottom - top;
    }

    /** Sets this rect from an absolute rect inside the image rect. */
    public final void setFromRect(Rect imageRect, RectF rect) {
        double w = Math.max(1, imageRect.width());
        double h = Math.max(1, imageRect.height());
        left = (rect.left - imageRect.left) / w;
        top = (rect.top - imageRect.top) / h;
        right = (rect.right - imageRect.left) / w;
        bottom = (rect.bottom - imageRect.top) / h;
        sourceAspect = w / h;
    }

    /** Writes the absolute rect inside the image rect into out. */
    public final RectF toAbsolute(RectF out, Rect imageRect) {
        out.set((float) (imageRect.left + left * imageRect.width()),
                (float) (imageRect.top + top * imageRect.height()),
                (float) (imageRect.left + right * imageRect.width()),
                (float) (imageRect.top + bottom * imageRect.height()));
        return out;
    }

    @Override
    public void recycle() {
        // Not pooled: nothing to hand back.
    }

    @Override
    public RelativeRectFast clone() {
        return new RelativeRectFast(left, top, right, bottom, sourceAspect);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RelativeRectFast)) return false;
        RelativeRectFast r = (RelativeRectFast) o;
        return left == r.left && top == r.top && right == r.right && bottom == r.bottom;
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new double[]{left, top, right, bottom});
    }
}

/*
 * Stand-in for the photo-editor SDK's graphics.FloatRect: a RectF taken from a pool (obtain...) and
 * handed back with recycle(), with the aspect, scale and centre helpers the editor uses.
 */
package graphics;

import android.graphics.Rect;
import android.graphics.RectF;

import java.util.concurrent.ConcurrentLinkedQueue;

public class FloatRect extends RectF implements Poolable, Recyclable {
    private static final ConcurrentLinkedQueue<FloatRect> POOL = new ConcurrentLinkedQueue<>();
    private static final int POOL_LIMIT = 1000;

    private Poolable owner;
    /** Set when the rect changed and dependent values must be computed again. */
    public boolean isDirty;
    /** The image rect this rect is relative to. */
    public final Rect imageRect = new Rect();
    private volatile boolean recycled;

    public FloatRect() {
        super();
    }

    public FloatRect(float left, float top, float right, float bottom) {
        super(left, top, right, bottom);
    }

    public static FloatRect obtain() {
        FloatRect rect = POOL.poll();
        if (rect == null) return new FloatRect();
        rect.recycled = false;
        rect.setEmpty();
        rect.aspectRatio = -1.0;
        return rect;
    }

    public static FloatRect obtain(float width, float height) {
        FloatRect rect = obtain();
        rect.set(0f, 0f, width, height);
        return rect;
    }

    public static FloatRect obtain(float left, float top, float right, float bottom) {
        FloatRect rect = obtain();
        rect.set(left, top, right, bottom);
        return rect;
    }

    public static FloatRect obtain(RectF source) {
        FloatRect rect = obtain();
        rect.set(source);
        return rect;
    }

    public static FloatRect obtain(Rect source) {
        FloatRect rect = obtain();
        rect.set(source);
        return rect;
    }

    public static FloatRect obtainCopy(RectF source) {
        return obtain(source);
    }

    public static FloatRect copyOf(RectF source) {
        return obtain(source);
    }

    public static FloatRect copyOf(Rect source) {
        return obtain(source);
    }

    public static FloatRect obtainFrom(RectF source) {
        return obtain(source);
    }

    public static FloatRect obtainFrom(Rect source) {
        return obtain(source);
    }

    public static FloatRect createEmpty() {
        return new FloatRect();
    }

    public static FloatRect create() {
        return obtain();
    }

    public static FloatRect create(float left, float top, float right, float bottom) {
        return new FloatRect(left, top, right, bottom);
    }

    public static FloatRect fromBounds(float left, float top, float right, float bottom) {
        return obtain(left, top, right, bottom);
    }

    public static FloatRect fromSize(float width, float height) {
        return obtain(width, height);
    }

    public static FloatRect of(float left, float top, float right, float bottom) {
        return obtain(left, top, right, bottom);
    }

    /** A rect of the given size centred on (x, y). */
    public static FloatRect obtainCentered(float x, float y, float width, float height) {
        return obtain(x - width / 2f, y - height / 2f, x + width / 2f, y + height / 2f);
    }

    /** A rect of the given size centred on the origin. */
    public static FloatRect obtainZeroOriginCentered(float width, float height) {
        return obtainCentered(0f, 0f, width, height);
    }

    @Override
    public Poolable getOwner() {
        return owner;
    }

    @Override
    public void setOwner(Poolable owner) {
        this.owner = owner;
    }

    /**
     * The same as setOwner(Poolable), for Kotlin callers: Kotlin sees owner as a property of
     * Poolable and does not offer setOwner(Poolable) as a function.
     */
    public void setOwner(Object owner) {
        setOwner((Poolable) owner);
    }

    @Override
    public void onPoolRelease() {
    }

    /**
     * Sets target to a rect of the aspect of contentWidth x contentHeight, centred in the area
     * (0, 0, areaWidth, areaHeight): fitted inside it, or covering it when fill is set.
     */
    public static FloatRect setRect(FloatRect target, float areaWidth, float areaHeight,
                                    float contentWidth, float contentHeight, boolean fill) {
        if (contentWidth <= 0f || contentHeight <= 0f) {
            target.set(0f, 0f, areaWidth, areaHeight);
            return target;
        }
        float sx = areaWidth / contentWidth, sy = areaHeight / contentHeight;
        float scale = fill ? Math.max(sx, sy) : Math.min(sx, sy);
        float w = contentWidth * scale, h = contentHeight * scale;
        float left = (areaWidth - w) / 2f, top = (areaHeight - h) / 2f;
        target.set(left, top, left + w, top + h);
        return target;
    }

    /** Empties the rect (0, 0, 0, 0) for its next use. */
    public void reset() {
        set(0f, 0f, 0f, 0f);
    }

    /** Hands this rect back to the pool (once). */
    @Override
    public void recycle() {
        if (recycled) return;
        recycled = true;
        onPoolRelease();
        if (POOL.size() < POOL_LIMIT) POOL.offer(this);
    }

    public final float getWidth() {
        return width();
    }

    public final float getHeight() {
        return height();
    }

    public final float getCenterX() {
        return centerX();
    }

    public final float getCenterY() {
        return centerY();
    }

    /** Width divided by height (0 for an empty height). */
    public final float aspectRatio() {
        float h = height();
        return h == 0f ? 0f : width() / h;
    }

    public final float getAspect() {
        return aspectRatio();
    }

    /** Takes the bounds, and from a FloatRect its aspect too. */
    public final FloatRect copyFrom(RectF source) {
        set(source);
        if (source instanceof FloatRect) aspectRatio = ((FloatRect) source).aspectRatio;
        return this;
    }

    public final FloatRect setRect(float left, float top, float right, float bottom) {
        set(left, top, right, bottom);
        return this;
    }

    public final FloatRect setRect(RectF source) {
        set(source);
        return this;
    }

    /** Grows the rect by the given margin on each side. */
    public final FloatRect addMargin(float left, float top, float right, float bottom) {
        set(this.left - left, this.top - top, this.right + right, this.bottom + bottom);
        return this;
    }

    /** Shrinks width or height, around the centre, so that width / height equals the aspect. */
    public final FloatRect setAspect(float aspect) {
        float cx = centerX(), cy = centerY();
        float w = width(), h = height();
        if (w / h > aspect) {
            w = h * aspect;
        } else {
            h = w / aspect;
        }
        set(cx - w / 2f, cy - h / 2f, cx + w / 2f, cy + h / 2f);
        return this;
    }

    /** Scales the size around the centre. */
    public final FloatRect scaleBy(float scale) {
        float cx = centerX(), cy = centerY();
        float w = width() * scale / 2f, h = height() * scale / 2f;
        set(cx - w, cy - h, cx + w, cy + h);
        return this;
    }

    /** A new integer rect with the rounded edges of this rect. */
    public final Rect toRect() {
        Rect rect = new Rect();
        round(rect);
        return rect;
    }

    /** A new integer rect that covers this rect (edges rounded outwards). */
    public final Rect obtainRoundOut() {
        Rect rect = new Rect();
        roundOut(rect);
        return rect;
    }

    /** Edge setters: the text designs write relative insets through them. */
    public final void setLeft(float value) {
        left = value;
    }

    public final void setTop(float value) {
        top = value;
    }

    public final void setRight(float value) {
        right = value;
    }

    public final void setBottom(float value) {
        bottom = value;
    }

    /** Multiplies all four edges by the factor (relative insets to lengths). */
    public final void setScale(float factor) {
        set(left * factor, top * factor, right * factor, bottom * factor);
    }

    /** Keeps the top and moves the bottom. */
    public final void setHeight(float value) {
        bottom = top + value;
    }

    /** Moves the rect so that its centre lies at (x, y): the crop overlay's pan gives the moved centre. */
    public final FloatRect translate(float x, float y) {
        return setCenter(x, y);
    }

    public final FloatRect setCenter(float x, float y) {
        offset(x - centerX(), y - centerY());
        return this;
    }

    public final FloatRect setCenterPosition(float x, float y) {
        return setCenter(x, y);
    }

    public final FloatRect setSize(float width, float height) {
        float cx = centerX(), cy = centerY();
        set(cx - width / 2f, cy - height / 2f, cx + width / 2f, cy + height / 2f);
        return this;
    }

    /** The point on the edge in the direction (dx, dy) from the centre, each -1, 0 or 1. */
    public final float[] getEdgePoint(int dx, int dy) {
        return new float[]{centerX() + dx * width() / 2f, centerY() + dy * height() / 2f};
    }

    /** The point of the given anchor (corner, edge middle or centre). */
    public final float[] getEdgePoint(app.blend.AnchorPoint anchor) {
        return getEdgePoint(anchor.getDx(), anchor.getDy());
    }

    /**
     * Moves the edges that the anchor names so that its point lies at (x, y). With an aspect, a
     * corner goes to the point nearest (x, y) on the line of that aspect through the opposite
     * corner, which stays.
     */
    public final FloatRect setPointTo(app.blend.AnchorPoint anchor, float x, float y) {
        if (aspectRatio > 0 && anchor.getDx() != 0 && anchor.getDy() != 0) {
            float oppositeX = anchor.getDx() < 0 ? right : left, oppositeY = anchor.getDy() < 0 ? bottom : top;
            double lineX = anchor.getDx() * aspectRatio, lineY = anchor.getDy();
            double along = ((x - oppositeX) * lineX + (y - oppositeY) * lineY) / (lineX * lineX + lineY * lineY);
            x = (float) (oppositeX + along * lineX);
            y = (float) (oppositeY + along * lineY);
        }
        if (anchor.getDx() < 0) left = x;
        if (anchor.getDx() > 0) right = x;
        if (anchor.getDy() < 0) top = y;
        if (anchor.getDy() > 0) bottom = y;
        return this;
    }

    public final FloatRect setEdgePoint(app.blend.AnchorPoint anchor, float[] point) {
        return setPointTo(anchor, point[0], point[1]);
    }

    /** Insets every side by the same amount. */
    public final FloatRect inset(float by) {
        inset(by, by);
        return this;
    }

    /** The aspect (width / height) that {@link #applyAspect} gives the rect; not set: -1. */
    public double aspectRatio = -1.0;

    public final FloatRect setAspect(double aspect) {
        return setAspect((float) aspect);
    }

    /** Gives the rect its {@link #aspectRatio} about its centre (bounds: null = none). */
    public final FloatRect applyAspect(RectF bounds) {
        if (aspectRatio > 0) setAspect((float) aspectRatio);
        if (bounds != null) intersect(bounds);
        return this;
    }

    /** A new rect that joins [state], so it is recycled with it. */
    public static FloatRect obtainFrom(RenderState state) {
        FloatRect rect = obtain();
        state.add(rect);
        return rect;
    }

    public static FloatRect obtainFromState(RenderState state) {
        return obtainFrom(state);
    }

    /** A rect from int bounds. */
    public static FloatRect obtainRect(int left, int top, int right, int bottom) {
        return obtain((float) left, (float) top, (float) right, (float) bottom);
    }

    /**
     * A rect of the aspect sourceWidth : sourceHeight whose longer side fits the box
     * (boxWidth x boxHeight), centred on the box's centre at (boxWidth / 2, boxHeight / 2).
     */
    public static FloatRect obtainCentered(double sourceWidth, double sourceHeight, float boxWidth, float boxHeight) {
        double aspect = sourceHeight > 0 ? sourceWidth / sourceHeight : 1.0;
        float width;
        float height;
        if (aspect >= (boxHeight > 0 ? boxWidth / (double) boxHeight : 1.0)) {
            width = boxWidth;
            height = (float) (boxWidth / aspect);
        } else {
            height = boxHeight;
            width = (float) (boxHeight * aspect);
        }
        return obtainCentered(boxWidth / 2f, boxHeight / 2f, width, height);
    }

    /** Same as obtainCentered(double, double, float, float), for int source sizes. */
    public static FloatRect obtainZeroOriginCentered(int sourceWidth, int sourceHeight, float boxWidth, float boxHeight) {
        return obtainCentered((double) sourceWidth, (double) sourceHeight, boxWidth, boxHeight);
    }

    /** Moves every side outwards by [by] (inwards when negative). */
    public final FloatRect expand(float by) {
        inset(-by, -by);
        return this;
    }

    public final FloatRect inflate(float by) {
        return expand(by);
    }
}

/*
 * Draws the crop overlay over the editor stage and turns touch gestures into changes of the crop
 * rect held in TransformSettings. Drawing maps the crop onto the screen with computeScreenRect,
 * then shades the area around it and draws corner markers, a thirds grid and edge lines. A
 * single-pointer touch that starts within 40dp of a corner drags that corner, kept inside
 * imageBounds by the CropEdge line-intersection clamps; any other gesture pans and scales the crop
 * itself. transform2 holds the stage transform from the start of a gesture, so every move in that
 * gesture is mapped through the same matrix. When the finger lifts, updateTransformation animates
 * the view to fit the new crop.
 */
package sticker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.blend.AnchorPoint;
import graphics.FloatRect;
import graphics.PooledMatrix;
import editor.layer.AbstractTransformLayer;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateObservable;
import ly.img.android.pesdk.utils.TouchPointer;

public final class CropOverlayTool extends AbstractTransformLayer {
    /**
     * Length in dp of the gap left at each end of the edge lines drawn in onDrawUI. The corner
     * markers fill those gaps. The two values are static, so they are shared by every instance.
     */
    public static float cornerSizeX = 16.0f;
    public static float cornerSizeY = 16.0f;
    /**
     * Corner grabbed by the current gesture, or null when the gesture pans the crop. onMotionEvent
     * sets it again at the start of each gesture.
     */
    public AnchorPoint activeEdge;
    /**
     * Image area in the coordinates that transform maps to the screen. Corner drags are clamped
     * against it. applyCropRect does nothing while it is null or has no area.
     */
    public Rect imageBounds;
    public final TransformSettings transformSettings = getStateHandler().k(TransformSettings.class);
    public Paint strokePaint = new Paint();
    public Paint gridPaint = new Paint();
    public Paint clearPaint = new Paint();
    /**
     * Makes the first refresh snap to the crop without animating.
     */
    public boolean isFirstUpdate = true;
    /**
     * Copy of transform taken at the start of a gesture. Every move in that gesture maps points
     * through this copy, not through the live transform.
     */
    public PooledMatrix transform2 = PooledMatrix.acquire();
    /**
     * Zoom scale read when a corner drag starts. It is passed to applyZoom as the base scale.
     */
    public float startScale = 1.0f;
    public float[] offsetPoint = {0.0f, 0.0f};
    /**
     * Gesture anchor. For a corner drag it is the corner's screen position; for a pan it is the
     * center of the stored crop rect.
     */
    public float touchStartX = 0.0f;
    public float touchStartY = 0.0f;
    /**
     * Crop rect copied at the start of a gesture. Each pan move rebuilds the crop from this copy,
     * so the changes from earlier moves do not pile up.
     */
    public FloatRect startTransform = FloatRect.createEmpty();
    /**
     * Scratch rect for the dragged crop in screen coordinates. It is reused on every move.
     */
    public FloatRect dragTransform = FloatRect.createEmpty();
    public Path edgePath = new Path();

    /**
     * Sets up three paints. strokePaint is restyled before each use. gridPaint outlines
     * imageBounds with a stroke 1dp wide. clearPaint uses CLEAR mode, so it erases pixels; this
     * cuts the round hole in the mask.
     */
    public CropOverlayTool(StateHandler stateHandler) {
        super(stateHandler);
        this.activeEdge = null;
        this.strokePaint.setAntiAlias(true);
        this.gridPaint.setAntiAlias(true);
        this.gridPaint.setColor(Color.parseColor("#66FFFFFF"));
        this.gridPaint.setStyle(Paint.Style.STROKE);
        this.gridPaint.setStrokeWidth(this.uiDensity);
        this.clearPaint.setAntiAlias(true);
        this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Builds the L-shaped marker at the origin, then offsets it to the anchor's point on
     * floatRect, so the same shape code works wherever the rect sits. The arms run along +x and +y
     * for ordinal 0, -x and +y for 5, -x and -y for 6, and +x and -y for 7. Any other anchor
     * throws, so only these four anchors may be passed in.
     */
    public final void drawCorner(Canvas canvas, FloatRect floatRect, AnchorPoint anchorPoint) {
        this.strokePaint.setColor(-1);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(this.uiDensity * 2.0f);
        this.edgePath.reset();
        // Each corner marker is an L of two 14dp strokes meeting at the corner point.
        switch (anchorPoint.ordinal()) {
            case 0:
                this.edgePath.moveTo(0.0f, this.uiDensity * 14.0f);
                this.edgePath.lineTo(0.0f, 0.0f);
                this.edgePath.lineTo(this.uiDensity * 14.0f, 0.0f);
                break;
            case 5:
                this.edgePath.moveTo(0.0f, this.uiDensity * 14.0f);
                this.edgePath.lineTo(0.0f, 0.0f);
                this.edgePath.lineTo(this.uiDensity * -14.0f, 0.0f);
                break;
            case 6:
                this.edgePath.moveTo(0.0f, this.uiDensity * -14.0f);
                this.edgePath.lineTo(0.0f, 0.0f);
                this.edgePath.lineTo(this.uiDensity * -14.0f, 0.0f);
                break;
            case 7:
                this.edgePath.moveTo(0.0f, this.uiDensity * -14.0f);
                this.edgePath.lineTo(0.0f, 0.0f);
                this.edgePath.lineTo(this.uiDensity * 14.0f, 0.0f);
                break;
            default:
                throw new RuntimeException("EDGE unknown");
        }
        float[] edgePoint = floatRect.getEdgePoint(anchorPoint);
        this.edgePath.offset(edgePoint[0], edgePoint[1]);
        canvas.drawPath(this.edgePath, this.strokePaint);
    }

    /**
     * Returns a pooled rect that the caller must recycle: the crop mapped onto the stage.
     */
    public final FloatRect computeScreenRect(PooledMatrix pooledMatrix) {
        FloatRect rect = FloatRect.obtain();
        this.transformSettings.transformCropRect(rect, pooledMatrix);
        // With a fixed aspect, the mapped rect is reshaped to the ratio from TransformSettings
        // before it is returned. Drawing and corner hit-testing both use this reshaped rect.
        if (this.transformSettings.getHasFixedAspect()) {
            rect.setAspect(this.transformSettings.getAspectRationValue());
            double aspect = this.transformSettings.getAspectRationValue();
            rect.setAspect(aspect);
            rect.aspectRatio = aspect;
            rect.applyAspect(null);
        }
        return rect;
    }

    /**
     * Animates only when the tool is enabled and this is not the first refresh. For example, the
     * first call with the tool enabled runs applyCropRect(true, false), and later calls run
     * applyCropRect(true, true). A call made while disabled never animates and also clears the
     * first-update flag.
     */
    public final void refresh() {
        if (this.isFirstUpdate || !this.isEnabled) {
            this.isFirstUpdate = false;
            applyCropRect(this.isEnabled, false);
        } else {
            applyCropRect(this.isEnabled, true);
        }
        postInvalidateUi();
    }

    /**
     * Moves the point of rect at edge back inside imageBounds by sliding it along the line toward
     * the point at otherEdge, and returns true if any side clamped it. The points are mapped into
     * image space with the inverse of matrix, tested and clamped there, then mapped back to the
     * screen. Each side reads the rect's points again, so the next side sees a clamp made by an
     * earlier one. A clamp that yields NaN or infinity, as when the line runs parallel to the
     * side, is dropped and leaves rect unchanged.
     */
    public final boolean clampEdges(PooledMatrix matrix, AnchorPoint edge, AnchorPoint otherEdge, FloatRect rect) {
        PooledMatrix inverse = matrix.invertCopy();
        float[] points = new float[4];
        CropEdge[] cropEdges = CropEdge.values();
        boolean clamped = false;
        for (CropEdge cropEdge : cropEdges) {
            float[] edgePoint = rect.getEdgePoint(edge);
            float[] otherPoint = rect.getEdgePoint(otherEdge);
            points[0] = edgePoint[0];
            points[1] = edgePoint[1];
            points[2] = otherPoint[0];
            points[3] = otherPoint[1];
            inverse.mapPoints(points);
            if (cropEdge.isOutside(points, this.imageBounds)) {
                cropEdge.clampToEdge(points, this.imageBounds);
                if (isFinite(points[0]) && isFinite(points[1])) {
                    matrix.mapPoints(points);
                    rect.setPointTo(edge, points[0], points[1]);
                    clamped = true;
                }
            }
        }
        inverse.recycle();
        return clamped;
    }

    /**
     * Fits the view to the current crop. It returns before changing anything unless both
     * imageBounds and imageRect have a positive width and height.
     */
    public final void applyCropRect(boolean enabled, boolean animate) {
        if (this.imageBounds == null || this.imageBounds.width() <= 0 || this.imageBounds.height() <= 0 || imageRect.width() <= 0 || imageRect.height() <= 0) {
            return;
        }
        this.offsetPoint[0] = 0.0f;
        this.offsetPoint[1] = 0.0f;
        // obtainCropRect gives a pooled rect. It is recycled as soon as the fit has read it.
        FloatRect cropRect = this.transformSettings.obtainCropRect();
        updateTransformation(cropRect, animate);
        cropRect.recycle();
        this.transformSettings.b("TransformSettings.CROP_RECT", false);
    }

    /**
     * Reports every click as not handled.
     */
    @Override
    public final boolean doRespondOnClick(TouchPointer event) {
        return false;
    }

    @Override
    public final boolean isRelativeToCrop() {
        return false;
    }

    @Override
    public final void onActivated() {
        // After the base activation, the view animates to fit the crop and the overlay is redrawn.
        super.onActivated();
        applyCropRect(true, true);
        postInvalidateUi();
    }

    @Override
    public final void onAttachedToUI(StateHandler stateHandler) {
        super.onAttachedToUI(stateHandler);
    }

    @Override
    public final void onDeactivated() {
        super.onDeactivated();
        // CROP_RECT observers are notified before the view animates to the crop and the overlay is
        // redrawn.
        this.transformSettings.notifyStateChanged("TransformSettings.CROP_RECT", false);
        applyCropRect(false, true);
        postInvalidateUi();
    }

    @Override
    public final void onDetachedFromUI(StateHandler stateHandler) {
        super.onDetachedFromUI(stateHandler);
    }

    /**
     * Draws nothing while the tool is disabled. Otherwise it draws, in this order: the imageBounds
     * outline (only while the show state reports a dirty canvas), the optional circular mask, the
     * shade around the crop, the four corner markers, the thirds grid and the edge lines. The
     * pooled screen rect is recycled at the end.
     */
    @Override
    public final void onDrawUI(Canvas canvas) {
        if (this.isEnabled) {
            if (getShowState().getDirtyCanvas()) {
                canvas.save();
                canvas.concat(this.transform);
                canvas.drawRect(this.imageBounds, this.gridPaint);
                canvas.restore();
            }
            FloatRect screenRect = computeScreenRect(this.transform);
            if (this.transformSettings.resolveAspect().getCropMaskEnabled()) {
                // The radius is half the crop width less 2dp, rounded down. For example, a crop
                // 300px wide at density 2 gives floor((300 - 4) / 2) = 148px. The whole canvas is
                // tinted first, then clearPaint erases the circle.
                float radius = (float) Math.floor((screenRect.width() - this.uiDensity * 2.0f) / 2.0f);
                canvas.drawColor(Color.parseColor("#99000000"));
                canvas.drawCircle(screenRect.centerX(), screenRect.centerY(), radius, this.clearPaint);
            }
            this.strokePaint.setColor(-1442840576);
            this.strokePaint.setStyle(Paint.Style.FILL);
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            // Four rects cover the canvas outside the crop: a full-width band above it, a strip on
            // each side, and a full-width band below. They do not overlap, so no area is shaded
            // twice.
            canvas.drawRect(0.0f, 0.0f, (float) width, screenRect.top, this.strokePaint);
            canvas.drawRect(0.0f, screenRect.top, screenRect.left, screenRect.bottom, this.strokePaint);
            canvas.drawRect(screenRect.right, screenRect.top, (float) width, screenRect.bottom, this.strokePaint);
            canvas.drawRect(0.0f, screenRect.bottom, (float) width, (float) height, this.strokePaint);
            drawCorner(canvas, screenRect, AnchorPoint.TOP_LEFT);
            drawCorner(canvas, screenRect, AnchorPoint.TOP_RIGHT);
            drawCorner(canvas, screenRect, AnchorPoint.BOTTOM_RIGHT);
            drawCorner(canvas, screenRect, AnchorPoint.BOTTOM_LEFT);
            this.strokePaint.setColor(-1711276033);
            this.strokePaint.setStyle(Paint.Style.STROKE);
            this.strokePaint.setStrokeWidth(this.uiDensity * 1.0f);
            // Two horizontal and two vertical lines at one third and two thirds of the crop. For
            // example, a crop with top 100 and height 300 gets horizontal lines at y = 200 and y =
            // 300.
            canvas.drawLines(new float[]{screenRect.left, screenRect.top + ((screenRect.height() * 1.0f) / 3.0f), screenRect.right, ((screenRect.height() * 1.0f) / 3.0f) + screenRect.top, screenRect.left, screenRect.top + ((screenRect.height() * 2.0f) / 3.0f), screenRect.right, screenRect.top + ((screenRect.height() * 2.0f) / 3.0f), screenRect.left + ((screenRect.width() * 1.0f) / 3.0f), screenRect.top, screenRect.left + ((screenRect.width() * 1.0f) / 3.0f), screenRect.bottom, screenRect.left + ((screenRect.width() * 2.0f) / 3.0f), screenRect.top, screenRect.left + ((screenRect.width() * 2.0f) / 3.0f), screenRect.bottom}, this.strokePaint);
            this.strokePaint.setColor(-1711276033);
            this.strokePaint.setStyle(Paint.Style.STROKE);
            this.strokePaint.setStrokeWidth(this.uiDensity * 2.0f);
            // Each edge line stops cornerSize dp short of both corners. With the default of 16 at
            // density 2, every edge line is inset 32px at each end.
            float cornerX = cornerSizeX * this.uiDensity;
            float cornerY = this.uiDensity * cornerSizeY;
            float left = screenRect.left;
            float top = screenRect.top;
            float right = screenRect.right;
            float bottom = screenRect.bottom;
            canvas.drawLines(new float[]{left + cornerX, top, right - cornerX, top, left, top + cornerY, left, bottom - cornerY, right, top + cornerY, right, bottom - cornerY, left + cornerX, bottom, right - cornerX, bottom}, this.strokePaint);
            screenRect.recycle();
        }
    }

    /**
     * Does nothing while the tool is disabled. When the finger lifts, the view animates to fit the
     * crop. When a gesture starts (needsReset), it picks a corner within reach of a single
     * pointer, or falls back to panning, and records the start state. On each move it either drags
     * the chosen corner or pans and scales the crop.
     */
    @Override
    public final void onMotionEvent(TouchPointer event) {
        TouchPointer parent = event.parent;
        if (this.isEnabled) {
            // Pooled rect, recycled at the end of every enabled event. The pan branch overwrites
            // its contents.
            FloatRect cropRect = this.transformSettings.obtainCropRect();
            if (event.isActionUp()) {
                FloatRect currentCrop = this.transformSettings.obtainCropRect();
                updateTransformation(currentCrop, true);
                currentCrop.recycle();
            } else {
                boolean clamped = false;
                if (event.needsReset) {
                    this.transform2.set(this.transform);
                    FloatRect screenRect = computeScreenRect(this.transform2);
                    AnchorPoint nearest = null;
                    // Corners can only be grabbed with a single pointer. Multi-touch always pans
                    // and scales.
                    if (event.getPointerCount() == 1) {
                        float[] point = parent.getMappedPoint();
                        // Because the minimum starts at 40dp, only corners closer than that can
                        // win, and the nearest of them does. For example, at density 2 a touch
                        // 50px from one corner and 90px from the others grabs the first corner. A
                        // touch 90px from every corner pans instead.
                        float minDistance = this.uiDensity * 40.0f;
                        AnchorPoint[] corners = AnchorPoint.CORNERS;
                        for (int i = 0; i < 4; i++) {
                            AnchorPoint corner = corners[i];
                            float[] edgePoint = screenRect.getEdgePoint(corner);
                            float dx = point[0] - edgePoint[0];
                            float dy = point[1] - edgePoint[1];
                            float distance = (float) Math.sqrt(dy * dy + dx * dx);
                            if (distance < minDistance) {
                                nearest = corner;
                                minDistance = distance;
                            }
                        }
                    }
                    this.activeEdge = nearest;
                    if (nearest != null) {
                        float[] edgePoint = screenRect.getEdgePoint(nearest);
                        this.touchStartX = edgePoint[0];
                        this.touchStartY = edgePoint[1];
                        this.startScale = getShowState().getZoomScale();
                        this.transform2.set(this.transform);
                        this.startTransform.copyFrom(cropRect);
                    } else {
                        this.touchStartX = cropRect.centerX();
                        this.touchStartY = cropRect.centerY();
                        this.startTransform.copyFrom(cropRect);
                    }
                    screenRect.recycle();
                } else {
                    FloatRect screenRect = computeScreenRect(this.transform2);
                    if (this.activeEdge != null) {
                        TouchPointer.TransformDiff diff = parent.obtainDiff();
                        // The target is the grabbed corner's start position plus the finger's
                        // travel since the gesture began, both in screen coordinates.
                        float[] target = {this.touchStartX + diff.xDiff, this.touchStartY + diff.yDiff};
                        diff.recycle();
                        PooledMatrix matrix = this.transform2;
                        boolean aspectFixed = this.transformSettings.getHasFixedAspect();
                        this.dragTransform.copyFrom(screenRect);
                        boolean edgeClamped;
                        // With a fixed aspect, the target is tested against each image side. When
                        // it is outside, the corner slides along the line toward the opposite
                        // corner, which keeps the ratio. After the first clamp, later sides test
                        // the clamped point instead of the target. If no side clamps, the corner
                        // moves to the target.
                        if (aspectFixed) {
                            PooledMatrix inverse = matrix.invertCopy();
                            float[] points = new float[4];
                            edgeClamped = false;
                            for (CropEdge cropEdge : CropEdge.values()) {
                                float[] checkPoint = edgeClamped ? this.dragTransform.getEdgePoint(this.activeEdge) : target;
                                points[0] = checkPoint[0];
                                points[1] = checkPoint[1];
                                inverse.mapPoints(points);
                                if (cropEdge.isOutside(points, this.imageBounds)) {
                                    float[] edgePoint = this.dragTransform.getEdgePoint(this.activeEdge);
                                    float[] oppositePoint = this.dragTransform.getEdgePoint(this.activeEdge.getOpposite());
                                    points[0] = edgePoint[0];
                                    points[1] = edgePoint[1];
                                    points[2] = oppositePoint[0];
                                    points[3] = oppositePoint[1];
                                    inverse.mapPoints(points);
                                    cropEdge.clampToEdge(points, this.imageBounds);
                                    if (isFinite(points[0]) && isFinite(points[1])) {
                                        matrix.mapPoints(points);
                                        this.dragTransform.setPointTo(this.activeEdge, points[0], points[1]);
                                        edgeClamped = true;
                                    }
                                }
                            }
                            if (!edgeClamped) {
                                this.dragTransform.setEdgePoint(this.activeEdge, target);
                            }
                            inverse.recycle();
                        } else {
                            // Free aspect: the corner moves to the target first. Then its two
                            // neighbours, and finally the corner itself, are pulled back inside
                            // imageBounds, each along a line to another corner of the rect. The
                            // bitwise | runs every clampEdges call instead of stopping at the
                            // first true.
                            this.dragTransform.setEdgePoint(this.activeEdge, target);
                            boolean neighborsClamped = clampEdges(matrix, this.activeEdge.getHorizontalNeighbor(), this.activeEdge.getHorizontalNeighbor().getVerticalNeighbor(), this.dragTransform) | clampEdges(matrix, this.activeEdge.getVerticalNeighbor(), this.activeEdge.getVerticalNeighbor().getHorizontalNeighbor(), this.dragTransform);
                            AnchorPoint edge = this.activeEdge;
                            edgeClamped = neighborsClamped | clampEdges(matrix, edge, edge.getOpposite(), this.dragTransform);
                        }
                        // A non-finite dragged point is dropped, which leaves the screen rect and
                        // the clamped flag unchanged.
                        float[] draggedPoint = this.dragTransform.getEdgePoint(this.activeEdge);
                        if (isFinite(draggedPoint[0]) && isFinite(draggedPoint[1])) {
                            screenRect.setEdgePoint(this.activeEdge, draggedPoint);
                            clamped = edgeClamped;
                        }
                        PooledMatrix transformation = this.transform2;
                        TransformSettings settings = this.transformSettings;
                        // The edited screen rect is mapped back through the inverse of the
                        // gesture-start transform. It is then stored relative to the image rect,
                        // which is read under its read lock.
                        settings.getCachedCropRect().set(screenRect);
                        PooledMatrix inverseTransformation = transformation.invertCopy();
                        inverseTransformation.mapCenteredRect(settings.getCachedCropRect());
                        inverseTransformation.recycle();
                        ReentrantReadWriteLock.ReadLock readLock = settings.getImageRectLock().readLock();
                        readLock.lock();
                        try {
                            settings.getCurrentRelativeCropRect().setFromRect(settings.getImageRect(), settings.getCachedCropRect());
                        } finally {
                            readLock.unlock();
                        }
                        settings.setCropRect(settings.getCurrentRelativeCropRect());
                        // After a free-aspect drag, or a clamped fixed-aspect drag, the dragged
                        // corner is mapped from screen space into crop space and then through the
                        // current transform matrix. applyZoom then works from startScale so that
                        // this point lands on the finger target.
                        if (!this.transformSettings.getHasFixedAspect() || clamped) {
                            float[] zoomPoint = screenRect.getEdgePoint(this.activeEdge);
                            PooledMatrix inverse = this.transform2.invertCopy();
                            inverse.mapPoints(zoomPoint);
                            inverse.recycle();
                            PooledMatrix updateMatrix = this.transformSettings.getTransformMatrix();
                            updateMatrix.mapPoints(zoomPoint);
                            updateMatrix.recycle();
                            getShowState().applyZoom(this.startScale, zoomPoint, target);
                        }
                    } else {
                        // Pan: the crop is rebuilt from the start copy and scaled by 1 / pinch
                        // scale, so spreading the fingers shrinks it (a scale of 2 gives a factor
                        // of 0.5). It is then translated using the start center minus the finger
                        // travel, and the view refits at once without animation.
                        TouchPointer.TransformDiff diff = event.obtainDiff();
                        cropRect.copyFrom(this.startTransform);
                        cropRect.scale(1.0f / diff.scale);
                        cropRect.translate(this.touchStartX - diff.xDiff, this.touchStartY - diff.yDiff);
                        diff.recycle();
                        this.transformSettings.applyCropRect(cropRect);
                        FloatRect updatedCrop = this.transformSettings.obtainCropRect();
                        updateTransformation(updatedCrop, false);
                        updatedCrop.recycle();
                    }
                    screenRect.recycle();
                }
            }
            cropRect.recycle();
            postInvalidateUi();
        }
    }

    /**
     * True for any value except NaN and positive or negative infinity. It rejects clamp results
     * that came from dividing by zero.
     */
    public static boolean isFinite(float f) {
        return !Float.isNaN(f) && Math.abs(f) <= Float.MAX_VALUE;
    }

    /**
     * Fits the show state to the rect at the current layer scale. On StateUnboundedException the
     * view is left as it is.
     */
    public final void updateTransformation(FloatRect floatRect, boolean animate) {
        try {
            getShowState().fitToRect(floatRect, getShowState().getLayerScale(), animate);
        } catch (StateObservable.StateUnboundedException e) {
            // Ignored while the show state is unbound.
        }
    }

    @Override
    public final void updateTransform(EditorShowState editorShowState) {
        super.updateTransform(editorShowState);
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality depends on class alone, so any two CropOverlayTool instances compare equal.
        return obj != null && CropOverlayTool.class == obj.getClass();
    }

    @Override
    public final void setImageRect(Rect rect) {
        // Keeps a reference to the rect, not a copy, so later changes to it affect clamping and
        // drawing.
        this.imageBounds = rect;
    }

    /**
     * Each constant is one side of the image rect, with a test for whether a point lies beyond it
     * and a line-intersection clamp. The points array holds a segment: [0..1] is the point to
     * move, and [2..3] is a second point that sets the direction.
     */
    public enum CropEdge {
        TOP {
            @Override
            public final void clampToEdge(float[] points, Rect rect) {
                float edge = rect.top;
                float x1 = points[0];
                float y1 = points[1];
                float x2 = points[2];
                // Intersects the line through the two points with y = edge: t = (edge - y1) / (y2
                // - y1), then x = x1 + t(x2 - x1). For example, from (10, -20) toward (30, 20)
                // with top 0, t = 0.5 and x = 20. If y2 equals y1, the result is infinite or NaN.
                points[0] = (edge - y1) / (points[3] - y1) * (x2 - x1) + x1;
                points[1] = edge;
            }

            @Override
            public final boolean isOutside(float[] points, Rect rect) {
                return points[1] < rect.top;
            }
        },
        BOTTOM {
            @Override
            public final void clampToEdge(float[] points, Rect rect) {
                float edge = rect.bottom;
                float x1 = points[0];
                float y1 = points[1];
                float x2 = points[2];
                points[0] = (edge - y1) / (points[3] - y1) * (x2 - x1) + x1;
                points[1] = edge;
            }

            @Override
            public final boolean isOutside(float[] points, Rect rect) {
                // The comparison is strict, so a point exactly on the bottom edge counts as
                // inside.
                return points[1] > rect.bottom;
            }
        },
        LEFT {
            @Override
            public final void clampToEdge(float[] points, Rect rect) {
                float edge = rect.left;
                float x1 = points[0];
                float y1 = points[1];
                // The same intersection, with x = edge, solved for y. For example, from (-10, 0)
                // toward (10, 40) with left 0, t = 0.5 and y = 20.
                points[1] = (edge - x1) / (points[2] - x1) * (points[3] - y1) + y1;
                points[0] = edge;
            }

            @Override
            public final boolean isOutside(float[] points, Rect rect) {
                return points[0] < rect.left;
            }
        },
        RIGHT {
            @Override
            public final void clampToEdge(float[] points, Rect rect) {
                float edge = rect.right;
                float x1 = points[0];
                float y1 = points[1];
                points[1] = (edge - x1) / (points[2] - x1) * (points[3] - y1) + y1;
                points[0] = edge;
            }

            @Override
            public final boolean isOutside(float[] points, Rect rect) {
                return points[0] > rect.right;
            }
        };

        // Whether the first point of the segment lies beyond this edge of the rect.
        public abstract boolean isOutside(float[] points, Rect rect);

        // Slides the first point along the segment (points[0..3]) onto this edge of the rect.
        public abstract void clampToEdge(float[] points, Rect rect);
    }
}

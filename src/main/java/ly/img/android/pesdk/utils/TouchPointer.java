package ly.img.android.pesdk.utils;

import android.graphics.Matrix;
import android.view.MotionEvent;

import graphics.FloatRect;
import graphics.PooledMatrix;
import graphics.Poolable;
import graphics.Recyclable;

/**
 * The wrapper around {@link MotionEvent}. With methods to detect some events automatically.
 */
public final class TouchPointer implements Poolable, Recyclable {

  /**
   * Up to six recycled pointers, guarded by locking on the array itself.
   */
  public static final TouchPointer[] pool = new TouchPointer[6];
  public final static Matrix identity = new Matrix();
  /**
   * Tap state is static and shared by all pointers. It is evaluated only on secondary pointers.
   */
  public static long lastTapTime = 0;
  public static final TransformDetector tapDetector = new TransformDetector();
  public static final TransformDetector invertedTapDetector = new TransformDetector();
  public static boolean tapCandidate = false;
  public static boolean tapCandidatePrev = false;
  public static boolean doubleTap = false;
  public MotionEvent event;
  public boolean secondary = false;
  public PooledMatrix matrix;
  public boolean needsReset;
  public float[] point;
  public boolean recycled;
  public TouchPointer parent;
  public Poolable next = null;

  public TouchPointer(MotionEvent event, Matrix matrix, boolean secondary) {
    init(event, matrix, secondary);
  }

  /**
   * Moves every value of {@code b} 10% towards the matching value of {@code a}.
   * Returns {@code a} if {@code b} is missing or has another length.
   */
  public static float[] lerp(float[] a, float[] b) {
    // This mutates and returns b. For a = 10 and b = 0, b becomes 1. With no usable b, a is
    // returned unsmoothed.
    if (b != null && b.length == a.length) {
      for (int i = 0; i < a.length; i++) {
        b[i] = (a[i] - b[i]) * 0.1f + b[i];
      }
      return b;
    }
    return a;
  }

  /**
   * Get a unmodified {@link TouchPointer} from object pool. Or create one.
   * See also {@link #recycle()};
   *
   * @param event     the MotionEvent which should be wrapped into the pointer
   * @param matrix    the Matrix for coordinate transformation
   * @param secondary indicates that the pointer is the secondary pointer of another TouchPointer
   * @return a new or reimported object
   */
  public static TouchPointer obtain(MotionEvent event, Matrix matrix, boolean secondary) {
    TouchPointer touchPointer;
    synchronized (pool) {
      for (int i = 0; i < pool.length; i++) {
        // Every slot scanned is emptied. Only entries marked recycled are reused.
        if ((touchPointer = pool[i]) != null) {
          pool[i] = null;
          if (touchPointer.recycled) {
            touchPointer.init(event, matrix, secondary);
            return touchPointer;
          }
        }
      }
    }
    return new TouchPointer(event, matrix, secondary);
  }

  public final TransformDiff obtainDiff() {
    return (secondary) ? invertedTapDetector.computeDiff(this)
        : tapDetector.computeDiff(this);
  }

  public final void resetDetector() {
    if (secondary) {
      TransformDetector.lastSpanInverted = null;
      invertedTapDetector.update(this);
      needsReset = true;
    } else {
      TransformDetector.lastSpanNormal = null;
      tapDetector.update(this);
      needsReset = true;
    }
  }

  public final void init(MotionEvent event, Matrix matrix, boolean secondary) {
    recycled = false;
    needsReset = false;
    point = null;
    this.secondary = secondary;
    if (secondary) {
      // A secondary pointer is its own parent. A primary pointer obtains a secondary pointer for
      // the same event with the identity matrix, so the nesting stops after one level.
      parent = this;
    } else {
      parent = obtain(event, identity, true);
    }


    this.event = event;
    // The pooled matrix is acquired once per object and reused across re-initialisation.
    if (this.matrix == null) {
      this.matrix = PooledMatrix.acquire();
    }
    this.matrix.set(matrix);

    TransformDiff diff = obtainDiff();
    // lastTapTime is set only on ACTION_DOWN, so diffTime is the time since the previous press.
    long diffTime = System.currentTimeMillis() - lastTapTime;
    // Tap and double tap detection, evaluated on the secondary pointer
    switch (getAction()) {
      case MotionEvent.ACTION_DOWN:
        if (secondary) {
          // A double tap is a press within 200 ms and 15 units of distance change, following a tap
          // that did not itself end a double tap.
          doubleTap = tapCandidate && !tapCandidatePrev
              && diffTime < 200 && diff.distanceDiff < 15;
        }
        tapCandidate = false;
        tapCandidatePrev = false;

        resetDetector();
        lastTapTime = System.currentTimeMillis();
        break;
      case MotionEvent.ACTION_UP:
        if (secondary && diffTime < 200 && diff.distanceDiff < 15) {
          tapCandidate = true;
          // Carrying doubleTap forward means the tap after a double tap cannot start another one,
          // so a triple tap counts only once.
          tapCandidatePrev = doubleTap;
        }
        break;
    }
    diff.recycle();

    // With more than one finger, zeroing lastTapTime makes diffTime huge, so no tap is detected.
    if (getPointerCount() != 1) {
      lastTapTime = 0;
    }

    TransformDetector detector = (secondary) ? invertedTapDetector : tapDetector;
    // The detector is rebuilt when its tracked point count no longer matches the event, so diffs
    // never compare different finger counts. ACTION_UP is exempt.
    boolean pointerEquals = !detector.hasSecondary ? detector.points.length == getPointerCount() : getPointerCount() == 1;
    if (!pointerEquals && !isActionUp()) {
      resetDetector();
    }
  }

  public final int getAction() {
    // The mask strips the pointer index bits from the action.
    return event.getAction() & MotionEvent.ACTION_MASK;
  }

  /**
   * Same as {@link #obtain(MotionEvent, Matrix, boolean)} but calls the method with the
   * Identity Matrix
   *
   * @param event the MotionEvent which should be wrapped into the pointer
   * @return a new or reimported object
   */
  public static TouchPointer obtain(MotionEvent event) {
    return obtain(event, identity, false);
  }

  public final void setPoint(float x, float y) {
    // The given point is mapped through the inverse matrix back into event coordinates. A pending
    // reset then rebuilds the detector using this point.
    point = new float[]{x, y};
    PooledMatrix invert = matrix.invertCopy();
    invert.mapPoints(point);
    invert.recycle();

    if (needsReset) {
      resetDetector();
    }
  }

  /**
   * Returns the first pointer position mapped by the pointer matrix.
   */
  public final float[] getMappedPoint() {
    float[] pts = {event.getX(0), event.getY(0)};
    matrix.mapPoints(pts);
    return pts;
  }

  @Override
  public final void onPoolRelease() {

  }

  @Override
  public final void recycle() {
    if (!recycled) {
      recycled = true;

      // For a secondary pointer the parent is itself. It is already marked recycled, so the
      // recursion stops.
      if (parent != null) {
        parent.recycle();
      }
      // If every slot is taken, the pointer is left to the garbage collector.
      synchronized (pool) {
        for (int i = 0; i < pool.length; i++) {
          if (pool[i] == null) {
            pool[i] = this;
            return;
          }
        }
      }
    }
  }

  /**
   * Returns true if the pointer is the firstTouch starting a tap.<br>
   * This can be used to find starts in double, tripple, qad taps...
   *
   * @return {@code true} - it the pointer is first tap starting <br> {@code false} - if not
   */
  public final boolean isFirstTap() {
    // A primary pointer answers through its secondary pointer.
    return secondary ? tapCandidate : parent.isFirstTap();
  }

  /**
   * Returns the count of pointers in this MotionEvent.
   */
  public final int getPointerCount() {
    return event.getPointerCount();
  }

  @Override
  public final Poolable getOwner() {
    return next;
  }

  @Override
  public final void setOwner(final Poolable next) {
    this.next = next;
  }

  public final boolean isActionUp() {
    return getAction() == MotionEvent.ACTION_UP;
  }

  /**
   * Returns {@code true} if pointer is inside the given rect.
   *
   * @param bounds the rect which ist tested
   * @return {@code true} - if the pointer is inside bounds <br> {@code false} in all other cases
   */
  public final boolean isInside(FloatRect bounds) {
    return isInsideTransformed(bounds, null);
  }

  /**
   * Returns {@code true} if pointer is inside the given rect after transformation by matrix.
   *
   * @param bounds    the rect which ist tested
   * @param matrixIn2 the additional Matrix
   * @return {@code true} - if the pointer is inside bounds <br> {@code false} in all other cases
   */
  public final boolean isInsideTransformed(FloatRect bounds, PooledMatrix matrixIn2) {
    PooledTouchMapper mapper = PooledTouchMapper.pool.acquire();
    try {
      mapper.setTransformationRaw(matrixIn2, 1, 1);
      mapper.setRawValues(event.getX(0), event.getY(0), 0, 0);
      return bounds.contains(mapper.getSourcePositionX(), mapper.getSourcePositionY());
    } finally {
      mapper.recycle();
    }
  }

  /**
   * A collection of useful information about the difference between 2 {@link TouchPointer}
   */
  public static final class TransformDiff implements Poolable, Recyclable {
    public static final TransformDiff[] pool = new TransformDiff[20];
    public float distance;
    public float distanceDiff;
    public float angleDiff;
    public float xDiff;
    public float yDiff;
    public float scale;
    public float currentX;
    public float currentY;
    public float startX;
    public float startY;
    public float spanScale;
    public float spanAngle;
    public volatile boolean recycled = false;
    public Poolable next = null;

    public final TransformDiff set(float distance, float sideAlpha, float angle, float xDiff,
                              float yDiff, float scale, float currentX, float currentY,
                              float startX, float startY, float spanScale, float spanAngle) {
      this.distance = distance;
      this.distanceDiff = sideAlpha;
      this.angleDiff = angle;
      this.xDiff = xDiff;
      this.yDiff = yDiff;
      this.scale = scale;
      this.currentX = currentX;
      this.currentY = currentY;
      this.startX = startX;
      this.startY = startY;
      this.spanScale = spanScale;
      this.spanAngle = spanAngle;
      return this;
    }

    @Override
    public final void onPoolRelease() {

    }

    @Override
    public final void recycle() {
      if (!recycled) {
        recycled = true;

        synchronized (pool) {
          for (int i = 0; i < pool.length; i++) {
            if (pool[i] == null) {
              pool[i] = this;
              return;
            }
          }
        }
      }
    }

    @Override
    public final String toString() {
      return "TransformDiff{"
          + "isRecycled=" + recycled
          + ", distanceDiff=" + distanceDiff
          + ", angleDiff=" + angleDiff
          + ", xDiff=" + xDiff
          + ", yDiff=" + yDiff
          + ", scale=" + scale
          + ", currentX=" + currentX
          + ", currentY=" + currentY
          + ", startX=" + startX
          + ", startY=" + startY
          + '}';
    }

    @Override
    public final Poolable getOwner() {
      return next;
    }

    @Override
    public final void setOwner(final Poolable next) {
      this.next = next;
    }
  }

  /**
   * Detector for Transformations.
   */
  public static final class TransformDetector {
    public static float[] lastSpanNormal;
    public static float[] lastSpanInverted;
    public TransformDetector next;
    public boolean hasSecondary = false;
    public float[][] points = new float[1][2];
    public PooledMatrix matrix;

    public TransformDetector() {
      matrix = PooledMatrix.acquire();
    }

    /**
     * This detector holds the state from the last reset, and next holds the latest state. On the
     * first call next is built from the current pointer, so the diff is zero.
     */
    public final TransformDiff computeDiff(TouchPointer pointer) {
      TransformDetector prev = this;
      prev = prev.next;
      if (prev == null) {
        prev = new TransformDetector();
        prev.update(pointer);
        next = prev;
      } else {
        // next is only refreshed while the finger count matches. Otherwise it keeps the older
        // state.
        if (pointer.getPointerCount() == (prev.hasSecondary ? 1 : prev.points.length)) {
          prev.update(pointer);
        }
      }

      matrix.set(pointer.matrix);

      float[] fr = getCenter();
      float[] to = prev.getCenter();

      float fromSpan = getSpan();
      float toSpan = prev.getSpan();
      float diffSpan = toSpan - fromSpan;

      float fromAngle = getAngle(matrix);
      float toAngle = prev.getAngle(matrix);
      float diffAngle = toAngle - fromAngle;

      matrix.mapPoints(to);
      matrix.mapPoints(fr);
      matrix.mapRadius(diffSpan);

      // This holds the current span, the span change and the scale. With a start span of 100 and a
      // current span of 150 it is 150, 50 and 1.5.
      float[] result = {prev.getSpan(), diffSpan, prev.getSpan() / getSpan()};
      // Without a secondary point, values move 10% toward the new ones per call. The smoothed
      // state is kept separately for normal and secondary pointers. It is cleared on reset, so the
      // first value after a reset is unsmoothed.
      if (!hasSecondary) {
        if (pointer.secondary) {
          lastSpanInverted = result = lerp(result, lastSpanInverted);
        } else {
          lastSpanNormal = result = lerp(result, lastSpanNormal);
        }
      }

      // These stay NaN when only one point is tracked.
      float spanX = Float.NaN;
      float spanY = Float.NaN;
      if (prev.points.length > 1) {
        spanX = prev.hasSecondary ? prev.points[0][0] : prev.points[1][0];
        spanY = prev.hasSecondary ? prev.points[0][1] : prev.points[1][1];
      }
      TransformDiff diff;
      // Reuse a recycled diff from the pool if there is one
      synchronized (TransformDiff.pool) {
        for (int i = 0; i < TransformDiff.pool.length; i++) {
          diff = TransformDiff.pool[i];
          if (diff != null) {
            TransformDiff.pool[i] = null;
            if (diff.recycled) {
              diff.recycled = false;
              return diff.set(
                  result[0], result[1], diffAngle, to[0] - fr[0], to[1] - fr[1],
                  result[2], to[0], to[1], fr[0], fr[1], spanX, spanY
              );
            }
          }
        }
      }
      diff = new TransformDiff();
      return diff.set(
          result[0], result[1], diffAngle, to[0] - fr[0], to[1] - fr[1],
          result[2], to[0], to[1], fr[0], fr[1], spanX, spanY
      );
    }

    public final float[] getCenter() {
      if (hasSecondary) {
        // With a secondary point, the center is that point, not the midpoint.
        return new float[]{points[1][0], points[1][1]};
      }
      if (points.length == 2) {
        return new float[]{
            (points[0][0] + points[1][0]) * 0.5f, (points[0][1] + points[1][1]) * 0.5f};
      }
      return new float[]{points[0][0], points[0][1]};
    }

    public final float getSpan() {
      if (points.length == 2) {
        // The span is clamped to at least 1 so the scale ratio never divides by zero. A single
        // point has span 1.
        return Math.max((float) Math.sqrt(
                (points[0][0] - points[1][0]) * (points[0][0] - points[1][0]) +
                    (points[0][1] - points[1][1]) * (points[0][1] - points[1][1])),
            1);
      }
      return 1;
    }

    public final float getAngle(Matrix mapper) {
      if (points.length == 2) {
        float[] pts = {points[0][0], points[0][1], points[1][0], points[1][1]};
        mapper.mapPoints(pts);
        // This is the angle of the vector from the second point to the first, in degrees and
        // shifted into [0, 360). For example, -90 becomes 270.
        float ang = (float) Math.toDegrees(Math.atan2(pts[1] - pts[3], pts[0] - pts[2]));
        return ang < 0f ? ang + 360f : ang;
      } else {
        return 0;
      }
    }

    public final void update(TouchPointer pointer) {
      // Updating next as well means a reset sets the start state and the latest state to the same
      // values.
      if (next != null) {
        next.update(pointer);
      }
      hasSecondary = pointer.point != null;
      // With a secondary point there are two slots. Slot 1 is overwritten below by that point.
      points = new float[hasSecondary ? 2 : pointer.getPointerCount()][];
      for (int i = 0; i < Math.min(pointer.getPointerCount(), points.length); i++) {
        points[i] = points[i] == null ? new float[2] : points[i];
        points[i][0] = pointer.event.getX(i);
        points[i][1] = pointer.event.getY(i);
      }
      if (hasSecondary) {
        float[] secondPoint = new float[2];
        secondPoint[0] = pointer.point[0];
        secondPoint[1] = pointer.point[1];
        points[1] = secondPoint;
      }
    }
  }
}

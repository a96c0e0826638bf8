/*
 * Keeps reusable Matrix instances in a static lock-free queue: obtainFromPool polls it or
 * allocates a new one, recycle offers the instance back, and reset clears the recycled flag so the
 * cycle can repeat. Rotation is read by mapping two 1000-unit axis vectors through the matrix and
 * comparing their angles. If the angles differ by more than 45 degrees, the matrix is treated as
 * mirrored. The points, values and tempMatrix buffers belong to each instance and are overwritten
 * by every call that uses them. MatrixEvaluator interpolates matrices for animators into one
 * shared result matrix.
 */
package graphics;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.Log;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class PooledMatrix extends Matrix implements Poolable, Recyclable {
  public static final ConcurrentLinkedQueue<PooledMatrix> POOL = new ConcurrentLinkedQueue<>();

  /**
   * Two vectors from the origin: (0,0) to (1000,0) is the x axis and (0,0) to (0,1000) is the y
   * axis. They are copied into points before mapping so that this array is never changed.
   */
  public static final float[] UNIT_SQUARE_POINTS = new float[] {
      0f, 0f,
      1000f, 0f,
      0f, 0f,
      0f, 1000f
  };

  /**
   * Created when the class initialises, so its constructor takes a permanent matrix from the pool
   * at that moment.
   */
  public static final MatrixEvaluator EVALUATOR = new MatrixEvaluator();

  /**
   * Guards against enqueuing the same instance twice; only reset sets it back to false.
   */
  public volatile boolean recycled = false;
  public boolean permanent = false;
  public Matrix tempMatrix = null;
  public float[] values = new float[9];
  public final float[] points = new float[8];
  public float[] point = new float[] { 0, 0 };

  public Poolable owner = null;

  @Override
  public Poolable getOwner() {
    return owner;
  }

  @Override
  public void setOwner(Poolable owner) {
    this.owner = owner;
  }

  /**
   * Marks the instance permanent, so a later plain recycle() logs an error, but the instance is
   * still pooled.
   */
  public static PooledMatrix acquire() {
    PooledMatrix n = obtainFromPool();
    n.permanent = true;
    return n;
  }

  public static PooledMatrix obtainFromPool() {
    // A pooled instance is reset to identity with both flags cleared; a new instance starts in the
    // same state through field defaults.
    PooledMatrix m = POOL.poll(); if (m == null) return new PooledMatrix(); m.permanent = false; m.reset(); return m;
  }

  public void setPointsTo(float[] source, float[] target) {
    // Uses target.length / 2 point pairs; Android's setPolyToPoly accepts at most 4, so target
    // holds at most 8 floats and source at least as many.
    setPolyToPoly(source, 0, target, 0, target.length / 2);
  }

  public synchronized float getAdjustedRotation(float offset) {
    // Example: a rotation of 30 with an offset of 10 gives 40, or 360 - 10 - 30 = 320 when
    // mirrored. Both helpers write into points, and the lock keeps this instance's calls from
    // interleaving.
    return isRotated() ? (360f - offset) - getRotationSync() : getRotationSync() + offset;
  }

  public synchronized float getRotationSync() {
    return getRotation();
  }

  @Override
  public void recycle() {
    // a permanent matrix is only reported here, it still goes back to the pool
    if (permanent) {
      // Stack frame 1 is the method that called recycle, so the log names the caller.
      Log.e("IllegalState", new StringBuilder("recycle of a permanent Transformation is not allowed with recycle() use forcedRecycle() instead, ")
          .append(new Throwable().getStackTrace()[1]).toString());
    }

    // A second recycle without a reset in between is only logged, so this path adds an instance to
    // the queue once at most.
    if (!recycled) {
      recycled = true;
      POOL.offer(this);
    } else {
      Log.e("IllegalState", new StringBuilder("recycle twice ").append(new Throwable().getStackTrace()[1]).toString());
    }
  }

  @Override
  public void onPoolRelease() {}

  @Override
  public void finalize() throws Throwable {
    super.finalize();
  }

  @Override
  public void reset() {
    recycled = false;
    super.reset();
  }

  public boolean isRotated() {
    // Writes into the shared points buffer, like getRotation, but it is not synchronized.
    System.arraycopy(UNIT_SQUARE_POINTS, 0, points, 0, points.length);
    mapPoints(points);

    float xDiff = points[2] - points[0];
    float yDiff = points[3] - points[1];
    float xDiff1stk = points[6] - points[4];
    float yDiff1stk = points[7] - points[5];


    float android = (float) Math.toDegrees(Math.atan2(yDiff, xDiff));
    if (android < 0) android += 360f;

    float extractVec = (float) Math.toDegrees(Math.atan2(yDiff1stk, xDiff1stk)) - 90f;
    if (extractVec < 0) extractVec += 360f;

    // Example: with scale(-1,1) the x axis maps to (-1000,0), which is 180 degrees, and the y axis
    // to 90 - 90 = 0 degrees; the difference of 180 marks the matrix as mirrored.
    return Math.abs(android - extractVec) > 45;
  }

  public synchronized float getRotation() {
    System.arraycopy(UNIT_SQUARE_POINTS, 0, points, 0, points.length);
    mapPoints(points);

    float xDiff = points[2] - points[0];
    float yDiff = points[3] - points[1];
    float xDiff1stk = points[6] - points[4];
    float yDiff1stk = points[7] - points[5];


    float android = (float) Math.toDegrees(Math.atan2(yDiff, xDiff));
    float extractVec = (float) Math.toDegrees(Math.atan2(yDiff1stk, xDiff1stk)) - 90f;

    // Wraps both angles into the range 0 to 360 so that they can be compared directly.
    if (android < 0) android += 360f;
    if (extractVec < 0) extractVec += 360f;

    if (Math.abs(android - extractVec) > 45) {
      // Example: with scale(1,-1) the x axis stays at 0 degrees and the y axis maps to -180,
      // wrapped to 180, so the matrix counts as mirrored; (360 - 0) % 360 then returns 0 instead
      // of 360.
      return (360f - android) % 360;
    }
    return android;
  }

  /**
   * With one point, setPolyToPoly yields a translation that moves source[0..1] onto target[0..1];
   * the scale is then applied around that target point. tempMatrix is created lazily and reused.
   */
  public void setScaleRotateAt(float scale, float[] source, float[] target) {
    if (tempMatrix == null) {
      tempMatrix = new Matrix();
    }
    tempMatrix.reset();
    tempMatrix.setPolyToPoly(source, 0, target, 0, 1);
    tempMatrix.postScale(scale, scale, target[0], target[1]);
    tempMatrix.postRotate(0f, target[0], target[1]);
    set(tempMatrix);
  }

  /**
   * The caller owns the returned matrix and must recycle it. Getting this instance back from the
   * pool means it had been recycled while still in use.
   */
  public PooledMatrix invertCopy() {
    PooledMatrix temp = obtainFromPool();
    if(temp == this) {
      throw new RuntimeException(new StringBuilder("Transformation recycle error here: ")
          .append(Thread.currentThread().getName()).append("\n").append(new Throwable().getStackTrace()[1]).toString());
    }
    // The boolean result is ignored; for a non-invertible matrix, temp keeps its reset identity
    // values.
    invert(temp);
    return temp;
  }

  /**
   * Maps only the centre point and scales the half-extents by mapRadius, so the result stays
   * axis-aligned. Example: a 100x50 rect under scale 2 becomes 200x100 around the mapped centre.
   */
  public void mapCenteredRect(RectF rectF) {
    float[] center = new float[] { rectF.centerX(), rectF.centerY() };
    float r = mapRadius(rectF.width()) / 2;
    float d = mapRadius(rectF.height()) / 2;

    mapPoints(center);
    rectF.set(
        center[0] - r,
        center[1] - d,
        center[0] + r,
        center[1] + d
    );
  }

  /**
   * Linear interpolation of all 9 values: with fraction 0.25, start 0 and end 100, the result is
   * 25. Each call overwrites the same resultMatrix. The end matrix itself is unchanged, because
   * getValues refills its buffer on every call.
   */
  public static final class MatrixEvaluator implements TypeEvaluator {
    public PooledMatrix resultMatrix;
    public MatrixEvaluator() {
      resultMatrix = PooledMatrix.acquire();
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
      PooledMatrix start = (PooledMatrix) startValue;
      PooledMatrix end = (PooledMatrix) endValue;
      Matrix result = resultMatrix;
      start.getValues(start.values);
      float[] startValues = start.values;
      // the interpolated values are written back into the end matrix's buffer
      end.getValues(end.values);
      float[] endValues = end.values;
      int length = endValues.length;
      for (int i = 0; i < length; i++) {
        float endPart = endValues[i] * fraction;
        endValues[i] = (1.0F - fraction) * startValues[i] + endPart;
      }
      result.setValues(endValues);
      return resultMatrix;
    }
  }
}

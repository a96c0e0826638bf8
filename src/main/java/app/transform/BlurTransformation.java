/*
 * Bitmap transformation that shrinks the input by the sampling factor and then blurs the smaller
 * copy with the given radius. transform draws the source scaled down onto a pooled ARGB_8888
 * bitmap and hands it to ScriptBlur. If that throws RSRuntimeException, it runs a two-pass stack
 * blur in Java instead: a horizontal pass into separate channel arrays, then a vertical pass back
 * into the pixels. The cache key, equals and hashCode all derive from radius and sampling, so two
 * instances with the same pair are interchangeable.
 */
package app.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.RSRuntimeException;

import java.lang.reflect.Array;
import java.security.MessageDigest;

import app.bitmap.BaseTransformation;
import app.blur.ScriptBlur;
import app.option.Defaults;
import app.pool.BitmapPool;

public final class BlurTransformation extends BaseTransformation {

    /**
     * Blur radius in pixels of the shrunken bitmap; the Java fallback averages over a window of 2
     * * radius + 1 pixels.
     */
    public final int radius;
    /**
     * Divisor for width and height; zero makes transform throw ArithmeticException from the
     * integer division.
     */
    public final int sampling;

    public BlurTransformation() {
        super(1);
        this.radius = 25;
        this.sampling = 1;
    }

    // Uses the given radius and sampling.
    public BlurTransformation(int radius, int sampling) {
        super(1);
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key is a fixed prefix followed by the decimal digits of radius and then sampling;
        // radius 25 and sampling 1 append "251".
        byte[] key = new StringBuilder("jp.wasabeef.glide.transformations.BlurTransformation.1").append(this.radius).append(this.sampling).toString().getBytes(Defaults.charset);
        messageDigest.update(key);
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof BlurTransformation) {
            BlurTransformation other = (BlurTransformation) o;
            if (other.radius == this.radius && other.sampling == this.sampling) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Example: radius 25, sampling 1 gives 25000 + 737513610 + 10 = 737538620.
        int radiusHash = this.radius * 1000 + 737513610;
        return this.sampling * 10 + radiusHash;
    }

    @Override
    public final String toString() {
        return "BlurTransformation(radius=" + this.radius + ", sampling=" + this.sampling + ")";
    }

    @Override
    public final Bitmap transform(Context context, BitmapPool pool, Bitmap bitmap) {
        // Integer division truncates: a 1001 x 600 source with sampling 4 becomes 250 x 150.
        int width = bitmap.getWidth() / this.sampling;
        int height = bitmap.getHeight() / this.sampling;
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setDensity(bitmap.getDensity());
        Canvas canvas = new Canvas(result);
        // Drawing at the origin under this scale fits the whole source into the smaller target;
        // sampling 4 gives 0.25.
        float scale = (float) 1 / (float) this.sampling;
        canvas.scale(scale, scale);
        Paint paint = new Paint();
        paint.setFlags(2);
        canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);

        try {
            ScriptBlur.blur(context, result, this.radius);
        } catch (RSRuntimeException e) {
            // RenderScript failed: fall back to a stack blur done on the pixel array
            int radius = this.radius;
            // With a radius below 1 the fallback gives up and transform returns null.
            if (radius < 1) {
                result = null;
            } else {
                int w = result.getWidth();
                int h = result.getHeight();
                int size = w * h;
                int[] pixels = new int[size];
                result.getPixels(pixels, 0, w, 0, 0, w, h);
                int wm = w - 1;
                int hm = h - 1;
                // Window width: radius 2 covers 5 pixels.
                int div = radius + radius + 1;
                int[] red = new int[size];
                int[] green = new int[size];
                int[] blue = new int[size];
                // vmin caches clamped neighbour positions per column in the first pass and per row
                // in the second, so it is sized for the larger dimension.
                int[] vmin = new int[Math.max(w, h)];
                // divSum is radius + 1, and its square is the total of the triangular weights
                // 1..r+1..1; radius 2 gives 1+2+3+2+1 = 9.
                int divSum = div + 1 >> 1;
                int divSumSquared = divSum * divSum;
                int dvLength = divSumSquared * 256;
                // dv turns a weighted channel sum into an average with a lookup; radius 2 gives 9
                // * 256 = 2304 entries, enough for the maximum sum 255 * 9 = 2295.
                int[] dv = new int[dvLength];
                for (int i = 0; i < dvLength; i++) {
                    dv[i] = i / divSumSquared;
                }
                int[] dimensions = new int[2];
                dimensions[1] = 3;
                dimensions[0] = div;
                // Ring buffer of div slots, each holding red, green and blue for one pixel of the
                // current window.
                int[][] stack = (int[][]) Array.newInstance(int.class, dimensions);
                // r1 is the weight of the centre pixel; weights fall by one per step away from it.
                int r1 = radius + 1;
                // yi walks every pixel in row-major order across the horizontal pass; yw is the
                // index of the current row's first pixel.
                int yi = 0;
                int yw = 0;

                // horizontal pass
                for (int y = 0; y < h; y++) {
                    int rInSum = 0;
                    int gInSum = 0;
                    int bInSum = 0;
                    int rOutSum = 0;
                    int gOutSum = 0;
                    int bOutSum = 0;
                    int rSum = 0;
                    int gSum = 0;
                    int bSum = 0;
                    // Fills the window for x = 0, clamping indexes into the row so pixels beyond
                    // the left edge repeat the first pixel.
                    for (int i = -radius; i <= radius; i++) {
                        int p = pixels[Math.min(wm, Math.max(i, 0)) + yi];
                        int[] sir = stack[i + radius];
                        sir[0] = (p & 0xff0000) >> 16;
                        sir[1] = (p & 0xff00) >> 8;
                        sir[2] = p & 0xff;
                        // Triangular weight: for radius 2, offsets -2..2 get 1, 2, 3, 2, 1.
                        int rbs = r1 - Math.abs(i);
                        rSum += sir[0] * rbs;
                        gSum += sir[1] * rbs;
                        bSum += sir[2] * rbs;
                        // outSum holds the centre and left half, whose weights fall by one when
                        // the window moves right; inSum holds the right half, whose weights rise.
                        if (i > 0) {
                            rInSum += sir[0];
                            gInSum += sir[1];
                            bInSum += sir[2];
                        } else {
                            rOutSum += sir[0];
                            gOutSum += sir[1];
                            bOutSum += sir[2];
                        }
                    }
                    // The pointer marks the centre slot; the leftmost slot sits radius positions
                    // behind it in the ring.
                    int stackPointer = radius;
                    for (int x = 0; x < w; x++) {
                        // Alpha is not read here; only the three colour channels are blurred.
                        red[yi] = dv[rSum];
                        green[yi] = dv[gSum];
                        blue[yi] = dv[bSum];
                        // Moving right lowers the weight of every left-half pixel by one, so their
                        // plain sum comes off.
                        rSum -= rOutSum;
                        gSum -= gOutSum;
                        bSum -= bOutSum;
                        // Oldest slot, the pixel leaving the window; radius 2 with the pointer at
                        // 2 gives (2 - 2 + 5) % 5 = 0.
                        int[] sir = stack[(stackPointer - radius + div) % div];
                        rOutSum -= sir[0];
                        gOutSum -= sir[1];
                        bOutSum -= sir[2];
                        if (y == 0) {
                            // The entering column index radius + 1 to the right, clamped to the
                            // last column, is the same for every row, so it is computed only while
                            // y is 0.
                            vmin[x] = Math.min(x + radius + 1, wm);
                        }
                        int p = pixels[yw + vmin[x]];
                        sir[0] = (p & 0xff0000) >> 16;
                        sir[1] = (p & 0xff00) >> 8;
                        sir[2] = p & 0xff;
                        rInSum += sir[0];
                        gInSum += sir[1];
                        bInSum += sir[2];
                        // Adding the in-sum raises each right-half weight by one, which completes
                        // the shift of the triangle.
                        rSum += rInSum;
                        gSum += gInSum;
                        bSum += bInSum;
                        stackPointer = (stackPointer + 1) % div;
                        sir = stack[stackPointer];
                        // The new centre pixel moves from the rising half to the falling half.
                        rOutSum += sir[0];
                        gOutSum += sir[1];
                        bOutSum += sir[2];
                        rInSum -= sir[0];
                        gInSum -= sir[1];
                        bInSum -= sir[2];
                        yi++;
                    }
                    // yi already advanced by w inside the loop; yw follows so the next row's
                    // lookups start at its first pixel.
                    yw += w;
                }

                // vertical pass
                for (int x = 0; x < w; x++) {
                    int rInSum = 0;
                    int gInSum = 0;
                    int bInSum = 0;
                    int rOutSum = 0;
                    int gOutSum = 0;
                    int bOutSum = 0;
                    int rSum = 0;
                    int gSum = 0;
                    int bSum = 0;
                    // yp starts radius rows above the top, and the max below clamps it so the
                    // first row repeats upward.
                    int yp = -radius * w;
                    for (int i = -radius; i <= radius; i++) {
                        yi = Math.max(0, yp) + x;
                        int[] sir = stack[i + radius];
                        sir[0] = red[yi];
                        sir[1] = green[yi];
                        sir[2] = blue[yi];
                        int rbs = r1 - Math.abs(i);
                        rSum += red[yi] * rbs;
                        gSum += green[yi] * rbs;
                        bSum += blue[yi] * rbs;
                        if (i > 0) {
                            rInSum += sir[0];
                            gInSum += sir[1];
                            bInSum += sir[2];
                        } else {
                            rOutSum += sir[0];
                            gOutSum += sir[1];
                            bOutSum += sir[2];
                        }
                        // yp stops advancing once i reaches hm, which keeps lookups inside short
                        // images.
                        if (i < hm) {
                            yp += w;
                        }
                    }
                    yi = x;
                    int stackPointer = radius;
                    for (int y = 0; y < h; y++) {
                        // Keeps the pixel's original alpha byte and replaces the colour bytes with
                        // the vertical averages.
                        pixels[yi] = (0xff000000 & pixels[yi]) | (dv[rSum] << 16) | (dv[gSum] << 8) | dv[bSum];
                        rSum -= rOutSum;
                        gSum -= gOutSum;
                        bSum -= bOutSum;
                        int[] sir = stack[(stackPointer - radius + div) % div];
                        rOutSum -= sir[0];
                        gOutSum -= sir[1];
                        bOutSum -= sir[2];
                        if (x == 0) {
                            // Holds the entering row's start offset already multiplied by w; it is
                            // refilled while x is 0, overwriting the horizontal pass values before
                            // any are read.
                            vmin[y] = Math.min(y + r1, hm) * w;
                        }
                        int p = x + vmin[y];
                        sir[0] = red[p];
                        sir[1] = green[p];
                        sir[2] = blue[p];
                        rInSum += sir[0];
                        gInSum += sir[1];
                        bInSum += sir[2];
                        rSum += rInSum;
                        gSum += gInSum;
                        bSum += bInSum;
                        stackPointer = (stackPointer + 1) % div;
                        sir = stack[stackPointer];
                        rOutSum += sir[0];
                        gOutSum += sir[1];
                        bOutSum += sir[2];
                        rInSum -= sir[0];
                        gInSum -= sir[1];
                        bInSum -= sir[2];
                        yi += w;
                    }
                }

                // The blurred pixels go back into the pooled bitmap, which is returned at the
                // original size divided by sampling.
                result.setPixels(pixels, 0, w, 0, 0, w, h);
            }
        }

        return result;
    }

}

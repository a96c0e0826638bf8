/*
 * Collects unrelated static helpers on one final class that also implements z1_2 and n_2. View
 * helpers build a q8_2 record for a view of a still-live activity and pick an icon drawable by
 * widget type. Other helpers resolve theme colors, close resources, format codec strings, and pad
 * or bit-shift 16-byte blocks. The largest, t, multiplies a clamped 32-byte scalar by a 32-byte
 * point using limb arithmetic from ic_2 and pair calls to t32.a; x feeds t a fixed point. No
 * method writes any shared field, so the helpers depend only on their arguments and the tables
 * they read.
 */
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.VideoView;

import app.core.a5_2;
import app.core.k7_2;
import app.core.n8_2;
import app.core.q6_2;
import app.core.q8_2;
import app.core.u8_2;
import app.core.x7_2;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import app.view.util.a2_2;
import app.view.util.b2_2;
import app.view.util.e0_2;
import app.view.util.g0_2;
import app.view.util.k0_2;
import app.view.util.z1_2;

import g5.n_2;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.security.InvalidKeyException;
import java.util.Arrays;

import pd.q;

import app.sticker.filters.b61;
import app.sticker.filters.g42;
import app.sticker.filters.t32;
import app.sticker.filters.v9_2;
import app.sticker.filters.ve0;

import thug.life.photo.sticker.maker.R;

import v6.tb;

import y6.ic_2;

public final class g_2 implements z1_2, n_2 {

    /**
     * t_3 and w are two separate instances, so they are not interchangeable by identity.
     */
    public static final g_2 t_3 = new g_2();
    public static final byte[] u = {0, 0, 0, 1};
    /**
     * Prefix table for u, indexed by its first argument; index 0 adds no prefix, and an index
     * outside 0..3 throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] v = {"", "A", "B", "C"};
    public static final g_2 w = new g_2();
    public static final ve0 x = new ve0(3);

    public static final q8_2 b(WeakReference weakReference, View view, String event, Long timestamp) {
        // A null reference and a collected activity both yield null before the view is touched, so
        // callers must handle a null selector.
        Activity activity = weakReference == null ? null : (Activity) weakReference.get();
        if (activity == null) {
            return null;
        }
        dh.l_2.l(view, "view");
        u8_2 rect = e0_2.u(view);
        String idName = e0_2.w(view);
        // The record combines the view's rect from e0_2.u, its id name from e0_2.w, the simple
        // class names of the activity and the view, the event, and the unboxed timestamp; a null
        // timestamp throws NullPointerException here.
        q8_2 selector = new q8_2(
                rect,
                idName,
                activity.getClass().getSimpleName(),
                view.getClass().getSimpleName(),
                event,
                timestamp.longValue()
        );

        n8_2 logger = n8_2.a;
        // logger.d turns the aspect mask 32 and the DEBUG level into a mode, which t.g_2.b and the
        // n8_2.b_2.a table map to a case; only case 1 logs, so k7_2.l formats the selector only
        // when that logging is on.
        int logMode = logger.d(32L, false, x7_2.DEBUG);
        switch (n8_2.b_2.a[t.g_2.b(logMode)]) {
            case 1:
                String formatted = k7_2.l(selector);
                logger.a(32L, x7_2.DEBUG, "SelectorUtil", "obtainSelectorForFocusedView(): selector = " + formatted
                        + ", [logAspect: " + mb.a_2.a(32L) + "]");
                break;
            default:
        }

        return selector;
    }

    public static final Drawable c(View view) {
        dh.l_2.l(view, "<this>");
        try {
            Context context = view.getContext();
            Integer resId = null;
            // Checks run top to bottom and the first match wins, so a subclass must be tested
            // before its base: VideoView before SurfaceView, ImageButton before ImageView, and
            // Switch and Button before TextView.
            if (view instanceof Switch) {
                resId = Integer.valueOf(R.drawable.smartlook_ic_switch);
            } else if (view instanceof DatePicker) {
                resId = Integer.valueOf(R.drawable.smartlook_ic_calendar_view);
            } else if (view instanceof TimePicker) {
                resId = Integer.valueOf(R.drawable.smartlook_ic_calendar_view);
            } else if (view instanceof ProgressBar) {
                // A ProgressBar picks one of two icons by its indeterminate flag at the moment of
                // the call.
                resId = ((ProgressBar) view).isIndeterminate()
                        ? R.drawable.smartlook_ic_progress_bar_indeterminate
                        : R.drawable.smartlook_ic_progress_bar_determinate;
            } else if (view instanceof VideoView) {
                resId = Integer.valueOf(R.drawable.smartlook_ic_video_view);
            } else if (view instanceof TextureView) {
                resId = Integer.valueOf(R.drawable.smartlook_ic_texture_view);
            } else if (view instanceof SurfaceView) {
                resId = Integer.valueOf(R.drawable.smartlook_ic_surface_view);
            } else if (view instanceof CalendarView) {
                resId = Integer.valueOf(R.drawable.smartlook_ic_calendar_view);
            } else if (view instanceof RatingBar) {
                resId = Integer.valueOf(R.drawable.smartlook_ic_rating_bar);
            } else if (view instanceof ImageButton) {
                resId = Integer.valueOf(R.drawable.smartlook_ic_image_button);
            } else if (view instanceof ImageView) {
                resId = Integer.valueOf(R.drawable.smartlook_ic_image_view);
            } else if (view instanceof Button) {
                resId = Integer.valueOf(R.drawable.smartlook_ic_button);
            } else if (view instanceof TextView) {
                resId = Integer.valueOf(R.drawable.smartlook_ic_text_view);
            } else if (view instanceof Spinner) {
                resId = Integer.valueOf(R.drawable.smartlook_ic_spinner);
            } else if (view instanceof WebView) {
                resId = Integer.valueOf(R.drawable.smartlook_ic_webview);
            } else if (f(view)) {
                resId = Integer.valueOf(R.drawable.smartlook_ic_ad_view);
            } else if (l(view)) {
                resId = Integer.valueOf(R.drawable.smartlook_ic_map_view);
            } else if (g(view)) {
                resId = Integer.valueOf(R.drawable.smartlook_ic_chip);
            } else if (h(view)) {
                resId = Integer.valueOf(R.drawable.smartlook_ic_chip_group);
            } else if (i(view)) {
                resId = Integer.valueOf(R.drawable.smartlook_ic_fab);
            }

            // A view that matches no branch has no icon and gets null; any Throwable from the
            // checks or from loading the drawable also gives null.
            if (resId == null) {
                return null;
            }
            return d0.a_2.c_2.b(context, resId.intValue());
        } catch (Throwable t) {
            return null;
        }
    }

    public static final void e(Closeable closeable, Throwable cause) {
        // With no cause, a failure from close propagates; with a cause, the close failure is
        // handed to g0_2.b together with the cause and is not thrown.
        try {
            if (closeable == null) {
                return;
            }
            if (cause == null) {
                closeable.close();
            } else {
                try {
                    closeable.close();
                } catch (Throwable t) {
                    g0_2.b(cause, t);
                }
            }
        } catch (Throwable t) {
            // Any Throwable, checked ones included, leaves through rethrow$ unchanged rather than
            // wrapped.
            throw rethrow$(t);
        }
    }

    public static final boolean f(View view) {
        dh.l_2.l(view, "<this>");
        // The test uses only the simple class name through q.B, so no ad library type is
        // referenced.
        return q.B(view.getClass().getSimpleName(), "AdView");
    }

    public static final boolean g(View view) {
        dh.l_2.l(view, "<this>");
        a5_2 cache = a5_2.a;
        // a5_2.a is evaluated first and && short-circuits, so the instanceof against the material
        // class runs only when that check passes.
        return a5_2.a("com.google.android.material.chip.Chip") && (view instanceof Chip);
    }

    public static final boolean h(View view) {
        dh.l_2.l(view, "<this>");
        a5_2 cache = a5_2.a;
        // Same guard as g, applied to the chip group class.
        return a5_2.a("com.google.android.material.chip.ChipGroup") && (view instanceof ChipGroup);
    }

    public static final boolean i(View view) {
        dh.l_2.l(view, "<this>");
        a5_2 cache = a5_2.a;
        return a5_2.a("com.google.android.material.floatingactionbutton.FloatingActionButton") && (view instanceof FloatingActionButton);
    }

    public static final boolean l(View view) {
        dh.l_2.l(view, "<this>");
        // Like f, the match uses only the simple class name.
        return q.B(view.getClass().getSimpleName(), "MapView");
    }

    public static final boolean n(View view) {
        dh.l_2.l(view, "<this>");
        Object result;
        // instanceof against a class absent at runtime throws an Error rather than returning
        // false, hence the catch; a failure counts as no tab view.
        try {
            result = view instanceof TabLayout.i_2;
        } catch (Throwable t) {
            result = k0_2.i(t);
        }
        return Boolean.TRUE.equals(result);
    }

    @Override
    public Object zza_2() {
        a2_2 holder = b2_2.b;
        return tb.u.zza().zza();
    }

    @Override
    public void a(v9_2 event) {
    }

    public static int j(Context context, int attr, int default_color) {
        // A null from c8.b_2.a falls back to default_color; otherwise the raw data field is
        // returned as the color.
        TypedValue typedValue = c8.b_2.a(context, attr);
        return typedValue != null ? typedValue.data : default_color;
    }

    public static int k(View view, int attr) {
        // The view's canonical class name is passed along with its context and the attribute, and
        // c8.b_2.b computes the result.
        return c8.b_2.b(view.getContext(), attr, view.getClass().getCanonicalName());
    }

    public static boolean m(int color) {
        // A color of 0 returns false without calling g0.a_2.b; any other color needs a value from
        // g0.a_2.b above 0.5.
        return color != 0 && ((double) g0.a_2.b(color)) > 0.5d;
    }

    public static int o(int transparentColor, int solidColor, float alpha) {
        // Scales the solid color's own alpha by the factor: alpha 255 with a factor of 0.5 gives
        // 127.5, which rounds to 128.
        int newAlpha = Math.round((float) Color.alpha(solidColor) * alpha);
        // The solid color with that new alpha is passed together with transparentColor to
        // g0.a_2.c, which yields the result.
        return g0.a_2.c(g0.a_2.f(solidColor, newAlpha), transparentColor);
    }

    public static void d(boolean z, String str, Object... objArr) {
        // The message is formatted only when the check fails, so a passing call does no
        // formatting.
        if (!z) {
            throw new IllegalStateException(String.format(str, objArr));
        }
    }

    // MurmurHash3 mixing step for a single 32-bit block
    public static int p(int value) {
        // Example: an input of 0 stays 0, since the multiplications and the rotation all keep
        // zero.
        return Integer.rotateLeft(value * 0xCC9E2D51, 15) * 0x1B873593;
    }

    public static String q(int profile, int compatibility, int level) {
        // Each argument becomes two uppercase hex digits, so profile 100, compatibility 0 and
        // level 42 give avc1.64002A; values above 255 widen the string.
        return String.format("avc1.%02X%02X%02X", profile, compatibility, level);
    }

    public static byte[] s(byte[] input) {
        int length = input.length;
        // The input may hold at most 15 bytes, so the marker byte still fits inside one 16-byte
        // block.
        if (length >= 16) {
            throw new IllegalArgumentException("x must be smaller than a block.");
        }
        byte[] padded = Arrays.copyOf(input, 16);
        // The byte at index length becomes 0x80 and the rest stay zero: a 3-byte input gives its 3
        // bytes, then 0x80, then 12 zero bytes.
        padded[length] = Byte.MIN_VALUE;
        return padded;
    }

    public static void r(String tag, Exception e) {
        // The first parameter is logged as the message under a fixed tag, with the exception
        // attached.
        Log.e("OMIDLIB", tag, e);
    }

    public static byte[] t(byte[] scalar, byte[] point) throws InvalidKeyException {
        // The scalar length is checked before the point length, so a bad scalar is reported even
        // when the point is also bad.
        if (scalar.length != 32) {
            throw new InvalidKeyException("Private key must have 32 bytes.");
        }
        long[] x1 = new long[11];
        // The scalar is clamped on a copy, leaving the caller's array unchanged: the low three
        // bits of byte 0 are cleared, and bit 7 of byte 31 is cleared and bit 6 set.
        byte[] clampedScalar = Arrays.copyOf(scalar, 32);
        clampedScalar[0] = (byte)(clampedScalar[0] & 0xF8);
        clampedScalar[31] = (byte)(clampedScalar[31] & 0x7F);
        clampedScalar[31] = (byte)(clampedScalar[31] | 0x40);

        if (point.length != 32) {
            throw new InvalidKeyException("Public key length is not 32-byte");
        }

        byte[] scrubbedPoint = Arrays.copyOf(point, 32);
        // Bit 7 of the last point byte is ignored by masking it on a copy.
        scrubbedPoint[31] = (byte)(scrubbedPoint[31] & 0x7F);

        // The masked point is compared with the first seven entries of t32.a through dh.a_2.v, and
        // a match throws before any arithmetic.
        for (int j = 0; j < 7; j++) {
            if (dh.a_2.v(t32.a[j], scrubbedPoint)) {
                throw new InvalidKeyException("Banned public key: " + q6_2.p(t32.a[j]));
            }
        }

        long[] x2 = new long[10];

        // Unpacks the 32 bytes into ten limbs: each limb reads four little-endian bytes at offset
        // ic_2.x[j], shifts right by ic_2.y[j], and masks with ic_2.z[0] for even j or ic_2.z[1]
        // for odd j; offsets must keep i + 3 at most 31.
        for (int j = 0; j < 10; ++j) {
            int i = ic_2.x[j];
            long b0 = (scrubbedPoint[i] & 0xFF);
            long b1 = (scrubbedPoint[i + 1] & 0xFF);
            long b2 = (scrubbedPoint[i + 2] & 0xFF);
            long b3 = (scrubbedPoint[i + 3] & 0xFF);
            long v = b0 | (b1 << 8) | (b2 << 16) | (b3 << 24);
            long r = v >> ic_2.y[j];
            r &= ic_2.z[j & 1];
            x2[j] = r;
        }

        // Ladder state starts with limb 0 set to 1 in z2, x4, x5 and x6, and x3 receives the
        // unpacked point; z3, z4 and z5 start at zero.
        long[] x3 = new long[19];
        long[] z2 = new long[19];
        z2[0] = 1L;
        long[] x4 = new long[19];
        x4[0] = 1L;
        long[] z3 = new long[19];
        long[] z4 = new long[19];
        long[] x5 = new long[19];
        x5[0] = 1L;
        long[] z5 = new long[19];
        long[] x6 = new long[19];
        x6[0] = 1L;

        System.arraycopy(x2, 0, x3, 0, 10);

        // Montgomery ladder over the scalar bits, most significant bit first
        for (int i = 0; i < 32; ++i) {
            // Byte 31 is read first, at i = 0, and within each byte bit 7 comes first, so the bits
            // of byte b are used at step i = 31 - b.
            int j = clampedScalar[32 - i - 1] & 0xFF;
            for (int k = 0; k < 8; ++k) {
                int lsb = (j >> (7 - k)) & 1;
                // t32.a is called on two pairs with the current bit before the step and on the
                // other two pairs after it, so one bit drives all four calls.
                t32.a(x4, x3, lsb);
                t32.a(z3, z2, lsb);
                // Copies of x4 and x3 are taken before ic_2.s overwrites them in place, because
                // ic_2.r still needs the old values; f is reused later to save a0 in the same way.
                long[] e = Arrays.copyOf(x4, 10);
                long[] b = new long[19], a = new long[19], a2 = new long[19],
                        b2 = new long[19], a0 = new long[19], b0 = new long[19],
                        b0b = new long[19];

                ic_2.s(x4, x4, z3);
                ic_2.r(z3, e, z3);
                long[] f = Arrays.copyOf(x3, 10);
                ic_2.s(x3, x3, z2);
                ic_2.r(z2, f, z2);
                ic_2.m(a0, x3, z3);
                ic_2.m(b0, x4, z2);
                // Each ic_2.m product here is followed by ic_2.p and ic_2.o before further use,
                // and the same pair follows every ic_2.m product in the loop.
                ic_2.p(a0);
                ic_2.o(a0);
                ic_2.p(b0);
                ic_2.o(b0);
                System.arraycopy(a0, 0, f, 0, 10);
                ic_2.s(a0, a0, b0);
                ic_2.r(b0, f, b0);
                ic_2.q(b2, a0);
                ic_2.q(b0b, b0);
                ic_2.m(b0, b0b, x2);
                ic_2.p(b0);
                ic_2.o(b0);
                System.arraycopy(b2, 0, z4, 0, 10);
                System.arraycopy(b0, 0, x5, 0, 10);
                ic_2.q(a, x4);
                ic_2.q(b, z3);
                ic_2.m(z5, a, b);
                ic_2.p(z5);
                ic_2.o(z5);
                ic_2.r(b, a, b);
                Arrays.fill(a2, 10, 18, 0L);
                for (int l = 0; l < 10; ++l) {
                    a2[l] = b[l] * 121665L;
                }
                ic_2.o(a2);
                ic_2.s(a2, a2, a);
                ic_2.m(x6, b, a2);
                ic_2.p(x6);
                ic_2.o(x6);
                t32.a(z5, z4, lsb);
                t32.a(x6, x5, lsb);
                // Rotates the buffer roles instead of copying: x3 takes z4, z3 takes x6, x4 takes
                // z5 and z2 takes x5, and each freed array becomes a scratch buffer for the next
                // bit.
                long[] q = x3;
                x3 = z4;
                z4 = q;
                q = z3;
                z3 = x6;
                x6 = q;
                q = x4;
                x4 = z5;
                z5 = q;
                q = z2;
                z2 = x5;
                x5 = q;
            }
        }

        // Invert z by a fixed chain of squarings and multiplications
        long[] zInverse, zSquared, zPow9, zPow11, chain5, chain10, chain20, chain50, chain100, t0, t1;
        zInverse = new long[10];
        zSquared = new long[10];
        zPow9 = new long[10];
        zPow11 = new long[10];
        chain5 = new long[10];
        chain10 = new long[10];
        chain20 = new long[10];
        chain50 = new long[10];
        chain100 = new long[10];
        t0 = new long[10];
        t1 = new long[10];

        ic_2.q(zSquared, z3);
        ic_2.q(t1, zSquared);
        ic_2.q(t0, t1);
        ic_2.i(zPow9, t0, z3);
        ic_2.i(zPow11, zPow9, zSquared);
        ic_2.q(t0, zPow11);
        ic_2.i(chain5, t0, zPow9);
        ic_2.q(t0, chain5);
        ic_2.q(t1, t0);
        ic_2.q(t0, t1);
        ic_2.q(t1, t0);
        ic_2.q(t0, t1);
        ic_2.i(chain10, t0, chain5);
        ic_2.q(t0, chain10);
        ic_2.q(t1, t0);

        // Each loop pass makes two q calls, so i from 2 to 10 in steps of 2 runs four times; with
        // the two calls before the loop, that makes ten q calls between chain10 and chain20.
        for (int i = 2; i < 10; i += 2) {
            ic_2.q(t0, t1);
            ic_2.q(t1, t0);
        }

        ic_2.i(chain20, t1, chain10);
        ic_2.q(t0, chain20);
        ic_2.q(t1, t0);

        // The same counting gives two calls plus nine pairs, twenty in all.
        for (int i = 2; i < 20; i += 2) {
            ic_2.q(t0, t1);
            ic_2.q(t1, t0);
        }

        ic_2.i(t0, t1, chain20);
        ic_2.q(t1, t0);
        ic_2.q(t0, t1);

        for (int i = 2; i < 10; i += 2) {
            ic_2.q(t1, t0);
            ic_2.q(t0, t1);
        }

        ic_2.i(chain50, t0, chain10);
        ic_2.q(t0, chain50);
        ic_2.q(t1, t0);

        for (int i = 2; i < 50; i += 2) {
            ic_2.q(t0, t1);
            ic_2.q(t1, t0);
        }

        ic_2.i(chain100, t1, chain50);
        ic_2.q(t1, chain100);
        ic_2.q(t0, t1);

        for (int i = 2; i < 100; i += 2) {
            ic_2.q(t1, t0);
            ic_2.q(t0, t1);
        }

        ic_2.i(t1, t0, chain100);
        ic_2.q(t0, t1);
        ic_2.q(t1, t0);

        for (int i = 2; i < 50; i += 2) {
            ic_2.q(t0, t1);
            ic_2.q(t1, t0);
        }

        ic_2.i(t0, t1, chain50);
        ic_2.q(t1, t0);
        ic_2.q(t0, t1);
        ic_2.q(t1, t0);
        ic_2.q(t0, t1);
        ic_2.q(t1, t0);
        ic_2.i(zInverse, t1, zPow11);
        ic_2.i(x1, x4, zInverse);

        // Sanity check of the ladder result against the input point
        long[] s, g, res1, res2;
        s = new long[10];
        g = new long[10];
        res1 = new long[11];
        res2 = new long[11];
        long[] gNew = new long[11];

        // The check combines the unpacked point x2, the result x1 and the final ladder values in
        // x3 and z2 into two values, res1 and res2.
        ic_2.i(s, x2, x1);
        ic_2.s(g, x2, x1);

        long[] temp = new long[10];
        temp[0] = 486662L;
        ic_2.s(res2, g, temp);
        ic_2.i(res2, res2, z2);
        ic_2.s(res2, res2, x3);
        ic_2.i(res2, res2, s);
        ic_2.i(res2, res2, x3);

        for (int i = 0; i < 10; i++) {
            // res1 is four times res2, limb by limb, and is then reduced by ic_2.o.
            res1[i] = res2[i] * 4L;
        }
        ic_2.o(res1);

        ic_2.i(res2, s, z2);
        ic_2.r(res2, res2, z2);
        ic_2.i(gNew, g, x3);
        ic_2.s(res2, res2, gNew);
        ic_2.q(res2, res2);

        // Both values are encoded with ic_2.t and compared with dh.a_2.v; only equal encodings
        // return the 32-byte encoding of x1, and otherwise IllegalStateException names the point
        // through q6_2.p.
        byte[] tempBytes1 = ic_2.t(res1);
        byte[] tempBytes2 = ic_2.t(res2);

        if (dh.a_2.v(tempBytes1, tempBytes2)) {
            return ic_2.t(x1);
        } else {
            throw new IllegalStateException("Arithmetic error in curve multiplication with the public key: " + q6_2.p(point));
        }
    }

    public static byte[] w(byte[] input) {
        if (input.length != 16) {
            throw new IllegalArgumentException("value must be a block.");
        }

        byte[] result = new byte[16];
        for (int i = 0; i < 16; i++) {
            // Shifts the whole block left by one bit: each byte is doubled and takes bit 7 of the
            // next byte as its low bit, while byte 15 takes no carry.
            result[i] = (byte)((input[i] + input[i]) & 0xFE);
            if (i < 15) {
                result[i] = (byte)(result[i] | ((input[i + 1] >> 7) & 1));
            }
        }
        // input[0] is signed, so input[0] >> 7 is -1 when its top bit is set and 0 otherwise, and
        // byte 15 is XORed with 135 only in the first case; for input[0] = 0x80 with all else
        // zero, the result is fifteen zero bytes and then 135.
        result[15] = (byte)(result[15] ^ ((input[0] >> 7) & 135));
        return result;
    }

    public static String u(int avc, boolean highTier, int num2, int num1, int[] ids, int level) {
        StringBuilder sb = new StringBuilder();
        // avc selects the prefix from v, so it must be 0 to 3; highTier picks H or L, which is
        // written just before the level.
        String base = v[avc];
        String formatted = b61.f("hvc1.%s%d.%X.%c%d", base, num2, num1,
                highTier ? 'H' : 'L', level);
        sb.append(formatted);

        // Trailing zero constraint bytes are omitted
        int i = 6;
        // ids must hold at least six entries; for example, ids {0xB0,0,0,0,0,0} keeps one byte,
        // and with avc 0, num2 1, num1 6, low tier and level 93 the result is hvc1.1.6.L93.B0.
        while (i > 0 && ids[i - 1] == 0) {
            i--;
        }

        for (int idx = 0; idx < i; idx++) {
            String octet = String.format(".%02X", ids[idx]);
            sb.append(octet);
        }
        return sb.toString();
    }

    public static byte[] v() {
        // Takes 32 bytes from g42.a, sets the low three bits of byte 0, and in byte 31 clears bit
        // 6 and sets bit 7.
        byte[] random = g42.a(32);
        random[0] = (byte)(random[0] | 7);
        random[31] = (byte)(random[31] & 0x3F);
        random[31] = (byte)(random[31] | 0x80);
        return random;
    }

    public static byte[] x(byte[] privateKey) throws InvalidKeyException {
        if (privateKey.length != 32) {
            throw new InvalidKeyException("Private key must have 32 bytes.");
        }

        // The fixed point is 32 bytes with a first byte of 9 and the rest zero, so the result
        // depends only on the scalar.
        byte[] base = new byte[32];
        base[0] = 9;
        return t(privateKey, base);
    }

    /**
     * The unchecked cast to an erased type variable throws any Throwable as it is, with no throws
     * clause; the return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable t) throws T {
        throw (T) t;
    }
}

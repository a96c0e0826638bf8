/*
 * Static facade with no state of its own: each method forwards to a matching static method of c_2
 * and returns that result unchanged. The one exception is every with(...) overload, whose result
 * is cast to GlideRequests. The overloads differ only in the host they accept: Context, Activity,
 * FragmentActivity, framework or AndroidX Fragment, or View. The private constructor keeps the
 * class from being instantiated.
 */
package thug.life.photo.sticker.maker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;

import java.io.File;

/**
 * Static entry points to Glide that return {@link GlideRequests}.
 */
public final class GlideApp {
    private GlideApp() {
    }

    /**
     * Deprecated path that takes an existing c_2 instance; the Context-and-builder overload below
     * is the other init route.
     */
    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void init(c_2 glide) {
        c_2.q(glide);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void init(@NonNull Context context, @NonNull d_2 builder) {
        c_2.p(context, builder);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown() {
        c_2.v();
    }

    /**
     * The result from c_2.k is passed back as is and may be null, so callers must check it.
     */
    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        return c_2.k(context);
    }

    /**
     * cacheName is handed straight to c_2.l, and the result may again be null.
     */
    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
        return c_2.l(context, cacheName);
    }

    @NonNull
    public static c_2 get(@NonNull Context context) {
        return c_2.d(context);
    }

    @SuppressLint({"VisibleForTests", "CheckResult"})
    @VisibleForTesting
    public static void enableHardwareBitmaps() {
        c_2.c();
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // The cast assumes c_2.B returns a GlideRequests; any other type throws ClassCastException
        // here.
        return (GlideRequests) c_2.B(context);
    }

    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        return (GlideRequests) c_2.z(activity);
    }

    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) c_2.E(activity);
    }

    /**
     * Takes the framework android.app.Fragment, which Android has deprecated; the AndroidX
     * Fragment overload below covers current fragments.
     */
    @Deprecated
    @NonNull
    @SuppressWarnings("deprecation")
    public static GlideRequests with(@NonNull android.app.Fragment fragment) {
        return (GlideRequests) c_2.A(fragment);
    }

    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        return (GlideRequests) c_2.D(fragment);
    }

    @NonNull
    public static GlideRequests with(@NonNull View view) {
        // Like the other with overloads, the result is cast without a type check.
        return (GlideRequests) c_2.C(view);
    }
}

/*
 * Immutable value holder pairing a window's root view with its on-screen rectangle, its layout
 * parameters and an untyped window object. Rect and layoutParams must be non-null, while view and
 * window may be null. equals, hashCode and toString all cover the four fields, so two roots are
 * equal exactly when each field is.
 */
package app.core;

import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;

import kotlin.jvm.internal.Intrinsics;

public final class WindowRoot {
    public final View view;
    public final Rect rect;
    public final WindowManager.LayoutParams layoutParams;
    public final Object window;

    public WindowRoot(View view, Rect rect, WindowManager.LayoutParams layoutParams, Object window) {
        // A null rect or layoutParams throws here, which lets hashCode call their hashCode without
        // null checks.
        Intrinsics.checkNotNullParameter(rect, "rect");
        Intrinsics.checkNotNullParameter(layoutParams, "layoutParams");
        this.view = view;
        this.rect = rect;
        this.layoutParams = layoutParams;
        this.window = window;
    }

    @Override
    public String toString() {
        return "Root(view=" + this.view + ", rect=" + this.rect + ", layoutParams=" + this.layoutParams + ", window=" + this.window + ')';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class is final, so this test only admits WindowRoot instances.
        if (!(obj instanceof WindowRoot)) {
            return false;
        }
        WindowRoot windowRoot = (WindowRoot) obj;
        if (!Intrinsics.areEqual(this.view, windowRoot.view)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rect, windowRoot.rect)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.layoutParams, windowRoot.layoutParams)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.window, windowRoot.window)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines field hashes with multiplier 31, counting a null field as 0; a null view, rect
        // hash 5, params hash 7 and null window give ((0*31+5)*31+7)*31+0 = 5022.
        int hashCode = (((((this.view == null ? 0 : this.view.hashCode()) * 31) + this.rect.hashCode()) * 31) + this.layoutParams.hashCode()) * 31;
        Object obj = this.window;
        return hashCode + (obj == null ? 0 : obj.hashCode());
    }
}

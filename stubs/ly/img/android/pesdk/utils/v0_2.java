/*
 * Stand-in for an obfuscated touch wrapper of the photo-editor SDK (utils.v0_2): a motion event of
 * the editor stage, as handed to layers. (The tree's readable copy of this role is
 * ly.img.android.pesdk.utils.TouchPointer; a wrapper made from a TouchPointer reads it: the
 * gesture start, the action, the screen-space pointer, the fixed center point and the transform
 * difference since the gesture started.)
 */
package ly.img.android.pesdk.utils;

import android.view.MotionEvent;

public class v0_2 {
    public MotionEvent event;

    /** The pointer this wrapper reads, or null for a bare event. */
    public TouchPointer pointer;

    /** True when this event starts a gesture: the first finger went down, or the finger count changed. */
    public boolean w;

    /** The same event in screen coordinates (itself for a screen-space or bare event). */
    public v0_2 y;

    public v0_2() {
        this.y = this;
    }

    public v0_2(MotionEvent event) {
        this.event = event;
        this.y = this;
        this.w = event != null && isStartAction(event.getActionMasked());
    }

    public v0_2(TouchPointer pointer) {
        this.pointer = pointer;
        this.event = pointer.event;
        this.w = event != null && isStartAction(event.getActionMasked());
        TouchPointer screen = pointer.parent;
        this.y = (screen == null || screen == pointer) ? this : new v0_2(screen);
    }

    private static boolean isStartAction(int action) {
        return action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN
            || action == MotionEvent.ACTION_POINTER_UP;
    }

    /** The masked action (MotionEvent.ACTION_*), -1 without an event. */
    public int f() {
        return event == null ? -1 : event.getActionMasked();
    }

    /** True when the gesture ended (last finger up, or cancelled). */
    public boolean v() {
        int action = f();
        return action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
    }

    /** The count of fingers. */
    public int n() {
        return event == null ? 0 : event.getPointerCount();
    }

    /** The position {x, y} of the first finger (mapped by the pointer's matrix). */
    public float[] q() {
        if (pointer != null) return pointer.getMappedPoint();
        return event == null ? new float[]{0f, 0f} : new float[]{event.getX(0), event.getY(0)};
    }

    /** Fixes the center of rotation and scale of this gesture at x, y. */
    public void D(float x, float y) {
        if (pointer != null) pointer.setPoint(x, y);
    }

    /** Hands the wrapper back when a layer is done with it (nothing to release). */
    public void a() {
    }

    /** The transform since the gesture started; hand it back with a(). */
    public a_2 A() {
        a_2 diff = new a_2();
        if (pointer != null) {
            TouchPointer.TransformDiff source = pointer.obtainDiff();
            diff.x = source.xDiff;
            diff.y = source.yDiff;
            diff.z = source.scale;
            diff.w = source.angleDiff;
            diff.v = source.distanceDiff;
            diff.u = source.distance;
            diff.A = source.currentX;
            diff.B = source.currentY;
            diff.C = source.startX;
            diff.D = source.startY;
            source.recycle();
        } else if (event != null) {
            diff.A = diff.C = event.getX(0);
            diff.B = diff.D = event.getY(0);
        }
        return diff;
    }

    /** A transform difference of a gesture. */
    public static class a_2 implements graphics.Recyclable {
        /** Translation x, y. */
        public float x, y;
        /** Scale factor (1 = unchanged). */
        public float z = 1f;
        /** Rotation in degrees. */
        public float w;
        /** Change of the finger distance. */
        public float v;
        /** The current finger distance. */
        public float u;
        /** Current position A, B and start position C, D. */
        public float A, B, C, D;

        /** Hands the difference back. */
        public void a() {
        }

        /** The same as a() (so a RenderState can hold the difference). */
        @Override
        public void recycle() {
            a();
        }
    }
}

/*
 * A point with float coordinates, built directly or from the x and y of a motion event's first
 * pointer or of a gesture detector's float point.
 */
package app.core;

import android.view.MotionEvent;

import org.jetbrains.annotations.NotNull;

import app.util.PointBase;

public final class TouchPoint extends PointBase {

	public TouchPoint(float x, float y) {
		super(x, y);
	}

	public TouchPoint(@NotNull MotionEvent event) {
		super(event.getX(), event.getY());
	}

	public TouchPoint(@NotNull GestureDetector.FloatPoint point) {
		super(point.getX(), point.getY());
	}
}

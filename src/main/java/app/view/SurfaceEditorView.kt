/*
 * A RenderSurfaceView that listens to its own SurfaceHolder and tracks the surface's lifetime in
 * an AtomicBoolean. Creation clears the flag and forces a render, destruction sets it, and size
 * changes are ignored.
 */
package app.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceHolder
import app.editor.dispatch.RenderSurfaceView
import java.util.concurrent.atomic.AtomicBoolean

abstract class SurfaceEditorView : RenderSurfaceView, SurfaceHolder.Callback {

	val destroyed = AtomicBoolean(false)
	var willDrawUi: Boolean = true

	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

	constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
		uiDensity = resources.displayMetrics.density
		// SurfaceView skips its own onDraw unless willNotDraw is turned off.
		setWillNotDraw(false)
		holder.addCallback(this)
	}

	@SuppressLint("WrongThread")
	fun invalidateUi() {
		// Calling super.render bypasses any render override in a subclass.
		super.render(false)
		if (willDrawUi) {
			getShowState().b("EditorShowState.UI_OVERLAY_INVALID", false)
		}
	}

	override fun surfaceCreated(holder: SurfaceHolder) {
		destroyed.set(false)
		render(true)
	}

	final override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

	final override fun surfaceDestroyed(holder: SurfaceHolder) {
		destroyed.set(true)
	}
}

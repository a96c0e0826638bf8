/*
 * A RecyclerView that holds a StateHandler and the display density. In the layout editor it makes
 * a fresh handler; otherwise it looks one up from the context with StateHandler.i. It passes
 * itself to o() when attached and to y() when detached.
 */
package app.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import app.settings.StateHandlerProvider
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

open class EditorRecyclerView : RecyclerView, StateHandlerProvider {

	final override val stateHandler: StateHandler
	var uiDensity: Float

	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

	constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
		uiDensity = resources.displayMetrics.density
		stateHandler = if (isInEditMode) {
			StateHandler(context)
		} else {
			StateHandler.i(context)
		}
	}

	final override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		stateHandler.o(this)
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		stateHandler.y(this)
	}
}

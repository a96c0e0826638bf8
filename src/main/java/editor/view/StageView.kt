/*
 * Extends the base view's resize handling. After the base updates the stage and layers, it reports
 * its on-screen position and new size to the show state as the canvas rect and then calls
 * updateTransform(false).
 */
package editor.view

import android.content.Context
import android.util.AttributeSet

open class StageView(context: Context?, attrs: AttributeSet?) : EditorViewBase(context, attrs) {

	override fun onSizeChanged(
			newWidth: Int,
			newHeight: Int,
			oldWidth: Int,
			oldHeight: Int
	) {
		super.onSizeChanged(
				newWidth,
				newHeight,
				oldWidth,
				oldHeight
		)

		val p = IntArray(2)
		getLocationOnScreen(p)
		showState.setCanvasRect(
				p[0],
				p[1],
				newWidth,
				newHeight
		)
		showState.updateTransform(false)
	}

}

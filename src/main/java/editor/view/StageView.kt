package editor.view

class StageView protected constructor() : EditorViewBase(null, null) {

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

		// getLocationOnScreen fills this with x then y; b0 gets them before w() runs.
		val p = IntArray(2)
		getLocationOnScreen(p)
		showState.b0(
				p[0],
				p[1],
				newWidth,
				newHeight
		)
		showState.w()
	}

}

package c4

/**
 * Told by the editor preview when its zoom changes; [scale] is the zoom in percent.
 */
interface EditorCallbacks {
    fun onZoomChanged(scale: Int)
}

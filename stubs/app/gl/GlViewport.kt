/*
 * Stand-in for the photo-editor SDK's GL viewport keeper: sets the viewport to a render target's
 * size and puts the previous one back afterwards. This is a renderer part; Robolectric has no GL,
 * so it only keeps the sizes (no GL call).
 */
package app.gl

class GlViewport {
    private val saved = ArrayDeque<IntArray>()

    var width: Int = 0
        private set
    var height: Int = 0
        private set

    /** Sets the viewport to width x height and remembers the one it replaces. */
    fun set(width: Int, height: Int) {
        saved.addLast(intArrayOf(this.width, this.height))
        this.width = width
        this.height = height
    }

    /** Puts back the viewport that the last set() replaced. */
    fun restore() {
        saved.removeLastOrNull()?.let {
            width = it[0]
            height = it[1]
        }
    }
}

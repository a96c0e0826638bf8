/*
 * Stand-in for the photo-editor SDK's GL node base: an object that owns GL resources (shapes,
 * programs, operations) and hands them back on release. A renderer part: Robolectric has no GL,
 * so a node only tracks whether it was released. render.BaseNode and gl.BaseNode name the same
 * class.
 */
package app.gl

open class BaseNode {
    /** True after [release] until the node is used again. */
    var isReleased: Boolean = false
        private set

    /** Hook for subclasses: drop the GL objects of this node. */
    open fun onRelease() {}

    /** Releases the GL objects of this node. */
    open fun release() {
        onRelease()
        isReleased = true
    }

    companion object {
        /** Disables the vertex attribute arrays of a shape; nothing to disable without GL. */
        @JvmStatic
        fun releaseAttributes(attributes: IntArray?) {}
    }
}

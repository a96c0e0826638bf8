/*
 * Stand-in for the photo-editor SDK's graphics.ReleasableResource: something holding resources
 * (decoders, buffers) that are given back with release(); close() does the same.
 */
package graphics

import java.io.Closeable

interface ReleasableResource : Closeable {
    fun release()
}

/*
 * Stand-in for the photo-editor SDK's samples.ShortArrayHolder: the current frame of a PCM
 * mixer — one 16-bit sample per source channel — that its channel-mapping functions read.
 */
package samples

interface ShortArrayHolder {
    val values: ShortArray

    /** The number of samples held. */
    val size: Int
        get() = values.size
}

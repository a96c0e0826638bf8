/*
 * Stand-in for the photo-editor SDK's option mode of the sticker options panel: which value the
 * panel's seek slider edits.
 */
package app.adjust

enum class OptionMode {
    NONE,
    CONTRAST,
    SATURATION,
    BRIGHTNESS,
    OPACITY;

    /** The slider's range in this mode: opacity 0..1, the others -1..1 around their neutral 0. */
    val min: Float
        get() = if (this == OPACITY) 0f else -1f

    val max: Float
        get() = 1f
}

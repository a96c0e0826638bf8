/*
 * Stand-in for the photo-editor SDK's BlendMode: how an overlay is blended onto the image.
 */
package app.blend

enum class BlendMode {
    NORMAL,
    OVERLAY,
    HARD_LIGHT,
    SOFT_LIGHT,
    MULTIPLY,
    DARKEN,
    COLOR_BURN,
    SCREEN,
    LIGHTEN;

    /** The id of this mode's blend asset. */
    val assetId: String
        get() = "imgly_blend_" + name.lowercase()
}

/*
 * Lists the four layer kinds: brush drawing, text, image and emoji.
 */
package app.graphics

enum class LayerType {
    BRUSH_DRAWING, TEXT, IMAGE, EMOJI
}

/*
 * Lists the editing tools a tool row can report when tapped.
 */
package editing.tools

enum class EditingTool {
    SHAPE,
    TEXT,
    ERASER,
    FILTER,
    EMOJI,
    STICKER,
    BRUSH,
    IMAGE_SAVE,
    IMAGE_CHANGE,
    OVERLAY,
    BACKGROUND,
    ROTATE,
    ZOOM,
    IMAGE_LOCK
}

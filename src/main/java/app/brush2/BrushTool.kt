/*
 * Lists the actions offered by the brush controls toolbar.
 */
package app.brush2

enum class BrushTool {
    COLOR,
    SIZE,
    OPACITY,
    ERASER,
    EXIT
}

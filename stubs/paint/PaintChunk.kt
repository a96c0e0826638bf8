/*
 * The photo-editor SDK's PaintChunk as the files that import paint.PaintChunk name it: the same class as
 * app.brush.paint.PaintChunk (a stand-in; see there).
 */
package paint

typealias PaintChunk = app.brush.paint.PaintChunk

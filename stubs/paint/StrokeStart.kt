/*
 * The photo-editor SDK's StrokeStart as the files that import paint.StrokeStart name it: the same class as
 * app.brush.paint.StrokeStart (a stand-in; see there).
 */
package paint

typealias StrokeStart = app.brush.paint.StrokeStart

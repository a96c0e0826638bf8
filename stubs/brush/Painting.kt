/*
 * The photo-editor SDK's Painting as the files that import brush.Painting name it: the same class as
 * app.brush.paint.Painting (a stand-in; see there).
 */
package brush

typealias Painting = app.brush.paint.Painting

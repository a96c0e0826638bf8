/*
 * The photo-editor SDK's paint shape as the files under render/ name it: the same class as
 * app.gl.canvas.GlPaintShape (a stand-in; see there).
 */
package render

typealias GlPaintShape = app.gl.canvas.GlPaintShape

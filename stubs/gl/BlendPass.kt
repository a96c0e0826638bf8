/*
 * The photo-editor SDK's blend pass as the files under gl/ name it: the same class as
 * app.gl.canvas.BlendPass (a stand-in; see there).
 */
package gl

typealias BlendPass = app.gl.canvas.BlendPass

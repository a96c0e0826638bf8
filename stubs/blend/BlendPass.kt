/*
 * The photo-editor SDK's blend pass as the files under blend/ name it: the same class as
 * app.gl.canvas.BlendPass (a stand-in; see there).
 */
package blend

typealias BlendPass = app.gl.canvas.BlendPass

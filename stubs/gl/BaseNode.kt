/*
 * The photo-editor SDK's GL node base as the files under gl/ name it: the same class as
 * app.gl.BaseNode (a stand-in; see there).
 */
package gl

typealias BaseNode = app.gl.BaseNode

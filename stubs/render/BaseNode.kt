/*
 * The photo-editor SDK's GL node base as the files under render/ name it: the same class as
 * app.gl.BaseNode (a stand-in; see there).
 */
package render

typealias BaseNode = app.gl.BaseNode

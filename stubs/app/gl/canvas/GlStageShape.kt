/*
 * The photo-editor SDK's stage shape as the files under app/gl/canvas/ name it: the same class as
 * canvas.GlStageShape (a stand-in; see there).
 */
package app.gl.canvas

typealias GlStageShape = canvas.GlStageShape

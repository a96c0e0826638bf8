/*
 * The photo-editor SDK's GL rect as the files that import canvas.GlRect name it: the same class
 * as ly.img.android.opengl.canvas.GlRect (a stand-in; see there).
 */
package canvas

typealias GlRect = ly.img.android.opengl.canvas.GlRect

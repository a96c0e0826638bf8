/*
 * The photo-editor SDK's stage shape as the files under gl/ name it: the same class as
 * canvas.GlStageShape (a stand-in; see there).
 */
package gl

typealias GlStageShape = canvas.GlStageShape

/*
 * The photo-editor SDK's stage shape as the files under blend/ name it: the same class as
 * canvas.GlStageShape (a stand-in; see there).
 */
package blend

typealias GlStageShape = canvas.GlStageShape

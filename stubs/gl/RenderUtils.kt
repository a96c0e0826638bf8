/*
 * The photo-editor SDK's shader program helper as the files under gl/ name it: the same class as
 * render.RenderUtils (a stand-in; see there).
 */
package gl

typealias RenderUtils = render.RenderUtils

/*
 * The photo-editor SDK's GL layer rectangle as imported under gl. (see app.gl.canvas.GlLayerRect).
 */
package gl

typealias GlLayerRect = app.gl.canvas.GlLayerRect

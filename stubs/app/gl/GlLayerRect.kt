/*
 * The photo-editor SDK's GL layer rectangle as imported under app.gl. (see app.gl.canvas.GlLayerRect).
 */
package app.gl

typealias GlLayerRect = app.gl.canvas.GlLayerRect

/*
 * Stand-in for the photo-editor SDK's GL layer: a layer drawn with GL over the image, e.g. the
 * frame (see layerbase.GlLayerBase and editor.layer.GlConfig). Drawing is a renderer part.
 */
package layerbase

import ly.img.android.pesdk.backend.model.state.manager.StateHandler

abstract class GlLayer(stateHandler: StateHandler) : GlLayerBase(stateHandler)

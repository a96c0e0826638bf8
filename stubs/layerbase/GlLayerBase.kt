/*
 * Stand-in for the photo-editor SDK's GL layer base as the files under layerbase/ name it: the
 * GL layer base (editor.layer.GlConfig, see there) with its lazy GL-object property.
 */
package layerbase

import editor.layer.GlConfig
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

abstract class GlLayerBase(stateHandler: StateHandler) : GlConfig(stateHandler) {

    /** A GL object made on first use (see GlConfig.LazyProperty). */
    class LazyProperty<T>(initializer: () -> T) : GlConfig.LazyProperty<T>(initializer)
}

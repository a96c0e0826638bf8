/*
 * Base for layers that exist only in the editor UI. They report isUiLayer true, so
 * LayerListSettings.writeToParcel leaves them out. On activation they claim
 * LayerListSettings.activeLayer directly instead of going through selectLayer, and taking that
 * slot first deactivates whichever UI layer held it.
 */
package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;

import editor.layer.TransformableLayer;

public abstract class AbsUILayerState extends AbsLayerSettings {

    @Override
    public final boolean isUiLayer() {
        return true;
    }

    @Override
    public final void setActivated(boolean activated, boolean selectLayer) {
        if (this.activated != activated) {
            this.activated = activated;
            if (activated) {
                Integer stateMode = getShowStateValue();
                if (stateMode != null) {
                    EditorShowState showState = i(EditorShowState.class);
                    showState.setCanvasMode(stateMode);
                }
                if (selectLayer) {
                    LayerListSettings layerListSettings = getLayerList();
                    // Activating the layer that already holds the slot does nothing further here.
                    if (layerListSettings.activeLayer != this) {
                        if (layerListSettings.activeLayer != null)
                            layerListSettings.activeLayer.setActivated(false, false);

                        layerListSettings.activeLayer = this;
                        // activated is already true at this point, so this call returns without
                        // doing anything.
                        setActivated(true, false);
                        layerListSettings.b("LayerListSettings.ACTIVE_LAYER", false);
                    }
                }
                TransformableLayer layerHandler = getLayerHandler();
                layerHandler.onActivated();
            } else {
                // deactivateLayer clears activeLayer and reselects the selected layer, if any,
                // whose show state then sets the canvas mode.
                if (selectLayer) {
                    LayerListSettings layerListSettings = getLayerList();
                    layerListSettings.deactivateLayer(this);
                }
                TransformableLayer layerHandler = getLayerHandler();
                layerHandler.onDeactivated();
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    public AbsUILayerState() {
        // Goes through the deprecated base constructor, which sets the same initial fields as the
        // no-argument one.
        super(Enum.class);
    }

    public AbsUILayerState(Parcel in) {
        super(in);
    }
}

/*
 * Owns the ordered list of layer states for the editor, along with which layer is selected, which
 * UI layer is active, and a background colour read from the current theme. Reads and writes of the
 * list go through rwLock. Selection and activation cooperate with AbsLayerSettings.setActivated,
 * each side passing selectLayer false to the other so the calls do not loop. p(), also run by E
 * after clearing, inserts the fixed top layers, swaps AbsStaticLayerReferance placeholders for
 * live settings, drops duplicates, appends missing bottom layers and attaches everything.
 * writeToParcel writes only non-UI layers, turning persistent ones into placeholders, and the
 * Parcel constructor reads the fields back in the same order.
 */
package ly.img.android.pesdk.backend.model.state;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import app.settings.PooledSettingsList;
import app.settings.SettingsState;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import editor.layer.TransformableLayer;

import license.AppContext;

import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigTheme;

@SuppressWarnings({"unused", "WeakerAccess"})
public class LayerListSettings extends ImglySettings {

    // Null until p() or the Parcel constructor creates it, so one of those must have run before
    // the other methods here touch the list.
    @Settings.RevertibleField(strategy = RevertStrategy.SETTINGS_LIST_REVERT)
    public PooledSettingsList layers = null;
    // Red, green, blue and alpha of the theme background as floats from 0 to 1; null until
    // updateBackgroundColor runs.
    public float[] backgroundColor = null;
    // True only while updateBackgroundColor is passing its key to b, so a nested call made from
    // there returns at once; the flag is also parcelled.
    public boolean updatingBackground = false;
    // Set by AbsUILayerState.setActivated, and it outranks selectedLayer in
    // AbsLayerSettings.isSelected.
    public AbsUILayerState activeLayer;
    public ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    public ReentrantReadWriteLock.ReadLock readLock = rwLock.readLock();
    public ReentrantReadWriteLock.WriteLock writeLock = rwLock.writeLock();

    // Assigned only in selectLayer, which also flips the activation of the old and the new layer.
    public AbsLayerSettings selectedLayer;

    public final void updateBackgroundColor() {
        if (updatingBackground) return;
        UiConfigTheme configTheme = z(UiConfigTheme.class);
        // The style resource comes from Q(); if that style has no value for the attribute, the
        // lookup falls back to the default colour resource read just below.
        int style = configTheme.Q();


        TypedArray styled = AppContext.getContext()
                .obtainStyledAttributes(style, new int[]{thug.life.photo.sticker.maker.R.attr.imgly_background_color});
        int colorDefault = AppContext.getResources().getColor(thug.life.photo.sticker.maker.R.color.imgly_background_color);
        int rgb = styled.getColor(0, colorDefault);
        // The TypedArray is recycled right after reading, as TypedArray requires.
        styled.recycle();
        backgroundColor = new float[4];
        // Each channel becomes a fraction of 255; for example, an opaque colour with red 51 gives
        // alpha 1.0 and red 0.2.
        backgroundColor[0] = (float) Color.red(rgb) / (float) 255.0;
        backgroundColor[1] = (float) Color.green(rgb) / (float) 255.0;
        backgroundColor[2] = (float) Color.blue(rgb) / (float) 255.0;
        backgroundColor[3] = (float) Color.alpha(rgb) / (float) 255.0;
        // The flag brackets the call to b, so a re-entrant updateBackgroundColor can see that an
        // update is already in progress.
        updatingBackground = true;
        b("LayerListSettings.BACKGROUND_COLOR", false);
        updatingBackground = false;
    }

    @Override
    public final boolean C() {
        for (AbsLayerSettings layer : layers) {
            if (layer.C())
                return true;
        }
        return false;
    }

    // The last element counts as the top, an empty list gives false, and the comparison is by
    // identity.
    public final Boolean isTopLayer(AbsLayerSettings layerSettings) {
        readLock.lock();
        try {
            int index = layers.size() - 1;
            return index >= 0 && layers.get(index) == layerSettings;
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public final void E() {
        writeLock.lock();
        try {
            layers.clear();
        } finally {
            writeLock.unlock();
        }
        p();
    }

    // Every lockRead must be paired with unlockRead on the same thread, for instance in
    // try/finally, because ReentrantReadWriteLock read holds are per thread.
    public final void lockRead() {
        readLock.lock();
    }

    public final void unlockRead() {
        readLock.unlock();
    }


    // Appends the layer, so it becomes the top as isTopLayer sees it; notifyAttached runs after
    // the write lock is released, which keeps any handler creation outside the locked section.
    public final LayerListSettings addLayer(AbsLayerSettings layer) {
        writeLock.lock();
        layers.add(layer);
        layer.attachTo(h());
        writeLock.unlock();
        layer.notifyAttached();
        b("LayerListSettings.ADD_LAYER", false);
        b("LayerListSettings.LAYER_LIST", false);
        return this;
    }

    public final LayerListSettings removeLayer(AbsLayerSettings layerSettings) {
        // The REMOVE_LAYER key is passed before the list changes, and a selected layer is
        // deselected first, which switches the canvas to mode 15.
        b("LayerListSettings.REMOVE_LAYER", false);
        if (selectedLayer == layerSettings) {
            selectLayer(null);
        }
        writeLock.lock();
        layers.remove(layerSettings);
        writeLock.unlock();
        // onDetached runs only when k() is true for the removed layer; otherwise its handler is
        // not touched.
        if (layerSettings.k()) {
            layerSettings.getLayerHandler().onDetached();
        }
        b("LayerListSettings.LAYER_LIST", false);
        return this;
    }

    // Each layer gets the canvas size and image rect through getLayerHandler. This can create
    // handlers, and layers that have none receive EMPTY_HANDLER, which ignores the calls.
    public final void updateLayerRects(EditorShowState showState) {
        readLock.lock();
        try {
            Rect imgRect = showState.getImageRectValue();
            for (AbsLayerSettings absLayerSettings : layers) {
                Rect canvasRect = showState.getCanvasRect();
                TransformableLayer layerHandler = absLayerSettings.getLayerHandler();
                layerHandler.onSizeChanged(canvasRect.width(), canvasRect.height());
                layerHandler.setImageRect(imgRect);
            }
        } finally {
            readLock.unlock();
        }
    }

    // Moves a layer to the end of the list, the top position. For example, [A, B, C] with A
    // becomes [B, C, A], while C is already last and nothing changes. BRING_TO_FRONT is passed
    // even when nothing moves, and LAYER_LIST only after a move.
    public final LayerListSettings bringToFront(AbsLayerSettings layer) {
        if (layer == null) return this;
        b("LayerListSettings.BRING_TO_FRONT", false);
        boolean changed = false;
        writeLock.lock();
        try {
            // A layer that is not in the list gives -1 and is left alone.
            int i = layers.lastIndexOf(layer);
            if (i >= 0 && i != layers.size() - 1) {
                changed = true;
                layers.remove(layer);
                layers.add(layer);
            }
        } finally {
            writeLock.unlock();
        }
        if (changed) {
            b("LayerListSettings.LAYER_LIST", false);
        }
        return this;
    }


    // There are three cases. A different layer deactivates the old one and activates the new one,
    // or with null sets canvas mode 15, then passes SELECTED_LAYER. The same non-null layer only
    // reapplies its show state, or 15, and passes RESELECTED_LAYER. The same null layer does
    // nothing. setActivated gets selectLayer false, so it does not call back here.
    public final LayerListSettings selectLayer(AbsLayerSettings layerSettings) {
        if (selectedLayer != layerSettings) {
            if (selectedLayer != null) {
                selectedLayer.setActivated(false, false);
            }

            selectedLayer = layerSettings;
            if (selectedLayer != null) {
                selectedLayer.setActivated(true, false);
            } else {
                EditorShowState showState = i(EditorShowState.class);
                showState.setCanvasMode(15);
            }
            b("LayerListSettings.SELECTED_LAYER", false);
        } else if (selectedLayer != null) {
            Integer stateMode = selectedLayer.getShowStateValue();
            EditorShowState showState = i(EditorShowState.class);
            showState.setCanvasMode(stateMode != null ? stateMode : 15);

            b("LayerListSettings.RESELECTED_LAYER", false);
        }

        return this;
    }

    // Returns true when the layer was the active UI layer or the selected layer. Clearing the
    // active layer reselects selectedLayer, which resets the canvas mode to its show state or 15,
    // and clearing the selected layer deselects it. Any other layer gives false and changes
    // nothing.
    public final boolean deactivateLayer(AbsLayerSettings layerSettings) {
        if (activeLayer == layerSettings) {
            activeLayer = null;
            b("LayerListSettings.ACTIVE_LAYER", false);
            selectLayer(selectedLayer);
            return true;
        } else if (selectedLayer == layerSettings) {
            selectLayer(null);
            b("LayerListSettings.SELECTED_LAYER", false);
            return true;
        }
        return false;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        LayerListSettings that = (LayerListSettings) o;

        try {
            readLock.lock();
            return layers.equals(that.layers);
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + layers.hashCode();
        return result;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    // When e() is non-null, this inserts the top layers at the front, resolves placeholders, drops
    // duplicate top layers, appends missing bottom layers, refreshes the background colour and
    // calls H(). When e() is null, it only resolves placeholders through h() and attaches each
    // layer.
    @Override
    public void p() {
        super.p();
        SettingsState stateHandler = h();

        // A list read from a Parcel is kept, and only an object without one gets a fresh empty
        // list.
        if (layers == null) {
            layers = new PooledSettingsList();
        }

        StateHandler oldStateHandler = e();
        if (oldStateHandler != null) {

            // Each lookup by class name may return null, and null entries are skipped below; the
            // layers that are found keep this array's order at indices 0, 1 and onward.
            AbsLayerSettings[] topLayers = new AbsLayerSettings[]{
                    oldStateHandler.l("ly.img.android.pesdk.backend.model.state.ColorPipetteState", AbsLayerSettings.class),
                    oldStateHandler.l("ly.img.android.pesdk.backend.model.state.FocusSettings", AbsLayerSettings.class),
                    oldStateHandler.l("ly.img.android.pesdk.backend.model.state.OverlaySettings", AbsLayerSettings.class),
                    oldStateHandler.l("ly.img.android.pesdk.backend.model.state.TransformSettings", AbsLayerSettings.class),
            };
            AbsLayerSettings[] bottomLayers = new AbsLayerSettings[]{
                    oldStateHandler.l("ly.img.android.pesdk.backend.model.state.FrameSettings", AbsLayerSettings.class),
                    oldStateHandler.l("ly.img.android.pesdk.backend.model.state.BrushSettings", AbsLayerSettings.class),
            };
            // found[j] records whether bottomLayers[j] is already in the list, so it is not
            // appended a second time.
            boolean[] found = new boolean[bottomLayers.length];

            int i = 0;
            for (AbsLayerSettings layer : topLayers) {
                if (layer != null) {
                    // Top layers are inserted in order at the front of the list
                    writeLock.lock();
                    // Inserting at i keeps array order; with only the pipette and transform layers
                    // found, they end up at indices 0 and 1.
                    layers.add(i, layer);
                    layer.attachTo(h());
                    writeLock.unlock();
                    layer.notifyAttached();
                    b("LayerListSettings.ADD_LAYER", false);
                    b("LayerListSettings.LAYER_LIST", false);
                    i++;
                }
            }

            // The scan starts after the inserted top layers, so they are not compared with
            // themselves.
            int layerI = i;
            writeLock.lock();
            while (layerI < layers.size()) {
                AbsLayerSettings settings = layers.get(layerI);
                if (settings instanceof AbsStaticLayerReferance) {
                    AbsStaticLayerReferance staticReferance = (AbsStaticLayerReferance) settings;
                    // A placeholder is replaced by the object oldStateHandler.z returns for its
                    // stored class.
                    settings = (AbsLayerSettings) oldStateHandler.z(staticReferance.settingsClass);
                    layers.set(layerI, settings);
                }

                settings.attachTo(stateHandler);

                for (int j = 0; j < bottomLayers.length; j++) {
                    if (bottomLayers[j] == settings) {
                        found[j] = true;
                        break;
                    }
                }

                // A top layer that was already in the list before insertion now appears twice, so
                // the later copy is removed. layerI steps back so the element that shifts into its
                // place is not skipped. For example, [A, B] with top layer B inserted becomes [B,
                // A, B] and ends as [B, A].
                for (AbsLayerSettings layer : topLayers) {
                    if (layer == settings) {
                        layers.remove(layerI);
                        layerI--;
                        break;
                    }
                }

                layerI++;
            }
            writeLock.unlock();

            // Bottom layers not found are appended through addLayer, so they land at the end,
            // above every layer already present.
            for (int j = 0; j < found.length; j++) {
                if (!found[j]) {
                    AbsLayerSettings layer = bottomLayers[j];
                    if (layer != null) {
                        addLayer(layer);
                    }
                }
            }


            // Skipped only when backgroundColor is non-null while updatingBackground is true; in
            // every other case the colour is re-read from the theme.
            if (backgroundColor == null || !updatingBackground) {
                updateBackgroundColor();
            }

            H();
        } else {
            // Without e(), placeholders are resolved through resolveLayer on h(), and
            // notifyAttached runs after each write-lock release.
            for (int i = 0; i < layers.size(); i++) {
                AbsLayerSettings layerSettings;
                writeLock.lock();
                try {
                    // Attaching the layers
                    SettingsState currentStateHandler = h();
                    layerSettings = layers.get(i);
                    if (layerSettings instanceof AbsStaticLayerReferance) {
                        layerSettings = ((AbsStaticLayerReferance) layerSettings).resolveLayer(currentStateHandler);
                        layers.set(i, layerSettings);
                    }

                    layerSettings.attachTo(currentStateHandler);
                } finally {
                    writeLock.unlock();
                }
                layerSettings.notifyAttached();
            }
        }
    }


    // Persistent non-UI layers are written as AbsStaticLayerReferance placeholders that hold only
    // their class, other non-UI layers are written whole, and UI layers are left out. For example,
    // [ColorPipetteState, persistent P, non-persistent N] is written as [placeholder for P's
    // class, N]. The list, then the colour, then the flag must stay in the order the Parcel
    // constructor reads them.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        readLock.lock();
        try {
            ArrayList<AbsLayerSettings> writingLayerList = new ArrayList<>(layers.size());
            for (int i = 0; i < layers.size(); i++) {
                AbsLayerSettings layer = layers.get(i);
                if (!layer.isUiLayer()) {
                    if (layer.isPersistent()) {
                        writingLayerList.add(new AbsStaticLayerReferance(layer));
                    } else {
                        writingLayerList.add(layer);
                    }
                }
            }
            dest.writeList(writingLayerList);
            dest.writeFloatArray(backgroundColor);
            dest.writeByte(updatingBackground ? (byte) 1 : (byte) 0);

        } finally {
            readLock.unlock();
        }
    }

    // Reads the list, the colour and the flag in the order writeToParcel wrote them; placeholders
    // stay in the list until p() resolves them.
    public LayerListSettings(Parcel in) {
        super(in);
        layers = new PooledSettingsList();
        in.readList(layers, AbsLayerSettings.class.getClassLoader());
        backgroundColor = in.createFloatArray();
        updatingBackground = in.readByte() == 1;
    }

    // Leaves layers null until p() creates the list.
    public LayerListSettings() {

    }

    public static final Parcelable.Creator<LayerListSettings> CREATOR = new Parcelable.Creator<LayerListSettings>() {
        @Override
        public LayerListSettings createFromParcel(Parcel in) {
            return new LayerListSettings(in);
        }

        @Override
        public LayerListSettings[] newArray(int size) {
            return new LayerListSettings[size];
        }
    };
}

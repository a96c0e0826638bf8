/*
 * Base state for one editor layer. It keeps a lazily created TransformableLayer handler, caches
 * the LayerListSettings it belongs to, and tracks whether the layer is activated. Subclasses
 * supply the handler through createLayerHandler. getLayerHandler builds that handler once under
 * handlerLock and falls back to the shared no-op EMPTY_HANDLER whenever no handler can be made.
 * setActivated, isSelected and notifyPreviewDirty go through the layer list, so activation and
 * selection state live partly here and partly in LayerListSettings, and none of these fields are
 * parcelled.
 */
package ly.img.android.pesdk.backend.model.state;

import android.graphics.Rect;
import android.os.Parcel;

import app.settings.SettingsState;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.locks.ReentrantLock;

import editor.layer.TransformableLayer;

import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateObservable;
import ly.img.android.pesdk.utils.TouchPointer;

public abstract class AbsLayerSettings extends ImglySettings {
    /**
     * Ignores its argument and sets the same starting field values as the no-argument constructor;
     * AbsUILayerState reaches it through super(Enum.class).
     */
    @SuppressWarnings("ConstantConditions")
    @Deprecated
    public AbsLayerSettings(Class<? extends Enum> ignore) {
        layerList = null;
        handler = null;
        // A fair lock, so waiting threads acquire it roughly in arrival order.
        handlerLock = new ReentrantLock(true);
        activated = false;
    }

    /**
     * Stays null until getLayerList first fetches and caches it.
     */
    public LayerListSettings layerList;

    /**
     * Null until getLayerHandler stores a created handler; after that nothing in this class
     * replaces it.
     */
    public TransformableLayer handler;
    public ReentrantLock handlerLock;

    /**
     * Only changes when setActivated receives a value different from the current one, so repeated
     * calls with the same flag do nothing.
     */
    public boolean activated;

    /**
     * LayerListSettings calls this for each layer it adds or restores; a null argument leaves the
     * layer unchanged.
     */
    public final void attachTo(SettingsState stateHandler) {
        if (stateHandler instanceof StateHandler) {
            super.o((StateHandler) stateHandler);
        } else if (stateHandler != null) {
            m(stateHandler);
        }

    }

    /**
     * Shared handler returned whenever no real one is available, so callers can invoke handler
     * methods without null checks; every query on it returns false and every callback does
     * nothing.
     */
    public static final TransformableLayer EMPTY_HANDLER = new TransformableLayer() {
        // Do nothing.

        @Override
        public final boolean doRespondOnClick(TouchPointer event) {
            return false;
        }

        @Override
        public final boolean isRelativeToCrop() {
            return false;
        }

        @Override
        public final boolean isSelectable() {
            return false;
        }

        @Override
        public final void onActivated() {}

        @Override
        public final boolean onAttached() {
            return false;
        }

        @Override
        public final void onDeactivated() {}

        @Override
        public final boolean onDetached() {
            return false;
        }

        @Override
        public final void onMotionEvent(TouchPointer event) {}

        @Override
        public final void onSizeChanged(int width, int height) {}

        @Override
        public final void setImageRect(Rect rect) {}
    };

    /**
     * Builds the handler with double-checked locking. The unlocked check skips handlerLock once a
     * handler exists, and the repeated check under the lock keeps two threads from each calling
     * createLayerHandler.
     */
    public final TransformableLayer getLayerHandler() {
        if (handler == null && k()) {
            try {
                // The rectangles are read before locking; if this throws StateUnboundedException,
                // the outer catch returns EMPTY_HANDLER.
                EditorShowState showState = i(EditorShowState.class);
                Rect imgRect = showState.getImageRectValue();
                Rect canvasRect = showState.getCanvasRect();
                TransformableLayer transformSticker;
                handlerLock.lock();
                try {
                    if (handler == null) {
                        transformSticker = createLayerHandler();
                        handler = transformSticker;
                    } else {
                        // Another thread stored a handler between the unlocked check and taking
                        // the lock, so that handler is returned instead of creating a second one.
                        return handler;
                    }
                } catch (StateObservable.StateUnboundedException ignore) {
                    return EMPTY_HANDLER;
                } catch (Exception e) {
                    e.printStackTrace();
                    return EMPTY_HANDLER;
                } finally {
                    handlerLock.unlock();
                }
                // A new handler is sized only when the image rect is wider than 1 pixel; a width
                // of 0 or 1 leaves sizing to a later caller such as
                // LayerListSettings.updateLayerRects.
                if (imgRect.width() > 1) {
                    transformSticker.onSizeChanged(canvasRect.width(), canvasRect.height());
                    transformSticker.setImageRect(imgRect);
                }
                return transformSticker;

            } catch (StateObservable.StateUnboundedException ignore) {
                return EMPTY_HANDLER;
            }
        } else if (handler != null) {
            return handler;
        } else {
            return EMPTY_HANDLER;
        }
    }

    /**
     * Forwards onAttached only when k() is true, and the boolean result of onAttached is ignored.
     */
    public final void notifyAttached() {
        if (k()) {
            getLayerHandler().onAttached();
        }
    }

    public abstract TransformableLayer createLayerHandler() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;

    public abstract String getLayerName();

    /**
     * The key is passed to the owning layer list's b, not to this object's own b.
     */
    public final void notifyPreviewDirty() {
        LayerListSettings layerSettings = getLayerList();
        layerSettings.b("LayerListSettings.PREVIEW_DIRTY", false);
    }

    public abstract boolean isPersistent();

    /**
     * LayerListSettings.writeToParcel skips every layer for which this returns true;
     * AbsUILayerState overrides it to return true.
     */
    public boolean isUiLayer() {
        return false;
    }

    /**
     * An active UI layer takes precedence over the selected layer. With activeLayer set to a
     * pipette layer and selectedLayer set to this, the result is false. The check compares
     * identity, not equals.
     */
    public final boolean isSelected() {
        LayerListSettings layerListSettings = getLayerList();
        AbsLayerSettings activeLayer = layerListSettings.activeLayer;
        if (activeLayer == null) {
            activeLayer = layerListSettings.selectedLayer;
        }
        return activeLayer == this;
    }

    public final LayerListSettings getLayerList() {
        if (layerList == null) {
            layerList = z(LayerListSettings.class);
        }
        return layerList;
    }

    /**
     * The flag is stored before selectLayer or deactivateLayer run, because those call back into
     * setActivated with selectLayer false. The nested call sees the flag already equal and returns
     * without repeating the work.
     */
    public void setActivated(boolean activated, boolean selectLayer) {
        if (this.activated != activated) {
            this.activated = activated;
            if (activated) {
                // A null show-state value leaves the canvas mode unchanged.
                Integer stateMode = getShowStateValue();
                if (stateMode != null) {
                    EditorShowState showState = i(EditorShowState.class);
                    showState.setCanvasMode(stateMode);
                }
                if (selectLayer)
                    getLayerList().selectLayer(this);
                // Handler callbacks run after the list bookkeeping and may reach EMPTY_HANDLER
                // when no real handler can be built.
                TransformableLayer layerHandler = getLayerHandler();
                layerHandler.onActivated();
            } else {
                if (selectLayer) {
                    getLayerList().deactivateLayer(this);
                }
                TransformableLayer layerHandler = getLayerHandler();
                layerHandler.onDeactivated();
            }
        }
    }

    public float getAspect2() {
        return 1f;
    }

    /**
     * Default mode witch canvas must be set to if the layer is activated.
     */
    public Integer getShowStateValue() {
        return null;
    }

    /**
     * Adds nothing to the parcel; layerList, handler, handlerLock and activated are not written,
     * and the Parcel constructor resets them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public AbsLayerSettings() {
        layerList = null;
        handler = null;
        handlerLock = new ReentrantLock(true);
        activated = false;
    }

    /**
     * A restored layer comes back with no handler, no cached list and activated false, whatever it
     * had when it was written.
     */
    public AbsLayerSettings(Parcel in) {
        super(in);
        layerList = null;
        handler = null;
        handlerLock = new ReentrantLock(true);
        activated = false;
    }
}

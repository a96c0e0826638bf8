/*
 * Shows a horizontal list of text design layouts and a row of quick options, all acting on the
 * selected ObviLixLayerSettings layer. onAttached builds both adapters from UiConfigObviLix,
 * caches the selected layer and highlights its layout; refresh re-caches the layer and
 * re-highlights. Tapping a layout swaps the layer's sticker config and seed, then saves a local
 * history step. Quick options invert the layer, reorder or remove it, undo, redo, or pass a tool
 * id to UiStateMenu. syncToggleStates and updateOptionStates recompute the toggle options from the
 * layer order and from a HistoryState.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

import app.flavor.FlavorItem;
import app.flavor.FlavorListAdapter;

import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.ObviLixLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigObviLix;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.model.state.UiStateObviLix;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.utils.i0_2;
import ly.img.android.pesdk.utils.k_2;

import app.options.QuickOption;
import option.StickerOptionCalls;
import app.options.ObviLixOption;
import option.ToggleOption;

import app.obvilix.ObviLixLayout;

import thug.life.photo.sticker.maker.R;

import app.util.list.KeyedItemList;

/**
 * Panel listing text design layouts plus a row of quick options. It acts only on the layer
 * selected in LayerListSettings, and only when that layer is a ObviLixLayerSettings.
 */
public class ObviLixOptionToolPanel extends AbstractToolPanel {

    public UiConfigObviLix uiConfigObviLix;

    public LayerListSettings layerListSettings;

    public HorizontalListView optionListView;
    public FlavorListAdapter optionListAdapter;

    public HorizontalListView quickOptionListView;

    public FlavorListAdapter quickOptionAdapter;

    /**
     * Quick options read from the config in onAttached; it stays null when the layout has no
     * quickOptionList, and both sync methods check for that.
     */
    public k_2 quickOptions;

    public UiStateObviLix uiStateObviLix;

    public AssetConfig assetConfig;

    /**
     * Layout entries keyed by asset id; setSelection looks up the layer's current asset here.
     */
    public KeyedItemList<StickerOptionCalls> obviLixList;

    /**
     * Layer cached by onAttached and refresh; the invert option and setSelection use it, while the
     * other actions re-read the live selection through getObviLixSettings.
     */
    public ObviLixLayerSettings obviLixLayerSettings;

    /**
     * Dispatches on QuickOption.type: 0 inverts the cached layer, 1 brings the selected design to
     * the front, 2 removes it, 3 undoes, 4 redoes, and 5 passes the text design tool id to
     * UiStateMenu; other types do nothing.
     */
    public final class QuickOptionClickListener implements FlavorListAdapter.ItemClickListener {
        public QuickOptionClickListener() {
        }

        @Override
        public final void onItemClick(FlavorItem item) {
            QuickOption option = (QuickOption) item;
            int type = option.type;
            if (type == 0) {
                ObviLixOption obviLixOption = (ObviLixOption) option;
                ObviLixOptionToolPanel panel = ObviLixOptionToolPanel.this;
                ObviLixLayerSettings layerSettings = panel.obviLixLayerSettings;
                layerSettings.setInverted(!layerSettings.isObviLixInverted());
                // The flag is read back from the layer after the toggle rather than flipped on its
                // own, so the option always ends up matching the layer.
                obviLixOption.enabled = panel.obviLixLayerSettings.isObviLixInverted();
                panel.quickOptionAdapter.selectItem(obviLixOption);
                return;
            }
            if (type == 1) {
                ObviLixOptionToolPanel panel = ObviLixOptionToolPanel.this;
                ObviLixLayerSettings obviLixSettings = panel.getObviLixSettings();
                if (obviLixSettings != null) {
                    // Reordering records only a local step; removal below calls saveEndState
                    // instead.
                    panel.layerListSettings.bringToFront(obviLixSettings);
                    panel.saveLocalState();
                    return;
                }
                return;
            }
            if (type == 2) {
                ObviLixOptionToolPanel panel = ObviLixOptionToolPanel.this;
                ObviLixLayerSettings obviLixSettings = panel.getObviLixSettings();
                if (obviLixSettings != null) {
                    panel.layerListSettings.removeLayer(obviLixSettings);
                    panel.saveEndState();
                    return;
                }
                return;
            }
            if (type == 3) {
                ObviLixOptionToolPanel.this.undoLocalState();
                return;
            }
            if (type == 4) {
                ObviLixOptionToolPanel.this.redoLocalState();
            } else if (type == 5) {
                ObviLixOptionToolPanel.this.getStateHandler().k(UiStateMenu.class).R("imgly_tool_text_design");
            }
        }
    }

    /**
     * Applies a tapped layout to the selected layer; nothing changes when no text design layer is
     * selected or the item does not resolve to a layout in the asset list.
     */
    public final class ObviLixItemClickListener implements FlavorListAdapter.ItemClickListener {
        public ObviLixItemClickListener() {
        }

        @Override
        public final void onItemClick(FlavorItem item) {
            StickerOptionCalls stickerOptionCalls = (StickerOptionCalls) item;
            ObviLixOptionToolPanel panel = ObviLixOptionToolPanel.this;
            ObviLixLayerSettings obviLixSettings = panel.getObviLixSettings();
            ObviLixLayout obviLixLayout = (ObviLixLayout) stickerOptionCalls.resolve(panel.assetConfig.getOrCreateAssetList(ObviLixLayout.class));
            if (obviLixSettings != null && obviLixLayout != null) {
                // Storing the versioned id in UiStateObviLix.z makes it the layout that
                // ObviLixToolPanel reads when it creates a new layer on detach.
                panel.uiStateObviLix.designName = obviLixLayout.getVersionedId();
                obviLixSettings.setStickerConfig(obviLixLayout);
                obviLixSettings.b("ObviLixLayerSettings.CONFIG", false);
                // A new nanoTime seed is set on every pick, so tapping the same layout again still
                // gives the layer a different seed.
                obviLixSettings.setSeed(System.nanoTime());
                panel.saveLocalState();
            }
        }
    }

    @Keep
    public ObviLixOptionToolPanel(StateHandler stateHandler) {
        // State objects are taken from the StateHandler here, before any view exists; views are
        // looked up later in onAttached.
        super(stateHandler);
        this.layerListSettings = getStateHandler().z(LayerListSettings.class);
        this.uiConfigObviLix = getStateHandler().z(UiConfigObviLix.class);
        this.assetConfig = getStateHandler().z(AssetConfig.class);
        this.uiStateObviLix = getStateHandler().k(UiStateObviLix.class);
    }

    @Override
    public final Animator createExitAnimator(View rootView) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(rootView, "alpha", new float[]{1.0f, 0.0f}), ObjectAnimator.ofFloat(rootView, "translationY", new float[]{0.0f, this.optionListView.getHeight()}));
        animatorSet.addListener(new i0_2(rootView));
        animatorSet.setDuration(300L);
        return animatorSet;
    }

    @Override
    public final Animator createShowAnimator(View rootView) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(this.optionListView, "alpha", new float[]{0.0f, 1.0f}), ObjectAnimator.ofFloat(this.quickOptionListView, "alpha", new float[]{0.0f, 1.0f}), ObjectAnimator.ofFloat(this.optionListView, "translationY", new float[]{this.optionListView.getHeight(), 0.0f}), ObjectAnimator.ofFloat(this.quickOptionListView, "translationY", new float[]{this.quickOptionListView.getHeight(), 0.0f}));
        animatorSet.addListener(new i0_2(this.optionListView, this.quickOptionListView));
        animatorSet.setDuration(300L);
        return animatorSet;
    }

    /**
     * Reads the selection on each call, unlike the cached field, and returns null when nothing is
     * selected or the layer is of another type.
     */
    public final ObviLixLayerSettings getObviLixSettings() {
        AbsLayerSettings absLayerSettings = this.layerListSettings.selectedLayer;
        if (absLayerSettings instanceof ObviLixLayerSettings) {
            return (ObviLixLayerSettings) absLayerSettings;
        }
        return null;
    }

    @Override
    public final void refresh() {
        AbsLayerSettings absLayerSettings = this.layerListSettings.selectedLayer;
        if (absLayerSettings instanceof ObviLixLayerSettings) {
            this.obviLixLayerSettings = (ObviLixLayerSettings) absLayerSettings;
            setSelection();
        }
    }

    /**
     * Highlights and scrolls to the layout whose key equals the layer's asset id; does nothing
     * before a layer has been cached.
     */
    public final void setSelection() {
        ObviLixLayerSettings layerSettings = this.obviLixLayerSettings;
        if (layerSettings != null) {
            String assetId = layerSettings.getStickerConfig().getAssetId();
            StickerOptionCalls findItem = this.obviLixList.findItemByKey(assetId);
            this.optionListAdapter.setSelectedItem(findItem);
            this.optionListView.scrollToEntity(findItem);
        }
    }

    /**
     * The bring-to-front toggle (type 1) is enabled only while the selected layer is not already
     * the top layer; every toggle, changed or not, is passed to selectItem.
     */
    public final void syncToggleStates() {
        ArrayList<QuickOption> arrayList = this.quickOptions;
        if (arrayList != null) {
            Iterator<QuickOption> it = arrayList.iterator();
            while (it.hasNext()) {
                QuickOption next = it.next();
                if (next instanceof ToggleOption) {
                    ToggleOption toggleOption = (ToggleOption) next;
                    if (toggleOption.type == 1) {
                        LayerListSettings layers = this.layerListSettings;
                        toggleOption.setEnabled(!layers.isTopLayer(layers.selectedLayer));
                    }
                    this.quickOptionAdapter.selectItem(toggleOption);
                }
            }
        }
    }

    /**
     * Redo (type 4) and undo (type 3) are enabled from canRedo(1) and canUndo(1), so each needs at
     * least one step in the given history.
     */
    public final void updateOptionStates(HistoryState historyState) {
        ArrayList<QuickOption> arrayList = this.quickOptions;
        if (arrayList != null) {
            Iterator<QuickOption> it = arrayList.iterator();
            while (it.hasNext()) {
                QuickOption next = it.next();
                if (next instanceof ToggleOption) {
                    ToggleOption toggleOption = (ToggleOption) next;
                    if (toggleOption.type == 4) {
                        toggleOption.setEnabled(historyState.canRedo(1));
                    } else if (toggleOption.type == 3) {
                        toggleOption.setEnabled(historyState.canUndo(1));
                    }
                    this.quickOptionAdapter.selectItem(toggleOption);
                }
            }
        }
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.imgly_panel_tool_text_design_option;
    }

    @Override
    public final Class<? extends Settings>[] getHistorySettings() {
        return new Class[]{LayerListSettings.class};
    }

    @Override
    public final void onAttached(Context context, View rootView) {
        super.onAttached(context, rootView);
        // The layout list is fetched from the config again on each attach, and setSelection below
        // searches it.
        this.obviLixList = this.uiConfigObviLix.R();
        this.optionListView = (HorizontalListView) rootView.findViewById(R.id.optionList);
        this.quickOptionListView = (HorizontalListView) rootView.findViewById(R.id.quickOptionList);
        this.optionListAdapter = new FlavorListAdapter();
        this.optionListAdapter.applyItems(this.obviLixList, true);
        this.optionListAdapter.itemClickListener = new ObviLixItemClickListener();
        AbsLayerSettings layer = this.layerListSettings.selectedLayer;
        if (layer instanceof ObviLixLayerSettings) {
            this.obviLixLayerSettings = (ObviLixLayerSettings) layer;
        }
        // setSelection runs before the adapter is set on optionListView at the end of this method.
        setSelection();
        HorizontalListView horizontalListView = this.quickOptionListView;
        // Quick options are built only when the layout contains a quickOptionList view; otherwise
        // quickOptions stays null.
        if (horizontalListView != null) {
            UiConfigObviLix obviLixConfig = this.uiConfigObviLix;
            this.quickOptions = (k_2) obviLixConfig.K.h(obviLixConfig, UiConfigObviLix.P[0]);
            this.quickOptionAdapter = new FlavorListAdapter();
            this.quickOptionAdapter.applyItems(this.quickOptions, true);
            this.quickOptionAdapter.itemClickListener = new QuickOptionClickListener();
            ((RecyclerView) horizontalListView).setAdapter(this.quickOptionAdapter);
            Iterator<QuickOption> it = this.quickOptions.iterator();
            while (it.hasNext()) {
                // Each ObviLixOption starts with the cached layer's current value, so the first
                // render matches the layer.
                QuickOption next = it.next();
                if (next instanceof ObviLixOption) {
                    ((ObviLixOption) next).enabled = this.obviLixLayerSettings.isObviLixInverted();
                }
            }
        }
        HorizontalListView optionList = this.optionListView;
        if (optionList != null) {
            ((RecyclerView) optionList).setAdapter(this.optionListAdapter);
        }
    }

    @Override
    public final void onDetached() {
    }

    @Override
    public final int onBeforeDetach(View currentView, boolean isPopping) {
        ObviLixLayerSettings obviLixSettings = getObviLixSettings();
        if (obviLixSettings != null) {
            obviLixSettings.setActivated(false, true);
        }
        return super.onBeforeDetach(currentView, isPopping);
    }
}

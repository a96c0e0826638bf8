/*
 * Text entry panel that edits the selected text design layer or creates a new one. onAttached
 * fills the field with the layer's text or text kept from an earlier detach, picks a colour from
 * the layer, the UI state or the config, and hands the panel to TextColorClickListener for colour
 * taps. The show animation ends by opening the keyboard, and while listening, onGlobalLayout lifts
 * the action bar and colour list into the visible area and fits the line count to the space left.
 * onBeforeDetach decides the outcome: when not popping, non-empty text updates the selected layer
 * or creates one from the stored layout id, and empty text removes the selected layer.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import app.flavor.FlavorListAdapter;

import bounds.ViewBounds;

import graphics.RectUtils;

import java.util.Iterator;

import listener.TextColorClickListener;

import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.ObviLixLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigObviLix;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.model.state.UiStateObviLix;
import ly.img.android.pesdk.utils.i0_2;

import options.Options;
import app.options.ObviLixItem;

import system.SystemServices;

import text.TextInputFilter;
import text.TextLayout;

import app.obvilix.ObviLixLayout;

import thug.life.photo.sticker.maker.R;

import app.util.list.ViewUtils;

public class ObviLixToolPanel extends AbstractToolPanel implements ViewTreeObserver.OnGlobalLayoutListener, TextView.OnEditorActionListener {

    public View panelView;

    public View actionBar;

    public EditText textInputField;

    public View rootLayout;

    public View contentView;

    public RecyclerView textColorList;

    public FlavorListAdapter textColorAdapter;

    /**
     * Holds the text saved by onDetached; the next onAttached uses it instead of the layer's text
     * when it is non-empty, so typing survives a detach and reattach.
     */
    public String currentText = "";

    /**
     * Its paint is given the field's typeface and size in onAttached, so onGlobalLayout can
     * measure a line height that matches the field.
     */
    public TextLayout textLayout;

    /**
     * Set only when a text design layer was selected at attach; while it is null, accepting
     * creates a new layer.
     */
    public ObviLixLayerSettings obviLixLayerSettings;

    /**
     * Colour int that starts at 0, is set by onAttached, and is written back to UiStateObviLix by
     * onBeforeDetach.
     */
    public int textColor;

    public LayerListSettings layerListSettings;
    public UiConfigObviLix uiConfigObviLix;

    // Shows the keyboard once the show animation has finished without being canceled
    public class KeyboardShowListener implements Animator.AnimatorListener {

        /**
         * onAnimationEnd also runs after a cancel, so this flag makes a canceled show hide the
         * keyboard instead of opening it.
         */
        public boolean canceled = false;

        public KeyboardShowListener() {
        }

        @Override
        public final void onAnimationCancel(Animator animator) {
            this.canceled = true;
        }

        @Override
        public final void onAnimationEnd(Animator animator) {
            ObviLixToolPanel.this.setKeyboardVisible(!this.canceled);
        }

        @Override
        public final void onAnimationRepeat(Animator animator) {
        }

        @Override
        public final void onAnimationStart(Animator animator) {
        }
    }

    @Keep
    public ObviLixToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        this.textColor = 0;
        this.uiConfigObviLix = stateHandler.k(UiConfigObviLix.class);
        this.layerListSettings = stateHandler.z(LayerListSettings.class);
    }

    @Override
    public final Animator createExitAnimator(View rootView) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(rootView, "alpha", new float[]{1.0f, 0.0f}), ObjectAnimator.ofFloat(rootView, "translationY", new float[]{0.0f, rootView.getHeight()}));
        animatorSet.addListener(new i0_2(rootView));
        animatorSet.setDuration(300L);
        return animatorSet;
    }

    @Override
    public final Animator createShowAnimator(View rootView) {
        // rootLayout slides up from its own height while fading in; KeyboardShowListener opens the
        // keyboard only after this 300 ms slide ends.
        AnimatorSet animatorSet = new AnimatorSet();
        View view = this.rootLayout;
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0f, 1.0f}), ObjectAnimator.ofFloat(view, "translationY", new float[]{view.getHeight(), 0.0f}));
        animatorSet.addListener(new i0_2(this.rootLayout));
        animatorSet.setDuration(300L);
        animatorSet.addListener(new KeyboardShowListener());
        return animatorSet;
    }

    /**
     * Does nothing before attach. The listener is always removed first, so repeated calls never
     * register it twice; turning listening off also resets the text field and action bar offsets
     * to zero.
     */
    public final void setLayoutListening(boolean isListening) {
        View view = this.panelView;
        if (view == null) {
            return;
        }
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (isListening) {
            this.panelView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        } else {
            this.textInputField.setTranslationY(0.0f);
            View actionBarView = this.actionBar;
            if (actionBarView != null) {
                actionBarView.setTranslationY(0.0f);
            }
        }
    }

    /**
     * Showing requests focus first because showSoftInput works on the view that has focus; flag 1
     * is SHOW_IMPLICIT, and hiding uses the field's window token with no flags.
     */
    public final void setKeyboardVisible(boolean visible) {
        if (this.textInputField == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) SystemServices.getService("input_method");
        if (visible) {
            this.textInputField.requestFocusFromTouch();
            inputMethodManager.showSoftInput(this.textInputField, 1);
        } else {
            inputMethodManager.hideSoftInputFromWindow(this.textInputField.getWindowToken(), 0);
        }
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.imgly_panel_tool_text_design;
    }

    /**
     * The layer list is recorded before the new design is added, so the step its options take on
     * accept starts without it.
     */
    @Override
    public final Class<? extends Settings>[] getHistorySettings() {
        return new Class[]{LayerListSettings.class};
    }

    @Override
    public final void onAttached(Context context, View rootView) {
        super.onAttached(context, rootView);
        this.panelView = rootView;
        // The action bar is looked up from the window's root view, outside this panel's own views.
        this.actionBar = rootView.getRootView().findViewById(R.id.imglyActionBar);
        this.textInputField = (EditText) rootView.findViewById(R.id.textInputField);
        this.rootLayout = rootView.findViewById(R.id.rootView);
        this.textColorList = (RecyclerView) rootView.findViewById(R.id.rv_text_colors);
        this.contentView = rootView.findViewById(R.id.contentView);
        // A five-line multi-line field; onGlobalLayout later replaces the line count with one
        // fitted to the visible height.
        this.textInputField.setSingleLine(false);
        this.textInputField.setLines(5);
        this.textInputField.setFilters(new InputFilter[]{TextInputFilter.FILTER});
        String str = "";
        // Colour and text come from the selected text design layer. Otherwise the colour comes
        // from UiStateObviLix.A, then the configured default, then the colour list. A derived
        // value is written back to the config and the state, so the lookup runs only once. An
        // empty list with no default throws.
        AbsLayerSettings selectedLayer = this.layerListSettings.selectedLayer;
        if (selectedLayer instanceof ObviLixLayerSettings) {
            ObviLixLayerSettings layerSettings = (ObviLixLayerSettings) selectedLayer;
            this.obviLixLayerSettings = layerSettings;
            this.textColor = layerSettings.getColor();
            str = layerSettings.getText();
        } else {
            UiStateObviLix uiStateObviLix = getStateHandler().k(UiStateObviLix.class);
            if (uiStateObviLix.designResource == null) {
                UiConfigObviLix config = uiStateObviLix.config;
                Integer num = (Integer) config.N.h(config, UiConfigObviLix.P[3]);
                if (num == null) {
                    if (config.Q().size() > 0) {
                        // Default color is the first entry that is not an Options item
                        ObviLixItem colorItem = null;
                        Iterator<ObviLixItem> it = config.Q().iterator();
                        while (it.hasNext()) {
                            colorItem = it.next();
                            if (!(colorItem instanceof Options)) {
                                break;
                            }
                        }
                        num = Integer.valueOf(colorItem.getColorOption().getColor());
                        config.N.i(config, UiConfigObviLix.P[3], num);
                    } else {
                        throw new RuntimeException("The UiConfigObviLix.textColorList is empty, please provide at minimum one item or set UiConfigObviLix.setDefaultTextColor(int color)");
                    }
                }
                uiStateObviLix.designResource = num;
            }
            this.textColor = uiStateObviLix.designResource.intValue();
        }
        // Text kept from an earlier detach takes priority over the selected layer's text.
        if (!this.currentText.isEmpty()) {
            str = this.currentText;
        }
        this.textInputField.setText(str);
        EditText editText = this.textInputField;
        // Puts the cursor after the last character.
        editText.setSelection(editText.getText().length());
        // Starts keyboard tracking; onBeforeDetach stops it with setLayoutListening(false).
        setLayoutListening(true);
        TextLayout layout = new TextLayout();
        Paint paint = layout.paint;
        paint.setTypeface(this.textInputField.getTypeface());
        paint.setTextSize(this.textInputField.getTextSize());
        this.textLayout = layout;
        this.textColorAdapter = new FlavorListAdapter();
        this.textColorAdapter.applyItems(this.uiConfigObviLix.Q(), true);
        // Selects and scrolls to the first colour entry equal to textColor; if the colour is not
        // in the list, no entry is selected.
        Iterator<ObviLixItem> colorIterator = this.uiConfigObviLix.Q().iterator();
        while (true) {
            if (!colorIterator.hasNext()) {
                break;
            }
            ObviLixItem item = colorIterator.next();
            if (item.getColorOption().getColor() == this.textColor) {
                this.textColorAdapter.setSelectedItem(item);
                this.textColorList.scrollToPosition(this.textColorAdapter.indexOfItem(item));
                break;
            }
        }
        this.textColorList.setAdapter(this.textColorAdapter);
        this.textColorAdapter.itemClickListener = new TextColorClickListener(this);
    }

    @Override
    public final void onDetached() {
        EditText editText = this.textInputField;
        this.currentText = editText != null ? editText.getText().toString() : null;
        View view = this.panelView;
        View rootView = view != null ? view.getRootView() : null;
        View actionBarView = rootView != null ? rootView.findViewById(R.id.imglyActionBar) : null;
        if (actionBarView != null) {
            actionBarView.setTranslationY(0.0f);
        }
    }

    @Override
    public final int onBeforeDetach(View currentView, boolean isPopping) {
        super.onBeforeDetach(currentView, isPopping);
        if (isPopping) {
            this.layerListSettings.selectLayer(null);
        }
        if (this.rootLayout != null) {
            AnimatorSet animatorSet = new AnimatorSet();
            View view = this.rootLayout;
            // Slides from wherever rootLayout currently is down by its measured height.
            animatorSet.playTogether(ObjectAnimator.ofFloat(view, "translationY", new float[]{view.getTranslationY(), this.rootLayout.getMeasuredHeight()}));
            animatorSet.addListener(new i0_2(currentView));
            animatorSet.setDuration(300L);
            animatorSet.start();
        }
        setLayoutListening(false);
        setKeyboardVisible(false);
        // The colour is stored for the next attach even when popping.
        getStateHandler().k(UiStateObviLix.class).designResource = Integer.valueOf(this.textColor);
        if (!isPopping) {
            EditText editText = this.textInputField;
            if (editText != null) {
                String trim = editText.getText().toString().trim();
                int color = this.textColor;
                // Whitespace-only text counts as empty: it removes an edited layer and creates
                // nothing.
                if (!trim.trim().isEmpty()) {
                    ObviLixLayerSettings layerSettings = this.obviLixLayerSettings;
                    // No layer was being edited, so a new one is built from the layout id in
                    // UiStateObviLix. When none is stored, the configured default id or the first
                    // list entry's identifier is used and written back, and an empty list with no
                    // default throws.
                    if (layerSettings == null) {
                        UiStateObviLix uiStateObviLix = getStateHandler().k(UiStateObviLix.class);
                        AssetConfig assetConfig = getStateHandler().k(AssetConfig.class);
                        StateHandler stateHandler = getStateHandler();
                        Object[] objArr = new Object[1];
                        if (uiStateObviLix.designName == null) {
                            UiConfigObviLix config = uiStateObviLix.config;
                            String str = (String) config.O.h(config, UiConfigObviLix.P[4]);
                            if (str == null) {
                                if (config.R().size() > 0) {
                                    str = config.R().get(0).getIdentifier();
                                    config.O.i(config, UiConfigObviLix.P[4], str);
                                } else {
                                    throw new RuntimeException("The UiConfigObviLix.obviLixList is empty, please provide at minimum one item or set UiConfigObviLix.setDefaultLayoutId((String id)");
                                }
                            }
                            uiStateObviLix.designName = str;
                        }
                        objArr[0] = assetConfig.requireAsset(ObviLixLayout.class, uiStateObviLix.designName);
                        ObviLixLayerSettings newLayerSettings = (ObviLixLayerSettings) stateHandler.c(ObviLixLayerSettings.class, objArr);
                        newLayerSettings.setText(trim);
                        newLayerSettings.setColor(color);
                        LayerListSettings layers = this.layerListSettings;
                        // The new layer is added first and then selected.
                        layers.addLayer(newLayerSettings);
                        layers.selectLayer(newLayerSettings);
                    } else {
                        // The existing layer is edited in place and selected again.
                        layerSettings.setText(trim);
                        this.obviLixLayerSettings.setColor(color);
                        this.layerListSettings.selectLayer(this.obviLixLayerSettings);
                    }
                } else {
                    ObviLixLayerSettings emptyLayerSettings = this.obviLixLayerSettings;
                    if (emptyLayerSettings != null) {
                        this.layerListSettings.removeLayer(emptyLayerSettings);
                    }
                }
            }
        }
        return 300;
    }

    @Override
    public final void onGlobalLayout() {
        View view = this.panelView;
        if (view == null) {
            return;
        }
        Rect visibleScreenRect = ViewUtils.getVisibleScreenRect(view.getRootView());
        int[] location = new int[2];
        this.panelView.getLocationOnScreen(location);
        if (location[1] < visibleScreenRect.top) {
            location[1] = location[1] + visibleScreenRect.top;
        }
        if (this.textInputField != null && this.actionBar != null && this.contentView != null) {
            // The content height becomes the visible height minus the action bar's height.
            this.contentView.getLayoutParams().height = visibleScreenRect.height() - this.actionBar.getHeight();
            this.contentView.invalidate();
            float screenY = ViewUtils.getScreenY(this.actionBar);
            float bottomY = this.actionBar.getHeight() + screenY;
            float max = Math.max(0.0f, bottomY - visibleScreenRect.bottom);
            this.actionBar.setTranslationY(-max);
            ViewBounds.applyOffset(visibleScreenRect, this.actionBar.getTranslationY() + screenY, this.actionBar.getTranslationY() + bottomY);
            float screenY2 = ViewUtils.getScreenY(this.textColorList);
            float bottomY2 = this.textColorList.getHeight() + screenY2;
            float max2 = Math.max(0.0f, bottomY2 - visibleScreenRect.bottom);
            this.textColorList.setTranslationY(-max2);
            ViewBounds.applyOffset(visibleScreenRect, this.textColorList.getTranslationY() + screenY2, this.textColorList.getTranslationY() + bottomY2);
            float screenY3 = ViewUtils.getScreenY(this.contentView);
            // When the action bar's top lies in the upper half of the visible area, the content is
            // pushed down to start at the bar's bottom; the offset is never negative.
            if (screenY < visibleScreenRect.centerY()) {
                this.contentView.setTranslationY(Math.max(0.0f, bottomY - screenY3));
            }
            float availableHeight = visibleScreenRect.height() - this.actionBar.getHeight();
            Paint.FontMetrics fontMetrics = this.textLayout.getFontMetrics();
            // Line count is the available height divided by one line's height (bottom minus
            // ascent), at least 1; for example, 1000 px available at 50 px per line gives 20
            // lines.
            int lines = Math.max(1, (int) (availableHeight / (fontMetrics.bottom - fontMetrics.ascent)));
            // Lines are set only on a change, because setting them requests another layout and
            // would call this method again.
            if (lines != this.textInputField.getMaxLines()) {
                this.textInputField.setMinLines(lines);
                this.textInputField.setMaxLines(lines);
            }
        }
        RectUtils.recycle(visibleScreenRect);
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        getStateHandler().k(UiStateMenu.class).E(false);
        return true;
    }
}

/*
 * Edits the selected text layer from two horizontal option lists. onAttached reads the layer's
 * fill colour, stroke colour and alignment, falling back to uiConfigText defaults when no text
 * layer is selected. It writes those values into the matching option items and binds both lists to
 * adapters that report clicks back to onItemClick. onItemClick dispatches on the option's type:
 * some branches change the layer and record history, and others save state and hand a tool id to
 * menuState.T. refresh, updateQuickUndoRedo and refreshQuickOptions use the lists and adapters
 * that onAttached sets up, so onAttached must run first or the lateinit properties throw.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Paint
import android.view.View
import androidx.annotation.Keep
import app.flavor.FlavorItem
import app.flavor.FlavorListAdapter
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiConfigText
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.model.state.UiStateText
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.utils.i0_2
import ly.img.android.pesdk.utils.k_2
import app.options.AlignOption
import app.options.ColorOption3
import app.options.QuickOption
import app.options.QuickOption2
import app.options.TextOptionMarker
import thug.life.photo.sticker.maker.R

class TextOptionToolPanel @Keep constructor(stateHandler: StateHandler) : AbstractToolPanel(stateHandler),
    FlavorListAdapter.ItemClickListener<FlavorItem> {

    //region Variables
    private val layerListSettings: LayerListSettings = stateHandler.getSettings(LayerListSettings::class.java)
    /**
     * Its T() and R() values are the starting fill and stroke colours, and onAttached falls back
     * to them when the selected layer has no text config.
     */
    private val uiConfigText: UiConfigText = stateHandler.getSettings(UiConfigText::class.java)
    private val uiStateText = stateHandler.k(UiStateText::class.java)

    /**
     * This is a getter, so each access fetches the state from stateHandler again instead of
     * keeping a reference.
     */
    private val menuState: UiStateMenu
        get() = stateHandler.k(UiStateMenu::class.java)

    /**
     * This is null when the selected layer is not a text layer, and every use is null-safe. Layer
     * actions then do nothing, but the branches that call saveLocalState outside the let still
     * save.
     */
    private var textLayerSettings: TextLayerSettings? = null
    private lateinit var quickOptionList: k_2<QuickOption2>

    private lateinit var optionsListView: HorizontalListView
    lateinit var quickOptionListView: HorizontalListView
    private lateinit var listAdapter: FlavorListAdapter
    private lateinit var quickListAdapter: FlavorListAdapter
    /**
     * These three hold references into the main option list, assigned in onAttached. They stay
     * null if the list has no TextOptionMarker item of that type.
     */
    private var alignOption: AlignOption? = null
    private var alignment = Paint.Align.LEFT
    private var foregroundColorOption: ColorOption3? = null
    private var backgroundColorOption: ColorOption3? = null

    private var fillColor = uiConfigText.T()
    private var strokeColor = uiConfigText.R()
    //endregion

    //region Overrides
    override fun getLayoutResource() = R.layout.imgly_panel_tool_text_option

    /**
     * The exit animation fades the whole panel and slides it down by optionsListView's height, not
     * the panel's own height, so optionsListView must already be bound.
     */
    override fun createExitAnimator(panelView: View): Animator {
        return AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(panelView, "translationY", 0f, optionsListView.height.toFloat())
            )
            addListener(i0_2(panelView))
            duration = 300
        }
    }

    /**
     * Only the two lists are animated here, each rising from its own height to 0. The panel itself
     * stays put.
     */
    override fun createShowAnimator(panelView: View): Animator {
        return AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(optionsListView, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(quickOptionListView, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(optionsListView, "translationY", optionsListView.height.toFloat(), 0f),
                ObjectAnimator.ofFloat(quickOptionListView, "translationY", quickOptionListView.height.toFloat(), 0f)
            )
            addListener(i0_2(optionsListView, quickOptionListView))
            duration = 300
        }
    }

    /**
     * The suppression covers the unchecked casts of the option lists to k_2<QuickOption2> below.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onAttached(context: Context, panelView: View) {
        super.onAttached(context, panelView)

        // The safe cast yields null both when nothing is selected and when another kind of layer
        // is selected.
        textLayerSettings = layerListSettings.selectedLayer as? TextLayerSettings

        val textState = textLayerSettings?.stickerConfig
        alignment = textState?.alignment ?: Paint.Align.LEFT
        fillColor = textState?.fillColor ?: uiConfigText.T()
        strokeColor = textState?.strokeColor ?: uiConfigText.R()

        val optionList = uiConfigText.K.h(uiConfigText, UiConfigText.U[0]) as k_2<QuickOption2>
        // The safe casts skip an option whose type number matches but whose class does not.
        optionList.forEach { option ->
            when (option.type) {
                3 -> (option as? ColorOption3)?.value = fillColor
                4 -> (option as? ColorOption3)?.value = strokeColor
                5 -> (option as? AlignOption)?.value = alignment
            }
        }

        // Only TextOptionMarker items are kept as references. If several share a type, the last
        // one in the list wins.
        optionList.forEach { option ->
            when (option) {
                is TextOptionMarker -> when (option.type) {
                    3 -> foregroundColorOption = option as? ColorOption3
                    4 -> backgroundColorOption = option as? ColorOption3
                    5 -> alignOption = option as? AlignOption
                }
            }
        }


        listAdapter = FlavorListAdapter().apply {
            applyItems(optionList, true)
            itemClickListener = this@TextOptionToolPanel
        }
        optionsListView = panelView.findViewById<HorizontalListView>(R.id.optionList).apply {
            adapter = listAdapter
        }

        quickOptionListView = panelView.findViewById<HorizontalListView>(R.id.quickOptionList)
        quickListAdapter = FlavorListAdapter().apply {

            // quickOptionList is assigned here before applyItems, and it is the list that
            // updateQuickUndoRedo and refreshQuickOptions iterate later.
            quickOptionList = uiConfigText.L.h(uiConfigText, UiConfigText.U[1]) as k_2<QuickOption2>
            applyItems(quickOptionList, true)
            itemClickListener = this@TextOptionToolPanel
        }


        quickOptionListView.adapter = quickListAdapter
    }

    /**
     * Only the layer reference is cleared. The option references stay until the next onAttached
     * overwrites them.
     */
    override fun onDetached() {
        textLayerSettings = null
    }

    override fun onBeforeDetach(panelView: View, animate: Boolean): Int {
        // The layer is deactivated before the base class's detach logic runs.
        textLayerSettings?.setActivated(false, true)
        return super.onBeforeDetach(panelView, animate)
    }

    /**
     * Undo and redo for this panel track LayerListSettings only.
     */
    override fun getHistorySettings() = arrayOf<Class<out Settings<*>>>(
        LayerListSettings::class.java
    )

    override fun onItemClick(entity: FlavorItem) {
        // This is a hard cast, so an item that is not a QuickOption2 throws ClassCastException.
        val uiOption = entity as QuickOption2

        when (uiOption.type) {
            8 -> {
                // The layer is moved and state saved only when a text layer is selected.
                textLayerSettings?.let {
                    layerListSettings.bringToFront(it)
                    saveLocalState()
                }
            }
            // Type 0 saves, then clears the selection, then passes the text tool id. Type 1 passes
            // the same id without saving or deselecting.
            0 -> {
                saveLocalState()
                layerListSettings.selectLayer(null)
                menuState.T("imgly_tool_text")
            }
            1 -> {
                menuState.T("imgly_tool_text")
            }
            2 -> {
                saveLocalState()
                menuState.T("imgly_tool_text_font")
            }
            9 -> {
                textLayerSettings?.let {
                    layerListSettings.removeLayer(it)
                    // Removal records history with saveEndState, where the other branches use
                    // saveLocalState.
                    saveEndState()
                }
            }

            10 -> {
                textLayerSettings?.let { spriteLayerSettings ->
                    val transformSettings = stateHandler.getSettings(TransformSettings::class.java)
                    // The layer's rotation becomes the negative of the total transform rotation.
                    // For example, a totalRotation of 90 gives -90. The two notifications then
                    // tell listeners that position and placement changed.
                    spriteLayerSettings.rotationValue = -transformSettings.totalRotation
                    spriteLayerSettings.notifyChanged("SpriteLayer.POSITION")
                    spriteLayerSettings.notifyChanged("SpriteLayer.PLACEMENT_INVALID")
                }
                saveLocalState()
            }

            11 -> {
                undoLocalState()
            }

            12 -> {
                redoLocalState()
            }

            3 -> {
                // The foreground colour branch saves before switching tools, but the background
                // colour branch (type 4) does not.
                saveLocalState()
                menuState.T("imgly_tool_text_foreground_color")
            }
            4 -> {
                menuState.T("imgly_tool_text_background_color")
            }
            5 -> {
                // Alignment cycles through three values. For example, CENTER becomes RIGHT, and a
                // click on RIGHT wraps to LEFT.
                alignment = when (alignment) {
                    Paint.Align.LEFT -> Paint.Align.CENTER
                    Paint.Align.CENTER -> Paint.Align.RIGHT
                    Paint.Align.RIGHT -> Paint.Align.LEFT
                }
                alignOption?.let {
                    it.value = alignment
                    listAdapter.selectItem(it)
                }
                // The new value is written to three places: the option item (which is reselected
                // in the adapter), the layer's config followed by a change notification, and
                // uiStateText.
                textLayerSettings?.stickerConfig?.alignment = alignment
                textLayerSettings?.notifyConfigChanged()
                uiStateText.alignment = alignment
            }

            6 -> {
                applySpriteOption(false)
            }
            7 -> {
                applySpriteOption(true)
            }
            13 -> {
                saveLocalState()
                menuState.T("imgly_tool_sprite_duration")
            }
        }
    }

    override fun refresh() {
        // Re-reading the selection picks up a layer selected after onAttached ran.
        textLayerSettings = layerListSettings.selectedLayer as? TextLayerSettings
        updateOptionValues()
    }
    //endregion

    //region Functions
    fun updateOptionValues() {

        // When no text layer is selected this does nothing. Otherwise each tracked option is
        // updated only if its reference was found.
        textLayerSettings?.stickerConfig?.let {

            foregroundColorOption?.let { option ->
                option.value = it.fillColor
                listAdapter.selectItem(option)
            }


            backgroundColorOption?.let { option ->
                option.value = it.strokeColor
                listAdapter.selectItem(option)
            }

            alignOption?.let { option ->
                option.value = it.alignment
                listAdapter.selectItem(option)
            }
        }
    }

    /**
     * State is saved even when no text layer is selected and no flip happened.
     */
    fun applySpriteOption(isVertical: Boolean) {
        if (isVertical) {
            textLayerSettings?.flipVertical()
        } else {
            textLayerSettings?.flipHorizontal()
        }
        saveLocalState()
    }

    fun updateQuickUndoRedo(historyState: HistoryState) {

        for (i in quickOptionList) {
            if (i is QuickOption) {
                // Only the undo (11) and redo (12) items change state, enabled when history can
                // step back or forward by one. selectItem is still called for every QuickOption.
                if (i.type == 12 || i.type == 11) {

                    i.enabled = when (i.type) {
                        12 -> historyState.canRedo(1)
                        11 -> historyState.canUndo(1)
                        else -> true
                    }
                }
                quickListAdapter.selectItem(i)
            }
        }
    }

    fun refreshQuickOptions() {
        for (i in quickOptionList) {
            if (i is QuickOption) {
                if (i.type == 8) {
                    // The bring-to-front item is disabled when the selected layer is already the
                    // top layer.
                    i.enabled = !layerListSettings.isTopLayer(layerListSettings.selectedLayer)
                }
                quickListAdapter.selectItem(i)
            }
        }
    }

    //endregion
}

/*
 * Drives the option panel for a selected image sticker layer. It fills one filtered list of option
 * items from UiConfigSticker, based on the sticker's properties, and a second list of quick
 * options; clicks on either list go to onItemClick. A click may change the layer and save a local
 * history state, open another tool through UiStateMenu, or choose an OptionMode that brings up the
 * SeekSlider. onValueChanged writes slider movements to the layer, onValueCommitted saves them,
 * and animateSliderChange slides the slider and quick list in and out. onAttached must run first,
 * because it assigns the lateinit views, adapters and lists that the other methods use.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View

import androidx.annotation.Keep

import app.adjust.OptionMode

import app.flavor.FlavorItem
import app.flavor.FlavorListAdapter

import app.editor.panel.StickerFilter

import app.options.ColorOption
import app.options.QuickOption
import app.options.QuickOption2
import app.options.RemoveBackgroundOption

import app.util.list.FilteredList

import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.ui.widgets.SeekSlider
import ly.img.android.pesdk.utils.i0_2
import ly.img.android.pesdk.utils.k_2

import thug.life.photo.sticker.maker.R

/**
 * One instance serves as the click listener for both adapters and as the slider listener, so all
 * input passes through onItemClick and onValueChanged.
 */
class StickerOptionToolPanel @Keep constructor(stateHandler: StateHandler) :
        AbstractToolPanel(stateHandler),
        FlavorListAdapter.ItemClickListener<FlavorItem>,
        SeekSlider.OnSeekChangeListener {

    lateinit var optionsListView: HorizontalListView
    lateinit var listAdapter: FlavorListAdapter

    lateinit var quickOptionListView: HorizontalListView
    lateinit var quickListAdapter: FlavorListAdapter

    lateinit var seekBar: SeekSlider
    private val uiConfig = stateHandler.k(UiConfigSticker::class.java)
    /**
     * Same FilteredList instance for the panel's lifetime; refresh replaces its source and
     * predicate instead of creating a new list.
     */
    private lateinit var optionList: FilteredList<QuickOption2>
    private lateinit var quickOptionList: k_2<*>

    private val layerListSettings: LayerListSettings = stateHandler.z(LayerListSettings::class.java)

    /**
     * Set by refresh and flipped by toggleInverted, which changes it only in the two l0/inverted
     * combinations it checks.
     */
    var inverted = false
    /**
     * Looked up from the state handler on every access, not cached.
     */
    val menuState: UiStateMenu
        get() = getStateHandler().k(UiStateMenu::class.java)


    /**
     * Only setOptionMode changes this, so every mode change also runs the slider animation.
     */
    var optionMode = OptionMode.NONE
        private set
    /**
     * Holds the slider animation that is running, so the next animateSliderChange can cancel it
     * before starting its own.
     */
    private var animatorSet: AnimatorSet? = null

    var layerSettings: ImageStickerLayerSettings? = null

    /**
     * LayerListSettings is the only settings class this panel reports for history.
     */
    override fun getHistorySettings(): Array<Class<out Settings<*>>>? {
        return arrayOf(LayerListSettings::class.java)
    }

    override fun getLayoutResource(): Int {
        return R.layout.imgly_panel_tool_sticker_options
    }

    /**
     * If the selected layer is not an ImageStickerLayerSettings, layerSettings becomes null and
     * the option list keeps its previous contents. The mode is still reset to NONE at the end.
     */
    override fun refresh() {
        layerSettings = layerListSettings.selectedLayer as? ImageStickerLayerSettings
        // True only when the object from L0() is visible and l0 equals 2; in every other case,
        // including a null layer, it is false.
        inverted = layerSettings?.L0()?.visible == true && layerSettings?.l0 == 2

        layerSettings?.L0()?.let { stickerAsset ->
            val list = arrayListOf<Int>()

            // These three ids are always added; the ids that follow depend on the visible flag and
            // the variant.
            list.add(14)
            list.add(13)
            list.add(16)

            if (stickerAsset.visible) {
                list.add(15)
            }
            // further option ids depend on the sticker's variant
            when (stickerAsset.variant) {
                2 -> list.add(2)
                1 -> list.add(1)
                0 -> Unit
                3 -> {
                    list.add(12)
                    list.add(10)
                    list.add(11)
                }
                else -> throw RuntimeException("Not supported option mode")
            }

            // The source and predicate are both replaced before syncItems(), so the sync runs with
            // the id set just built.
            optionList.setSource(uiConfig.optionList as k_2<QuickOption2>)
            optionList.predicate = StickerFilter(list, this)

            optionList.syncItems()

            for (any in optionList) {
                val e = any.type
                if (any is ColorOption) {
                    when (e) {
                        2 -> {
                            // Option types 2 and 1 take their colorIndex from m0() and r0(); -1 is
                            // the fallback when there is no layer.
                            any.colorIndex = layerSettings?.m0() ?: -1
                        }
                        1 -> {
                            any.colorIndex = layerSettings?.r0() ?: -1
                        }
                    }
                }
            }
        }

        // Always leaves the mode at NONE: if it was already NONE, setOptionMode toggles it to NONE
        // again and also clears the adapter selection.
        setOptionMode(OptionMode.NONE)
    }

    /**
     * Quick option 8 is enabled by canRedo(1) and 9 by canUndo(1), which matches onItemClick,
     * where 8 redoes and 9 undoes. Every QuickOption is then passed to selectItem, not only those
     * two.
     */
    fun updateHistoryStates(historyState: HistoryState) {
        quickOptionList.forEach {
            if (it is QuickOption) {
                when (it.type) {
                    8 -> it.enabled = historyState.canRedo(1)
                    9 -> it.enabled = historyState.canUndo(1)
                }
                quickListAdapter.selectItem(it)
            }
        }
    }

    fun updateQuickStates() {
        quickOptionList.forEach {
            if (it is QuickOption) {
                when (it.type) {
                    6 -> {
                        // Type 6 brings the layer to front in onItemClick, so it is disabled when
                        // the selected layer is already the top layer.
                        it.enabled = !layerListSettings.isTopLayer(layerListSettings.selectedLayer)
                    }

                }
                quickListAdapter.selectItem(it);
            }
        }
    }

    /**
     * Finds the first item of type 15 and sets its selected flag to J0(); this is the same value
     * that onItemClick toggles for type 15. The method returns after that first match.
     */
    fun updateFlipOption() {
        optionList.forEach {
            when (it.type) {
                15 -> {
                    (it as? RemoveBackgroundOption)?.selected = layerSettings?.J0() ?: false
                    listAdapter.selectItem(it)
                    return
                }
            }
        }
    }

    override fun onAttached(context: Context, panelView: View) {
        super.onAttached(context, panelView)
        // The view lookups must come before refresh() at the end, because refresh and
        // setOptionMode use seekBar and listAdapter, and unassigned lateinit fields throw.
        seekBar = panelView.findViewById<SeekSlider>(R.id.seekBar)
        optionsListView = panelView.findViewById<HorizontalListView>(R.id.optionList)
        optionsListView.setAnimated(false)
        quickOptionListView = panelView.findViewById<HorizontalListView>(R.id.quickOptionList)

        seekBar.run {
            setOnSeekBarChangeListener(this@StickerOptionToolPanel)

            // The slider starts at range -1 to 1 with value 0, transparent and moved down by its
            // own height. animateSliderChange later animates from these values.
            min = -1f
            max = +1f
            alpha = 0f
            value = 0f
            translationY = height.toFloat()
        }

        // The quick list starts lowered by the slider's height, the same position
        // animateSliderChange gives it when no mode is active.
        quickOptionListView.translationY = seekBar.height.toFloat()

        listAdapter = FlavorListAdapter()
        optionList = FilteredList<QuickOption2>().also { optionList ->
            optionList.setSource(uiConfig.optionList as k_2<QuickOption2>)
        }

        listAdapter.itemClickListener = this
        listAdapter.applyItems(optionList, true);

        optionsListView.setAdapter(listAdapter)

        quickListAdapter = FlavorListAdapter()
        // Unlike optionList, the quick options list is used as it is, with no filtering.
        quickOptionList = uiConfig.quickOptionList as k_2<*>


        quickListAdapter.applyItems(quickOptionList, true)
        quickListAdapter.itemClickListener = this
        quickOptionListView.setAdapter(quickListAdapter)
        refresh()
    }

    override fun onBeforeDetach(panelView: View, applyChanges: Boolean): Int {
        // Called before the base class detaches the panel, while layerSettings still refers to the
        // layer; onDetached clears that reference afterwards.
        layerSettings?.a0(false, true)
        return super.onBeforeDetach(panelView, applyChanges)
    }

    override fun onDetached() {
        layerSettings = null
    }

    /**
     * Fades the whole panel out and slides it down by the options list's height over 300 ms.
     */
    override fun createExitAnimator(panelView: View): Animator {
        val animator = AnimatorSet().apply {
            val list = ArrayList<Animator>()
            list.add(ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f))
            list.add(ObjectAnimator.ofFloat(panelView, "translationY", 0f, optionsListView.height.toFloat()))
            playTogether(list)
            addListener(i0_2(panelView))
            duration = 300
        }
        return animator
    }

    override fun createShowAnimator(panelView: View): Animator {
        val showSet = AnimatorSet().apply {
            duration = 300


            val list = ArrayList<Animator>()

            list.add(ObjectAnimator.ofFloat(optionsListView, "alpha", 0f, 1f))
            list.add(ObjectAnimator.ofFloat(quickOptionListView, "alpha", 0f, 1f))

            list.add(ObjectAnimator.ofFloat(optionsListView, "translationY", optionsListView.height.toFloat(), 0f))
            // The quick list ends at the slider's height, the lowered position it keeps while no
            // option mode is active.
            list.add(ObjectAnimator.ofFloat(quickOptionListView, "translationY",
                    quickOptionListView.height / 2f, seekBar.height.toFloat()))
            playTogether(list)

            addListener(i0_2(optionsListView, quickOptionListView))
        }
        return showSet
    }

    override fun onItemClick(entity: FlavorItem) {
        // The cast throws for any item that is not a QuickOption2, and this applies to both
        // adapters, because both send their clicks here.
        entity as QuickOption2
        when (entity.type) {
            0 -> {
                menuState.R("imgly_tool_sticker_selection")
            }
            1 -> {
                menuState.T("imgly_tool_sticker_tint_color")
                setOptionMode(OptionMode.NONE)
            }
            2 -> {
                menuState.T("imgly_tool_sticker_ink_color")
                setOptionMode(OptionMode.NONE)
            }
            3 -> {
                layerSettings?.h0()
                saveLocalState()
                setOptionMode(OptionMode.NONE)
            }
            4 -> {
                layerSettings?.i0()
                saveLocalState()
                setOptionMode(OptionMode.NONE)
            }
            5 -> {
                // Passes the negated total rotation from TransformSettings to F0, then passes two
                // SpriteLayer strings to f0.
                layerSettings?.let {
                    val transformSettings = getStateHandler().z(TransformSettings::class.java)
                    it.F0(-transformSettings.totalRotation)
                    it.f0("SpriteLayer.POSITION")
                    it.f0("SpriteLayer.PLACEMENT_INVALID")
                }
                saveLocalState()
            }
            6 -> {
                layerSettings?.let {
                    layerListSettings.bringToFront(it)
                    saveLocalState()
                }
                setOptionMode(OptionMode.NONE)
            }
            7 -> {
                layerSettings?.let {
                    // Removing the layer saves an end state, not a local state, and leaves the
                    // option mode unchanged.
                    layerListSettings.removeLayer(it)
                    saveEndState()
                }
            }
            8 -> {
                redoLocalState()
            }
            9 -> {
                undoLocalState()
            }
            // Ids 10 to 13 only choose a slider mode; the layer changes later, in onValueChanged.
            10 -> {
                setOptionMode(OptionMode.CONTRAST)
            }
            11 -> {
                setOptionMode(OptionMode.SATURATION)
            }
            12 -> {
                setOptionMode(OptionMode.BRIGHTNESS)
            }
            13 -> {
                setOptionMode(OptionMode.OPACITY)
            }
            14 -> {
                menuState.T("imgly_tool_sticker_selection")
                setOptionMode(OptionMode.NONE)
            }
            15 -> {
                setOptionMode(OptionMode.NONE)
                layerSettings?.let {
                    // Sets S0 to the inverse of J0(), so each click toggles the value that
                    // updateFlipOption shows.
                    it.S0(!(it.J0()))
                    saveLocalState()
                }
            }
            16 -> {
                // This is the only branch that saves a local state before switching the menu.
                saveLocalState()
                menuState.T("imgly_tool_sprite_duration")
            }
        }
    }

    /**
     * Each slider movement is written straight to the layer; history is saved only in
     * onValueCommitted.
     */
    override fun onValueChanged(bar: SeekSlider, f: Float) {
        when (optionMode) {
            OptionMode.CONTRAST -> {
                // Positive contrast values are doubled and negative ones pass through unchanged.
                // For example, slider 0.5 gives 1.0, and -0.4 gives -0.4. animateSliderChange
                // applies the inverse when it loads the value.
                val progress = if (f > 0) f * 2 else f
                layerSettings?.A0(progress)
            }
            OptionMode.SATURATION -> {
                layerSettings?.G0(f)
            }
            OptionMode.BRIGHTNESS -> {
                layerSettings?.y0(f)
            }
            OptionMode.OPACITY -> {
                layerSettings?.let {
                    it.opacityValue = f
                    it.g0()
                }
            }
            OptionMode.NONE -> Unit
        }
    }

    fun toggleInverted() {
        // Flips only from false to true when l0 is 2, or from true to false when l0 is 3. Any
        // other combination leaves inverted and the list as they are.
        if (layerSettings?.l0 == 2 && inverted.not() || (layerSettings?.l0 == 3 && inverted)) {
            inverted = !inverted
            optionList.syncItems()
        }
    }


    /**
     * Choosing the active mode a second time turns it off. For example, CONTRAST followed by
     * CONTRAST gives NONE and clears the adapter selection. Either way the slider is animated to
     * the result.
     */
    fun setOptionMode(mode: OptionMode) {
        if (optionMode == mode) {
            optionMode = OptionMode.NONE
            listAdapter.setSelectedItem(null)
        } else {
            optionMode = mode
        }
        animateSliderChange()
    }

    override fun onValueCommitted(bar: SeekSlider) {
        saveLocalState()
    }

    /**
     * Does the same color sync as refresh, but also marks each ColorOption dirty and passes it to
     * selectItem. The method does nothing when no layer is selected.
     */
    fun updateOptionValues() {
        layerSettings?.let {
            optionList.forEach {
                if (it is ColorOption) {
                    when (it.type) {
                        2 -> {
                            it.colorIndex = layerSettings?.m0() ?: -1
                            it.setDirty(true)
                            listAdapter.selectItem(it);
                        }
                        1 -> {
                            it.colorIndex = layerSettings?.r0() ?: -1
                            it.setDirty(true)
                            listAdapter.selectItem(it);
                        }
                    }
                }
            }
        }
    }

    private fun animateSliderChange() {

        // The starting value is read back from the layer so the slider shows its current setting.
        // Positive contrast is halved to undo the doubling in onValueChanged: stored 1.0 shows as
        // 0.5.
        val get = when (optionMode) {
            OptionMode.NONE -> 0F
            OptionMode.CONTRAST ->
                layerSettings?.let {
                    val value = it.n0()
                    if (value > 0)
                        (value / 2F)
                    else
                        value
                } ?: Float.POSITIVE_INFINITY
            OptionMode.SATURATION -> layerSettings?.q0() ?: Float.POSITIVE_INFINITY
            OptionMode.BRIGHTNESS -> layerSettings?.j0() ?: Float.POSITIVE_INFINITY
            OptionMode.OPACITY -> layerSettings?.let {
                it.opacityValue
            } ?: Float.POSITIVE_INFINITY
        }

        // True whenever a mode is active; in that case the slider fades to full alpha and moves up
        // to translationY 0.
        val hide = optionMode != OptionMode.NONE;
        animatorSet?.let {
            // Cancelling first stops two animator sets from driving the same properties. The new
            // set starts from the slider's current values, so switching modes mid-animation
            // continues smoothly.
            it.cancel()
            animatorSet = null;
        }

        animatorSet = AnimatorSet().apply {
            val list = ArrayList<Animator>()
            list.add(ObjectAnimator.ofFloat(seekBar, "min", seekBar.min, optionMode.min))
            list.add(ObjectAnimator.ofFloat(seekBar, "max", seekBar.max, optionMode.max))
            list.add(ObjectAnimator.ofFloat(seekBar, "value", seekBar.value, get))
            list.add(ObjectAnimator.ofFloat(seekBar, "alpha", seekBar.alpha, if (hide) 1F else 0F))
            list.add(ObjectAnimator.ofFloat(seekBar, "translationY", seekBar.translationY, if (hide) 0F else seekBar.height.toFloat()))
            list.add(ObjectAnimator.ofFloat(quickOptionListView, "translationY", seekBar.translationY, if (!hide) seekBar.height.toFloat() else 0F))
            playTogether(list)
            addListener(object : Animator.AnimatorListener {
                // A cancelled Animator also calls onAnimationEnd, so this flag stops the replaced
                // animation from setting visibility after the new one has started.
                var cancelled = false;

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (!cancelled) {
                        // The slider is made invisible only when it ended fully transparent, so a
                        // hidden slider does not keep receiving touches.
                        seekBar.visibility = if (seekBar.alpha == 0F) View.INVISIBLE else View.VISIBLE
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    cancelled = true
                }

                override fun onAnimationStart(animation: Animator) {
                    // The slider becomes visible at the start of every run, so a fade-in from
                    // alpha 0 can be seen.
                    seekBar.visibility = View.VISIBLE
                }
            })
            duration = 300
        }

        animatorSet?.start()
    }

}

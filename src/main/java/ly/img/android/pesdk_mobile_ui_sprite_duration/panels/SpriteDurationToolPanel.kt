/*
 * Runs the sprite duration tool. On attach it stores videoState.G, calls P(), fills a horizontal
 * list with the configured quick options and routes their clicks to undo, redo or play/pause. On
 * detach it calls O() again if G was set at attach. Visibility changes cancel any running
 * animation before starting a 300 ms fade-and-slide in or out. The trim slider found in preAttach
 * has its controls enabled only while videoState.G is false, and this is re-applied after each
 * play/pause click and in onPlayStateChanged. Every settings change saves local state, and
 * onMenuChanged refreshes the toggle options from the video and history state.
 */
package ly.img.android.pesdk_mobile_ui_sprite_duration.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View

import androidx.annotation.Keep

import app.flavor.FlavorItem
import app.flavor.FlavorListAdapter

import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.AbstractToolPanel
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.utils.i0_2
import ly.img.android.pesdk_mobile_ui_sprite_duration.model.state.UiConfigSpriteDuration
import ly.img.android.pesdk_mobile_ui_sprite_duration.widgets.TrimSpriteSlider

import app.options.QuickOption
import options.ToggleQuickOption

import thug.life.photo.sticker.maker.R

@Keep
open class SpriteDurationToolPanel @Keep constructor(stateHandler: StateHandler) : AbstractToolPanel(stateHandler) {
    /**
     * The OPTION_ values match the types of the quick options built in UiConfigSpriteDuration;
     * both the click handler and onMenuChanged switch on them.
     */
    companion object {
        @JvmField

        /* The unique identifier for this tool */
        val TOOL_ID = "imgly_tool_sprite_duration"


        private val LAYOUT = R.layout.imgly_panel_tool_sprite_duration

        /** The options to undo an action. */
        const val OPTION_UNDO = 1
        /** The options to redo an action. */
        const val OPTION_REDO = 2
        /** The options to play/pause the video. */
        const val OPTION_PLAY_PAUSE = 0

    }

    private val videoState: VideoState = stateHandler.U(VideoState::class) as VideoState
    private val uiConfig: UiConfigSpriteDuration = stateHandler.U(UiConfigSpriteDuration::class) as UiConfigSpriteDuration
    /**
     * True when videoState.G was set at attach; onDetached then calls videoState.O(), and does
     * nothing when it was false.
     */
    var videoWasInitiallyPlayed = false
    private var trimView: TrimSpriteSlider? = null
    // ANIMATOR ====================================================================================



    override fun createExitAnimator(panelView: View): Animator {
        // Fades alpha from 1 to 0 while moving the view down by its own height, both over 300 ms;
        // createShowAnimator runs the same pair in reverse.
        return AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(panelView, "translationY", 0f, panelView.height.toFloat())
            )
            addListener(i0_2(panelView))
            duration = 300L
        }
    }

    override fun createShowAnimator(panelView: View): Animator {
        return AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(panelView, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(panelView, "translationY", panelView.height.toFloat(), 0f)
            )
            addListener(i0_2(panelView))
            duration = 300L
        }
    }

    /**
     * Kept so that a later onUpdateVisibility can cancel an animation still running before
     * starting the opposite one, which would otherwise drive alpha and translationY at the same
     * time.
     */
    private var visibilityAnimationSet: Animator? = null

    /**
     * Returns the config's list itself rather than a copy; subclasses can override this to supply
     * other options.
     */
    open fun createQuickOptionList(): ArrayList<QuickOption> {
        return uiConfig.quickOptionListTrimView
    }

    fun onUpdateVisibility(stateMenu: UiStateMenu) {
        visibilityAnimationSet?.cancel()
        // Shows the panel when stateMenu.A() is this panel and hides it in every other case.
        visibilityAnimationSet = if (stateMenu.A() == this) {
            createShowAnimator(toolView)
        } else {
            createExitAnimator(toolView)
        }
        visibilityAnimationSet?.start()
    }

    override fun preAttach(context: Context?, view: View) {
        super.preAttach(context, view)

        // Null when the layout has no trimSlider; every later use goes through ?. so the panel
        // still runs without it.
        trimView = view.findViewById<TrimSpriteSlider>(R.id.trimSlider)?.also {
            it.themeReader.d(1, true)
        }
    }

    /**
     * Created once per panel instance; onAttached gives it its items and click listener.
     */
    private var quickListAdapter = FlavorListAdapter()

    override fun onAttached(context: Context, panelView: View) {
        super.onAttached(context, panelView)
        // G is read before P() is called, so the stored value is the one from before attach.
        videoWasInitiallyPlayed = videoState.G
        videoState.P()

        panelView.findViewById<HorizontalListView>(R.id.quickOptionList)?.let { quickList ->
            quickListAdapter.setItems(createQuickOptionList())
            quickListAdapter.itemClickListener = FlavorListAdapter.ItemClickListener<FlavorItem> { item ->
                val itemWrapper = (item as? QuickOption)
                // An item that is not a QuickOption maps to -1, which matches no branch and is
                // ignored.
                when (itemWrapper?.type ?: -1) {
                    OPTION_UNDO -> {
                        undoLocalState()
                    }
                    OPTION_REDO -> {
                        redoLocalState()
                    }
                    OPTION_PLAY_PAUSE -> {
                        // Calls P() when G is set and O() when it is not, then enables the slider
                        // controls only if G is now false.
                        if (videoState.G) {
                            videoState.P()
                        } else {
                            videoState.O()
                        }
                        trimView?.setControlsEnabled(!videoState.G)
                    }
                }
            }
            quickList.setAdapter(quickListAdapter)
        }
    }

    fun onPlayStateChanged() {
        trimView?.setControlsEnabled(!videoState.G)
    }

    override fun onDetachPrevented(panelView: View) {
        super.onDetachPrevented(panelView)
        (stateHandler.U(UiStateMenu::class) as UiStateMenu).L()
    }

    override fun onDetached() {
        if (videoWasInitiallyPlayed) {
            videoState.O()
        }
    }

    /**
     * This level is the one passed to canUndo and canRedo in onMenuChanged.
     */
    override fun getHistoryLevel(): Int {
        return -2
    }

    open fun onMenuChanged(historyState: HistoryState) {
        // Only items that are ToggleQuickOption are changed. Play/pause follows videoState.G, undo
        // and redo follow the history at level -2, and any other type is enabled. Each is then
        // passed to selectItem.
        quickListAdapter.itemStore.items?.forEach { quickOption ->
            if (quickOption is ToggleQuickOption) {
                (quickOption as ToggleQuickOption).enabled = when ((quickOption as ToggleQuickOption).type) {
                    OPTION_PLAY_PAUSE -> videoState.G
                    OPTION_UNDO -> historyState.canUndo(getHistoryLevel())
                    OPTION_REDO -> historyState.canRedo(getHistoryLevel())
                    else -> true
                }
                quickListAdapter.selectItem(quickOption)
            }
        }
    }

    override fun getHistorySettings() = arrayOf(LayerListSettings::class.java)

    fun onSettingsChangedEvents() {
        // Saves local state on each settings change event.
        saveLocalState()
    }

    override fun getLayoutResource() = LAYOUT

}

/*
 * Tool panel for picking an overlay, its blend mode and its intensity. onAttached looks up the
 * views, fills two list adapters from uiConfigOverlay with the current settings preselected, and
 * sets up the slider. The click, touch and close listeners are handed this panel. Slider moves go
 * straight into overlaySettings. The mode bar and slider start shown only while an overlay other
 * than OverlayAsset.NONE is set, and each show or hide cancels that view's previous animation.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.annotation.Keep
import app.assets.items.OverlayAsset
import app.editor.panel.OverlayCloseListener
import app.editor.panel.OverlayItemClickListener
import app.editor.panel.OverlayModeClickListener
import app.editor.panel.OverlayTouchListener
import app.flavor.FlavorListAdapter
import util.ViewVisibilityAnimatorListener
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiConfigOverlay
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.ui.widgets.SeekSlider
import ly.img.android.pesdk.utils.s0_2
import ly.img.android.pesdk.utils.i0_2
import thug.life.photo.sticker.maker.R

open class OverlayToolPanel @Keep constructor(stateHandler: StateHandler)
    : AbstractToolPanel(stateHandler), SeekSlider.OnSeekChangeListener {

    /**
     * Fetched once at construction from the state handler and reused by every callback.
     */
    val assetConfig: AssetConfig = stateHandler[AssetConfig::class]
    val overlaySettings: OverlaySettings = stateHandler[OverlaySettings::class]
    val uiConfigOverlay: UiConfigOverlay = stateHandler[UiConfigOverlay::class]

    private var overlayListAdapter: FlavorListAdapter? = null
    var blendModeListAdapter: FlavorListAdapter? = null

    /**
     * Views of the panel, set in [onAttached]
     */
    private var modeBar: View? = null
    /**
     * These stay null until onAttached runs, or if the layout lacks the id, so every use below
     * null-checks them.
     */
    var seekSlider: SeekSlider? = null
    var modesList: HorizontalListView? = null
    var optionList: HorizontalListView? = null

    /**
     * Kept so that a new show or hide request can cancel an animation still running on the same
     * view.
     */
    private var modeBarAnimator: AnimatorSet? = null
    private var seekSliderAnimator: AnimatorSet? = null

    /**
     * Starts at null and is wired up at construction, before onAttached has found any view.
     */
    val settingsObserver = s0_2<Enum<*>?>(null).apply {
        // registers the panel's close listener on the observable value
        c.d(OverlayCloseListener(this@OverlayToolPanel))
    }

    final override fun getLayoutResource(): Int = R.layout.imgly_panel_tool_overlay

    /**
     * Returns OverlaySettings as the only settings class for history.
     */
    final override fun getHistorySettings(): Array<Class<out Settings<*>>> = arrayOf(OverlaySettings::class.java)

    /**
     * Fades the panel out while sliding it down by the option list's height, or by the panel's own
     * height if the list was not found, over 300 ms.
     */
    final override fun createExitAnimator(panelView: View): Animator? {
        return AnimatorSet().apply {
            playTogether(
                    ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f),
                    ObjectAnimator.ofFloat(panelView, "translationY", 0f, (optionList ?: panelView).height.toFloat()))
            addListener(i0_2(panelView))
            duration = 300
        }
    }

    /**
     * Mirrors the exit animation: slides up from the same offset to 0 while fading in.
     */
    final override fun createShowAnimator(panelView: View): Animator? {
        return AnimatorSet().apply {
            playTogether(
                    ObjectAnimator.ofFloat(panelView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(panelView, "translationY", (optionList ?: panelView).height.toFloat(), 0f))
            addListener(i0_2(panelView))
            duration = 300
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    final override fun onAttached(context: Context, panelView: View) {
        super.onAttached(context, panelView)
        modeBar = panelView.findViewById(R.id.modeBar)
        seekSlider = panelView.findViewById(R.id.seekBar)
        optionList = panelView.findViewById(R.id.optionList)
        modesList = panelView.findViewById(R.id.modesList)

        overlayListAdapter = FlavorListAdapter().apply {
            setItems(uiConfigOverlay.overlays)
            itemClickListener = OverlayItemClickListener(this@OverlayToolPanel, 0)
            selectedItem = uiConfigOverlay.overlays.findItemByKey(overlaySettings.h0().versionedId)
        }
        blendModeListAdapter = FlavorListAdapter().apply {
            setItems(uiConfigOverlay.blendModes)
            itemClickListener = OverlayModeClickListener(this@OverlayToolPanel)
            // find yields null when no blend mode matches, so selectedItem becomes null.
            selectedItem = uiConfigOverlay.blendModes.find { it.blendMode == overlaySettings.f0() }
        }

        optionList?.let { list ->
            overlayListAdapter?.let { adapter ->
                list.adapter = adapter
                // Scrolls so that the preselected entry is in view when the panel opens.
                list.scrollToPosition(adapter.selectedPosition)
            }
        }

        modesList?.let { list ->
            blendModeListAdapter?.let { adapter ->
                list.adapter = adapter
                list.scrollToPosition(adapter.selectedPosition)
                list.setOnTouchListener(OverlayTouchListener(this@OverlayToolPanel))
            }
        }

        // A range of 0 to 1 in 255 steps gives a step of 1/255, about 0.0039.
        seekSlider?.run {
            min = 0.0f
            max = 1.0f
            setSteps(255)
            setValue(overlaySettings.g0())
            setOnSeekBarChangeListener(this@OverlayToolPanel)
            // Starts pushed down by its own height so that the show animation slides it up. Before
            // layout the height is 0, so no offset applies.
            translationY = height.toFloat()
        }
        // Both bars start visible only when an overlay other than NONE is active. animation is
        // false, so the mode bar starts without delay.
        val showLogic = OverlayAsset.NONE != overlaySettings.h0()
        animateSeekSlider(showLogic)
        animateModeBar(showLogic, false)
    }

    final override fun onDetached() {
        // Nothing to do
    }

    /**
     * Each move is applied at once, so onValueCommitted has nothing left to do.
     */
    final override fun onValueChanged(seekSlider: SeekSlider, value: Float) {
        overlaySettings.j0(value)
        overlaySettings.Q()
    }

    final override fun onValueCommitted(seekSlider: SeekSlider) {
    }

    /**
     * This activates or deactivates the blending mode bar
     *
     * @param show if `true` it will show the Bar
     * @param animation if `true` the animation starts with a delay
     */
    fun animateModeBar(show: Boolean, animation: Boolean) {
        // Does nothing if the layout had no modeBar.
        val targetHideShowView = modeBar ?: return

        // Cancel first. The new animation starts from the view's current alpha and translationY,
        // so a reversal partway through continues from where the view is instead of jumping.
        modeBarAnimator?.cancel()


        modeBarAnimator = AnimatorSet().apply {
            playTogether(
                    ObjectAnimator.ofFloat(targetHideShowView, "alpha", targetHideShowView.alpha, if (show) 1f else 0f),
                    ObjectAnimator.ofFloat(targetHideShowView, "translationY", targetHideShowView.translationY, if (!show) targetHideShowView.height.toFloat() else 0f)
            )
            addListener(ViewVisibilityAnimatorListener(targetHideShowView))
            // The 300 ms delay equals the panel's show and exit duration.
            if (animation) this.startDelay = 300
        }.also { it.start() }
    }

    /**
     * This activates or deactivates the seekSlider bar
     *
     * @param show if `true` it will show the Bar
     */
    fun animateSeekSlider(show: Boolean) {
        val targetHideShowView: View = seekSlider ?: return

        seekSliderAnimator?.cancel()
        seekSliderAnimator = AnimatorSet().apply {
            playTogether(
                    ObjectAnimator.ofFloat(targetHideShowView, "alpha", targetHideShowView.alpha, if (show) 1f else 0f),
                    ObjectAnimator.ofFloat(targetHideShowView, "translationY", targetHideShowView.translationY, if (!show) targetHideShowView.height.toFloat() else 0f)
            )
            // getLocationOnScreen includes the current translationY, so subtracting it gives the
            // slider's resting top. For example, an on-screen y of 1800 with a translationY of 120
            // passes 1680 to updateStageOverlapping, while hiding passes -1.
            if (show) targetHideShowView.let {
                val location = intArrayOf(0, 0)
                it.getLocationOnScreen(location)
                updateStageOverlapping((location[1] - it.translationY).toInt())
            }
            else {
                updateStageOverlapping(-1)
            }
            addListener(ViewVisibilityAnimatorListener(targetHideShowView))
        }.also { it.start() }
    }
}

/*
 * Video trim panel that inflates the trim layout, wires the play/pause toggle and animates the
 * whole panel in and out. It reports Tool.TRIM as its feature and limits history to TrimSettings.
 * The load, video and trim states are fetched from stateHandler once, when the panel is
 * constructed.
 */
package ly.img.android.pesdk.ui.panels

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.ToggleButton
import androidx.annotation.Keep
import license.Tool
import app.sticker2.EditorInputClickListener
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.i0_2
import thug.life.photo.sticker.maker.R

class VideoTrimToolPanel @Keep constructor(stateHandler: StateHandler) : AbstractToolPanel(stateHandler) {

    //region Variables
    private val videoLoadState = stateHandler[LoadState::class]
    private val videoState: VideoState = stateHandler[VideoState::class.java]

    private val trimSettings: TrimSettings = stateHandler[TrimSettings::class.java]

    override fun getLayoutResource() = R.layout.imgly_panel_tool_video_trim

    /**
     * The panel fades out and slides down by its own height. createShowAnimator runs the same
     * motion in reverse.
     */
    override fun createExitAnimator(panelView: View): Animator {
        return AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(panelView, "translationY", 0f, panelView.height.toFloat())
            )
            addListener(i0_2(panelView))
            duration = 300
        }
    }

    override fun createShowAnimator(panelView: View): Animator {
        return AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(panelView, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(panelView, "translationY", panelView.height.toFloat(), 0f)
            )
            addListener(i0_2(panelView))
            duration = 300
        }
    }

    override fun onAttached(context: Context, panelView: View) {
        super.onAttached(context, panelView)




        panelView.findViewById<TextView>(R.id.duration)
        panelView.findViewById<TextView>(R.id.currentTime)
        // Because of the safe call, a layout without this toggle simply gets no listener. The 2
        // passed to EditorInputClickListener is forwarded unchanged.
        panelView.findViewById<ToggleButton>(R.id.playPauseToggle)?.setOnClickListener(EditorInputClickListener(this, 2))
    }

    /**
     * Nothing is held that needs releasing on detach.
     */
    override fun onDetached() {}

    override fun feature(): Tool {
        return Tool.TRIM
    }

    /**
     * Undo and redo for this panel track TrimSettings only.
     */
    override fun getHistorySettings() = arrayOf<Class<out Settings<*>>>(
        TrimSettings::class.java
    )

}

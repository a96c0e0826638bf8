/*
 * Adapts the generic trim slider to the selected sprite layer. The lambdas set in init translate
 * between the slider's nanosecond positions and the layer's start and end values, which are stored
 * relative to trimSettings.V() and trimSettings.Q(). When no sprite layer is selected, start
 * changes seek the video instead. onSeekDone pulls a selected non-image layer back inside the
 * visible range while keeping its length.
 */
package ly.img.android.pesdk_mobile_ui_sprite_duration.widgets

import android.content.Context
import android.util.AttributeSet

import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings
import ly.img.android.pesdk.ui.widgets.TrimSlider

open class TrimSpriteSlider(context: Context, attributeSet: AttributeSet?) : TrimSlider(context, attributeSet) {

    /**
     * Declared above init so they exist when init first reads trimSettings; each state is fetched
     * from stateHandler on first use and reused afterwards.
     */
    private val layerSettingsHolder = lazy { stateHandler.getState<LayerListSettings>() }
    private val trimSettingsHolder = lazy { stateHandler.getState<TrimSettings>() }
    private val videoStateHolder = lazy { stateHandler.getState<VideoState>() }

    init {
        isCheckLimits = false

        themeReader.apply {
            d(2, false)
            d(10, true)
            d(4, true)
            d(5, false)
        }

        // The visible range is read once here, from V() to Q(), and is not refreshed later.
        minVisibleTimeInNano = trimSettings.V()
        maxVisibleTimeInNano = trimSettings.Q()

        // Example: with V() = 2000 and a layer that is not start-absolute with startTimeInNano =
        // 500, the sum is 500 and is raised to 2000; with no sprite layer selected the result is
        // V().
        getStartTimeInNanoseconds = {
            val trimState = spriteTrimSettings

            val start = (if(trimState?.isStartTimeAbsolute == true) {
                trimSettings.V()
            } else {
                0L
            }) + (trimState?.startTimeInNano ?: 0L)

            start.coerceAtLeast(trimSettings.V())
        }
        // The value is clamped into V()..Q() and stored minus the same offset that the getter adds
        // back.
        setStartTimeInNanoseconds = {
            val where = it.coerceIn(trimSettings.V(), trimSettings.Q())
            spriteTrimSettings?.let { layerSetting ->
                layerSetting.startTimeInNano = (if(layerSetting.isStartTimeAbsolute == true) {
                    trimSettings.V()
                } else {
                    0L
                }).let { offset ->
                    where - offset
                }
            }?: videoState.seekTo(where)

        }
        getCurrentTimeInNanoseconds = { videoState.currentTimeInNano }
        setCurrentTimeInNanoseconds = { videoState.seekTo(it.coerceIn(trimSettings.V(), trimSettings.Q())) }

        // Example: Q() = 10000 and endTimeInNano = -2000 give 8000; the result never exceeds Q().
        getEndTimeInNanoseconds = {
            val trimState = spriteTrimSettings

            val end = (if(trimState?.isEndTimeAbsolute == true) {
                trimSettings.Q()
            } else {
                trimSettings.Q()
            }) + (trimState?.endTimeInNano ?: 0L)

            end.coerceAtMost(trimSettings.Q())
        }

        // Stores the start as the getter expects it and the end as min(start + duration, Q()) -
        // Q(); start 3000, duration 2000 and Q() = 10000 store -5000.
        setStartAndDuration = { start, duration ->
            spriteTrimSettings?.let { layerSetting ->
                layerSetting.startTimeInNano = (if(layerSetting.isStartTimeAbsolute) {
                    trimSettings.V()
                } else {
                    0L
                }).let { offset ->
                    start - offset
                }
                layerSetting.endTimeInNano = (start + duration).coerceAtMost(trimSettings.Q()) - trimSettings.Q()
            }
        }

        // The time is capped at Q() and stored minus Q(), so 8000 with Q() = 10000 stores -2000,
        // which the getter reads back as 8000. The video is then seeked to the time clamped into
        // V()..Q().
        setEndTimeInNanoseconds = {
            val newEndTime = it.coerceAtMost(trimSettings.Q())

            val trimState = spriteTrimSettings

            val endTime = (if(trimState?.isEndTimeAbsolute == true) {
                trimSettings.Q()
            } else {
                trimSettings.Q()
            }).let { offset ->
                newEndTime - offset
            }
            trimState?.endTimeInNano = endTime

            videoState.seekTo(it.coerceIn(trimSettings.V(), trimSettings.Q()))
        }

        // With min 1000, max 10000, start 500 and end 3000, allowedStart is 10000 - 2500 + 1000 =
        // 8500, so start moves to 1000 and the 2500 length is kept. Image layers and a missing
        // sprite layer skip this step.
        onSeekDone = {
            val start = spriteTrimSettings?.let { getStartTimeInNanoseconds() }
            val end = spriteTrimSettings?.let { getEndTimeInNanoseconds() }
            if (start != null && end != null) {
                val max = maxVisibleTimeInNano
                val min = minVisibleTimeInNano
                val isImage = spriteTrimSettings?.isImage ?: false

                val allowedStart = max - (end - start) + min
                if (start < min && !isImage || start > allowedStart && !isImage) {
                    val newStart = when {
                        start < min -> min
                        start > allowedStart -> allowedStart
                        else -> start
                    }
                    setStartAndDuration(newStart, end - start)
                }
            }
        }


    }

    /**
     * Hands super.n the time measured from V() rather than from zero.
     */
    final override fun n(time: Long): String {
        return super.n(time - trimSettings.V())
    }

    /**
     * Null whenever the selected layer is not a SpriteLayerSettings, which the lambdas above treat
     * as having no sprite.
     */
    private val spriteTrimSettings: SpriteLayerSettings?
        get() = layerSettings.selectedLayer as? SpriteLayerSettings?

    private val layerSettings: LayerListSettings
        get() = layerSettingsHolder.value
    private val trimSettings: TrimSettings
        get() = trimSettingsHolder.value
    private val videoState: VideoState
        get() = videoStateHolder.value
}

/*
 * Stand-in for two members of the photo-editor SDK's filter asset that the camera screen reads and
 * the tree's BaseFilter (from another SDK version) lacks: the intensity a filter starts at (full)
 * and the neutral start point of its intensity slider (0).
 */
package ly.img.android.pesdk.ui.activity

import app.assets.stickers.BaseFilter

val BaseFilter.intensity: Float
    get() = 1f

val BaseFilter.neutralStartPoint: Float
    get() = 0f

/*
 * Receives sticker picks as activity results and turns each into an image sticker layer in the
 * photo editor. The StateHandler comes from the view's context, and the repository and drawable
 * database come from the Hilt entry point in the constructor. onResult builds an ImageSticker from
 * either a remote URL or a local drawable, picks a StickerPlacement for the category code from the
 * face anchors and view size in StickerGeometry, then adds the layer to LayerListSettings and
 * selects it. The two menu handlers react to the thug_save_image menu item, and onMenuUpdate also
 * starts a draft save.
 */
package com.velrelia.stickereditor.imgly

import android.content.Context
import app.sticker2.StickerHost
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.View
import dagger.hilt.android.EntryPointAccessors
import b4.StickerPlacement
import com.velrelia.stickereditor.room.DrawableAssetDatabase
import d4.AppRepository
import app.editor.glue.EditorBaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import app.sticker.imgly.SaveDraftCoroutine
import app.sticker.imgly.StickerGeometry
import app.assets.items.ImageSticker
import z3.AppComponent
import kotlin.math.min

class ImglyDummyView : View, EditorBaseActivity.ActivityResultCallback {

    /**
     * Set by the property initializer, which runs before the constructor body, so the constructor
     * can already hand this view to it.
     */
    val stateHandler = StateHandler.findInViewContext(context)
    private val scope = Dispatchers.IO
    val appRepository: AppRepository
    val drawableDatabase: DrawableAssetDatabase

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        stateHandler.o(this)
        // A view inflated from XML gets no constructor injection, so its dependencies come from
        // the application-level Hilt entry point AppComponent.
        val components: AppComponent = EntryPointAccessors.fromApplication(context.applicationContext, AppComponent::class.java)
        appRepository = components.appRepository()
        drawableDatabase = components.drawableDatabase()
    }


    /**
     * Reads extras is_remote, resource_id and category. Null data returns without a layer; a
     * missing resource_id becomes "", a category without a face anchor goes to the centre, and a
     * missing category throws IllegalArgumentException.
     */
    override fun onResult(requestCode: Int, data: Intent?) {
        data ?: return

        val placement: StickerPlacement
        val isRemote: Boolean = data.getBooleanExtra("is_remote", false)
        val resourceId: String = data.getStringExtra("resource_id") ?: ""
        // Remote stickers load from a URL built from the resource id; local ones look up a
        // drawable of that name in this app's package.
        val imageSticker: ImageSticker = if (isRemote)
        {
            // For resource id abc the string passed to StickerHost.resolve ends in
            // /stickers/abc.webp.
            val uri = StickerHost.resolve("https://assets.example/stickers/$resourceId.webp")
            val imageSource = ImageSource.create(Uri.parse(uri))
            ImageSticker(resourceId, imageSource, 1)
        } else {
            // getIdentifier returns 0 when no drawable of that name exists in the package.
            val drawableId = context.resources.getIdentifier(resourceId, "drawable", context.packageName)
            val imageSource = ImageSource.create(drawableId)
            ImageSticker(resourceId, imageSource, 1)
        }
        val category =data.getStringExtra("category")

        if (category!=null){

            // Each known code reads only the StickerGeometry anchors it needs and falls back to
            // the centred placement when any of them is null; the fourth argument of every fitted
            // placement is the negated StickerGeometry.scale.
            when(category){
                "604"->{

                    placement = if (StickerGeometry.anchorD == null || StickerGeometry.anchorB == null || StickerGeometry.anchorC == null) {
                        // Fallback to center if the anchors aren't detected
                        StickerPlacement(0.5, 0.5, 0.5, 0.0)

                    } else {
                        // Target width is 1.8 times the eye distance, capped at 80% of the view
                        // width, and the scale is that over the sticker width. Example: eyes 100
                        // px apart, a 1000 × 2000 view and a 300 px sticker give 180 and scale
                        // 0.6; with anchorD at (500, 900) the centre is x 0.5, y (60 + 900) / 2000
                        // = 0.48, a third of the width below anchorD.
                        val stickerWidth = StickerGeometry.scaledStickerWidth(context)
                        val widthMultiplier = 1.8f
                        //Calculating Distance between two Eyes
                        val eyesDistance=StickerGeometry.distance(StickerGeometry.anchorB!!.x.toDouble(), StickerGeometry.anchorB!!.y.toDouble(), StickerGeometry.anchorC!!.x.toDouble(), StickerGeometry.anchorC!!.y.toDouble())
                        val stickerWidthTarget = eyesDistance * widthMultiplier // Wider than eyes
                        // Limited to 80% of the view width
                        val calculatedMax=  min(stickerWidthTarget, StickerGeometry.viewSize.width * 0.8)
                        //Calculating Scale for Sticker
                        val scale = calculatedMax.toFloat() / stickerWidth.toFloat()
                        // Convert the anchor position to relative coordinates
                        val relativeCenterX = StickerGeometry.anchorD!!.x / StickerGeometry.viewSize.width
                        val relativeCenterY = (calculatedMax / 3 + StickerGeometry.anchorD!!.y) / StickerGeometry.viewSize.height

                        StickerPlacement(relativeCenterX.toDouble(),
                            relativeCenterY, scale.toDouble(), -StickerGeometry.scale.toDouble())
                    }


                }
                "600"->{

                    placement = if (StickerGeometry.anchorB == null || StickerGeometry.anchorC == null) {
                        // Fallback to center if the eyes aren't detected
                        StickerPlacement(0.5, 0.5, 0.5, 0.0)

                    } else {
                        // Same 1.8 sizing, but centred on the eye midpoint and raised by the full
                        // capped width. Example: eyes at (400, 1000) and (600, 1000) in a 1000 ×
                        // 2000 view give distance 200, width 360, x 0.5 and y (1000 − 360) / 2000
                        // = 0.32.
                        val stickerWidth = StickerGeometry.scaledStickerWidth(context)
                        val widthMultiplier = 1.8
                        //Calculating Distance between two Eyes
                        val eyesDistance=StickerGeometry.distance(StickerGeometry.anchorB!!.x.toDouble(), StickerGeometry.anchorB!!.y.toDouble(), StickerGeometry.anchorC!!.x.toDouble(), StickerGeometry.anchorC!!.y.toDouble())
                        val stickerWidthTarget =  eyesDistance* widthMultiplier // Wider than eyes
                        // Limited to 80% of the view width
                        val calculatedMax=  min(stickerWidthTarget.toDouble(), StickerGeometry.viewSize.width * 0.8)
                        //Calculating Scale for Sticker
                        val scale = calculatedMax.toFloat() / stickerWidth.toFloat()
                        // Convert midpoint to relative coordinates, shifted up by the sticker width
                        val relativeCenterX = ((StickerGeometry.anchorB!!.x+StickerGeometry.anchorC!!.x)/2/StickerGeometry.viewSize.width).toFloat()
                        val relativeCenterY = ((StickerGeometry.anchorB!!.y+StickerGeometry.anchorC!!.y)/2 - calculatedMax)/StickerGeometry.viewSize.height

                        StickerPlacement(relativeCenterX.toDouble(),
                            relativeCenterY, scale.toDouble(), -StickerGeometry.scale.toDouble())
                    }


                }
                "601"->{

                    placement = if (StickerGeometry.anchorA == null) {
                        // Fallback to center if the anchor isn't detected
                        StickerPlacement(0.5, 0.5, 0.5, 0.0)
                    } else {
                        // Convert the anchor position to relative coordinates
                        val relativeX = (StickerGeometry.anchorA!!.x/StickerGeometry.viewSize.width).toFloat()
                        val relativeY = (StickerGeometry.anchorA!!.y/StickerGeometry.viewSize.height).toFloat()
                        Log.d("k", "addViewToParentPlacementEyes() called successfully")
                        StickerPlacement(relativeX.toDouble(), relativeY.toDouble(), 0.25, -StickerGeometry.scale.toDouble())
                    }
                }

                "602"->{

                    placement = if (StickerGeometry.anchorB == null || StickerGeometry.anchorC == null) {
                        // Fallback to center if the eyes aren't detected
                        StickerPlacement(0.5, 0.5, 0.5, 0.0)

                    } else {
                        // Uses 1.5 times the eye distance and centres on the eye midpoint with no
                        // vertical shift; eyes 200 px apart and a 300 px sticker give width 300
                        // and scale 1.0.
                        val stickerWidth = StickerGeometry.scaledStickerWidth(context)
                        val widthMultiplier = 1.5f
                        //Calculating Distance between two Eyes
                        val eyesDistance=StickerGeometry.distance(StickerGeometry.anchorB!!.x.toDouble(), StickerGeometry.anchorB!!.y.toDouble(), StickerGeometry.anchorC!!.x.toDouble(), StickerGeometry.anchorC!!.y.toDouble())
                        val stickerWidthTarget = eyesDistance * widthMultiplier // Wider than eyes
                        // Limited to 80% of the view width
                        val calculatedMax=  min(stickerWidthTarget.toDouble(), StickerGeometry.viewSize.width * 0.8)
                        //Calculating Scale for Sticker
                        val scale =  calculatedMax.toFloat() / stickerWidth.toFloat()
                        // Convert midpoint to relative coordinates
                        val relativeCenterX = (StickerGeometry.anchorB!!.x+StickerGeometry.anchorC!!.x)/2/StickerGeometry.viewSize.width.toFloat()
                        val relativeCenterY = (StickerGeometry.anchorB!!.y+StickerGeometry.anchorC!!.y)/2/StickerGeometry.viewSize.height.toFloat()
                        Log.d("k", "addViewToParentPlacementEyes() called successfully")

                        StickerPlacement(relativeCenterX.toDouble(),
                            relativeCenterY.toDouble(), scale.toDouble(), -StickerGeometry.scale.toDouble())
                    }

                }

                "605" -> {
                    placement = if (StickerGeometry.anchorA == null || StickerGeometry.anchorB == null || StickerGeometry.anchorC == null) {
                        // Fallback to center if data is missing
                        StickerPlacement(0.5, 0.5, 0.5, 0.0)
                    } else {
                        // Here the sticker width is added to 1.8 times the eye distance, so before
                        // the 80% cap the scale is above 1 for any positive distance. Example:
                        // distance 100, sticker 300 and a view 1000 wide give 480 and scale 1.6.
                        val stickerWidth = StickerGeometry.scaledStickerWidth(context)
                        val widthMultiplier = 1.8f // Wider than eyes
                        val eyesDistance = StickerGeometry.distance(
                            StickerGeometry.anchorB!!.x.toDouble(), StickerGeometry.anchorB!!.y.toDouble(),
                            StickerGeometry.anchorC!!.x.toDouble(), StickerGeometry.anchorC!!.y.toDouble()
                        )

                        val stickerWidthTarget = (widthMultiplier * eyesDistance + stickerWidth)
                        val calculatedMax = min(stickerWidthTarget, StickerGeometry.viewSize.width * 0.8)
                        val scale = calculatedMax.toFloat() / stickerWidth.toFloat()

                        // Center the sticker horizontally on the anchor, below it by the sticker width
                        val relativeX = StickerGeometry.anchorA!!.x.toFloat() / StickerGeometry.viewSize.width
                        // The centre moves down from anchorA by calculatedMax pixels; with
                        // anchorA.y at 800, a width of 480 and a 2000 px view height, y is 0.64.
                        val relativeY = (StickerGeometry.anchorA!!.y + calculatedMax) / StickerGeometry.viewSize.height
                        Log.d("k", "addViewToParentPlacementEyes() called successfully")
                        StickerPlacement(relativeX.toDouble(), relativeY, scale.toDouble(), -StickerGeometry.scale.toDouble())
                    }
                }
                else -> {
                    // Unknown codes are not rejected; the sticker goes to the centre.
                    placement = StickerPlacement(0.5, 0.5, 0.5, 0.0)
                }

            }

            // Using this app's layer settings type makes the layer handler a ThugGLSticker.
            val layerSettings = ThugImageStickerLayerSetting(imageSticker)

            layerSettings.R0(
                placement.x,
                placement.y,
                placement.rotation.toFloat(),
                placement.scale
            )

            val layerListSettings: LayerListSettings =
                stateHandler.z(LayerListSettings::class.java)

            // Adding before selecting leaves the new sticker as the selected layer.
            layerListSettings.addLayer(layerSettings)
            layerListSettings.selectLayer(layerSettings)
        }
        else{
            throw IllegalArgumentException("Unknown the sticker category")
        }


    }

    /**
     * Every call, whatever the menu state, launches SaveDraftCoroutine with this view on
     * GlobalScope, so that work is not tied to this view's lifetime; the save check that follows
     * is the same as in onSaveMenuClicked.
     */
    fun onMenuUpdate(menu: UiStateMenu) {
        GlobalScope.launch(block = SaveDraftCoroutine(this))
        if (menu.w().e() == "thug_save_image") {
            stateHandler.h("UiStateMenu.SAVE_CLICKED", false)
        }
    }

    /**
     * Unlike onMenuUpdate, this starts no draft save and does nothing for any other menu id.
     */
    fun onSaveMenuClicked(menu: UiStateMenu) {
        if (menu.w().e() == "thug_save_image") {
            stateHandler.h("UiStateMenu.SAVE_CLICKED", false)
        }
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope.cancel()
    }
}

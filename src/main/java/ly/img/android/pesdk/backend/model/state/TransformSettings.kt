package ly.img.android.pesdk.backend.model.state

import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import app.assets.items.CropAspectAsset
import graphics.FloatRect
import graphics.PooledMatrix
import graphics.RelativeRectFast
import editor.layer.TransformableLayer
import license.Tool
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import sticker.CropOverlayTool
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import kotlin.math.roundToInt

/**
 * This class is holding all important state to modify a bitmaps orientation or crop rectangle.
 *
 * Additionally it offers some methods for conversion.
 */
open class TransformSettings : AbsLayerSettings {
    var orientationRotationValue: Int by ImglySettings.SettingsProperty(
        0, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null
    )

    var aspect: CropAspectAsset? by ImglySettings.SettingsProperty(
        null, CropAspectAsset::class.java, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null
    )

    /**
     * -1.0 means "use the source image aspect", as resolved by getEffectiveAspectRatio.
     */
    var aspectRationValue: Double by ImglySettings.SettingsProperty(
        -1.0, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, false, arrayOf(), null, null, null, null, null
    )

    var horizontalFlippedValue: Boolean by ImglySettings.SettingsProperty(
        false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null
    )

    var hasFixedAspect: Boolean by ImglySettings.SettingsProperty(
        false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null
    )

    /** The orientation offset in degree, added to the orientation rotation. */
    @set:JvmName("setOrientationOffsetValue") var orientationOffset: Float by ImglySettings.SettingsProperty(
        0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null
    )

    var currentRelativeCropRect: RelativeRectFast by ImglySettings.SettingsProperty(
        RelativeRectFast(0.0, 0.0, 1.0, 1.0, 1.0),
        RelativeRectFast::class.java,
        RevertStrategy.CLONE_REVERT,
        true,
        arrayOf(),
        null, null, null, null, null
    )


    /**
     * The current crop rect of the settings
     */
    val cachedCropRect = FloatRect.obtain(0f, 0f)
    private val cropRectCached = AtomicBoolean(false)
    private val imageRectCache = Rect()
    private val scratchRect = RectF()

    var forcePortraitCrop: CropAspectAsset? by ImglySettings.SettingsProperty(
        null, CropAspectAsset::class.java, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null
    )

    var forceLandscapeCrop: CropAspectAsset? by ImglySettings.SettingsProperty(
        null, CropAspectAsset::class.java, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null
    )


    /**
     * The minimum size (relative in image both dimensions) for crop rect
     */
    private var minimumCropSize: Double = 0.0

    private val rotationMatrix = PooledMatrix.acquire()

    val imageRectLock = ReentrantReadWriteLock(true)
    private val rotationLock = ReentrantReadWriteLock(true)
    private val cropRectLock = ReentrantReadWriteLock(true)


    //region: Constructor
    /**
     * Simple constructor
     */
    constructor() : super()

    constructor(parcel: Parcel) : super(parcel)
    //endregion

    /**
     * Sets the specified CropAspectAsset
     *
     * @param cropAspect Aspect to configure the transformation
     */
    @Synchronized
    fun applyAspect(cropAspect: CropAspectAsset): TransformSettings {
        aspect = cropAspect

        // A free aspect leaves aspectRationValue unchanged.
        if (cropAspect.isFree) {
            hasFixedAspect = false
        } else {
            hasFixedAspect = true


            val decimal = cropAspect.ratio
            if (decimal != null) {
                aspectRationValue = decimal.toDouble()
            } else {
                // Reset. This is a free aspect ratio lock.
                aspectRationValue = -1.0
            }
        }
        // The cached absolute crop depends on the aspect, so it is invalidated before listeners
        // are notified.
        cropRectCached.set(false)
        cropMaskColor = cropAspect.cropMaskColor
        cropMaskCornerRadius = cropAspect.cropMaskCornerRadius
        shouldExportWithCropMask = cropAspect.exportWithCropMask
        isCropMaskEnabled = cropAspect.cropMaskEnabled
        notifyStateChanged("TransformSettings.ASPECT", false)
        return this
    }

    /**
     * Returns true if the crop has changed or an orientation occur
     */
    override fun hasRevertibleChanges(): Boolean
        {
            val cropRect = currentRelativeCropRect
            val tolerance = 0.001f.toDouble()
            // The state counts as unmodified only with a full-image crop (within 0.001), no
            // offset, no or free aspect, no quarter turns and no flip.
            if (Math.abs(0.0 - cropRect.left) <= tolerance
                && Math.abs(0.0 - cropRect.top) <= tolerance
                && Math.abs(1.0 - cropRect.right) <= tolerance
                && Math.abs(1.0 - cropRect.bottom) <= tolerance
                && !(Math.abs(orientationOffset) > 0.001f)
            ) {
                val currentAspect = aspect
                if ((currentAspect == null || currentAspect.isFree)
                    && orientationRotationValue == 0
                    && !horizontalFlippedValue
                ) {
                    return false
                }
            }
            return true
        }

    /**
     * Changes the translation and scale value to set the crop rect
     *
     * @param cropRect absolute crop Rectangle
     */
    fun applyCropRect(cropRect: FloatRect) {
        // The stored relative rect is changed in place. setCropRect then enforces the minimum size
        // and sends the change notification.
        val relative = currentRelativeCropRect
        imageRectLock.read {
            relative.setFromRect(imageRect, cropRect)
        }
        setCropRect(relative)
    }

    override fun resetToDefaults() {
        if (isEnabled()) {
            reset()
        }
    }

    /**
     * Flips the image horizontally
     */
    fun setHorizontalFlip(flip: Boolean) {
        horizontalFlippedValue = flip
        cropRectCached.set(false)
        notifyStateChanged("TransformSettings.HORIZONTAL_FLIP", false)
    }

    /**
     * The cached absolute crop is dropped so the next read is recomputed from the saved state.
     */
    override fun onSave(saveState: Settings.SaveState) {
        super.onSave(saveState)
        cropRectCached.set(false)
    }

    /**
     * Sets the offset rotation for rendering
     */
    fun setOrientationOffset(degree: Float) {
        // The offset and the cache flag change together under the rotation lock that totalRotation
        // reads with.
        rotationLock.write {
            orientationOffset = degree
            cropRectCached.set(false)
        }
        notifyStateChanged("TransformSettings.ROTATION", false)
        notifyStateChanged("TransformSettings.ORIENTATION_OFFSET", false)
    }

    /**
     * Rotate rendering in 90 degree steps
     */
    fun setOrientation(newOrientation: Int) {
        // Same parity (for example 0 to 180) keeps width and height, so only the rotation changes.
        // Otherwise the crop rect is swapped around its centre.
        if (orientationRotationValue % 180 == newOrientation % 180) {
            orientationRotationValue = newOrientation
            cropRectCached.set(false)
            notifyStateChanged("TransformSettings.ROTATION", false)
            notifyStateChanged("TransformSettings.ORIENTATION", false)
        } else {
            val rect = obtainCropRect()
            // swap width and height around the center
            rect.set(
                rect.centerX() - (rect.height() / 2f),
                rect.centerY() - (rect.width() / 2f),
                rect.centerX() + (rect.height() / 2f),
                rect.centerY() + (rect.width() / 2f)
            )
            // A fixed aspect is only kept across a quarter turn if an asset with the inverse ratio
            // (within 0.01) exists. If none exists, the rotation changes but the swapped rect is
            // not applied.
            if (hasFixedAspect) {
                var hasChanged = false
                val ratio = 1.0 / aspectRationValue
                val assetConfig = getSettingsModel(AssetConfig::class.java)
                assetConfig.getOrCreateAssetList(CropAspectAsset::class.java).forEach {
                    if (Math.abs(it.ratio!!.toDouble() - ratio) < 0.01) {
                        aspect = it
                        aspectRationValue = it.ratio!!.toDouble()
                        hasChanged = true
                    }
                }

                orientationRotationValue = newOrientation
                notifyStateChanged("TransformSettings.ROTATION", false)
                notifyStateChanged("TransformSettings.ORIENTATION", false)

                if (hasChanged) {
                    applyCropRect(rect)
                    cropRectCached.set(false)
                    notifyStateChanged("TransformSettings.CROP_RECT_TRANSLATE", false)
                    notifyStateChanged("TransformSettings.ASPECT", false)
                }

            } else {
                applyCropRect(rect)
                // The -1.0 "source aspect" marker survives this, since 1 / -1.0 is -1.0.
                aspectRationValue = 1.0 / aspectRationValue
                orientationRotationValue = newOrientation
                cropRectCached.set(false)
                notifyStateChanged("TransformSettings.ROTATION", false)
                notifyStateChanged("TransformSettings.ORIENTATION", false)
                notifyStateChanged("TransformSettings.CROP_RECT_TRANSLATE", false)
            }
            // The rect from obtainCropRect is pooled and must be recycled here.
            rect.recycle()
        }
    }


    /**
     * Sets the crop rect for image
     *
     * @param cropRect normalized crop rectangle
     */
    fun setCropRect(cropRect: RelativeRectFast) {
        // An undersized crop is grown around its centre to minimumCropSize on its shorter side,
        // keeping its aspect. The passed rect is changed in place. Example: with a minimum of 0.1,
        // a 0.05x0.025 crop becomes 0.2x0.1.
        if (cropRect.right - cropRect.left < minimumCropSize || cropRect.bottom - cropRect.top < minimumCropSize) {

            val aspect = (cropRect.right - cropRect.left) / (cropRect.bottom - cropRect.top)
            var targetWidth: Double
            var targetHeight: Double
            if (aspect > 1) {
                targetWidth = aspect * minimumCropSize
                targetHeight = minimumCropSize
                targetWidth /= 2
                targetHeight /= 2
            } else {
                targetWidth = minimumCropSize
                targetHeight = minimumCropSize / aspect
                targetWidth /= 2
                targetHeight /= 2
            }
            val newLeft = cropRect.centerX() - targetWidth
            val newTop = cropRect.centerY() - targetHeight
            val newRight = cropRect.centerX() + targetWidth
            val newBottom = cropRect.centerY() + targetHeight
            cropRect.left = newLeft
            cropRect.top = newTop
            cropRect.right = newRight
            cropRect.bottom = newBottom
        }
        currentRelativeCropRect = cropRect
        cropRectCached.set(false)
        notifyStateChanged("TransformSettings.CROP_RECT_TRANSLATE", false)
    }

    /**
     * Sets the orientation of the bitmap. It is converted in 90 degree rotations and the remaining
     * degrees are stored orientation offset value
     *
     * @param degree value that is rounded to 90 degree steps, the remainder becomes the
     * rotation offset
     */
    fun setRotationDegrees(degree: Float) {
        rotationLock.write {
            // The whole angle is rounded to the nearest quarter turn and the rest goes to the
            // offset. Example: 100 gives 90 plus 10, 350 gives 360 plus -10, and -100 gives -90
            // plus -10. So orientationRotationValue may be 360 or negative.
            val normalDegree = ((degree % 360) / 90.0).roundToInt()
            orientationRotationValue = (normalDegree * 90)
            orientationOffset = (degree - orientationRotationValue)
            cropRectCached.set(false)
        }
        notifyStateChanged("TransformSettings.ROTATION", false)
    }

    /**
     * Creates an aspect ratio if aspect is null.
     *
     * @return returns the active CropAspectAsset
     */
    fun resolveAspect(): CropAspectAsset {
        var resolvedAspect = aspect
        if (resolvedAspect == null) {
            val config: AssetConfig = getStateModel(AssetConfig::class.java)
            val loadState: LoadState = getStateModel(LoadState::class.java)
            val cropRect = currentRelativeCropRect
            var width = loadState.sourceSize.width.toFloat()
            var height = loadState.sourceSize.height.toFloat()

            val fRect = FloatRect.obtain()
            cropRect.toAbsolute(fRect, imageRect)
            // The absolute crop size is used when it is larger than one pixel. Otherwise the
            // source size is used.
            if (fRect.width() > 1) {
                width = fRect.width()
            }
            if (fRect.height() > 1) {
                height = fRect.height()
            }

            fRect.recycle()

            if (height == 0f || width == 0f) {
                resolvedAspect = CropAspectAsset.FREE_CROP
            } else {
                val imageAspect = width / height
                if (forcePortraitCrop == null) {
                    var minimumDistance = java.lang.Float.MAX_VALUE
                    val iterator = config.getOrCreateAssetList(CropAspectAsset::class.java).iterator()
                    while (iterator.hasNext()) {
                        val aspect = iterator.next()
                        val distance = Math.abs(aspect.ratio!!.toFloat() - imageAspect)
                        // The first free asset in list order ends the search. Otherwise the asset
                        // with the closest ratio wins.
                        if (aspect.isFree) {
                            resolvedAspect = aspect
                            break
                        }
                        if (minimumDistance > distance) {
                            minimumDistance = distance
                            resolvedAspect = aspect
                        }
                    }
                } else {
                    // With forcePortraitCrop set, a wider-than-tall crop gets forceLandscapeCrop
                    // and any other crop gets forcePortraitCrop.
                    resolvedAspect = if ((width / height) > 1) {
                        forceLandscapeCrop
                    } else {
                        forcePortraitCrop
                    }
                }


                // This fails when the asset list yields nothing or the chosen forced asset is
                // null. The result is not stored in aspect.
                resolvedAspect ?: throw IllegalArgumentException("No CropAspectAsset found, please define one.")
            }
        }
        return resolvedAspect
    }

    /**
     * Returns the effective aspect ration for this image. So that means that an aspect value of -1
     * will be converted in the source image aspect ratio
     *
     * @return aspect ration for crop rect
     */
    fun getEffectiveAspectRatio(): Double {
        if (aspectRationValue == -1.0) {
            val loadState = getStateModel(LoadState::class.java)
            return loadState.sourceSize.getAspectRatio().toDouble()
        }
        return aspectRationValue
    }

    /**
     * Writes the absolute crop rect of the settings into the given rect.
     * <p>
     * Change values of the multiRect can cause unwanted side effects caused by change of reference.
     *
     * @param multiRect rect to write in
     */
    fun fillCropRect(multiRect: FloatRect): FloatRect {
        cropRectLock.read {
            if (cropRectCached.get() && !cachedCropRect.isEmpty) {
                multiRect.set(cachedCropRect)
                return multiRect
            }
        }
        // This is double-checked caching. The read lock serves the cached rect. Under the write
        // lock the flag is checked again, so only one thread recomputes. An empty cached rect is
        // always recomputed, even if flagged as valid.
        cropRectLock.write {
            // Check again
            if (cropRectCached.compareAndSet(false, true) || cachedCropRect.isEmpty) {
                imageRectLock.read {
                    val absRect = cachedCropRect
                    fitCropRect(multiRect, imageRect)
                    absRect.set(multiRect)
                    cropRectCached.set(true)
                }
            } else {
                multiRect.set(cachedCropRect)
            }
        }
        return multiRect
    }

    /**
     * Adjust the crop rect to the aspect and fit it, rotated around its center, into the image rect.
     *
     * @param multiRect where to save the transformed rect
     * @param imageRect dimension of image
     * @return multiRect input
     */
    fun fitCropRect(multiRect: FloatRect, imageRect: Rect): FloatRect {
        currentRelativeCropRect.toAbsolute(multiRect, imageRect)
        var newWidth = multiRect.width().toDouble()
        var newHeight = multiRect.height().toDouble()
        var newAspect = newWidth / newHeight

        var changed = false

        val aspect = resolveAspect()
        if (!aspect.isFree) {
            val targetAspectRatio = aspect.ratio!!.toDouble()
            if (newAspect != targetAspectRatio) {
                // Shrink one side to reach the target aspect and never grow the other. Example: a
                // 1000x500 crop (aspect 2.0) with a 1.0 target becomes 500x500.
                if (targetAspectRatio < newAspect) {
                    newWidth = newHeight * targetAspectRatio
                    changed = true
                } else if (targetAspectRatio >= newAspect) {
                    newHeight = newWidth / targetAspectRatio
                    changed = true
                }
                newAspect = targetAspectRatio
            }
        }


        // Largest rect with the crop's proportions whose rotation fits into the image rect
        val surfaceCrop = FloatRect.obtainCopy(multiRect)
        // The block below finds the largest rect with the crop's proportions that still
        // fits inside the image rect once rotated by totalRotation. The shared scratch matrix is
        // guarded by synchronizing on it.
        synchronized(rotationMatrix) {
            rotationMatrix.setRotate(totalRotation, multiRect.centerX(), multiRect.centerY())
            val radius = rotationMatrix.mapRadius(1f)
            val transformRotation = rotationMatrix.rotationSync
            val cropHalfWidth = surfaceCrop.width() / 2f
            val cropHalfHeight = surfaceCrop.height() / 2f

            var backedMatrix = rotationMatrix.tempMatrix
            if (backedMatrix == null) {
                backedMatrix = Matrix()
                rotationMatrix.tempMatrix = backedMatrix
            } else {
                backedMatrix.reset()
            }
            // This is rotation about the origin, because only the size of the rotated bounding box
            // is needed here, not its position.
            backedMatrix.setRotate(transformRotation)
            backedMatrix.mapRect(surfaceCrop)

            // Example: a 1000x500 image and a 1000x500 crop at 90 degrees give a 500x1000 bounding
            // box. The scales are 2.0 and 0.5, so with maxScale 0.5 the surface is 500x250.
            val xScaleToFit = imageRect.width() / surfaceCrop.width()
            val yScaleToFit = imageRect.height() / surfaceCrop.height()
            val maxScale = Math.min(xScaleToFit, yScaleToFit)
            val rotatedHalfWidth = maxScale * radius * cropHalfWidth
            val rotatedHalfHeight = maxScale * radius * cropHalfHeight
            val point = rotationMatrix.point
            point[0] = imageRect.exactCenterX()
            point[1] = imageRect.exactCenterY()
            rotationMatrix.mapPoints(point)
            val centerX = point[0]
            val centerY = point[1]
            surfaceCrop.left = centerX - rotatedHalfWidth
            surfaceCrop.top = centerY - rotatedHalfHeight
            surfaceCrop.right = centerX + rotatedHalfWidth
            surfaceCrop.bottom = centerY + rotatedHalfHeight
        }
        val surfaceWidth = surfaceCrop.width().toDouble()
        val surfaceHeight = surfaceCrop.height().toDouble()
        val surfaceAspect = surfaceWidth / surfaceHeight

        // Clamp whichever side overflows the surface and keep newAspect. In the example above,
        // 1000x500 against a 500x250 surface becomes 500x250, centred where the crop was.
        if (newAspect >= surfaceAspect && newWidth > surfaceWidth) {
            newWidth = surfaceWidth
            newHeight = newWidth / newAspect
            changed = true
        } else if (newAspect <= surfaceAspect && newHeight > surfaceHeight) {
            newHeight = surfaceHeight
            newWidth = newHeight * newAspect
            changed = true
        }

        if (changed) {
            multiRect.set(
                (multiRect.centerX() - newWidth / 2).toFloat(),
                (multiRect.centerY() - newHeight / 2).toFloat(),
                (multiRect.centerX() + newWidth / 2).toFloat(),
                (multiRect.centerY() + newHeight / 2).toFloat()
            )
        }


        surfaceCrop.set(multiRect)
        synchronized(rotationMatrix) {
            rotationMatrix.setRotate(totalRotation, surfaceCrop.centerX(), surfaceCrop.centerY())
            rotationMatrix.mapRect(surfaceCrop)
        }
        surfaceCrop.isDirty = true
        surfaceCrop.imageRect.set(imageRect)
        surfaceCrop.setOwner(null)
        // Moved inside the image (it fits in size), so a crop panned past an edge stops at it.
        surfaceCrop.offset(Math.max(0f, imageRect.left - surfaceCrop.left) + Math.min(0f, imageRect.right - surfaceCrop.right), Math.max(0f, imageRect.top - surfaceCrop.top) + Math.min(0f, imageRect.bottom - surfaceCrop.bottom))
        multiRect.setCenterPosition(surfaceCrop.centerX(), surfaceCrop.centerY())
        surfaceCrop.recycle()

        return multiRect
    }


    /**
     * Map the given absolute dstCrop. These transformation operations will NOT change the
     * current relative crop rect
     *
     * @param cropRect rect to write the transformed crop rect in
     * @return Returns absolute dstCrop
     */
    fun transformCropRect(cropRect: FloatRect, transformation: PooledMatrix): FloatRect {
        imageRectLock.read { transformCropRectInto(cropRect, transformation, imageRect) }
        return cropRect
    }

    /**
     * Map the given absolute dstCrop. These transformation operations will NOT change the
     * current relative crop rect
     *
     * @param cropRect      rect to write the transformed crop rect in
     * @param transformation Matrix to transform crop rect
     * @param imageRect dimension of image
     * @return Returns absolute dstCrop
     */
    fun transformCropRectInto(cropRect: FloatRect, transformation: PooledMatrix, imageRect: Rect): FloatRect {
        fitCropRect(cropRect, imageRect)
        transformation.mapCenteredRect(cropRect)
        return cropRect
    }


    /**
     * Returns the original pixel size of the image. With this size, it is possible to modify the
     * crop rect easily
     *
     * @return maximum image size
     */
    val imageRect: Rect
        get() {
            // The size is loaded from LoadState only while the cache is empty. updateForImage
            // overwrites it directly.
            if (imageRectCache.isEmpty) {
                imageRectLock.write {
                    val dim = getStateModel(LoadState::class.java).sourceSize
                    imageRectCache.set(0, 0, dim.width, dim.height)
                }
            }
            return imageRectCache
        }

    /**
     * Changes the source rect of the MultiRect
     *
     * @param rect to transform
     * @return saved crop width
     */
    fun cropToRect(rect: Rect): RelativeRectFast {
        val dstCrop = FloatRect.obtain()
        // The crop is fitted against the given rect instead of the image rect, and is stored
        // relative to it.
        fitCropRect(dstCrop, rect)

        val cropRect = currentRelativeCropRect
        cropRect.setFromRect(rect, dstCrop)
        setCropRect(cropRect)
        dstCrop.recycle()
        cropRectCached.set(false)

        return cropRect
    }

    /**
     * The total rotation degree. Is the sum of offset and orientationRotation
     */
    val totalRotation: Float
        get() {
            // This maps the sum into 0 until 360 for sums down to -360. Example: -90 + -10 gives
            // 260.
            return rotationLock.read {
                ((orientationRotationValue.toFloat() + orientationOffset) + 360) % 360
            }
        }

    /**
     * Returns a new rect filled with the absolute crop rect.
     *
     * @return obtained crop rect
     */
    fun obtainCropRect(): FloatRect {
        // The returned rect comes from the pool, and the caller recycles it.
        val cropRect = FloatRect.obtain()
        fillCropRect(cropRect)
        return cropRect
    }

    /**
     * Returns a new rect filled with the absolute crop rect, mapped by the given transformation.
     *
     * @return obtained crop rect
     */
    fun mapCropRect(transformation: PooledMatrix): FloatRect {
        // The image rect is read under the lock so the fit uses one consistent size.
        return imageRectLock.read {
            val obtainCropRect = FloatRect.obtain()
            transformCropRectInto(obtainCropRect, transformation, imageRect)
            obtainCropRect
        }
    }


    /**
     * Returns the transformation matrix
     *
     * @return matrix with rotation and flip around the crop center
     */
    fun getTransformMatrix(): PooledMatrix {

        val cropRect = obtainCropRect()
        val centerX = cropRect.centerX()
        val centerY = cropRect.centerY()
        cropRect.recycle()

        // The matrix is obtained from the pool and belongs to the caller.
        val matrix = PooledMatrix.obtainFromPool()
        matrix.setRotate(
            totalRotation,
            centerX, centerY
        )
        // postScale applies the flip after the rotation, both around the crop centre.
        if (horizontalFlippedValue) {
            matrix.postScale(-1f, 1f, centerX, centerY)
        }
        return matrix
    }

    fun updateForImage(loadState: LoadState) {
        val sourceSize = loadState.sourceSize

        // The image rect must hold the new size before resolveAspect, which measures the crop
        // against it.
        imageRectLock.write {
            imageRect.set(0, 0, sourceSize.width, sourceSize.height)
            cropRectCached.set(false)
        }

        applyAspect(resolveAspect())

        // The minimum crop is 64 source pixels on the shorter side, relative to that side.
        // Example: 640x480 gives 64 / 480 = 0.133. Images under 64 pixels are capped at 1.0, so
        // the whole image is the minimum.
        minimumCropSize = Math.min(64.0 / Math.min(sourceSize.width, sourceSize.height), 1.0)
        notifyChanged()
    }


    fun reset() {
        isCropMaskEnabled = false
        shouldExportWithCropMask = false
        // Resetting the rotation first makes orientationRotationValue 0. Then setOrientation(0)
        // takes the same-parity branch and does not swap the crop rect.
        setRotationDegrees(0f)
        setHorizontalFlip(false)
        setOrientation(0)
        aspect = null
        aspectRationValue = -1.0
        hasFixedAspect = false
        currentRelativeCropRect = RelativeRectFast(0.0, 0.0, 1.0, 1.0, 1.0)
        cropRectCached.set(false)

        notifyStateChanged("TransformSettings.ASPECT", false)
        notifyStateChanged("TransformSettings.CROP_RECT", false)
    }

    override fun isEnabled() = isToolEnabled(Tool.TRANSFORM)

    override fun createLayerHandler(): TransformableLayer {
        return CropOverlayTool(stateHandler)
    }

    override fun onBind(stateHandler: StateHandler) {
        super.onBind(stateHandler)
    }

    public override fun clone(): Any {
        return super.clone()
    }


    /* Crop Mask */

    var isCropMaskEnabled: Boolean by ImglySettings.SettingsProperty(
        false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null
    )

    var shouldExportWithCropMask: Boolean by ImglySettings.SettingsProperty(
        false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null
    )

    var cropMaskColor: Int by ImglySettings.SettingsProperty(
        0, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null
    )

    var cropMaskCornerRadius: Float by ImglySettings.SettingsProperty(
        .5f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null
    )

    init {
        // Listeners are told about the crop rect as soon as the settings exist.
        notifyStateChanged("TransformSettings.CROP_RECT", false)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransformSettings> = object : Parcelable.Creator<TransformSettings> {
            override fun createFromParcel(source: Parcel): TransformSettings {
                return TransformSettings(source)
            }

            override fun newArray(size: Int): Array<TransformSettings?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Default scale of this layer.
         */
        @JvmField
        var defaultScale = 1.25f
    }

    override fun getLayerName() = "imgly_tool_transform"

    override fun isPersistent() = true

    override fun getShowStateValue(): Int?
        = 48

    override fun getAspect2() = defaultScale


}

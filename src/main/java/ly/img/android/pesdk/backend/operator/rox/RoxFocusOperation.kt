/*
 * Applies one of four focus blur modes (radial, mirrored, linear, gaussian) to a requested region,
 * or passes the source through unchanged when the mode is NO_FOCUS. doOperation first renders the
 * source into sourceVirtualMipMapTexture, a chain of up to 8 margin-padded textures in which
 * texture i samples every 2^i source pixels. It then picks a draw method from
 * FocusSettings.focusMode. Each draw method sets its program's uniforms and renders two passes:
 * the first goes from the source chain into preStepVirtualMipMapTexture, which has the same
 * layout, and the second goes from that chain into frameBufferTexture, which doOperation returns.
 * tempRect and tempPoints are scratch state shared by these methods, so doOperation must set
 * tempRect from the image rect before any draw method runs.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.opengl.GLES20
import graphics.FloatRect
import graphics.PooledMatrix
import kotlin.math.ceil
import kotlin.math.log2
import loader.ModelLoader
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.FocusSettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.utils.TransformedVector
import math.MathUtils
import request.ReadableRequest
import request.Request
import app.callback.BaseTexture
import app.callback.TextureRenderer

/**
 * Calls GLES20 directly for queries, uniforms and frame buffers, so every method here must run on
 * a thread with a current GL context.
 */
class RoxFocusOperation : RoxGlOperation() {

    override val estimatedMemoryConsumptionFactor: Float = 2.0f
    /**
     * The GL programs and textures are supplied by the factory objects through
     * ModelLoader.PropertyDelegate, and the by-properties further down read them through these
     * delegates.
     */
    private val radialBlurProgramLazy = ModelLoader.PropertyDelegate(RadialBlurProgramFactory)
    private val linearBlurProgramLazy = ModelLoader.PropertyDelegate(LinearBlurProgramFactory)
    private val mirroredBlurProgramLazy = ModelLoader.PropertyDelegate(MirroredBlurProgramFactory)
    private val gaussianBlurProgramLazy = ModelLoader.PropertyDelegate(GaussianBlurProgramFactory)
    private val sourceMipMapTextureLazy = ModelLoader.PropertyDelegate(SourceMipMapTextureFactory)
    private val preStepMipMapTextureLazy = ModelLoader.PropertyDelegate(PreStepMipMapTextureFactory)
    private val frameBufferTextureLazy = ModelLoader.PropertyDelegate(FrameBufferTextureFactory)

    /**
     * Each settings object is looked up in this operation's state handler on first read, and
     * Kotlin's lazy keeps that instance for the lifetime of the operation.
     */
    private val editorShowStateLazy: Lazy<EditorShowState> = lazy(EditorShowStateProvider(this))
    private val focusSettingsLazy: Lazy<FocusSettings> = lazy(FocusSettingsProvider(this))
    private val transformSettingsLazy: Lazy<TransformSettings> = lazy(TransformSettingsProvider(this))
    val focusSettings by focusSettingsLazy
    /**
     * Scratch storage for two points laid out as x0, y0, x1, y1, which drawLinearBlur and
     * drawMirroredBlur rotate with a matrix before converting them to shader coordinates.
     */
    private val tempPoints = FloatArray(4)
    /**
     * Taken from the FloatRect pool once and reused; it holds the image rectangle that doOperation
     * copies in and that every draw method passes to setImageRegion.
     */
    private val tempRect = FloatRect.obtain()

    private val radialBlurProgram by radialBlurProgramLazy

    private val linearBlurProgram by linearBlurProgramLazy
    private val mirroredBlurProgram by mirroredBlurProgramLazy
    private val gaussianBlurProgram by gaussianBlurProgramLazy
    /**
     * Filled by doOperation. Its sampleCount, frameIndex, layerCount, lastIndex and texture count
     * also set the layout that each draw method copies into preStepVirtualMipMapTexture.
     */
    val sourceVirtualMipMapTexture by sourceMipMapTextureLazy
    val preStepVirtualMipMapTexture by preStepMipMapTextureLazy
    /**
     * Output of every blur mode; it is resized on each call to the request's width and height.
     */
    val frameBufferTexture by frameBufferTextureLazy

    private val editorShowState by editorShowStateLazy
    private val transformSettings by transformSettingsLazy

    /**
     * Builds the padded source chain from the request, derives the blur radius from the image
     * rectangle and the focus intensity, then dispatches on the mode. The texture returned for the
     * blur modes is the shared frameBufferTexture, so the next call overwrites its content.
     */
    override fun doOperation(requested: ReadableRequest): BaseTexture {

        val mode = focusSettings.focusMode

        // NO_FOCUS does no GL work here: a pooled copy of the request fetches the source texture,
        // the copy is returned to the pool, and the source texture is passed on as the result.
        if (mode === FocusSettings.MODE.NO_FOCUS) {
            val originalRawQuad = Request.POOL.obtainFrom(requested)

            val originalTexture = requestSourceAsTexture(originalRawQuad)

            originalRawQuad.recycle()

            return originalTexture
        }

        //#################################################################################################################
        val requestCopy = Request.POOL.obtainFrom(requested)

        tempRect.set(editorShowState.imageRectValue)
        // Shorter side of the image rectangle, the base for both the level count here and the blur
        // radius later.
        val sizeReference = Math.min(tempRect.width(), tempRect.height())
        val maxBlur = 20f
        val mipStepCount = 5
        val previewSteps = 1

        // Example: with a shorter side of 1500 and a request scale of 1, mipMapRadius = 1500 / 1 /
        // 20 = 75, and levelCount = ceil(log2(75 / 5)) = ceil(3.91) = 4.
        val mipMapRadius = sizeReference / requested.scale / maxBlur
        var levelCount = ceil(log2(mipMapRadius / mipStepCount)).toInt()

        // Reset before the with-block, which then sets both from the request region and size.
        sourceVirtualMipMapTexture.scaleX = 1f
        sourceVirtualMipMapTexture.scaleY = 1f

        with(sourceVirtualMipMapTexture) {
            // create mip map texture
            val sampleCount = requested.width
            val frameIndex = requested.height
            val rect = requested.region
            val isPreview = requested.isPreviewMode


            // Preview builds a single level with no padding: layerCount 0 makes every size, margin
            // and offset below zero.
            if (isPreview) {
                // We don't want all levels
                levelCount = previewSteps
            }

            this.layerCount = if (isPreview) 0 else mipStepCount
            this.lastIndex = levelCount
            // Example: width 1000, height 800, levelCount 4 and layerCount 5 give 1000 + 16 * 5 =
            // 1080.
            val minResultSize = Math.max(sampleCount, frameIndex).toDouble() + (1 shl levelCount) * layerCount
            // GL_MAX_TEXTURE_SIZE is queried only once and cached in BaseTexture's shared fields,
            // with zero marking it as not yet read; textureSizeLimit is that value capped at
            // maxAllowedSize.
            if (BaseTexture.maxTextureSize == 0) {
                val tmp = IntArray(1)
                GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, tmp, 0)
                BaseTexture.maxTextureSize = tmp[0]
                BaseTexture.textureSizeLimit = BaseTexture.maxTextureSize.coerceAtMost(BaseTexture.maxAllowedSize)
            }
            // Taking fastLog2 as close to log2: with 1080 and a maximum texture size of 4096, 1080
            // / 2048 is below 1, so it clamps to 1 and the count is 0 + 1 = 1. With a maximum of
            // 2048, 1080 / 1024 = 1.05, whose log rounds up to 1, so the count is 2. The count is
            // capped at 8, the number of slots in offsets.
            val textureCount = (ceil(MathUtils.fastLog2(Math.max(minResultSize / (BaseTexture.maxTextureSize / 2.0), 1.0))).toInt() + 1).coerceAtMost(8)
            this.textureCount = textureCount

            this.sampleCount = sampleCount
            this.frameIndex = frameIndex

            // True when there are more levels than textures; the last texture then gets a margin
            // of 2^(lastIndex - i) times layerCount instead of plain layerCount.
            var isLastBig = lastIndex > getTextureCount()

            // Region units per output pixel; for example, a region 2000 wide requested at width
            // 1000 gives scaleX = 2. It converts the pixel margins below into region units.
            this.scaleX = rect.width() / sampleCount
            this.scaleY = rect.height() / frameIndex

            val texCount = getTextureCount()

            // Texture i samples the region every 2^i pixels and pads every side with a margin of
            // size pixels.
            for (i in 0 until texCount) {

                val bigLastSize = 1 shl i

                val forcedSmall = isLastBig && i == getTextureCount() - 1
                // Example: with lastIndex 4 and two textures, texture 0 gets size 5, while texture
                // 1 is forced small and gets size (1 shl 3) * 5 = 40. Kotlin's infix shl binds
                // looser than the minus, so the shift is by lastIndex - i.
                val size = if (forcedSmall) (1 shl lastIndex - i) * layerCount else layerCount

                val sizeShift = size * 2

                // Example: width 1000 at i = 1 with size 40 gives 500 + 80 = 580. The max with 1
                // keeps a texture at least 1 pixel wide when the division reaches 0 and there is
                // no margin, as in preview.
                val xRes = Math.max((sampleCount / bigLastSize) + sizeShift, 1)
                val yRes = Math.max((frameIndex / bigLastSize) + sizeShift, 1)

                // offsets packs four ints per texture (xRes, yRes, size, sizeShift), so texture i
                // starts at index i * 4.
                this.offsets[i * 4 + 0] = xRes
                this.offsets[i * 4 + 1] = yRes
                this.offsets[i * 4 + 2] = size
                this.offsets[i * 4 + 3] = sizeShift

                val texture = textures[i]

                // step 1: set texture filter
                if (getTextureCount() == 1) {
                    texture.applyFilter(GLES20.GL_LINEAR_MIPMAP_LINEAR)
                } else if (forcedSmall) {
                    texture.applyFilter(GLES20.GL_LINEAR_MIPMAP_NEAREST)
                } else {
                    texture.applyFilter(GLES20.GL_LINEAR)
                }

                val useTexture = textures[i]
                // Resized before binding, so the frame buffer attached to the texture has this
                // level's resolution.
                useTexture.resize(xRes, yRes)
                try {
                    // step 2: activate frame buffer
                    useTexture.bindFramebuffer(true, 0)

                    // Taken from the StepInfo pool and cast to its concrete type; it is returned
                    // to the pool only after this level has been drawn.
                    val stepInfoPoolable = TextureRenderer.StepInfo.POOL.acquire()
                    val stepInfo = stepInfoPoolable as TextureRenderer.StepInfo
                    // Converts the margin from this texture's pixels into full-resolution pixels:
                    // size 40 at i = 1 gives 80.
                    val offset = size * bigLastSize
                    stepInfo.xRes = xRes
                    stepInfo.yRes = yRes
                    stepInfo.offsetTop = offset
                    stepInfo.offsetLeft = offset
                    stepInfo.offsetRight = offset
                    stepInfo.offsetBottom = offset
                    stepInfo.sourceSample = bigLastSize.toFloat()
                    // Margin as a fraction of this texture's size; for example, 5 / 810 is about
                    // 0.006 for a level 810 pixels high.
                    stepInfo.relativeOffsetTop = size / yRes.toFloat()
                    stepInfo.relativeOffsetLeft = size / xRes.toFloat()
                    stepInfo.relativeOffsetRight = stepInfo.relativeOffsetLeft
                    stepInfo.relativeOffsetBottom = stepInfo.relativeOffsetTop

                    // request the source region enlarged by the blur margin
                    val sourceRect = stepInfo.region
                    sourceRect.setRect(rect)
                    // Widens the region by the margin in region units: an offset of 80 with scaleX
                    // 2 adds 160 on the left.
                    sourceRect.addMargin(stepInfo.offsetLeft * scaleX, stepInfo.offsetTop * scaleY, stepInfo.offsetRight * scaleX, stepInfo.offsetBottom * scaleY)
                    requestCopy.withRegion(stepInfo.region)
                    // Texture i requests the source with sourceScale 1, 2, 4 and so on, matching
                    // its sampling step.
                    requestCopy.sourceScale = stepInfo.sourceSample

                    // Draws the fetched source texture into the currently bound level through the
                    // shape and its program.
                    val sourceTexture = requestSourceAsTexture(requestCopy)
                    val shape = shape
                    val shapeProgram = shapeProgram
                    shape.enable(shapeProgram)
                    shapeProgram.setImageTexture(sourceTexture)
                    shape.render()
                    shape.disable()

                    stepInfoPoolable.recycle()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // step 3: disable frame buffer
                    useTexture.unbind()
                }

            }

            // Copies the last real entry into every unused slot up to 8, so all 32 ints hold valid
            // sizes however many textures were built.
            var startOffset = getTextureCount()
            while (startOffset < 8) {
                offsets[startOffset * 4 + 0] = offsets[(getTextureCount() - 1) * 4 + 0]
                offsets[startOffset * 4 + 1] = offsets[(getTextureCount() - 1) * 4 + 1]
                offsets[startOffset * 4 + 2] = offsets[(getTextureCount() - 1) * 4 + 2]
                offsets[startOffset * 4 + 3] = offsets[(getTextureCount() - 1) * 4 + 3]
                startOffset++
            }

        }

        // Every level has been requested by this point, so the pooled copy can go back to the
        // pool.
        requestCopy.recycle()

        //#################################################################################################################
        // Render
        frameBufferTexture.resize(sourceVirtualMipMapTexture.sampleCount, sourceVirtualMipMapTexture.frameIndex)
        // Read again so that the draw methods hand the current image rectangle to setImageRegion.
        tempRect.set(editorShowState.imageRectValue)

        // Pooled vector that maps the raw focus values through the crop and rotation; it is
        // recycled after the draw call.
        val transformedVector = TransformedVector.pool.acquire()
        val transformSettings = transformSettings
        val transformMatrix = transformSettings.getTransformMatrix()
        transformedVector.setTransformationAndCompute(transformMatrix, tempRect.width().toDouble(), tempRect.height().toDouble())
        // The matrix comes from a pool and is returned as soon as setTransformationAndCompute has
        // used it.
        transformMatrix.recycle()

        // Feeds in the raw focus center, inner and outer radius and angle; the draw methods read
        // back the source position, width and rotation.
        transformedVector.setRawPositionAndRotation(focusSettings.focusX, focusSettings.focusY, focusSettings.getFocusInnerRadius(), focusSettings.getFocusOuterRadius(), focusSettings.focusAngle)

        // Example: a shorter side of 1500 gives a baseRadius of 75. Intensity 0.5 then gives a
        // blurRadius of 1 + 37.5 = 38.5, and intensity 0 gives 1.
        val baseRadius = Math.min(tempRect.width(), tempRect.height()) / 20f

        val blurRadius = 1 + baseRadius * focusSettings.intensity

        // Only GAUSSIAN ignores the focus geometry. NO_FOCUS has already returned, so any other
        // mode reaching this point throws.
        when (mode) {
            FocusSettings.MODE.RADIAL -> drawRadialBlur(blurRadius, requested.region, transformedVector)
            FocusSettings.MODE.MIRRORED -> drawMirroredBlur(blurRadius, requested.region, transformedVector)
            FocusSettings.MODE.LINEAR -> drawLinearBlur(blurRadius, requested.region, transformedVector)
            FocusSettings.MODE.GAUSSIAN -> drawGaussianBlur(blurRadius, requested.region)
            else -> throw IllegalStateException()
        }

        transformedVector.recycle()

        return frameBufferTexture
    }

    /**
     * Sets the center, size, feather and blur radius for the radial program, then renders its two
     * passes into frameBufferTexture.
     */
    private fun drawRadialBlur(radius: Float, regionRect: FloatRect, transformedVector: TransformedVector) {

        // imageWidth and imageHeight hold the source position X and Y, and they become the center
        // passed as u_startPosition.
        val imageWidth = transformedVector.getSourcePositionX()
        val imageHeight = transformedVector.getSourcePositionY()
        val width = transformedVector.getSourceWidth()
        // Destination width minus source width gives the feather, sent normalized as
        // u_gradientSize.
        val deltaWidth = transformedVector.getDestinationWidth() - transformedVector.getSourceWidth()


        val program = radialBlurProgram
        // The sampler count follows the source chain's texture count, so the shader is configured
        // for as many textures as the chain holds.
        program.configureShader(variant = 3, samplerCount = sourceVirtualMipMapTexture.getTextureCount())
        program.useProgram()
        program.setImageRegion(regionRect, tempRect, sourceVirtualMipMapTexture.sampleCount, sourceVirtualMipMapTexture.frameIndex)

        val xSize = program.normalizeSize(width)

        val feather = program.normalizeSize(deltaWidth)

        val shaderCoord = program.toShaderCoords(imageWidth, imageHeight)

        // Uniform locations are cached on the program, with -1 meaning not yet looked up. A
        // uniform the shader lacks also returns -1, so it is queried again on each call, and GL
        // ignores glUniform calls made with location -1.
        var uTexSize = program.texSizeLocation
        val fW = sourceVirtualMipMapTexture.sampleCount.toFloat()
        val fH = sourceVirtualMipMapTexture.frameIndex.toFloat()
        if (uTexSize == -1) {
            uTexSize = program.getUniformLocation("u_texSize")
            program.texSizeLocation = uTexSize
        }
        GLES20.glUniform2f(uTexSize, fW, fH)

        // The program converts the pixel radius into its own units before the value is uploaded.
        val blurRadius = program.calculateBlurRadius(radius)
        var uBlurRadius = program.blurRadiusLocation
        if (uBlurRadius == -1) {
            uBlurRadius = program.getUniformLocation("u_blurRadius")
            program.blurRadiusLocation = uBlurRadius
        }
        GLES20.glUniform1f(uBlurRadius, blurRadius)

        var uSize = program.sizeLocation
        if (uSize == -1) {
            uSize = program.getUniformLocation("u_size")
            program.sizeLocation = uSize
        }
        GLES20.glUniform1f(uSize, xSize.toFloat())

        var uGradientSize = program.gradientSizeLocation
        if (uGradientSize == -1) {
            uGradientSize = program.getUniformLocation("u_gradientSize")
            program.gradientSizeLocation = uGradientSize
        }
        GLES20.glUniform1f(uGradientSize, feather.toFloat())

        var uStartPosition = program.startPositionLocation
        if (uStartPosition == -1) {
            uStartPosition = program.getUniformLocation("u_startPosition")
            program.startPositionLocation = uStartPosition
        }
        GLES20.glUniform2fv(uStartPosition, 1, shaderCoord, 0)


        // The pre-step chain copies the source chain's layout, so level i in both chains has the
        // same size and margin.
        val preBlurTexture = preStepVirtualMipMapTexture
        with(preBlurTexture) {
            // create mip map texture
            val sampleCount = sourceVirtualMipMapTexture.sampleCount
            val frameIndex = sourceVirtualMipMapTexture.frameIndex
            val layerCount = sourceVirtualMipMapTexture.layerCount
            val lastIndex = sourceVirtualMipMapTexture.lastIndex

            this.layerCount = layerCount
            this.lastIndex = lastIndex

            // lastIndex equals the source chain's levelCount, so this size and the texture count
            // match the values doOperation computed.
            val minResultSize = Math.max(sampleCount, frameIndex).toDouble() + (1 shl lastIndex) * layerCount
            if (BaseTexture.maxTextureSize == 0) {
                val tmp = IntArray(1)
                GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, tmp, 0)
                BaseTexture.maxTextureSize = tmp[0]
                BaseTexture.textureSizeLimit = BaseTexture.maxTextureSize.coerceAtMost(BaseTexture.maxAllowedSize)
            }
            textureCount = (ceil(MathUtils.fastLog2(Math.max(minResultSize / (BaseTexture.maxTextureSize / 2.0), 1.0))).toInt() + 1).coerceAtMost(8)


            this.sampleCount = sampleCount
            this.frameIndex = frameIndex


            // The level sizes, margins and filters below repeat the source chain's rules, keeping
            // the two chains aligned level for level.
            var isLastBig = lastIndex > getTextureCount()


            val texCount = getTextureCount()

            for (i in 0 until texCount) {

                val bigLastSize = 1 shl i

                val isLastSmall = isLastBig && i == getTextureCount() - 1
                val size = if (isLastSmall) (1 shl lastIndex - i) * layerCount else layerCount

                val sizeShift = size * 2

                val xRes = Math.max((sampleCount / bigLastSize) + sizeShift, 1)
                val yRes = Math.max((frameIndex / bigLastSize) + sizeShift, 1)

                this.offsets[i * 4 + 0] = xRes
                this.offsets[i * 4 + 1] = yRes
                this.offsets[i * 4 + 2] = size
                this.offsets[i * 4 + 3] = sizeShift


                val texture = textures[i]

                // step 1: set texture filter
                if (getTextureCount() == 1) {
                    texture.applyFilter(GLES20.GL_LINEAR_MIPMAP_LINEAR)
                } else if (isLastSmall) {
                    texture.applyFilter(GLES20.GL_LINEAR_MIPMAP_NEAREST)
                } else {
                    texture.applyFilter(GLES20.GL_LINEAR)
                }

                val useTexture = textures[i]
                useTexture.resize(xRes, yRes)


                try {
                    // step 2: activate frame buffer
                    useTexture.bindFramebuffer(true, 0)

                    val stepInfoPoolable = TextureRenderer.StepInfo.POOL.acquire()
                    val stepInfo = stepInfoPoolable as TextureRenderer.StepInfo
                    val offset = size * bigLastSize
                    stepInfo.xRes = xRes
                    stepInfo.yRes = yRes
                    stepInfo.offsetTop = offset
                    stepInfo.offsetLeft = offset
                    stepInfo.offsetRight = offset
                    stepInfo.offsetBottom = offset
                    stepInfo.sourceSample = bigLastSize.toFloat()
                    stepInfo.relativeOffsetTop = size / yRes.toFloat()
                    stepInfo.relativeOffsetLeft = size / xRes.toFloat()
                    stepInfo.relativeOffsetRight = stepInfo.relativeOffsetLeft
                    stepInfo.relativeOffsetBottom = stepInfo.relativeOffsetTop

                    var offsetLocation = program.offsetLocation
                    if (offsetLocation == -1) {
                        offsetLocation = program.getUniformLocation("offset").also { program.offsetLocation = it }
                    }
                    // Tells the shader how much of this level is margin, so the draw lands inside
                    // the padded area.
                    GLES20.glUniform4f(offsetLocation, stepInfo.relativeOffsetLeft, stepInfo.relativeOffsetTop, stepInfo.relativeOffsetRight, stepInfo.relativeOffsetBottom)

                    // First pass: the program reads the padded source chain.
                    program.bindTextureRenderer(sourceVirtualMipMapTexture)
                    var deltaLocation = program.deltaLocation
                    if (deltaLocation == -1) {
                        deltaLocation = program.getUniformLocation("u_delta").also { program.deltaLocation = it }
                    }
                    // First-pass direction (0.5, 0.5); the second pass uses (-0.5, 0.5).
                    GLES20.glUniform2f(deltaLocation, 1f / 2f, 1f / 2f)

                    // Writes this level of the pre-step chain.
                    program.draw()

                    stepInfoPoolable.recycle()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // step 3: disable frame buffer
                    useTexture.unbind()
                }

            }

            // Fills the unused offset slots from the last real entry, as in the source chain.
            var startOffset = getTextureCount()
            while (startOffset < 8) {
                offsets[startOffset * 4 + 0] = offsets[(getTextureCount() - 1) * 4 + 0]
                offsets[startOffset * 4 + 1] = offsets[(getTextureCount() - 1) * 4 + 1]
                offsets[startOffset * 4 + 2] = offsets[(getTextureCount() - 1) * 4 + 2]
                offsets[startOffset * 4 + 3] = offsets[(getTextureCount() - 1) * 4 + 3]
                startOffset++
            }


            // Second pass: renders into the output texture, which was sized to the request in
            // doOperation.
            val useTexture = frameBufferTexture
            try {
                // step 2: activate frame buffer
                useTexture.bindFramebuffer(true, 0)

                // The output has no margin, so every offset is zero.
                val offsetLocation = program.offsetLocation
                if (offsetLocation == -1) {
                    GLES20.glUniform4f(program.getUniformLocation("offset").also { program.offsetLocation = it }, 0f, 0f, 0f, 0f)
                } else {
                    GLES20.glUniform4f(offsetLocation, 0f, 0f, 0f, 0f)
                }

                // Second pass: the program reads the pre-step chain just built.
                program.bindTextureRenderer(this)

                val deltaLocation = program.deltaLocation
                if (deltaLocation == -1) {
                    // Uses the second-pass direction (-0.5, 0.5), whether the location is newly
                    // looked up or already cached.
                    GLES20.glUniform2f(program.getUniformLocation("u_delta").also { program.deltaLocation = it }, -1f / 2f, 1f / 2f)
                } else {
                    GLES20.glUniform2f(deltaLocation, -1f / 2f, 1f / 2f)
                }

                program.draw()

            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // step 3: disable frame buffer
                useTexture.unbind()
            }

        }
    }

    /**
     * Sets a start and end point across the focus line plus the blur radius for the linear
     * program, then renders the same two passes as drawRadialBlur.
     */
    fun drawLinearBlur(radius: Float, regionRect: FloatRect, transformedVector: TransformedVector) {

        val exactX = transformedVector.getSourcePositionX()
        val exactY = transformedVector.getSourcePositionY()
        val exactRotation = transformedVector.getSourceRotationRaw()
        // Destination width minus source width gives the distance between the two gradient points.
        val feather = transformedVector.getDestinationWidth() - transformedVector.getSourceWidth()


        // The start point is the center and the end point lies one feather above it (smaller y);
        // for example, a center of (100, 100) with a feather of 50 gives (100, 50).
        tempPoints[0] = exactX
        tempPoints[1] = exactY
        tempPoints[2] = exactX
        tempPoints[3] = exactY - feather

        // Rotates both points around the center by the source rotation; at rotation 0 they stay as
        // set. The pooled matrix is recycled right after mapping.
        PooledMatrix.obtainFromPool().also {
            it.setRotate(exactRotation, exactX, exactY)
            it.mapPoints(tempPoints)
            it.recycle()
        }


        val program = linearBlurProgram
        program.configureShader(variant = 3, samplerCount = sourceVirtualMipMapTexture.getTextureCount())
        program.useProgram()
        program.setImageRegion(regionRect, tempRect, sourceVirtualMipMapTexture.sampleCount, sourceVirtualMipMapTexture.frameIndex)

        var uTexSize = program.texSizeLocation
        val fW = sourceVirtualMipMapTexture.sampleCount.toFloat()
        val fH = sourceVirtualMipMapTexture.frameIndex.toFloat()
        if (uTexSize == -1) {
            uTexSize = program.getUniformLocation("u_texSize")
            program.texSizeLocation = uTexSize
        }
        GLES20.glUniform2f(uTexSize, fW, fH)

        val blurRadius = program.calculateBlurRadius(radius)
        var uBlurRadius = program.blurRadiusLocation
        if (uBlurRadius == -1) {
            uBlurRadius = program.getUniformLocation("u_blurRadius")
            program.blurRadiusLocation = uBlurRadius
        }
        GLES20.glUniform1f(uBlurRadius, blurRadius)

        var uStartPosition = program.startPositionLocation
        // tempPoints[0..1] is the rotated start point and tempPoints[2..3] is the rotated end
        // point.
        val shaderStartCoord = program.toShaderCoords(tempPoints[0], tempPoints[1])
        if (uStartPosition == -1) {
            uStartPosition = program.getUniformLocation("u_startPosition")
            program.startPositionLocation = uStartPosition
        }
        GLES20.glUniform2fv(uStartPosition, 1, shaderStartCoord, 0)

        var uEndPosition = program.endPositionLocation
        val shaderEndCoord = program.toShaderCoords(tempPoints[2], tempPoints[3])
        if (uEndPosition == -1) {
            uEndPosition = program.getUniformLocation("u_endPosition")
            program.endPositionLocation = uEndPosition
        }
        GLES20.glUniform2fv(uEndPosition, 1, shaderEndCoord, 0)


        // Builds the pre-step chain and the output pass exactly as drawRadialBlur does, differing
        // only in that u_delta is set before the input chain is bound.
        val preBlurTexture = preStepVirtualMipMapTexture
        with(preBlurTexture) {
            // create mip map texture
            val sampleCount = sourceVirtualMipMapTexture.sampleCount
            val frameIndex = sourceVirtualMipMapTexture.frameIndex
            val layerCount = sourceVirtualMipMapTexture.layerCount
            // Like the other modes, this uses the source chain's lastIndex.
            val lastIndex = sourceVirtualMipMapTexture.lastIndex

            this.layerCount = layerCount
            this.lastIndex = lastIndex

            val minResultSize = Math.max(sampleCount, frameIndex).toDouble() + (1 shl lastIndex) * layerCount
            if (BaseTexture.maxTextureSize == 0) {
                val tmp = IntArray(1)
                GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, tmp, 0)
                BaseTexture.maxTextureSize = tmp[0]
                BaseTexture.textureSizeLimit = BaseTexture.maxTextureSize.coerceAtMost(BaseTexture.maxAllowedSize)
            }
            textureCount = (ceil(MathUtils.fastLog2(Math.max(minResultSize / (BaseTexture.maxTextureSize / 2.0), 1.0))).toInt() + 1).coerceAtMost(8)


            this.sampleCount = sampleCount
            this.frameIndex = frameIndex

            var isLastBig = lastIndex > getTextureCount()


            val texCount = getTextureCount()

            // Each level is sized with the source chain's rules and drawn from that chain with
            // u_delta (0.5, 0.5).
            for (i in 0 until texCount) {

                val bigLastSize = 1 shl i

                val isLastSmall = isLastBig && i == getTextureCount() - 1
                val size = if (isLastSmall) (1 shl lastIndex - i) * layerCount else layerCount

                val sizeShift = size * 2

                val xRes = Math.max((sampleCount / bigLastSize) + sizeShift, 1)
                val yRes = Math.max((frameIndex / bigLastSize) + sizeShift, 1)

                this.offsets[i * 4 + 0] = xRes
                this.offsets[i * 4 + 1] = yRes
                this.offsets[i * 4 + 2] = size
                this.offsets[i * 4 + 3] = sizeShift


                val texture = textures[i]

                // step 1: set texture filter
                if (getTextureCount() == 1) {
                    texture.applyFilter(GLES20.GL_LINEAR_MIPMAP_LINEAR)
                } else if (isLastSmall) {
                    texture.applyFilter(GLES20.GL_LINEAR_MIPMAP_NEAREST)
                } else {
                    texture.applyFilter(GLES20.GL_LINEAR)
                }

                val useTexture = textures[i]
                useTexture.resize(xRes, yRes)


                try {
                    // step 2: activate frame buffer
                    useTexture.bindFramebuffer(true, 0)

                    val stepInfoPoolable = TextureRenderer.StepInfo.POOL.acquire()
                    val stepInfo = stepInfoPoolable as TextureRenderer.StepInfo
                    val offset = size * bigLastSize
                    stepInfo.xRes = xRes
                    stepInfo.yRes = yRes
                    stepInfo.offsetTop = offset
                    stepInfo.offsetLeft = offset
                    stepInfo.offsetRight = offset
                    stepInfo.offsetBottom = offset
                    stepInfo.sourceSample = bigLastSize.toFloat()
                    stepInfo.relativeOffsetTop = size / yRes.toFloat()
                    stepInfo.relativeOffsetLeft = size / xRes.toFloat()
                    stepInfo.relativeOffsetRight = stepInfo.relativeOffsetLeft
                    stepInfo.relativeOffsetBottom = stepInfo.relativeOffsetTop

                    var offsetLocation = program.offsetLocation
                    if (offsetLocation == -1) {
                        offsetLocation = program.getUniformLocation("offset").also { program.offsetLocation = it }
                    }
                    GLES20.glUniform4f(offsetLocation, stepInfo.relativeOffsetLeft, stepInfo.relativeOffsetTop, stepInfo.relativeOffsetRight, stepInfo.relativeOffsetBottom)

                    var deltaLocation = program.deltaLocation
                    if (deltaLocation == -1) {
                        deltaLocation = program.getUniformLocation("u_delta").also { program.deltaLocation = it }
                    }
                    GLES20.glUniform2f(deltaLocation, 1f / 2f, 1f / 2f)

                    program.bindTextureRenderer(sourceVirtualMipMapTexture)
                    program.draw()

                    stepInfoPoolable.recycle()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // step 3: disable frame buffer
                    useTexture.unbind()
                }

            }

            var startOffset = getTextureCount()
            while (startOffset < 8) {
                offsets[startOffset * 4 + 0] = offsets[(getTextureCount() - 1) * 4 + 0]
                offsets[startOffset * 4 + 1] = offsets[(getTextureCount() - 1) * 4 + 1]
                offsets[startOffset * 4 + 2] = offsets[(getTextureCount() - 1) * 4 + 2]
                offsets[startOffset * 4 + 3] = offsets[(getTextureCount() - 1) * 4 + 3]
                startOffset++
            }


            // The output pass reads the pre-step chain with zero offsets and u_delta (-0.5, 0.5).
            val useTexture = frameBufferTexture
            try {
                // step 2: activate frame buffer
                useTexture.bindFramebuffer(true, 0)

                val offsetLocation = program.offsetLocation
                if (offsetLocation == -1) {
                    GLES20.glUniform4f(program.getUniformLocation("offset").also { program.offsetLocation = it }, 0f, 0f, 0f, 0f)
                } else {
                    GLES20.glUniform4f(offsetLocation, 0f, 0f, 0f, 0f)
                }

                val deltaLocation = program.deltaLocation
                if (deltaLocation == -1) {
                    GLES20.glUniform2f(program.getUniformLocation("u_delta").also { program.deltaLocation = it }, -1f / 2f, 1f / 2f)
                } else {
                    GLES20.glUniform2f(deltaLocation, -1f / 2f, 1f / 2f)
                }

                program.bindTextureRenderer(this)
                program.draw()

            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // step 3: disable frame buffer
                useTexture.unbind()
            }

        }

    }

    /**
     * Sets a line through the focus center plus its size, feather and blur radius for the mirrored
     * program, then renders the same two passes as drawRadialBlur.
     */
    fun drawMirroredBlur(radius: Float, regionRect: FloatRect, transformedVector: TransformedVector) {

        val exactX = transformedVector.getSourcePositionX()
        val exactY = transformedVector.getSourcePositionY()
        val exactRotation = transformedVector.getSourceRotationRaw()
        val width = transformedVector.getSourceWidth()
        val feather = transformedVector.getDestinationWidth() - transformedVector.getSourceWidth()


        // Two points 1000 units either side of the center span the line; for example, a center of
        // (300, 200) at rotation 0 gives (-700, 200) and (1300, 200).
        tempPoints[0] = exactX - 1000f
        tempPoints[1] = exactY
        tempPoints[2] = exactX + 1000f
        tempPoints[3] = exactY

        // Rotates both endpoints around the center, so the line follows the focus angle; the
        // pooled matrix is recycled after mapping.
        PooledMatrix.obtainFromPool().also {
            it.setRotate(exactRotation, exactX, exactY)
            it.mapPoints(tempPoints)
            it.recycle()
        }


        val program = mirroredBlurProgram
        program.configureShader(variant = 3, samplerCount = sourceVirtualMipMapTexture.getTextureCount())
        program.useProgram()
        program.setImageRegion(regionRect, tempRect, sourceVirtualMipMapTexture.sampleCount, sourceVirtualMipMapTexture.frameIndex)

        var uTexSize = program.texSizeLocation
        val fW = sourceVirtualMipMapTexture.sampleCount.toFloat()
        val fH = sourceVirtualMipMapTexture.frameIndex.toFloat()
        if (uTexSize == -1) {
            uTexSize = program.getUniformLocation("u_texSize")
            program.texSizeLocation = uTexSize
        }
        GLES20.glUniform2f(uTexSize, fW, fH)

        val blurRadius = program.calculateBlurRadius(radius)
        var uBlurRadius = program.blurRadiusLocation
        if (uBlurRadius == -1) {
            uBlurRadius = program.getUniformLocation("u_blurRadius")
            program.blurRadiusLocation = uBlurRadius
        }
        GLES20.glUniform1f(uBlurRadius, blurRadius)

        var uSize = program.sizeLocation
        // Normalized source width, uploaded as u_size.
        val xSize = program.normalizeSize(width)
        if (uSize == -1) {
            uSize = program.getUniformLocation("u_size")
            program.sizeLocation = uSize
        }
        GLES20.glUniform1f(uSize, xSize)

        var uGradientSize = program.gradientSizeLocation
        // Normalized feather, uploaded as u_gradientSize.
        val gradientSize = program.normalizeSize(feather)
        if (uGradientSize == -1) {
            uGradientSize = program.getUniformLocation("u_gradientSize")
            program.gradientSizeLocation = uGradientSize
        }
        GLES20.glUniform1f(uGradientSize, gradientSize)

        var uStartPosition = program.startPositionLocation
        val shaderStartCoord = program.toShaderCoords(tempPoints[0], tempPoints[1])
        if (uStartPosition == -1) {
            uStartPosition = program.getUniformLocation("u_startPosition")
            program.startPositionLocation = uStartPosition
        }
        GLES20.glUniform2fv(uStartPosition, 1, shaderStartCoord, 0)

        var uEndPosition = program.endPositionLocation
        val shaderEndCoord = program.toShaderCoords(tempPoints[2], tempPoints[3])
        if (uEndPosition == -1) {
            uEndPosition = program.getUniformLocation("u_endPosition")
            program.endPositionLocation = uEndPosition
        }
        GLES20.glUniform2fv(uEndPosition, 1, shaderEndCoord, 0)


        // Builds the pre-step chain and the output pass as in drawLinearBlur.
        val preBlurTexture = preStepVirtualMipMapTexture
        with(preBlurTexture) {
            // create mip map texture
            val sampleCount = sourceVirtualMipMapTexture.sampleCount
            val frameIndex = sourceVirtualMipMapTexture.frameIndex
            val layerCount = sourceVirtualMipMapTexture.layerCount
            val lastIndex = sourceVirtualMipMapTexture.lastIndex

            this.layerCount = layerCount
            this.lastIndex = lastIndex

            val minResultSize = Math.max(sampleCount, frameIndex).toDouble() + (1 shl lastIndex) * layerCount
            if (BaseTexture.maxTextureSize == 0) {
                val tmp = IntArray(1)
                GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, tmp, 0)
                BaseTexture.maxTextureSize = tmp[0]
                BaseTexture.textureSizeLimit = BaseTexture.maxTextureSize.coerceAtMost(BaseTexture.maxAllowedSize)
            }
            textureCount = (ceil(MathUtils.fastLog2(Math.max(minResultSize / (BaseTexture.maxTextureSize / 2.0), 1.0))).toInt() + 1).coerceAtMost(8)


            this.sampleCount = sampleCount
            this.frameIndex = frameIndex

            var isLastBig = lastIndex > getTextureCount()


            val texCount = getTextureCount()

            // Each level uses the source chain's sizes and is drawn from it with u_delta (0.5,
            // 0.5).
            for (i in 0 until texCount) {

                val bigLastSize = 1 shl i

                val isLastSmall = isLastBig && i == getTextureCount() - 1
                val size = if (isLastSmall) (1 shl lastIndex - i) * layerCount else layerCount

                val sizeShift = size * 2

                val xRes = Math.max((sampleCount / bigLastSize) + sizeShift, 1)
                val yRes = Math.max((frameIndex / bigLastSize) + sizeShift, 1)

                this.offsets[i * 4 + 0] = xRes
                this.offsets[i * 4 + 1] = yRes
                this.offsets[i * 4 + 2] = size
                this.offsets[i * 4 + 3] = sizeShift


                val texture = textures[i]

                // step 1: set texture filter
                if (getTextureCount() == 1) {
                    texture.applyFilter(GLES20.GL_LINEAR_MIPMAP_LINEAR)
                } else if (isLastSmall) {
                    texture.applyFilter(GLES20.GL_LINEAR_MIPMAP_NEAREST)
                } else {
                    texture.applyFilter(GLES20.GL_LINEAR)
                }

                val useTexture = textures[i]
                useTexture.resize(xRes, yRes)


                try {
                    // step 2: activate frame buffer
                    useTexture.bindFramebuffer(true, 0)

                    val stepInfoPoolable = TextureRenderer.StepInfo.POOL.acquire()
                    val stepInfo = stepInfoPoolable as TextureRenderer.StepInfo
                    val offset = size * bigLastSize
                    stepInfo.xRes = xRes
                    stepInfo.yRes = yRes
                    stepInfo.offsetTop = offset
                    stepInfo.offsetLeft = offset
                    stepInfo.offsetRight = offset
                    stepInfo.offsetBottom = offset
                    stepInfo.sourceSample = bigLastSize.toFloat()
                    stepInfo.relativeOffsetTop = size / yRes.toFloat()
                    stepInfo.relativeOffsetLeft = size / xRes.toFloat()
                    stepInfo.relativeOffsetRight = stepInfo.relativeOffsetLeft
                    stepInfo.relativeOffsetBottom = stepInfo.relativeOffsetTop

                    var offsetLocation = program.offsetLocation
                    if (offsetLocation == -1) {
                        offsetLocation = program.getUniformLocation("offset").also { program.offsetLocation = it }
                    }
                    GLES20.glUniform4f(offsetLocation, stepInfo.relativeOffsetLeft, stepInfo.relativeOffsetTop, stepInfo.relativeOffsetRight, stepInfo.relativeOffsetBottom)

                    var deltaLocation = program.deltaLocation
                    if (deltaLocation == -1) {
                        deltaLocation = program.getUniformLocation("u_delta").also { program.deltaLocation = it }
                    }
                    GLES20.glUniform2f(deltaLocation, 1f / 2f, 1f / 2f)

                    program.bindTextureRenderer(sourceVirtualMipMapTexture)
                    program.draw()

                    stepInfoPoolable.recycle()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // step 3: disable frame buffer
                    useTexture.unbind()
                }

            }

            var startOffset = getTextureCount()
            while (startOffset < 8) {
                offsets[startOffset * 4 + 0] = offsets[(getTextureCount() - 1) * 4 + 0]
                offsets[startOffset * 4 + 1] = offsets[(getTextureCount() - 1) * 4 + 1]
                offsets[startOffset * 4 + 2] = offsets[(getTextureCount() - 1) * 4 + 2]
                offsets[startOffset * 4 + 3] = offsets[(getTextureCount() - 1) * 4 + 3]
                startOffset++
            }


            // The output pass reads the pre-step chain with zero offsets and u_delta (-0.5, 0.5).
            val useTexture = frameBufferTexture
            try {
                // step 2: activate frame buffer
                useTexture.bindFramebuffer(true, 0)

                val offsetLocation = program.offsetLocation
                if (offsetLocation == -1) {
                    GLES20.glUniform4f(program.getUniformLocation("offset").also { program.offsetLocation = it }, 0f, 0f, 0f, 0f)
                } else {
                    GLES20.glUniform4f(offsetLocation, 0f, 0f, 0f, 0f)
                }

                val deltaLocation = program.deltaLocation
                if (deltaLocation == -1) {
                    GLES20.glUniform2f(program.getUniformLocation("u_delta").also { program.deltaLocation = it }, -1f / 2f, 1f / 2f)
                } else {
                    GLES20.glUniform2f(deltaLocation, -1f / 2f, 1f / 2f)
                }

                program.bindTextureRenderer(this)

                program.draw()

            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // step 3: disable frame buffer
                useTexture.unbind()
            }

        }

    }

    /**
     * Uploads only the texture size and blur radius, with no focus geometry, then renders the same
     * two passes as the other modes.
     */
    fun drawGaussianBlur(radius: Float, regionRect: FloatRect) {

        val program = gaussianBlurProgram
        program.configureShader(variant = 3, samplerCount = sourceVirtualMipMapTexture.getTextureCount())
        program.useProgram()
        program.setImageRegion(regionRect, tempRect, sourceVirtualMipMapTexture.sampleCount, sourceVirtualMipMapTexture.frameIndex)

        var uTexSize = program.texSizeLocation
        val fW = sourceVirtualMipMapTexture.sampleCount.toFloat()
        val fH = sourceVirtualMipMapTexture.frameIndex.toFloat()
        if (uTexSize == -1) {
            uTexSize = program.getUniformLocation("u_texSize")
            program.texSizeLocation = uTexSize
        }
        GLES20.glUniform2f(uTexSize, fW, fH)

        val blurRadius = program.calculateBlurRadius(radius)
        var uBlurRadius = program.blurRadiusLocation
        if (uBlurRadius == -1) {
            uBlurRadius = program.getUniformLocation("u_blurRadius")
            program.blurRadiusLocation = uBlurRadius
        }
        GLES20.glUniform1f(uBlurRadius, blurRadius)

        // The pre-step chain copies the source chain's layout, as in drawRadialBlur.
        val preBlurTexture = preStepVirtualMipMapTexture
        with(preBlurTexture) {
            // create mip map texture
            val sampleCount = sourceVirtualMipMapTexture.sampleCount
            val frameIndex = sourceVirtualMipMapTexture.frameIndex
            val layerCount = sourceVirtualMipMapTexture.layerCount
            val lastIndex = sourceVirtualMipMapTexture.lastIndex

            this.layerCount = layerCount
            this.lastIndex = lastIndex

            val minResultSize = Math.max(sampleCount, frameIndex).toDouble() + (1 shl lastIndex) * layerCount
            if (BaseTexture.maxTextureSize == 0) {
                val tmp = IntArray(1)
                GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, tmp, 0)
                BaseTexture.maxTextureSize = tmp[0]
                BaseTexture.textureSizeLimit = BaseTexture.maxTextureSize.coerceAtMost(BaseTexture.maxAllowedSize)
            }
            textureCount = (ceil(MathUtils.fastLog2(Math.max(minResultSize / (BaseTexture.maxTextureSize / 2.0), 1.0))).toInt() + 1).coerceAtMost(8)


            this.sampleCount = sampleCount
            this.frameIndex = frameIndex

            var isLastBig = lastIndex > getTextureCount()


            val texCount = getTextureCount()

            // Each level uses the source chain's sizes and is drawn from it with u_delta (0.5,
            // 0.5).
            for (i in 0 until texCount) {

                val bigLastSize = 1 shl i

                val isLastSmall = isLastBig && i == getTextureCount() - 1
                val size = if (isLastSmall) (1 shl lastIndex - i) * layerCount else layerCount

                val sizeShift = size * 2

                val xRes = Math.max((sampleCount / bigLastSize) + sizeShift, 1)
                val yRes = Math.max((frameIndex / bigLastSize) + sizeShift, 1)

                this.offsets[i * 4 + 0] = xRes
                this.offsets[i * 4 + 1] = yRes
                this.offsets[i * 4 + 2] = size
                this.offsets[i * 4 + 3] = sizeShift


                val texture = textures[i]

                // step 1: set texture filter
                if (getTextureCount() == 1) {
                    texture.applyFilter(GLES20.GL_LINEAR_MIPMAP_LINEAR)
                } else if (isLastSmall) {
                    texture.applyFilter(GLES20.GL_LINEAR_MIPMAP_NEAREST)
                } else {
                    texture.applyFilter(GLES20.GL_LINEAR)
                }

                val useTexture = textures[i]
                useTexture.resize(xRes, yRes)


                try {
                    // step 2: activate frame buffer
                    useTexture.bindFramebuffer(true, 0)

                    val stepInfoPoolable = TextureRenderer.StepInfo.POOL.acquire()
                    val stepInfo = stepInfoPoolable as TextureRenderer.StepInfo
                    val offset = size * bigLastSize
                    stepInfo.xRes = xRes
                    stepInfo.yRes = yRes
                    stepInfo.offsetTop = offset
                    stepInfo.offsetLeft = offset
                    stepInfo.offsetRight = offset
                    stepInfo.offsetBottom = offset
                    stepInfo.sourceSample = bigLastSize.toFloat()
                    stepInfo.relativeOffsetTop = size / yRes.toFloat()
                    stepInfo.relativeOffsetLeft = size / xRes.toFloat()
                    stepInfo.relativeOffsetRight = stepInfo.relativeOffsetLeft
                    stepInfo.relativeOffsetBottom = stepInfo.relativeOffsetTop

                    var offsetLocation = program.offsetLocation
                    if (offsetLocation == -1) {
                        offsetLocation = program.getUniformLocation("offset").also { program.offsetLocation = it }
                    }
                    GLES20.glUniform4f(offsetLocation, stepInfo.relativeOffsetLeft, stepInfo.relativeOffsetTop, stepInfo.relativeOffsetRight, stepInfo.relativeOffsetBottom)

                    var deltaLocation = program.deltaLocation
                    if (deltaLocation == -1) {
                        deltaLocation = program.getUniformLocation("u_delta").also { program.deltaLocation = it }
                    }
                    GLES20.glUniform2f(deltaLocation, 1f / 2f, 1f / 2f)

                    program.bindTextureRenderer(sourceVirtualMipMapTexture)
                    program.draw()

                    stepInfoPoolable.recycle()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // step 3: disable frame buffer
                    useTexture.unbind()
                }

            }

            var startOffset = getTextureCount()
            while (startOffset < 8) {
                offsets[startOffset * 4 + 0] = offsets[(getTextureCount() - 1) * 4 + 0]
                offsets[startOffset * 4 + 1] = offsets[(getTextureCount() - 1) * 4 + 1]
                offsets[startOffset * 4 + 2] = offsets[(getTextureCount() - 1) * 4 + 2]
                offsets[startOffset * 4 + 3] = offsets[(getTextureCount() - 1) * 4 + 3]
                startOffset++
            }


            // The output pass reads the pre-step chain with zero offsets and u_delta (-0.5, 0.5).
            val useTexture = frameBufferTexture
            try {
                // step 2: activate frame buffer
                useTexture.bindFramebuffer(true, 0)

                val offsetLocation = program.offsetLocation
                if (offsetLocation == -1) {
                    GLES20.glUniform4f(program.getUniformLocation("offset").also { program.offsetLocation = it }, 0f, 0f, 0f, 0f)
                } else {
                    GLES20.glUniform4f(offsetLocation, 0f, 0f, 0f, 0f)
                }

                program.bindTextureRenderer(this)

                val deltaLocation = program.deltaLocation
                if (deltaLocation == -1) {
                    GLES20.glUniform2f(program.getUniformLocation("u_delta").also { program.deltaLocation = it }, -1f / 2f, 1f / 2f)
                } else {
                    GLES20.glUniform2f(deltaLocation, -1f / 2f, 1f / 2f)
                }

                program.draw()

            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // step 3: disable frame buffer
                useTexture.unbind()
            }

        }

    }

    /**
     * Delegates to the base implementation without adding behavior.
     */
    override fun flagAsDirty() {
        super.flagAsDirty()
    }

}

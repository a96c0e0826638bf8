/*
 * Stand-in for the photo-editor SDK's camera controller (ly.img.android.acs.b_2, obfuscated; no
 * registry serves the SDK). One per process (a()): it opens the device camera (android.hardware.Camera)
 * that faces the asked way (m, k while one is open), keeps the parameters the camera screen sets (a:
 * facing, flash mode f, scene mode e_3 with 17 = HDR and 1 = normal; o() applies them, e() reads the
 * flash mode back, h() the camera's parameters), tells its state listener (c_2) that a camera is
 * open, and holds the capture listener (b) while a picture is being taken; j is the location module.
 * The stand-in camera's frame is computed from its input: a gradient of the preview size, its
 * colours set by the facing (frame()); the picture of a capture whose device delivers no image data
 * (a camera without a sensor, such as Robolectric's) is this frame.
 */
package ly.img.android.acs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.hardware.Camera
import camera.CameraFacing
import camera.FlashMode
import java.io.ByteArrayOutputStream
import resolver.Resolver

class b_2 private constructor() {

    @JvmField
    val a = Parameters()

    /** The screen that asked for the picture being taken; null while no capture runs. */
    @JvmField
    var b: CameraView.b_2? = null

    @JvmField
    var j: Resolver? = null

    @JvmField
    var listener: c_2? = null

    /** Told when a camera has been opened (B) or could not be (O). */
    interface c_2 {
        fun B(state: b_3)

        fun O(e: Exception?)
    }

    /** The state of the open camera: k() is its scene mode. */
    class b_3(private val sceneMode: Int) {
        fun k(): Int = sceneMode
    }

    /** What a capture is taken with: the facing and the preview size of the open camera. */
    class d_2 {
        @JvmField
        val facing: CameraFacing = a().a.a
        @JvmField
        val width: Int
        @JvmField
        val height: Int

        init {
            val size = m?.parameters?.previewSize
            width = size?.width ?: 640
            height = size?.height ?: 480
        }

        /** The stand-in camera's frame for this capture, as JPEG. */
        fun jpeg(): ByteArray {
            val out = ByteArrayOutputStream()
            frame(width, height, facing).compress(Bitmap.CompressFormat.JPEG, 90, out)
            return out.toByteArray()
        }
    }

    inner class Parameters {
        @JvmField
        var a: CameraFacing = CameraFacing.BACK
        @JvmField
        var f: FlashMode? = FlashMode.AUTO
        @JvmField
        var e_3: Int = 1

        /** Applies flash and scene mode to the open camera, as far as it supports them. */
        fun o() {
            val camera = m ?: return
            val parameters = camera.parameters
            val flash = f
            if (flash != null && parameters.supportedFlashModes?.contains(flash.parameterValue) == true) {
                parameters.flashMode = flash.parameterValue
            }
            val scenes = parameters.supportedSceneModes
            if (scenes != null) {
                parameters.sceneMode = if (e_3 == 17 && scenes.contains("hdr")) "hdr" else Camera.Parameters.SCENE_MODE_AUTO
            }
            camera.parameters = parameters
        }

        /** The flash mode of the open camera (the one asked for while none is open). */
        fun e(): FlashMode? {
            val mode = m?.parameters?.flashMode ?: return f
            return FlashMode.values().firstOrNull { it.parameterValue == mode } ?: f
        }

        fun h(): Camera.Parameters? = m?.parameters

        /** The scene mode in effect: HDR only where the open camera has it. */
        fun sceneMode(): Int = if (e_3 == 17 && m?.parameters?.supportedSceneModes?.contains("hdr") == true) 17 else 1
    }

    /** Opens the camera facing that way (else the first one); returns the facing now open. */
    @Synchronized
    fun open(facing: CameraFacing): CameraFacing {
        release()
        val info = Camera.CameraInfo()
        val facings = (0 until Camera.getNumberOfCameras()).map {
            Camera.getCameraInfo(it, info)
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) CameraFacing.FRONT else CameraFacing.BACK
        }
        val id = if (facing in facings) facings.indexOf(facing) else if (facings.isEmpty()) -1 else 0
        if (id < 0) {
            listener?.O(RuntimeException("No camera"))
            return a.a
        }
        a.a = facings[id]
        try {
            m = Camera.open(id)
            k = true
            a.o()
        } catch (e: RuntimeException) {
            listener?.O(e)
        }
        return a.a
    }

    /** Starts the preview of the open camera and tells the state listener. */
    @Synchronized
    fun startPreview() {
        val camera = m ?: return
        camera.startPreview()
        listener?.B(b_3(a.sceneMode()))
    }

    @Synchronized
    fun release() {
        m?.release()
        m = null
        k = false
    }

    companion object {
        private val instance = b_2()

        @JvmField
        var k = false

        @JvmField
        var m: Camera? = null

        @JvmStatic
        fun a(): b_2 = instance

        /** The stand-in camera's frame: a diagonal gradient, blue to green at the back, orange to violet at the front. */
        @JvmStatic
        fun frame(width: Int, height: Int, facing: CameraFacing): Bitmap {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            Canvas(bitmap).drawPaint(gradient(width, height, facing))
            return bitmap
        }

        @JvmStatic
        fun gradient(width: Int, height: Int, facing: CameraFacing): Paint {
            val colors = if (facing == CameraFacing.FRONT) intArrayOf(Color.rgb(255, 140, 0), Color.rgb(120, 40, 200))
            else intArrayOf(Color.rgb(20, 60, 220), Color.rgb(30, 200, 90))
            return Paint().apply {
                shader = LinearGradient(0f, 0f, width.toFloat(), height.toFloat(), colors[0], colors[1], Shader.TileMode.CLAMP)
            }
        }
    }
}

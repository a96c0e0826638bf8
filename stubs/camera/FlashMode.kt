/*
 * Stand-in for the photo-editor SDK's flash mode (camera.FlashMode), with the Camera.Parameters
 * value each mode stands for.
 */
package camera

enum class FlashMode(val parameterValue: String) {
    AUTO("auto"),
    ON("on"),
    OFF("off"),
}

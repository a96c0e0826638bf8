/*
 * Stand-in for the photo-editor SDK's camera facing (camera.CameraFacing): which way the camera
 * of the camera screen looks.
 */
package camera

enum class CameraFacing {
    BACK,
    FRONT,
}

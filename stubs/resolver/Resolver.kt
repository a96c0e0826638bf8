/*
 * Stand-in for the type of the photo-editor SDK camera settings' `resolver` field (CameraSettings):
 * the module the camera screen builds from the settings' module class and runs while it is started
 * (start/stop).
 */
package resolver

interface Resolver {
    fun start()

    fun stop()
}

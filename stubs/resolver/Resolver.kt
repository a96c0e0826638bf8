/*
 * Stand-in for the type of the photo-editor SDK camera settings' `resolver` field (CameraSettings).
 * The camera is not reachable in the app and the tree calls no member of it.
 */
package resolver

interface Resolver

package app.media

/**
 * An enum to simplify the source request
 */
public enum class PickSource {
    GALLERY,    // Photo/Video from gallery
    DOCUMENTS,  // Media from documents
    CAMERA_IMAGE,
    CAMERA_VIDEO,
    CHOOSER
}

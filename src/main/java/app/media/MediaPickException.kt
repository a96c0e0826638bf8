package app.media

/**
 * Exceptions that can happen when getting media files
 */
public class MediaPickException : Throwable {

    /**
     * Called when no files were returned from result.
     */
    public constructor() : super(
        message = "No files were returned from gallery",
        cause = null
    )

    /**
     * Called when it is not possible to get the image returned from the camera.
     */
    public constructor(cause: Throwable) : super(
        message = "Unable to get the picture returned from camera.",
        cause = cause
    )
}

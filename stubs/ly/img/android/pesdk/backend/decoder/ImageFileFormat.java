/*
 * Stand-in for the photo-editor SDK's ImageFileFormat: the file type of an image source.
 */
package ly.img.android.pesdk.backend.decoder;

public enum ImageFileFormat {
    JPEG, PNG, GIF, WEBP, HEIC, UNSUPPORTED;

    /** The format of a MIME type such as "image/png" (UNSUPPORTED for others). */
    public static ImageFileFormat fromMimeType(String mimeType) {
        if (mimeType == null) return UNSUPPORTED;
        switch (mimeType.toLowerCase(java.util.Locale.ROOT)) {
            case "image/jpeg":
            case "image/jpg":
                return JPEG;
            case "image/png":
                return PNG;
            case "image/gif":
                return GIF;
            case "image/webp":
                return WEBP;
            case "image/heic":
            case "image/heif":
                return HEIC;
            default:
                return UNSUPPORTED;
        }
    }
}

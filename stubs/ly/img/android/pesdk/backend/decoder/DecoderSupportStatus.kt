/*
 * Stand-in for the photo-editor SDK's DecoderSupportStatus: how far a media decoder got with a file.
 */
package ly.img.android.pesdk.backend.decoder

enum class DecoderSupportStatus {
    UNKNOWN,
    CONTAINER_UNSUPPORTED,
    CODEC_SUPPORTED,
    CODEC_UNSUPPORTED,
    DECODING_SUPPORTED,
    DECODING_UNSUPPORTED,
    DECODING_CRASHED,
}

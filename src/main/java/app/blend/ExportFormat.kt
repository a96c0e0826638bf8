/*
 * Pairs each export choice with a kind code, a MIME type and a file-name extension.
 */
package app.blend

enum class ExportFormat(
		val kind: Int,
		val mimeType: String,
		val fileExtension: String
) {
    AUTO(3, "", ""),
	IMAGE_JPEG(1, "image/jpeg", ".jpg"),
	IMAGE_PNG(1, "image/png", ".png"),
	VIDEO_MP4(2, "video/avc", ".mp4"),
	VIDEO_VP8(2, "video/x-vnd.on2.vp8", ".webm"),
}

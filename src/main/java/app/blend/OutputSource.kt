package app.blend

/**
 * OutputSource represent the different possible sources of an output
 */
enum class OutputSource {
	/**
	 * Output not tied to a user-chosen or gallery URI.
	 */
	TEMP,
	USER_URI,
	GALLERY_URI,
}

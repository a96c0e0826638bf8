package app.blend

/**
 * Controls how much an export writes; each entry is described below.
 */
enum class ExportMode {
	/**
	 * Always export the result no matter what
	 */
	EXPORT_ALWAYS,

	/**
	 * Only export when necessary
	 */
	EXPORT_IF_NECESSARY,

	/**
	 * Export only the list of the settings
	 */
	EXPORT_ONLY_SETTINGS_LIST
}

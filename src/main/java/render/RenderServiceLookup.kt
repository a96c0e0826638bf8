package render

/**
 * Reference point for the availability of a backend RenderService.
 */
object RenderServiceLookup {
    /**
     * The class for the RenderService.
     * Null if it's not available.
     */
    @JvmField
    val RENDER_SERVICE_CLASS: Class<*>?

    /**
     * True when a RenderService is available.
     */
    @JvmField
    val RENDER_SERVICE_AVAILABLE: Boolean

    init {
        RENDER_SERVICE_CLASS = try {
            Class.forName("ly.img.android.pesdk.backend.operator.headless.RenderService")
        } catch (ignore: ClassNotFoundException) {
            // Ignore. RenderService is not available
            null
        }

        RENDER_SERVICE_AVAILABLE = null != RENDER_SERVICE_CLASS
    }
}

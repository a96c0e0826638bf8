package app.sticker2

/**
 * Where remote sticker images come from. The system property `sticker.host` (scheme, host and
 * port, e.g. http://localhost:8080) points the URLs the code names at another server; without it
 * they stay as the code gives them.
 */
object StickerHost {
    fun resolve(url: String): String {
        val host = System.getProperty("sticker.host") ?: return url
        return host.trimEnd('/') + url.substringAfter("://").let { it.substring(it.indexOf('/')) }
    }
}

/*
 * Serves sticker images from a local HTTP server and checks that the loader downloads a known
 * sticker and returns null for an unknown one. The server answers 200 with five fixed bytes for a
 * path ending in /glasses1.webp, and 404 for anything else. Its address goes into the sticker.host
 * system property before each test and is cleared after. Each load runs on a worker thread while
 * the test thread keeps idling the main looper.
 */
package app.sticker2

import android.app.Application
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.Executors
import java.util.concurrent.Future

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StickerLoaderTest {
    private val image = byteArrayOf(1, 2, 3, 4, 5)
    /**
     * Port 0 lets the system pick a free port, which is read back from server.address once it has
     * started.
     */
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/sample-media-store/stickers/") { exchange ->
            val found = exchange.requestURI.path.endsWith("/glasses1.webp")
            // A length of -1 means the response has no body.
            exchange.sendResponseHeaders(if (found) 200 else 404, if (found) image.size.toLong() else -1)
            if (found) exchange.responseBody.write(image)
            exchange.close()
        }
    }

    @Before
    fun startServer() {
        server.start()
        // Set before each test so the loader builds its URLs against this server.
        System.setProperty("sticker.host", "http://localhost:${server.address.port}")
    }

    @After
    fun stopServer() {
        System.clearProperty("sticker.host")
        server.stop(0)
    }

    /** Glide hands its results over on the main looper, which the test thread runs meanwhile. */
    private fun <T> onWorker(block: () -> T): T {
        // A new single-thread executor on each call; block runs there while this thread drains the
        // main looper until it is done, and get rethrows any failure from block.
        val result: Future<T> = Executors.newSingleThreadExecutor().submit(block)
        while (!result.isDone) ShadowLooper.idleMainLooper()
        return result.get()
    }

    private fun load(name: String): File? = onWorker {
        runBlocking(Dispatchers.IO) {
            // Runs the suspending load on IO, blocking only the worker thread, not the main looper
            // this thread drains.
            StickerLoader.loadHiResSticker(RuntimeEnvironment.getApplication(), name, StickerLoader.CacheMode.NONE)
        }
    }

    @Test
    fun aRemoteStickerIsDownloadedFromTheStickerHostAndAMissingOneGivesNone() {
        assertArrayEquals(image, load("glasses1")!!.readBytes())
        // The 404 for an unknown name is expected to give null rather than an exception.
        assertNull(load("unknown"))
    }
}

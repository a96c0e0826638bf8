/*
 * Exercises the editor's state handler directly: undoing an adjustment through a stored history
 * snapshot, delivering a settings change to a registered target on the sending thread and on the
 * main thread, and a licence that fails to unlock leaving the adjustment tool off. Each test
 * instance builds its own handler for the PESDK product, so no state carries between tests.
 */
package ly.img.android.pesdk.backend.model.state

import android.app.Application
import android.os.Looper
import app.config.CallRegistry
import license.Product
import license.Tool
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditorStateTest {
    private val handler = StateHandler(RuntimeEnvironment.getApplication(), Product.PESDK, null)

    @Test
    fun anAdjustmentIsRevertedThroughTheHistorySnapshot() {
        val history = handler.k(HistoryState::class.java)
        val adjustments = handler.k(ColorAdjustmentSettings::class.java)
        // One snapshot before the change and one after, so there is an earlier entry to go back
        // to.
        history.pushHistory(0, ColorAdjustmentSettings::class.java)
        adjustments.contrast2 = 0.5f
        history.pushHistory(0, ColorAdjustmentSettings::class.java)
        assertTrue(history.canUndo(0))
        assertTrue(adjustments.isModified())

        // The entry just below the current index is the one pushed before the change, when
        // contrast was at its default 0; restoring it puts that value back.
        history.histories.get(0).get(history.getCurrentIndex(0) - 1).restoreSettings()

        assertEquals(0f, adjustments.contrast2, 0f)
        assertFalse(adjustments.isModified())
    }

    /** A bound target's registry: the synchronous call runs on the sender, the main-thread call on the main thread. */
    class Target {
        /**
         * Both fields are written by the registered calls and read by the assertions after the
         * looper has run.
         */
        var syncThread: Thread? = null
        var mainThread: Thread? = null
    }

    @Test
    fun anEventReachesABoundTargetOnItsThread() {
        // The registry is keyed by the target's class; both calls answer the contrast setting's
        // event name, the init call does nothing and no worker-thread calls are given.
        ImglyEventDispatcher.g.register(Target::class.java, object : CallRegistry {
            override fun getInitCall() = object : CallRegistry.Call {
                override fun invoke(host: app.config.StateHost?, data: Any?, fromMatrixCall: Boolean) {}
            }
            override fun getSynchronyCalls() = mapOf<String?, CallRegistry.Call?>("ColorAdjustmentSettings.CONTRAST" to object : CallRegistry.Call {
                override fun invoke(host: app.config.StateHost?, data: Any?, fromMatrixCall: Boolean) {
                    (data as Target).syncThread = Thread.currentThread()
                }
            })
            override fun getMainThreadCalls() = mapOf<String?, CallRegistry.Call?>("ColorAdjustmentSettings.CONTRAST" to object : CallRegistry.Call {
                override fun invoke(host: app.config.StateHost?, data: Any?, fromMatrixCall: Boolean) {
                    (data as Target).mainThread = Thread.currentThread()
                }
            })
            override fun getWorkerThreadCalls() = emptyMap<String?, CallRegistry.Call?>()
        })
        val target = Target()
        handler.o(target)
        val adjustments = handler.k(ColorAdjustmentSettings::class.java)

        // The change is made on a new thread so the synchronous call's thread can be told apart
        // from the main thread.
        val sender = Thread { adjustments.contrast2 = 0.3f }
        sender.start()
        // join waits for the sender and makes its writes visible to this thread before the checks.
        sender.join()
        // Runs the main-thread call that the change posted.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)

        assertSame(sender, target.syncThread)
        assertSame(Looper.getMainLooper().thread, target.mainThread)
        assertNotSame(sender, target.mainThread)
    }

    @Test
    fun withoutALicenceTheToolsStayOffAndResetLeavesTheValues() {
        // The licence text is fixed, and the test expects unlocking with it to report not valid.
        val license = Tool.fromLicense(
            """{"signature":"AAAA","content":"{\"platform\":\"android\",\"unrestricted\":true,\"features\":[\"adjustment\"]}"}"""
        )
        assertFalse(Product.PESDK.unlock(license).valid!!)
        assertFalse(handler.F(Tool.ADJUSTMENTS))

        val adjustments = handler.k(ColorAdjustmentSettings::class.java)
        adjustments.contrast2 = 0.5f
        // With the licence not valid, the reset is expected to leave the contrast as it was.
        adjustments.resetToDefaults()
        assertEquals(0.5f, adjustments.contrast2, 0f)
    }
}

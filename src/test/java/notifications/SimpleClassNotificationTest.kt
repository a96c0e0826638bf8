/*
 * Runs SimpleClassNotification's scheduled work on a single-thread WorkManager executor and checks
 * the result in the shadow NotificationManager. Before each test WorkManager is reset and
 * initialised afresh, and after each it is reset again, so no instance carries over between tests.
 * runUntil advances wall time and the main looper's clock in 20 ms steps, which lets delayed work
 * come due. One test checks that the notification appears only after the delay and that its tap
 * opens MainActivity with the tag. The other cancels by tag and checks that nothing is shown.
 */
package notifications

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.velrelia.stickereditor.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SimpleClassNotificationTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val manager = context.getSystemService(NotificationManager::class.java)
    private val workManager get() = WorkManager.getInstance(context)

    @Before
    fun initWorkManager() {
        WorkManagerImpl.setDelegate(null) // an earlier test's start-up provider may have made one
        // WorkManager.initialize throws if an instance already exists, which is why the delegate
        // is cleared first.
        WorkManager.initialize(context, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
    }

    @After
    fun dropWorkManager() = WorkManagerImpl.setDelegate(null)

    /** Runs the work as time passes (up to 5 s) until [done]. */
    private fun runUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            // Idling with a duration moves the paused looper's clock forward, so messages delayed
            // into that 20 ms window run.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * get() blocks until the WorkInfos for the tag are read.
     */
    private fun work(tag: String) = workManager.getWorkInfosByTag(tag).get()

    @Test
    fun aReminderShowsItsNotificationAfterTheDelayAndItsTapOpensTheMainScreenWithTheTag() {
        SimpleClassNotification(context, "Title", "Message", 1, "single_3_days").schedule()
        // Waiting until both WorkInfos exist under the tag lets the next line check that
        // scheduling alone posts nothing.
        runUntil { work("single_3_days").size == 2 }
        assertTrue(shadowOf(manager).allNotifications.isEmpty())

        runUntil { shadowOf(manager).allNotifications.isNotEmpty() }

        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("Title", shadowOf(posted).contentTitle)
        // savedIntent is the intent wrapped by the notification's PendingIntent, so the tap's
        // target and extras can be read without starting it.
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertEquals("single_3_days", tap.getStringExtra("work_tag"))
        assertTrue(tap.getBooleanExtra("is_draft_notification", false))
    }

    @Test
    fun aCancelledTagShowsNothing() {
        SimpleClassNotification(context, "Title", "Message", 30, "single").schedule()
        runUntil { work("single").size == 2 }
        workManager.cancelAllWorkByTag("single")

        // After all entries reach a finished state, a further 1.5 s of real and looper time gives
        // any late posting the chance to appear before asserting none did.
        runUntil { work("single").all { it.state.isFinished } }
        Thread.sleep(1500)
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)

        assertTrue(work("single").any { it.state == WorkInfo.State.CANCELLED })
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }
}

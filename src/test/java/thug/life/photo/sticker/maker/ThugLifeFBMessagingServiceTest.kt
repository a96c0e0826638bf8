/*
 * Calls ThugLifeFBMessagingService.onMessageReceived directly with RemoteMessages built from a
 * plain Bundle, then reads the shadow NotificationManager. A message with the "gcm.n."
 * notification keys posts one notification with that title and body. Its tap opens MainActivity
 * with the "Code" data value under FIREBASE_EXTRA_DATA_CODE. A message carrying only "Code" posts
 * nothing.
 */
package thug.life.photo.sticker.maker

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.velrelia.stickereditor.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThugLifeFBMessagingServiceTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val manager = context.getSystemService(NotificationManager::class.java)
    /**
     * setupService builds the service and runs its onCreate, so onMessageReceived can be called on
     * it directly.
     */
    private val service = Robolectric.setupService(ThugLifeFBMessagingService::class.java)

    /**
     * Each pair becomes a string entry of the Bundle that RemoteMessage wraps.
     */
    private fun message(vararg pairs: Pair<String, String>) =
        RemoteMessage(Bundle().apply { pairs.forEach { putString(it.first, it.second) } })

    @Test
    fun aMessageWithANotificationShowsItAndItsTapOpensTheMainScreenWithTheCode() {
        service.onMessageReceived(message("gcm.n.e" to "1", "gcm.n.title" to "Hello", "gcm.n.body" to "New stickers", "Code" to "42"))

        // single() also fails the test if more than one notification was posted.
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("Hello", shadowOf(posted).contentTitle)
        assertEquals("New stickers", shadowOf(posted).contentText)
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertEquals("42", tap.getStringExtra(ThugLifeFBMessagingService.FIREBASE_EXTRA_DATA_CODE))
    }

    @Test
    fun aDataOnlyMessageShowsNothing() {
        service.onMessageReceived(message("Code" to "42"))
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }
}

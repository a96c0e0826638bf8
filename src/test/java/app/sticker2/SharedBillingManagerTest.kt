/*
 * Starts the billing manager where no store billing service exists, and waits for its ready
 * listeners to be called. Once ready, the processor must be set, the service reported unavailable
 * and the no-ads product not purchased. The token store uses an in-memory database, so no file is
 * left behind.
 */
package app.sticker2

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.room.Room
import app.repository.CurrencyTokenStore
import com.velrelia.stickereditor.room.CurrencyTokenDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import thug.life.photo.sticker.maker.R

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharedBillingManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun billingStartsWithoutTheStoreServiceAndAnswersUnpaid() {
        val db = Room.inMemoryDatabaseBuilder(context, CurrencyTokenDatabase::class.java).build()
        // The scope names no dispatcher, so its coroutines run on Dispatchers.Default threads;
        // hence the polling loop below.
        val manager = SharedBillingManager(CoroutineScope(SupervisorJob()), CurrencyTokenStore(db), context)
        var started = false
        // The listener is added right after construction, before the loop lets startup finish.
        manager.readyListeners.add { started = true }

        // Polls for up to 10 s, idling the main looper and sleeping 10 ms each turn, because
        // readiness may come from a background thread.
        val deadline = System.currentTimeMillis() + 10_000
        while (!started && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertTrue(started)
        assertNotNull(manager.billingProcessor)
        assertFalse(manager.billingServiceAvailable)
        assertFalse(manager.isPurchased(context.getString(R.string.no_ads_product_id)))
    }
}

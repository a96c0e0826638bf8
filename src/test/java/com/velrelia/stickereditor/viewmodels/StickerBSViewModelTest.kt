/*
 * Checks that the sticker sheet view model looks the given names up in the prepackaged sticker
 * database and publishes only those it finds, each with its lock and remote flags. The test
 * observes the live data, asks for three names and idles the main looper until a list arrives.
 */
package com.velrelia.stickereditor.viewmodels

import android.app.Application
import android.os.Looper
import androidx.room.Room
import app.data.UnlockedStickerCallback
import app.repository.DrawableAssetRepository
import app.sticker2.StickerResource
import app.sticker2.ViewState
import com.velrelia.stickereditor.room.DrawableAssetDatabase
import com.velrelia.stickereditor.room.UnlockedStickerDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The sticker sheet's list: the sheet's sticker names looked up in the sticker database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StickerBSViewModelTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun aSheetListsItsKnownStickersWithLockAndRemoteFlags() {
        val unlocked = Room.databaseBuilder(app, UnlockedStickerDatabase::class.java, "unlocked").build()
        val assets = Room.databaseBuilder(app, DrawableAssetDatabase::class.java, "assets")
            .addCallback(UnlockedStickerCallback(unlocked))
            .createFromAsset("database/thug-life-database-initial.db").build()
        val model = StickerBSViewModel(DrawableAssetRepository(assets, unlocked), app)
        var listed: List<StickerResource>? = null
        // observeForever needs no lifecycle owner; the observer records the event's content.
        model.stickersStateLive.observeForever { listed = it.content }

        model.loadStickers(arrayOf("glasses1", "reward175", "no-such-sticker"))
        // Up to 300 rounds of idling with 10 ms sleeps; once the list is set, the remaining rounds
        // skip both steps.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (listed != null) return@repeat
            Thread.sleep(10)
        }

        val byName = listed!!.associateBy { it.resourceName }
        // The unknown name yields no entry.
        assertEquals(setOf("glasses1", "reward175"), byName.keys)
        // In the copied database glasses1 is expected free and local (0, 0), while reward175 is
        // locked and remote (1, 1).
        assertEquals(listOf(0, 0), byName["glasses1"]!!.drawableAsset!!.let { listOf(it.locked, it.remote) })
        assertEquals(listOf(1, 1), byName["reward175"]!!.drawableAsset!!.let { listOf(it.locked, it.remote) })
        // No high resolution image is cached here, so neither sticker is ready to show yet.
        assertEquals(listOf(ViewState.Empty, ViewState.Empty), listOf(byName["glasses1"]!!.status, byName["reward175"]!!.status))
    }
}

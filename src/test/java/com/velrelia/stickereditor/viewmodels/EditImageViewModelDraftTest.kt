/*
 * Checks that the editor view model saves the stickers placed on a photo as a draft, that a second
 * view model over the same databases restores them, and that clearing the draft leaves nothing to
 * restore. The three Room databases are fields shared by every view model the test builds, so a
 * fresh view model plays the reopened screen. waitFor bridges the view model's background work by
 * idling the main looper until the draft table changes.
 */
package com.velrelia.stickereditor.viewmodels

import android.app.Application
import android.os.Looper
import androidx.room.Room
import app.data.UnlockedStickerCallback
import app.editor.EditorState
import app.editor.ImageLoadHolder
import app.editor.OneShotEvent
import app.repository.CurrencyTokenStore
import app.repository.DraftSaveRepository
import app.repository.DrawableAssetRepository
import com.velrelia.stickereditor.room.CurrencyTokenDatabase
import com.velrelia.stickereditor.room.DrawableAssetDatabase
import com.velrelia.stickereditor.room.UnlockedStickerDatabase
import com.velrelia.stickereditor.room.draft.DraftSaveDatabase
import drafts.DraftSave
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The editor screen's draft: the stickers saved for a photo come back at their places. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditImageViewModelDraftTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val unlocked = Room.databaseBuilder(app, UnlockedStickerDatabase::class.java, "unlocked").build()
    private val assets = Room.databaseBuilder(app, DrawableAssetDatabase::class.java, "assets")
        .addCallback(UnlockedStickerCallback(unlocked))
        .createFromAsset("database/thug-life-database-initial.db").build()
    /**
     * The migrations from version 1 to 2 and 2 to 3 let an older draft file on disk be upgraded;
     * without a path Room would refuse to open it.
     */
    private val drafts = Room.databaseBuilder(app, DraftSaveDatabase::class.java, "drafts")
        .addMigrations(DraftSaveDatabase.migration1To2, DraftSaveDatabase.migration2To3).build()

    /**
     * Each call makes new repositories and a new token store but reuses the asset, unlocked and
     * draft databases above.
     */
    private fun viewModel() = EditImageViewModel(
        CurrencyTokenStore(Room.databaseBuilder(app, CurrencyTokenDatabase::class.java, "tokens").build()),
        DrawableAssetRepository(assets, unlocked),
        DraftSaveRepository(drafts, assets, app),
        ImageLoadHolder(app),
        EditorState(),
        app
    )

    /**
     * Polls up to 200 times with 10 ms sleeps, about 2 s, then fails with an AssertionError rather
     * than letting the test go on.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun aDraftWithTwoStickersComesBackAtTheirPlaces() {
        val editing = viewModel()
        editing.selectedTag = "content://photo"
        // Sticker arguments are name, x, y, scale x, scale y, rotation and order; the third name
        // is not in the asset database.
        editing.saveDraft(listOf(
            EditImageViewModel.Sticker("glasses1", 120f, 80f, 1.5f, 1.5f, 10f, 0),
            EditImageViewModel.Sticker("reward175", 40f, 300f, 0.8f, 0.8f, -30f, 1),
            EditImageViewModel.Sticker("no-such-sticker", 0f, 0f, 1f, 1f, 0f, 2)
        ))
        // Saving runs off the calling thread, so the test waits until the draft table has a row.
        waitFor { kotlinx.coroutines.runBlocking { drafts.draftSaveDao().loadAll().isNotEmpty() } }

        val reopened = viewModel()
        var restored: DraftSave? = null
        // observeForever needs no lifecycle owner; the event's content is the restored draft.
        reopened.stickerStatusLive.observeForever { event: OneShotEvent<DraftSave> -> restored = event.content }
        reopened.loadConfigAndInitEditor()
        waitFor { restored != null }

        val draft = restored!!
        assertEquals("content://photo", draft.mainImageUrl)
        val byName = draft.draftItems.associateBy { it.drawableAssetId }
        // The unknown sticker is expected to be dropped, leaving only the two names the asset
        // database knows.
        assertEquals(setOf("glasses1", "reward175"), byName.keys)
        val glasses = byName["glasses1"]!!
        // orderPosition is turned into a Float so all five values compare in one list.
        assertEquals(listOf(120f, 80f, 1.5f, 10f, 0f), listOf(glasses.x, glasses.y, glasses.scaleX, glasses.rotation, glasses.orderPosition.toFloat()))
        val second = byName["reward175"]!!
        assertEquals(listOf(40f, 300f, 0.8f, -30f, 1f), listOf(second.x, second.y, second.scaleY, second.rotation, second.orderPosition.toFloat()))
        // The saved Sticker has no remote field, so this 1 comes from the repositories, not from
        // the arguments above.
        assertEquals(1, second.remote)
    }

    @Test
    fun clearingTheDraftLeavesNothingToRestore() {
        val editing = viewModel()
        editing.selectedTag = "content://photo"
        editing.saveDraft(listOf(EditImageViewModel.Sticker("glasses1", 1f, 2f, 1f, 1f, 0f, 0)))
        waitFor { kotlinx.coroutines.runBlocking { drafts.draftSaveDao().loadAll().isNotEmpty() } }

        editing.clearDraft()
        waitFor { kotlinx.coroutines.runBlocking { drafts.draftSaveDao().loadAll().isEmpty() } }

        // A separate repository reads the draft database directly, showing that the clear reached
        // storage and not only the view model.
        assertEquals(null, kotlinx.coroutines.runBlocking { DraftSaveRepository(drafts, assets, app).restoreDraft() })
    }
}

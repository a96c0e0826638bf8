/*
 * Opens the app's Room databases on Robolectric's file system and checks their seed data and
 * stores. The asset database is created from a bundled seed file, with a callback that gets the
 * separate unlocked-sticker database; ids recorded there are expected to come back unlocked when
 * the asset database opens. Other tests add tokens to a stored amount, and restore a saved draft,
 * which needs both the draft rows and a main-image preference.
 */
package app.repository

import android.app.Application
import android.content.Context
import androidx.room.Room
import app.data.AssetRecord
import app.data.UnlockedStickerCallback
import com.velrelia.stickereditor.room.CurrencyTokenDatabase
import com.velrelia.stickereditor.room.DrawableAssetDatabase
import com.velrelia.stickereditor.room.UnlockedStickerDatabase
import com.velrelia.stickereditor.room.draft.DraftSaveDatabase
import com.velrelia.stickereditor.room.draft.DraftSavedSticker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StickerDatabasesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Builds a new instance on each call, over the same named file, so a test can share one
     * instance or open several.
     */
    private fun unlockedDatabase() =
        Room.databaseBuilder(context, UnlockedStickerDatabase::class.java, "thug-life-unlocked-stickers-database").build()

    /**
     * The database is copied from the seed asset when first created. A schema version mismatch
     * drops and recreates it rather than failing. The callback ties the unlocked list to the
     * opening of the asset database.
     */
    private fun assetDatabase(unlocked: UnlockedStickerDatabase) =
        Room.databaseBuilder(context, DrawableAssetDatabase::class.java, "thug-life-database")
            .addCallback(UnlockedStickerCallback(unlocked))
            .fallbackToDestructiveMigration()
            .createFromAsset("database/thug-life-database-initial.db")
            .build()

    @Test
    fun theAssetDatabaseOpensWithItsSeedRowsOneRowPerSticker() = runBlocking {
        val repository = DrawableAssetRepository(assetDatabase(unlockedDatabase()), unlockedDatabase())

        // The unknown id gives no row rather than an error.
        val found = repository.findByDrawableAssetIds("glasses1", "reward175", "no-such-sticker")
            .associateBy { it.drawableAssetId }

        // reward175 is listed in two categories but comes back once.
        assertEquals(setOf("glasses1", "reward175"), found.keys)
        assertEquals("600", found["glasses1"]!!.category)
        // locked is stored as an integer: 0 for open, 1 for locked.
        assertEquals(0, found["glasses1"]!!.locked)
        assertEquals(1, found["reward175"]!!.locked)
    }

    @Test
    fun stickersUnlockedEarlierAreUnlockedAgainWhenTheAssetDatabaseOpens() = runBlocking {
        val unlocked = unlockedDatabase()
        // Written with raw SQL so the row exists before the asset database, and so its callback,
        // is opened.
        unlocked.openHelper.writableDatabase.execSQL("INSERT INTO UnlockedSticker (stickerId) VALUES (1)")

        val sticker = assetDatabase(unlocked).drawableAssetDao().findById(1)!!

        // Row 1 of the seed is reward1; locked 0 here is what the earlier unlocked-sticker row is
        // expected to produce.
        assertEquals("reward1", sticker.drawableAssetId)
        assertEquals(0, sticker.locked)
    }

    @Test
    fun incrementTokensAddsToTheStoredAmount() = runBlocking {
        val database = Room.databaseBuilder(context, CurrencyTokenDatabase::class.java, "thug-life-currency-database").build()
        // The amount is kept in the record's sortOrder column, starting at 0.
        database.currencyTokenDao().insertAll(AssetRecord("StickerToken", 0))

        CurrencyTokenStore(database).incrementTokens("StickerToken", 50)

        // 0 plus 50, read back from the same column.
        assertEquals(50, database.currencyTokenDao().findAsset("StickerToken").sortOrder)
    }

    @Test
    fun aSavedDraftIsRestoredWithTheStickersNamesOnlyWhileItsImageIsKnown() = runBlocking {
        // Both migrations are registered so that a draft database file at an older version can be
        // upgraded.
        val drafts = Room.databaseBuilder(context, DraftSaveDatabase::class.java, "thug-life-draft-save-database")
            .addMigrations(DraftSaveDatabase.migration1To2, DraftSaveDatabase.migration2To3).build()
        val repository = DraftSaveRepository(drafts, assetDatabase(unlockedDatabase()), context)
        drafts.draftSaveDao().saveItems(listOf(DraftSavedSticker(1, 10f, 20f, 2f, 2f, 45f, 0)))

        // With no main-image key in the preferences, no draft comes back even though a sticker row
        // is stored.
        assertNull(repository.restoreDraft())

        // commit writes at once, so restoreDraft sees the key.
        repository.preferences.edit().putString("MAIN_IMAGE_KEY", "content://image").commit()
        val draft = repository.restoreDraft()!!
        val sticker = draft.draftItems.single()
        assertEquals("content://image", draft.mainImageUrl)
        // The draft row stores sticker id 1; its name, reward1, is looked up in the asset
        // database.
        assertEquals("reward1", sticker.drawableAssetId)
        assertEquals(1, sticker.remote)
        assertEquals(45f, sticker.rotation)
    }
}

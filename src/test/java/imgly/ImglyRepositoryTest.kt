/*
 * Checks the draft repository against a real Room database and shared preferences. Stickers and
 * settings saved for a photo survive reopening the database, clear drops the draft but keeps the
 * photo, the home screen's delete removes the photo too, and an old version 1 database migrates.
 * DraftTestApplication is the component source the view model reads its repository from, so the
 * third test must set that repository before building the view model. Every repository here shares
 * one preferences file and one database name, so a new instance sees what an earlier one wrote.
 */
package imgly

import android.app.Application
import android.content.Context
import androidx.room.Room
import app.di.AppComponent
import app.di.AppEntryPoint
import app.editor.coroutines.MainViewModel
import app.sticker.imgly.ImglySourceStore
import app.sticker.imgly.StickerRecord
import com.velrelia.stickereditor.imgly.database.ImglyDatabase
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Stands for the application component: hands the view model the repository under test. */
class DraftTestApplication : Application(), GeneratedComponentManager<Any> {
    lateinit var repository: ImglyRepository

    /**
     * A new entry-point object is made per call, but it reads the field when asked, so it returns
     * whatever the test last assigned.
     */
    override fun generatedComponent(): Any = object : AppEntryPoint, GeneratedComponent {
        override fun repository(): AppComponent = repository
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = DraftTestApplication::class)
class ImglyRepositoryTest {
    private val context: DraftTestApplication = RuntimeEnvironment.getApplication() as DraftTestApplication
    private val prefs = context.getSharedPreferences("impl-prefs", Context.MODE_PRIVATE)

    // Built as the application component builds it.
    private fun database() = Room.databaseBuilder(context, ImglyDatabase::class.java, "imply-database")
        .addMigrations(ImglyDatabase.MIGRATION)
        .build()

    private fun repository(database: ImglyDatabase) =
        ImglyRepository(database, prefs, ImglySourceStore(context, prefs))

    private suspend fun draftWithTwoStickers(repository: ImglyRepository): File {
        // The photo is a real file so the tests can check whether clear or delete removes it.
        val photo = File(context.filesDir, "photo.jpg").apply { writeText("jpg") }
        // commit writes synchronously, so the source path is stored before saveDraft runs.
        prefs.edit().putString("imgly_source", photo.path).commit()
        // Record arguments are name, x, y, rotation, scale and type; the byte array is the
        // settings blob that loadDraftSettings returns.
        repository.saveDraft(byteArrayOf(1, 2, 3), listOf(
            StickerRecord("glasses1", 0.25, 0.4, 15f, 0.5, 0),
            StickerRecord("reward175", 0.75, 0.6, -30f, 1.5, 1)))
        repository.loadStickers() // waits for the save
        return photo
    }

    @Test
    fun stickersSavedAreReadBackAfterARestart() = runBlocking {
        val first = database()
        draftWithTwoStickers(repository(first))
        // Once the first instance is closed, the reads below must come from the database file.
        first.close()

        val restarted = repository(database())
        val records = restarted.loadStickers()

        assertEquals(listOf("glasses1", "reward175"), records.map { it.name })
        // Deltas of zero demand exact values, which hold because the same literals go in and come
        // back out.
        assertEquals(0.75, records[1].x, 0.0)
        assertEquals(0.6, records[1].y, 0.0)
        assertEquals(-30f, records[1].rotation, 0f)
        assertEquals(1.5, records[1].scale, 0.0)
        assertEquals(1, records[1].type)
        assertArrayEquals(byteArrayOf(1, 2, 3), restarted.loadDraftSettings())
        assertTrue(restarted.sourceStore.isDraftValid())
    }

    @Test
    fun clearDropsTheDraftButKeepsThePhoto() = runBlocking {
        val repository = repository(database())
        val photo = draftWithTwoStickers(repository)

        repository.clear()

        assertTrue(repository.loadStickers().isEmpty())
        assertNull(repository.loadDraftSettings())
        assertFalse(repository.sourceStore.isDraftValid())
        assertTrue(photo.exists())
    }

    @Test
    fun deleteImglyDraftFromTheHomeScreenLeavesNoDraft() = runBlocking {
        context.repository = repository(database())
        val photo = draftWithTwoStickers(context.repository)
        val viewModel = MainViewModel(context)
        assertTrue(viewModel.draftRepository.sourceStore.isDraftValid())

        // Unlike clear, the home screen's delete is expected to remove the photo and the draft
        // file as well.
        viewModel.deleteImglyDraft()

        assertTrue(context.repository.loadStickers().isEmpty())
        assertFalse(viewModel.draftRepository.sourceStore.draftFile().exists())
        assertFalse(viewModel.draftRepository.sourceStore.isDraftValid())
        assertFalse(photo.exists())
    }

    @Test
    fun aVersionOneDatabaseIsMigratedAndItsLayersBecomeLocalStickers() = runBlocking {
        // Writes a version 1 file by hand whose table has no type column; use closes it before
        // Room opens it.
        context.openOrCreateDatabase("imply-database", Context.MODE_PRIVATE, null).use {
            it.execSQL("CREATE TABLE `StickerRecord` (`name` TEXT NOT NULL, `x` REAL NOT NULL, `y` REAL NOT NULL, `rotation` REAL NOT NULL, `scale` REAL NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
            it.execSQL("INSERT INTO `StickerRecord` (name, x, y, rotation, scale) VALUES ('glasses1', 0.5, 0.5, 0, 1)")
            it.version = 1
        }

        // Room sees version 1 and runs MIGRATION before the read; the old row is expected to come
        // back as type 0, a local sticker.
        val records = repository(database()).loadStickers()

        assertEquals(listOf("glasses1"), records.map { it.name })
        assertEquals(0, records[0].type)
    }
}

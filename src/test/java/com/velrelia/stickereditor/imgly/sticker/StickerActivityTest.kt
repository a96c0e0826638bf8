/*
 * Drives the sticker picker screen under Robolectric with a hand-built Hilt graph and real Room
 * databases, checking that picking a free sticker returns it at once and that a locked one needs
 * an ad watched first. PickerApplication hands Hilt one PickerComponent for every component level,
 * and that component owns the ad manager and both databases, so the tests read the same objects
 * the screen was injected with. openGlasses launches the screen and waits for the grid to fill
 * before returning a matching item. Each test then taps that item and inspects the activity's
 * result.
 */
package com.velrelia.stickereditor.imgly.sticker

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import app.data.UnlockedStickerCallback
import app.sticker.StickerActivityInjector
import app.sticker.StickerFragment
import app.sticker.StickerListener
import app.sticker.filters.StickerUtils
import app.sticker2.GoogleAdManager
import com.velrelia.stickereditor.room.DrawableAssetDatabase
import com.velrelia.stickereditor.room.UnlockedStickerDatabase
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import thug.life.photo.sticker.maker.R

/** Builds the two sticker databases as the app's component does. */
fun stickerDatabases(app: Application): Pair<DrawableAssetDatabase, UnlockedStickerDatabase> {
    // The unlocked database is built first because the asset database's callback is handed it;
    // Room builders open no file until first use.
    val unlocked = Room.databaseBuilder(app, UnlockedStickerDatabase::class.java, "thug-life-unlocked-stickers-database").build()
    // createFromAsset makes Room copy the prepackaged file only when no database file exists yet,
    // so deleting the file and building again yields a fresh copy, which the second test relies
    // on.
    val assets = Room.databaseBuilder(app, DrawableAssetDatabase::class.java, "thug-life-database")
        .addCallback(UnlockedStickerCallback(unlocked)).fallbackToDestructiveMigration()
        .createFromAsset("database/thug-life-database-initial.db").build()
    return assets to unlocked
}

/** An application whose Hilt graph (retained, activity and fragment level) is one object giving the picker's fields. */
class PickerApplication : Application(), GeneratedComponentManager<Any> {
    /**
     * Lazy, so every generatedComponent call returns the same component, and its databases and ad
     * manager are built once per application.
     */
    val component by lazy { PickerComponent(this) }
    override fun generatedComponent(): Any = component
}

/**
 * Every builder and entry-point method returns this object, so Hilt's retained, activity and
 * fragment lookups all end at one instance; the screen and fragment get their fields from the two
 * inject methods, and the unlock code gets the databases from the two getters.
 */
class PickerComponent(app: Application) : GeneratedComponent, ActivityRetainedComponent, ActivityComponent, FragmentComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ActivityRetainedComponentBuilder,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint, ActivityComponentBuilder,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint, FragmentComponentBuilder,
    StickerActivityInjector, StickerListener, StickerUnlockEntryPoint {
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others in the scope, and
     * Dispatchers.Main runs them on the looper the tests idle.
     */
    val adManager = GoogleAdManager(CoroutineScope(SupervisorJob() + Dispatchers.Main), app)
    val databases = stickerDatabases(app)

    override fun retainedComponentBuilder() = this
    override fun savedStateHandleHolder(holder: SavedStateHandleHolder) = this
    override fun activityComponentBuilder() = this
    override fun activity(activity: Activity) = this
    override fun fragmentComponentBuilder() = this
    override fun fragment(fragment: Fragment) = this
    override fun build() = this
    override fun injectStickerActivity(target: StickerActivity) { target.adManager = adManager }
    override fun injectDialogFragment(target: StickerFragment) { target.drawableAssetRepository = databases.first }
    override fun getDrawableAssetDatabase() = databases.first
    override fun getUnlockedStickerDatabase() = databases.second
}

@RunWith(RobolectricTestRunner::class)
@Config(application = PickerApplication::class)
class StickerActivityTest {
    private val app = RuntimeEnvironment.getApplication() as PickerApplication

    /**
     * Idles the main looper and checks done up to 300 times, sleeping 10 ms between rounds (about
     * 3 s of sleep in all); on timeout it returns without failing, leaving the caller's own
     * assertions to report it.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    /** Opens the picker on the glasses tab and returns it with the first grid item that is (or is not) locked. */
    private fun openGlasses(locked: Boolean): Pair<StickerActivity, View> {
        // The category extra selects the tab the picker opens on.
        val intent = Intent(app, StickerActivity::class.java).putExtra(StickerFragment.CATEGORY, "600")
        // setup() moves the activity through create, start and resume, but the grid fills later,
        // hence the wait below.
        val activity = Robolectric.buildActivity(StickerActivity::class.java, intent).setup().get()
        lateinit var grid: RecyclerView
        idleUntil {
            // The grid may not exist until the fragment has inflated, so a null lookup counts as
            // not done yet.
            grid = activity.findViewById(R.id.rvSticker) ?: return@idleUntil false
            grid.childCount > 0
        }
        // first throws if no visible child has the wanted lock state, failing the test at once.
        val item = (0 until grid.childCount).map { grid.getChildAt(it) }
            .first { (it.findViewById<View>(R.id.iv_locked).visibility == View.VISIBLE) == locked }
        return activity to item
    }

    @Test
    fun pickingAnUnlockedStickerReturnsItsNameCategoryAndSource() {
        val (activity, item) = openGlasses(locked = false)

        // No looper idling follows the click, so the assertions below expect the result to be set
        // during the click itself.
        item.performClick()

        assertTrue(activity.isFinishing)
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("600", result.getStringExtra("category"))
        assertTrue(result.getStringExtra("resource_id") in StickerUtils.glassesIds)
        // The default here is true, so the check passes only if the extra was actually written as
        // false.
        assertFalse(result.getBooleanExtra("is_remote", true))
    }

    @Test
    fun aLockedStickerNeedsAWatchedAdAndStaysUnlockedWhenTheDatabaseIsBuiltAgain() {
        val (activity, item) = openGlasses(locked = true)

        // No ad is ready: the tap only loads one.
        item.performClick()
        // Waits until the ad manager holds a loaded reward ad; the picker must still be open
        // afterwards.
        idleUntil { app.component.adManager.rewardAd != null }
        assertFalse(activity.isFinishing)

        // The ad shows; the sticker comes only once it has been watched and closed.
        item.performClick()
        // Runs the work the second tap posted; the picker stays open while the ad is up.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        // Dismissing the latest dialog closes the ad, after which the picker sets its result and
        // finishes.
        ShadowDialog.getLatestDialog().dismiss()
        idleUntil { activity.isFinishing }
        val name = shadowOf(activity).resultIntent.getStringExtra("resource_id")!!

        // A restart that copies the sticker table from its asset again keeps the unlock.
        app.component.databases.first.close()
        app.component.databases.second.close()
        app.deleteDatabase("thug-life-database")
        // The sticker was shown locked before it was unlocked, so a 0 read from this fresh copy
        // means the unlock survived the rebuild.
        val (assets, _) = stickerDatabases(app)
        runBlocking {
            // The DAO calls suspend, hence runBlocking; countByName's result is passed to findById
            // as the sticker's id.
            val stickerId = assets.drawableAssetDao().countByName(name)!!
            assertEquals(0, assets.drawableAssetDao().findById(stickerId)!!.locked)
        }
    }
}

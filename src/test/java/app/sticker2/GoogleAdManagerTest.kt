/*
 * Runs the ad manager against the mobile ads SDK in Robolectric, with a supervisor scope on the
 * main dispatcher that is cancelled after each test. One test loads a rewarded ad and shows it. It
 * checks that the reward is granted only once the ad's dialog is dismissed, and that the manager
 * then drops that ad. Others check the non-personalised flag in ad requests after that consent is
 * set, and that loading fills five native ads plus an interstitial and a rewarded ad.
 */
package app.sticker2

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoogleAdManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * SupervisorJob keeps one failed child from cancelling the rest; Dispatchers.Main runs on
     * Robolectric's main looper, so idling it lets loads finish.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val manager = GoogleAdManager(scope, context)

    @After
    fun stopReloads() = scope.cancel()

    @Test
    fun aRewardedAdGrantsItsRewardOnlyWhenItHasBeenShownAndClosed() {
        // runBlocking waits for the suspend call; the idle then runs the callbacks it queued on
        // the main looper.
        runBlocking { manager.loadRewardAd() }
        shadowOf(Looper.getMainLooper()).idle()
        val ad = manager.rewardAd!!
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var rewards = 0

        ad.show(activity) { rewards++ }
        shadowOf(Looper.getMainLooper()).idle()
        // Showing alone grants nothing and leaves the same ad in place.
        assertEquals(0, rewards)
        assertSame(ad, manager.rewardAd)

        // Dismissing the shown ad's dialog closes the ad, and the reward is counted then.
        ShadowDialog.getLatestDialog().dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, rewards)
        // RewardAdCallback drops the used ad (a fresh one may already be loading in its place).
        assertNotSame(ad, manager.rewardAd)
    }

    @Test
    fun adRequestsAskForNonPersonalizedAdsOnlyAfterThatConsent() = runBlocking {
        // Before any consent is set, the AdMob extras are either absent or have no npa key.
        assertNull(manager.buildAdRequest().getNetworkExtrasBundle(AdMobAdapter::class.java)?.getString("npa"))

        ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.NON_PERSONALIZED)

        // npa set to "1" asks for non-personalised ads.
        assertEquals("1", manager.buildAdRequest().getNetworkExtrasBundle(AdMobAdapter::class.java)!!.getString("npa"))
        // After the consent update, the EEA-or-unknown flag is expected to read false.
        assertFalse(ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown)
    }

    @Test
    fun nativeAdsFillTheQueueUpToFive() {
        runBlocking { manager.loadAdsIfNeeded() }
        shadowOf(Looper.getMainLooper()).idle()

        // Five native ads are expected in the queue, with the interstitial and rewarded ads loaded
        // by the same call.
        assertEquals(5, manager.adQueue.size)
        assertTrue(manager.interstitialAd != null && manager.rewardAd != null)
    }
}

/*
 * Shows RateAppDialog twice with one Builder whose threshold is 5. A rating of 3 opens the
 * feedback form. There, submitFeedback sends nothing while the text is empty and sends the trimmed
 * text once it is typed, then closes. A rating of 5 starts an activity on playStoreUrl and closes
 * the dialog.
 */
package rating

import android.app.Activity
import android.app.Application
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RateAppDialogTest {

    @Test
    fun aRatingBelowTheThresholdAsksForFeedbackAndOneAtItOpensTheStore() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val sent = ArrayList<String>()
        val builder = RateAppDialog.Builder(activity).apply {
            threshold = 5f
            playStoreUrl = "https://play.google.com/store/apps/details?id=thug.life.photo.sticker.maker"
            submitListener = RateAppDialog.SubmitListener { sent += it }
        }

        val low = RateAppDialog(activity, builder).apply { show() }
        // Setting the bar's rating in code is enough to switch the dialog, with no touch event.
        low.ratingBar.rating = 3f
        assertEquals(View.VISIBLE, low.feedbackForm.visibility)
        low.submitFeedback()
        assertEquals(emptyList<String>(), sent)
        // Sent as "more hats", so leading and trailing spaces are trimmed before the listener sees
        // the text.
        low.feedbackText.setText(" more hats ")
        low.submitFeedback()
        assertEquals(listOf("more hats"), sent)
        assertFalse(low.isShowing)

        val high = RateAppDialog(activity, builder).apply { show() }
        // 5 is not below the threshold of 5, so a rating equal to it goes to the store.
        high.ratingBar.rating = 5f
        assertEquals(builder.playStoreUrl, shadowOf(activity).nextStartedActivity.dataString)
        assertFalse(high.isShowing)
    }
}

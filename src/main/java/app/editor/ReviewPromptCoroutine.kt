/*
 * Configures a rating-prompt builder, decides from stored flags, launch counts and a first-start
 * timestamp whether to prompt, and then either requests the Play in-app review flow or shows the
 * library's rating dialog fragment. invokeSuspend does everything in one pass: it writes threshold
 * settings to the "awesome_app_rate" preferences, enables the Play Core wrapper activity
 * component, attaches a review manager to the builder, and then checks the conditions. The
 * builder's a field is the host activity, which supplies the preferences, the package manager and
 * the fragment manager. The result tells the caller whether the conditions for a prompt were met.
 */
package app.editor

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import app.core.l1_2

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity

import app.view.util.g0_2
import app.view.util.h6_2

import java.util.Date
import java.util.concurrent.TimeUnit

import app.sticker.filters.dz1
import app.sticker.filters.h00

import kotlinx.coroutines.CoroutineScope

class ReviewPromptCoroutine(val activity: AppCompatActivity) {

    fun create(value: Any?) = ReviewPromptCoroutine(activity)

    /**
     * Runs invokeSuspend on a new instance bound to the same activity, so nothing carries over
     * between calls except what is persisted.
     */
    suspend operator fun invoke(scope: CoroutineScope): Boolean =
        ReviewPromptCoroutine(activity).invokeSuspend()

    suspend fun invokeSuspend(): Boolean {
        val ratingBuilder = wb.a_2(activity)
        Log.v("awesome_app_rating", "Set minimum launch times to 5.")
        // Each threshold is written with its own editor and apply(), which updates the in-memory
        // preferences at once and writes to disk asynchronously.
        ratingBuilder.a.getSharedPreferences("awesome_app_rate", Context.MODE_PRIVATE).edit().putInt("minimum_launch_times", 5).apply()
        Log.v("awesome_app_rating", "Set minimum days to 0.")
        ratingBuilder.a.getSharedPreferences("awesome_app_rate", Context.MODE_PRIVATE).edit().putInt("minimum_days", 0).apply()
        Log.v("awesome_app_rating", "Set minimum launch times to show the dialog again to 2.")
        ratingBuilder.a.getSharedPreferences("awesome_app_rate", Context.MODE_PRIVATE).edit().putInt("minimum_launch_times_to_show_again", 2).apply()
        Log.v("awesome_app_rating", "Set minimum days to show the dialog again to 10.")
        ratingBuilder.a.getSharedPreferences("awesome_app_rate", Context.MODE_PRIVATE).edit().putInt("minimum_days_to_show_again", 10).apply()
        ratingBuilder.c.u = 1
        Log.d("awesome_app_rating", "Set rating threshold to 0.")
        val hostContext = ratingBuilder.a
        // Loads the wrapper activity class before its component is enabled
        PlayCoreDialogWrapperActivity.u
        g0_2.e(
            hostContext.packageManager,
            ComponentName(hostContext.packageName, "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"),
            1
        )
        // The review manager is built from the application context when there is one, and from the
        // activity itself otherwise.
        ratingBuilder.b = h00(u8.f_2(hostContext.applicationContext ?: hostContext))
        ratingBuilder.c.A = true
        Log.i("awesome_app_rating", "Use in-app review from Google instead of the library dialog.")
        val show: Boolean
        // A fragment under this tag is the dialog shown by an earlier call (see the show call near
        // the end); returning false here also skips counting this launch.
        if (ratingBuilder.a.supportFragmentManager.findFragmentByTag("AwesomeAppRatingDialog") != null) {
            Log.i("awesome_app_rating", "Stop checking conditions, rating dialog is currently visible.")
            show = false
        } else {
            Log.d("awesome_app_rating", "App launch will be counted: countAppLaunch is true.")
            // The launch counter is increased before the conditions are evaluated; for example, a
            // value of 4 becomes 5 and is written back under launch_times.
            val launchTimes = l1_2.e(ratingBuilder.a) + 1
            l1_2.f(ratingBuilder.a).edit().putInt("launch_times", launchTimes).apply()
            Log.v("awesome_app_rating", "Increased launch times by 1. It's now $launchTimes.")
            val ratingActivity = ratingBuilder.a
            Log.i("awesome_app_rating", "Checking conditions.")
            val dialogAgreed = l1_2.f(ratingActivity).getBoolean("dialog_agreed", false)
            val dialogDoNotShow = l1_2.f(ratingActivity).getBoolean("dialog_do_not_show_again", false)
            val dialogLaterTimestamp = l1_2.f(ratingActivity).getLong(
                "timestamp",
                -1L
            ).let {
                // A missing timestamp reads as -1; on the first run the current time is stored and
                // used, so the day count below starts at 0.
                if (it == -1L) {
                    // First app start
                    Log.d("awesome_app_rating", "First app start. Set initial remind timestamp.")
                    System.currentTimeMillis().let { timestamp ->
                        l1_2.f(ratingActivity).edit().putLong("timestamp", timestamp).apply()
                        timestamp
                    }
                }
                else it
            }
            val dialogShowLater = l1_2.f(ratingActivity).getBoolean("dialog_show_later", false)
            val now = System.currentTimeMillis()
            val firstStart = Date(dialogLaterTimestamp)
            val today = Date(now)
            // toDays truncates, so 250,560,000 ms (2.9 days) counts as 2 days.
            val daysBetweenFirstStartAndToday = TimeUnit.MILLISECONDS.toDays(today.time - firstStart.time)
            Log.v("awesome_app_rating", "Is dialog agreed: $dialogAgreed.")
            Log.v("awesome_app_rating", "Do not show again: $dialogDoNotShow.")
            // Both branches count days from the same stored timestamp; only the keys and the
            // fallbacks differ (show again: 14 days and 5 launches; first time: 3 days and 5
            // launches).
            show = if (dialogShowLater) {
                Log.d("awesome_app_rating", "Show later button has already been clicked.")
                Log.v("awesome_app_rating", "Days between later button click and now: $daysBetweenFirstStartAndToday.")
                Log.d("awesome_app_rating", "No custom condition to show again was set.")
                // A prompt needs both flags false and both minimums reached; for example, 10 days
                // and 2 launches against minimums of 10 and 2 trip no < test, so show is true,
                // while 9 days would block it.
                !(dialogAgreed || dialogDoNotShow || daysBetweenFirstStartAndToday < l1_2.f(ratingActivity).getInt(
                        "minimum_days_to_show_again",
                        14
                    ) || l1_2.e(ratingActivity) < l1_2.f(ratingActivity).getInt(
                        "minimum_launch_times_to_show_again",
                        5
                    ))
            } else {
                Log.d("awesome_app_rating", "No custom condition was set.")
                Log.v("awesome_app_rating", "Days between first app start and now: $daysBetweenFirstStartAndToday.")
                Log.d("awesome_app_rating", "Show later button hasn't been clicked until now.")
                !(dialogAgreed || dialogDoNotShow || daysBetweenFirstStartAndToday < l1_2.f(ratingActivity).getInt(
                        "minimum_days",
                        3
                    ) || l1_2.e(ratingActivity) < l1_2.f(ratingActivity).getInt(
                        "minimum_launch_times",
                        5
                    ))
            }
            when (show) {
                true -> {
                    Log.i("awesome_app_rating", "Show rating dialog now: Conditions met.")
                    when (ratingBuilder.c.A) {
                        true -> {
                            Log.i("awesome_app_rating", "In-app review from Google will be displayed now.")
                            val reviewManager = ratingBuilder.b
                            // A null manager yields no task, so no review is requested even though
                            // show is still returned as true.
                            val reviewTask: x8.k_2? = if (reviewManager == null) {
                                null
                            } else {
                                val reviewService = reviewManager.u as u8.f_2
                                val logger = u8.f_2.c
                                logger.s(4, "requestInAppReview (%s)", arrayOf<Any?>(reviewService.b))
                                // When reviewService.a is null, the error is logged and this
                                // branch's value comes from dz1.b; otherwise a completion source
                                // is passed to the request and its t field becomes the task.
                                if (reviewService.a == null) {
                                    logger.s(6, "Play Store app is either not installed or not the official version", arrayOf<Any?>())
                                    dz1.b(u8.c_2())
                                } else {
                                    val completionSource = h6_2(1)
                                    reviewService.a.a(u8.d_2(reviewService, completionSource, completionSource))
                                    completionSource.t as x8.k_2
                                }
                            }
                            if (reviewTask != null) {
                                // The listener built around ratingBuilder is attached before d()
                                // is called on the task.
                                reviewTask.b.a(x8.e(x8.d_2.a, b5.m_2(ratingBuilder)))
                                reviewTask.d()
                            }
                        }
                        false -> {
                            Log.d("awesome_app_rating", "In-app review from Google hasn't been activated. Showing library dialog now.")
                            val dialog = yb.m_2()
                            // The options reach the fragment as a serializable argument, and the
                            // tag matches the lookup at the top, so a later call treats the dialog
                            // as visible.
                            dialog.arguments = Bundle().apply {
                                putSerializable("DialogOptions", ratingBuilder.c)
                            }
                            dialog.show(ratingBuilder.a.supportFragmentManager, "AwesomeAppRatingDialog")
                        }
                    }
                }
                false -> {
                    Log.i("awesome_app_rating", "Don't show rating dialog: Conditions not met.")
                }
            }
        }
        return show
    }
}

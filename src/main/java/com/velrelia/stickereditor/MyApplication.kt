/*
 * Starts process-wide work when the application is created. A coroutine on the injected
 * application scope first initializes ads on the IO dispatcher, then runs the installer check. If
 * the app was not installed from the store, it logs an analytics event. Meanwhile onCreate
 * registers a process lifecycle observer and an activity lifecycle tracker, without waiting for
 * that coroutine.
 */
package com.velrelia.stickereditor

import analytics.AnalyticsEntryPoint
import analytics.trackEvent
import android.os.Trace
import androidx.lifecycle.ProcessLifecycleOwner
import dagger.hilt.android.EntryPointAccessors
import com.velrelia.stickereditor.background_events.LifecycleEventTracker
import app.editor.ForegroundTracker
import app.editor.InstallerChecker
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.sticker2.InjectableApplicationBase

class MyApplication :
 InjectableApplicationBase() {


    @Inject
    lateinit var applicationScope: CoroutineScope // The CoroutineScope
    @Inject
    lateinit var installerDetector: InstallerChecker


    companion object {
        /**
         * Suspends the caller until checkUpdates has finished on the IO dispatcher.
         */
        suspend fun checkInstallerSource(application: MyApplication)
        {
            withContext(Dispatchers.IO)
            {
                checkUpdates(application)
            }
        }

        /**
         * Delegates straight to checkInstallerSource.
         */
        suspend fun checkUpdatesAndStartRecording(application: MyApplication) = checkInstallerSource(application)

    }

    override fun onCreate()
    {
        // The trace covers only the synchronous part of onCreate. The launched coroutine returns
        // at once, so its work falls outside the section.
        Trace.beginSection("MyApplication.onCreate()")
        super.onCreate()

        // z8.d_2.e(this): an unidentified library's init(Context); no library of this build matches it.

        this.applicationScope.launch { // Launch a coroutine using Application's scope


            withContext(Dispatchers.IO) {
                initializeAds(applicationContext)
            }

            // Runs only after ad initialization has finished, because the steps in this coroutine
            // are sequential.
            checkInstallerSource(this@MyApplication)
            if(!installerDetector.isInstalledFromStore())
            {
                // Launched on a separate analytics scope, so this coroutine does not wait for the
                // event to be sent.
                EntryPointAccessors.fromApplication(applicationContext.applicationContext, AnalyticsEntryPoint.Provider::class.java).applicationScope()
                    .launch(Dispatchers.IO) {
                        trackEvent(
                            applicationContext,
                            "INSTALLER_NOT_PLAY_STORE"
                        )
                    }
            }

        }
        ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleEventTracker(this))

        registerActivityLifecycleCallbacks(ForegroundTracker())

        Trace.endSection()
    }


}

/*
 * Asks the ad manager to load ads once a second while the lifecycle owner is resumed. onResume
 * starts one loop in the owner's lifecycle scope, and onPause cancels it.
 */
package com.velrelia.stickereditor.ads

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.sticker2.GoogleAdManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdsReloader(private val googleAdManager: GoogleAdManager) : DefaultLifecycleObserver {
    private var reloadJob: Job? = null

    override fun onResume(owner: LifecycleOwner) {
        // The null check keeps a repeated onResume without an onPause from starting a second loop.
        if (reloadJob == null) {
            reloadJob = owner.lifecycleScope.launch {
                while (true) {
                    googleAdManager.loadAdsIfNeeded()
                    delay(1000)
                }
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        reloadJob?.cancel()
        // Clearing the job lets the next onResume start a fresh loop.
        reloadJob = null
    }

    override fun onCreate(owner: LifecycleOwner) {
        // no-op
    }

    override fun onStart(owner: LifecycleOwner) {
        // no-op
    }

    override fun onStop(owner: LifecycleOwner) {
        // no-op
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // no-op
    }
}

/*
 * Turns each lifecycle event of the observed owner into an upper-case name and hands it to
 * LifecycleEventLogger on an IO coroutine in that owner's lifecycleScope.
 */
package com.velrelia.stickereditor.background_events

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import r3.LifecycleEventLogger
import java.util.Locale

class LifecycleEventTracker(private val context: Context) : LifecycleEventObserver {

    private val eventPrefix = "Application"

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // ON_START gives APPLICATION_ON_START; Locale.ROOT keeps the upper-casing the same in
        // every device language.
        val eventName = "${eventPrefix}_${event.name}".uppercase(Locale.ROOT)
        source.lifecycleScope.launch(Dispatchers.IO, block = LifecycleEventLogger(context, eventName))
    }
}

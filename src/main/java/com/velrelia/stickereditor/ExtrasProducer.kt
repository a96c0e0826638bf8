/*
 * Supplies the activity's default CreationExtras on demand, for use when a ViewModel is created
 * lazily.
 */
package com.velrelia.stickereditor

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class ExtrasProducer(private val activity: ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return activity.defaultViewModelCreationExtras
    }

}

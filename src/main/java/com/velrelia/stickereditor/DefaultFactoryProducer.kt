/*
 * Supplies the activity's default ViewModel factory on demand, so a lazy ViewModel can be created
 * from it.
 */
package com.velrelia.stickereditor

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class DefaultFactoryProducer(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }

}

/*
 * Returns the activity's ViewModelStore on demand, so a lazy ViewModel is scoped to it.
 */
package com.velrelia.stickereditor

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProducer(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }

}

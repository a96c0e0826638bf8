/*
 * Declares a parcelable settings container that looks up, checks or removes settings by class or
 * tool, returns state observables by Kotlin class and exposes the state history.
 */
package app.settings

import android.os.Parcelable
import kotlin.reflect.KClass
import license.Product
import license.Tool
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateObservable

interface SettingsState : Parcelable {
    fun removeSettings(settingsClass: Class<out Settings<*>>)
    fun hasSettings(tool: Tool): Boolean
    fun getStateObservable(settingsClass: KClass<out StateObservable<*>>): StateObservable<*>
    fun getStateHistory(): Product

    fun <StateClass : Settings<*>> getSettings(settingsClass: Class<StateClass>): StateClass
}

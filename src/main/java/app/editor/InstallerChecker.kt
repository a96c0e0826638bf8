package app.editor

import analytics.trackEvent
import android.content.Context

class InstallerChecker(val context: Context) {

    fun isInstalledFromStore(): Boolean {
        val storeNames = listOf("com.android.vending", "com.google.android.feedback")
        // No recorded installer (null) yields false. Otherwise the name must exactly match one
        // listed package.
        return context.packageManager.getInstallerPackageName(context.packageName)?.let { installerPackage -> storeNames.contains(installerPackage) } ?: false
    }

    /**
     * The install source is worth reporting only when the app did not come from the store.
     */
    fun shouldCheckInstaller(): Boolean = !isInstalledFromStore()

    fun reportInstallSource(context: Context) {
        trackEvent(context, "INSTALLER_NOT_PLAY_STORE")
    }
}

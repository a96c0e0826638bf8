package app.di

/**
 * What the home screen's view model pulls from the application component.
 */
interface AppEntryPoint {
    fun repository(): AppComponent
}

package app.view.util

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The application module of the Hilt graph. Its one binding, the application CoroutineScope
 * (SupervisorJob + main dispatcher), is built inline by AppComponentImpl.
 */
@Module
@InstallIn(SingletonComponent::class)
class CoroutineHelper

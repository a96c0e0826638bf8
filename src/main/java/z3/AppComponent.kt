package z3

import com.velrelia.stickereditor.room.DrawableAssetDatabase
import d4.AppRepository

/**
 * What the editor view pulls from the application component.
 */
interface AppComponent {
    fun appRepository(): AppRepository

    fun drawableDatabase(): DrawableAssetDatabase
}

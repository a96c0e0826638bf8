/*
 * Stand-in for the EasyImage picker library (pl.aprilapps.easyphotopicker, which no registry here
 * serves): its builder, which names the gallery folder that pictures are saved under.
 */
package pl.aprilapps.easyphotopicker

import android.content.Context

class EasyImage private constructor(val folderName: String) {

    class Builder(private val context: Context) {
        private var folderName: String = context.applicationInfo.loadLabel(context.packageManager).toString()

        fun setFolderName(folderName: String) = apply { this.folderName = folderName }

        fun build() = EasyImage(folderName)
    }
}

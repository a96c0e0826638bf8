/*
 * Stand-in for the photo-editor SDK's SaveSettings: where and how the editor exports (directory,
 * file name pattern, output Uri, export mode (by default: always export), format, output kind). K..P are the property delegates
 * under their compiled names, R their properties in that order, T expands a file name pattern.
 */
package ly.img.android.pesdk.backend.model.state

import android.net.Uri
import android.os.Parcel
import app.blend.ExportFormat
import app.blend.ExportMode
import app.blend.OutputSource
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.reflect.KProperty
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

abstract class SaveSettings(parcel: Parcel? = null) : ImglySettings(parcel) {

  @JvmField val K = SettingsProperty<String?>(null, String::class.java, RevertStrategy.NONE)
  @JvmField val L = SettingsProperty<String?>(null, String::class.java, RevertStrategy.NONE)
  @JvmField val M = SettingsProperty<Uri?>(null, Uri::class.java, RevertStrategy.NONE)
  @JvmField val N = SettingsProperty(ExportMode.EXPORT_ALWAYS, ExportMode::class.java, RevertStrategy.NONE)
  @JvmField val O = SettingsProperty(ExportFormat.AUTO, ExportFormat::class.java, RevertStrategy.NONE)
  @JvmField val P = SettingsProperty(OutputSource.TEMP, OutputSource::class.java, RevertStrategy.NONE)

  /** Folder of the exported file (for GALLERY_URI: relative to the media collection). */
  var outputDirectory: String? by K
  /** File name pattern; parts in angle brackets are date patterns (see [T]). */
  var outputFileName: String? by L
  var outputUri: Uri? by M
  var exportMode: ExportMode by N
  var exportFormat: ExportFormat by O
  var outputType: OutputSource by P

  companion object {
    @JvmField
    val R: Array<KProperty<*>> = arrayOf(
      SaveSettings::outputDirectory,
      SaveSettings::outputFileName,
      SaveSettings::outputUri,
      SaveSettings::exportMode,
      SaveSettings::exportFormat,
      SaveSettings::outputType
    )

    /** Replaces each "<date pattern>" in the name by the current time in that pattern. */
    @JvmField
    val T: (String) -> String = { pattern ->
      val now = Date()
      Regex("<([^>]*)>").replace(pattern) { SimpleDateFormat(it.groupValues[1], Locale.US).format(now) }
    }
  }
}

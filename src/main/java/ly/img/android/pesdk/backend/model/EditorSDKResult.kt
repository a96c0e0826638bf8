/*
 * Wraps an Intent as an editor result and rejects any intent without the IS_IMGLY_RESULT flag.
 * Values live as extras keyed by ResultKey names, and the settings list is read lazily on first
 * access. Builder puts the flag before it constructs the result, so the init check passes, then
 * writes the status.
 */
package ly.img.android.pesdk.backend.model

import android.content.Intent
import android.net.Uri
import extras.getExtra
import extras.putExtra
import license.Product
import app.settings.SettingsList

class EditorSDKResult(var intent: Intent) {
  /**
   * Kept as a Lazy, so callers read .value; the extra is fetched and cast only on that first read.
   */
  val settingsList = lazy {
    intent.getExtra(
        settingsListKey.key,
        SettingsList::class
    ) as SettingsList
  }

  /**
   * True when the result and source URI extras differ; if both are missing they compare equal,
   * giving false.
   */
  private val sourceChanged = lazy {
    intent.getExtra(resultUriKey.key, Uri::class) != intent.getExtra(
        sourceUriKey.key, Uri::class
    )
  }

  enum class Status {
    CANCELED,
    CANCELED_BY_SYSTEM,
    DONE_WITHOUT_EXPORT,
    EXPORT_STARTED,
    EXPORT_DONE
  }

  enum class ResultKey {
    RESULT_STATUS,
    SETTINGS_LIST,
    SOURCE_URI,
    RESULT_URI,
    PRODUCT
    ;
    val key = name
  }

  val productKey = ResultKey.PRODUCT

  val sourceUriKey = ResultKey.SOURCE_URI
  val resultUriKey = ResultKey.RESULT_URI
  val resultStatusKey = ResultKey.RESULT_STATUS

  /**
   * Builder sets this to false, so finalize skips the release for results it builds.
   */
  var shouldRelease = true

  val settingsListKey = ResultKey.SETTINGS_LIST


  init {
    if (!intent.getBooleanExtra("IS_IMGLY_RESULT", false)) {
      throw NotAnImglyResultException()
    }
  }

  /**
   * Reading value forces the lazy lookup, so the release runs even if settingsList was never read
   * before.
   */
  fun finalize() {
    if (shouldRelease) {
      val lazySettings = settingsList
      lazySettings.value.release()
    }
  }

  class NotAnImglyResultException : RuntimeException("This intent is not an EditorSDKResult.")

  object ExtraKeys {
    @JvmField
    val SETTINGS_LIST_KEY = ResultKey.SETTINGS_LIST.name
    @JvmField
    val SOURCE_URI_KEY = ResultKey.SOURCE_URI.name
    @JvmField
    val RESULT_URI_KEY = ResultKey.RESULT_URI.name
  }


  class Builder(val status: Status?) {
    var intent = Intent()
    val result: EditorSDKResult

    fun setProduct(product: Product?) {
      result.intent.putExtra(result.productKey.key, Product::class, product)
    }

    fun setSettingsList(settingsList: SettingsList?) {
      result.intent.putExtra(
          result.settingsListKey.key, SettingsList::class, settingsList
      )
    }

    fun setSourceUri(uri: Uri?) {
      if (uri != null) {
        result.intent.putExtra(result.sourceUriKey.key, Uri::class, uri)
      }
    }

    /**
     * The flag must be in the intent before EditorSDKResult is constructed, or its init throws
     * NotAnImglyResultException.
     */
    init {
      intent.putExtra("IS_IMGLY_RESULT", true)
      result = EditorSDKResult(intent)
      result.shouldRelease = false
      result.intent.putExtra(
          result.resultStatusKey.key, Status::class, status
      )
    }
  }
}

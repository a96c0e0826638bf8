package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import app.assets.items.CropAspectAsset
import app.assets.items.StickerAsset
import collection.AssetCollector
import kotlin.reflect.KClass
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

/**
 * A central asset config state.
 * Assets are found by their type class and id with [findAsset] or [requireAsset].
 */
open class AssetConfig(parcel: Parcel?) : ImglySettings(parcel) {

  /**
   * Starts with one entry keyed by CropAspectAsset. The cast is needed because the map stores
   * collectors as AssetCollector<in StickerAsset>.
   */
  private val assetMapsDelegate = ImglySettings.SettingsProperty<HashMap<Class<out StickerAsset>, AssetCollector<in StickerAsset>>>(
          HashMap<Class<out StickerAsset>, AssetCollector<in StickerAsset>>().apply {
            @Suppress("UNCHECKED_CAST")
            put(CropAspectAsset::class.java, AssetCollector(CropAspectAsset::class.java).apply {
              // FREE_CROP comes first, then the fixed ratios; each is given as width and height,
              // e.g. 16, 9 for a wide crop.
              add(CropAspectAsset.FREE_CROP)
              add(CropAspectAsset("imgly_crop_1_1", 1, 1))
              add(CropAspectAsset("imgly_crop_16_9", 16, 9))
              add(CropAspectAsset("imgly_crop_9_16", 9, 16))
              add(CropAspectAsset("imgly_crop_4_3", 4, 3))
              add(CropAspectAsset("imgly_crop_3_4", 3, 4))
              add(CropAspectAsset("imgly_crop_3_2", 3, 2))
              add(CropAspectAsset("imgly_crop_2_3", 2, 3))
            } as AssetCollector<in StickerAsset>)
          },
          HashMap::class.java,
          RevertStrategy.NONE,
          true,
          arrayOf<String>(),
          null, null, null, null, null
  )

  constructor() : this(null)

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AssetConfig> = object : Parcelable.Creator<AssetConfig> {
      override fun createFromParcel(source: Parcel): AssetConfig = AssetConfig(source)

      override fun newArray(size: Int): Array<AssetConfig?> = arrayOfNulls(size)
    }
  }

  /**
   * The map is held by a settings property, so it is read and written through the ImglySettings
   * machinery.
   */
  val assetMaps by assetMapsDelegate


  /**
   * Add an Asset to this list.
   *
   * @param assets one or many assets to be added in
   */
  fun addAssets(vararg assets: StickerAsset) {
    // Caches the collector of the previous asset, so a run of assets of the same type needs only
    // one lookup. For example, three stickers followed by one crop aspect means two lookups.
    var lastList: AssetCollector<StickerAsset>? = null

    assets.forEach { config ->
      val typeClass = config.typeClass
      // A new lookup happens only when the type class differs from the cached collector's
      // assetClass.
      if (lastList == null || typeClass != lastList!!.assetClass) {
        @Suppress("UNCHECKED_CAST")
        lastList = getOrCreateAssetList(typeClass as Class<StickerAsset>)
      }
      lastList!!.add(config)
    }
  }

  /**
   * Returns the asset list for a type, created if missing.
   *
   * @param assetClass the type Class of the asset you want to find
   * @param <T>        the type is mainly restricted by [StickerAsset]
   *
   * @return [AssetCollector] for the asset of type [assetClass]
   */
  fun <T : StickerAsset> getOrCreateAssetList(assetClass: Class<T>): AssetCollector<T> {
    @Suppress("UNCHECKED_CAST")
    val set = assetMaps.getOrPut(assetClass, { AssetCollector(assetClass) as AssetCollector<in StickerAsset> }) as AssetCollector<T>
    return set
  }

  /**
   * Returns the asset list for a type, created if missing.
   *
   * @param assetClass the type Class of the asset you want to find
   * @param <T>        the type is mainly restricted by [StickerAsset]
   *
   * @return [AssetCollector] for the asset of type [assetClass]
   */
  fun <T : StickerAsset> getOrCreateAssetListOf(assetClass: KClass<T>)
      = getOrCreateAssetList(assetClass.java)

  /**
   * Find an asset by the class type and the asset id string.
   *
   * @param assetClass the type Class of the asset you want to find.
   * @param id         the id string of the asset you want to find.
   * @param <T>        the type is mainly restricted by [StickerAsset]
   *
   * @return the Asset with the requested id or null if not found
   */
  fun <T : StickerAsset> findAsset(assetClass: Class<T>, id: String?): T? {
    // Unlike getOrCreateAssetList, this never creates a list; an unknown type class just yields
    // null.
    val list = assetMaps[assetClass]
    if (list == null) {
      return null
    }

    @Suppress("UNCHECKED_CAST")
    return list.getById(id) as T?
  }

  /**
   * Registered assets never count as revertible changes.
   */
  override fun hasRevertibleChanges(): Boolean = false

  /**
   * Find an asset by the class type and the asset id string or throw [RuntimeException].
   *
   * @param assetClass the type Class of the asset you want to find.
   * @param id         the id string of the asset you want to find.
   * @param <T>        the type is mainly restricted by [StickerAsset]
   *
   * @return the Asset with the requested id or throws [RuntimeException] if not found.
   */
  fun <T : StickerAsset> requireAsset(assetClass: Class<T>, id: String): T {
    // The message includes both the id and the type class to help find which lookup failed.
    return findAsset(assetClass, id) ?: throw RuntimeException("No asset found with ID \"$id\" and type \"$assetClass\"")
  }

  override fun describeContents(): Int = 0
}

/*
 * Turns a font sticker item into an Android Typeface, loaded from an app asset path, from a local
 * file, or from a remote URI that is first copied to a temp file. cacheExternalAsset does the copy
 * under a lock that it shares with isLocal and writeToParcel. The typeface getter calls it
 * directly, or, on the UI thread, queues it on a worker and returns the default typeface for that
 * read. Loaded typefaces are stored in o1_2.a under their path, so later reads of the same font
 * skip file loading.
 */
package app.assets.items

import android.graphics.Typeface
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import java.io.File
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import license.AppContext
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.o1_2
import ly.img.android.pesdk.utils.q1_2

open class FontAsset : StickerAsset {

    /**
     * the file path to the font file in the assets (including asset path)
     */
    protected val assetPath: String?

    private var cacheFile: File? = null

    /**
     * Non-null with a non-file scheme marks the font as remote. Within this class it is set only
     * from a parcel and is cleared once the font is cached.
     */
    private var sourceUri: Uri? = null

    var external = false

    var offset: Float = 0f


    var scale: Float = 1f


    override val typeClass: Class<out StickerAsset>
        get() = FontAsset::class.java

    private val lock = ReentrantLock()

    @JvmOverloads
    constructor(id: String, assetPath: String?) : super(id) {
        this.assetPath = assetPath
    }

    constructor(parcel: Parcel) : super(parcel) {
        assetPath = parcel.readString()
        cacheFile = parcel.readSerializable() as File?
        sourceUri = parcel.readParcelable(Uri::class.java.classLoader)
        external = parcel.readByte() != 0.toByte()
        offset = parcel.readFloat()
        scale = parcel.readFloat()
    }

    /**
     * Returns true only when it copied a remote URI. Nulling sourceUri afterwards makes isLocal
     * true, so a second call returns false and does no work.
     */
    fun cacheExternalAsset(): Boolean {
        lock.withLock {
            if (sourceUri != null && !isLocal) {
                val sourceUri : Uri = this.sourceUri!!

                val parsedFile = File.createTempFile("uriCache", ".tmp")
                q1_2.a(sourceUri, parsedFile)
                cacheFile = parsedFile
                this.sourceUri = null
                return true
            }
        }
        return false
    }

    open val typeface: Typeface
        get() {
            val sourceUri = this.sourceUri
            if (!isLocal) {
                // The copy is not done on the UI thread. It is queued on a worker and this read
                // returns Typeface.DEFAULT, so the caller must read again later to get the real
                // font.
                if (ThreadUtils.thisIsUiThread()) {
                    Log.e(
                        "ImgLySdk",
                        "Please call FontAsset cacheExternalAsset() before you use external asset in main thread."
                    )
                    ThreadUtils.getWorker()
                        .addTask(object : ThreadUtils.h_2("font_loader${System.identityHashCode(this@FontAsset)}") {
                            public override fun run() {
                                Log.e("ImgLySdk", "Preload FontAsset")
                                cacheExternalAsset()
                            }
                        })
                    return Typeface.DEFAULT
                }
                cacheExternalAsset()
            } else if (sourceUri != null && "file" == sourceUri.scheme) {
                val path = sourceUri.path

                if (path != null) {
                    cacheFile = File(path)
                }
            }

            val assetPath = assetPath

            var typeface: Typeface? = null

            // An asset path takes priority over any cached file, so a font that has both is loaded
            // from the asset.
            if (assetPath != null) {
                // The key is the full asset path. Example: "fonts/a/x.ttf" and
                // "fonts/b/x.ttf" use separate entries.
                typeface =  o1_2.a[assetPath]

                if (typeface == null) {
                    typeface = Typeface.createFromAsset(AppContext.getContext().assets, assetPath)

                    o1_2.a.put(assetPath, typeface)
                }
            } else {
                val cacheFile = cacheFile
                if (cacheFile != null) {
                    val filePath: String = cacheFile.path

                    // Any failure to load the file leaves typeface null, which falls through to
                    // the default-typeface fallback below.
                    try {
                        typeface =  o1_2.a[filePath]

                        if (typeface == null) {
                            typeface = Typeface.createFromFile(cacheFile)
                            o1_2.a.put(filePath, typeface)
                        }
                    } catch (e: Exception) {
                    }

                }
            }

            if (typeface == null) {
                typeface = Typeface.DEFAULT
                Log.e("IMGLY", "Font loading error for asset with id: $versionedId")
            }

            return typeface!!
        }

    /**
     * True when there is no URI or it is a file URI. Reading it under the lock keeps it consistent
     * with a concurrent cacheExternalAsset.
     */
    val isLocal: Boolean
        get() = lock.withLock {
            val sourceUri = sourceUri
            sourceUri == null || sourceUri.scheme == "file"
        }

    /**
     * The field order here must mirror the parcel constructor: assetPath, cacheFile, sourceUri,
     * external, offset, scale.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(assetPath)

        lock.withLock {
            parcel.writeSerializable(cacheFile)
            parcel.writeParcelable(sourceUri, flags)
        }

        parcel.writeByte((if (external) 1 else 0).toByte())
        parcel.writeFloat(offset)
        parcel.writeFloat(scale)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        var cacheDir: String? = null

        /** The system font: no file, so its typeface is the default one. */
        @JvmField
        val SYSTEM_FONT = FontAsset("imgly_font_system", null)

        @JvmField
        val CREATOR: Parcelable.Creator<FontAsset> = object : Parcelable.Creator<FontAsset> {
            override fun createFromParcel(parcel: Parcel): FontAsset {
                return FontAsset(parcel)
            }

            override fun newArray(size: Int): Array<FontAsset?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val DEFAULT: FontAsset = object : FontAsset("DEFAULT", "") {
            // Overrides the getter so the empty asset path never reaches Typeface.createFromAsset.
            override val typeface: Typeface
                get() {
                    return Typeface.DEFAULT
                }
        }
    }

}

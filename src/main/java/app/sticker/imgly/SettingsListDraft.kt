package app.sticker.imgly

import android.os.Parcel
import app.settings.SettingsList
import d4.AppRepository
import media.ImageLoader
import java.io.File
import java.io.Serializable

/**
 * The draft form of a SettingsList is its own Parcel form. That form names a dump file which
 * release() deletes, so the draft keeps the product and the dump's bytes, and a restore writes
 * them back to a new dump file for the SettingsList to read.
 */
fun SettingsList.toDraftBytes(): ByteArray {
    val parcel = Parcel.obtain()
    val draft = Parcel.obtain()
    try {
        writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val product = parcel.readSerializable()
        val dump = parcel.readSerializable() as File
        draft.writeSerializable(product)
        draft.writeByteArray(dump.readBytes())
        dump.delete()
        return draft.marshall()
    } finally {
        parcel.recycle()
        draft.recycle()
    }
}

fun settingsListFromDraft(bytes: ByteArray): SettingsList {
    val draft = Parcel.obtain()
    val parcel = Parcel.obtain()
    try {
        draft.unmarshall(bytes, 0, bytes.size)
        draft.setDataPosition(0)
        val product = draft.readSerializable()
        val dump = File.createTempFile("settingsFile", "dump")
        dump.writeBytes(draft.createByteArray()!!)
        parcel.writeSerializable(product as Serializable?)
        parcel.writeSerializable(dump)
        parcel.writeInt(0)
        parcel.writeInt(0)
        parcel.setDataPosition(0)
        return SettingsList.CREATOR.createFromParcel(parcel)
    } finally {
        draft.recycle()
        parcel.recycle()
    }
}

fun AppRepository.saveStickers(settingsList: SettingsList, records: List<StickerRecord>) =
    saveDraft(settingsList.toDraftBytes(), records)

/**
 * The saved settings, or null when no draft was written.
 */
suspend fun ImageLoader.loadSettings(): SettingsList? =
    loadDraftSettings()?.let { settingsListFromDraft(it) }

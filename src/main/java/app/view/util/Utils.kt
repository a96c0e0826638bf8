/*
 * Collects static helpers together with a class whose instances read a flag value and build a
 * service holder from a scoped container. The companion object provides several helpers:
 * dim-background drawing, resuming and launching coroutines, and system-property reads with range
 * checks. It also handles purchase signature checks and a compact chained hash table stored in
 * byte, short or int arrays. Finally, it computes audio frame sizes from sample-rate and bitrate
 * tables.
 */
package app.view.util

import android.graphics.Canvas
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.ViewModelStoreOwner
import app.core.ResumableTask
import app.core.ThreadContextUtils
import app.core.ValuePair
import app.core.WindowRoot
import app.sticker.filters.IndexedProvider
import app.sticker.filters.StaticValueProvider
import app.sticker.filters.TypedProvider
import com.cyvazo.coroutines.internal.DispatchedContinuation
import components.DependencyContainer
import dagger.internal.InstanceFactory
import components.ScopedContainer
import flags.FlagSource
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resume
import services.ServiceDependency
import services.ServiceWrapper
import thug.life.photo.sticker.maker.R

/**
 * Each instance plays two roles. get() reads the current value from FlagSource's shared instance,
 * and create() wraps a ServiceDependency lookup in a ServiceWrapper.Holder.
 */
class Utils : ValueSupplier, InstanceFactory {

    override fun get(): Any? {
        return FlagSource.INSTANCE.get().value()
    }

    /**
     * The container must be a ScopedContainer; any other DependencyContainer makes the cast throw.
     */
    override fun create(container: DependencyContainer): Any? {
        return ServiceWrapper.Holder((container as ScopedContainer).lookup(ServiceDependency::class.java))
    }

    companion object {
        @JvmField
        val INSTANCE = Utils()

        @JvmField
        val SHARED_INSTANCE = Utils()

        @JvmField
        val ZERO_PROVIDER = StaticValueProvider(0)

        @JvmField
        val FOUR_PROVIDER = IndexedProvider(4)

        @JvmField
        val TWO_PROVIDER = TypedProvider(2)


        @JvmStatic
        fun drawDimBackground(rootView: WindowRoot, canvas: Canvas) {

            val params = rootView.layoutParams
            // With FLAG_DIM_BEHIND set, the alpha is the dim amount scaled to 0–255 and truncated,
            // so a dimAmount of 0.5 gives 127. Without the flag, nothing is drawn.
            val disableDimAlpha: Number? = if ((params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND) == WindowManager.LayoutParams.FLAG_DIM_BEHIND) 255 * params.dimAmount else null
            disableDimAlpha?.let {
                canvas.drawARGB(it.toFloat().toInt(), 0, 0, 0)
            }
        }

        @JvmStatic
        fun <T> resumeWithResult(result: ResumableTask<T>, cont: Continuation<T>, undispatched: Boolean) {
            // The state is taken once, and that same state feeds both the exception lookup and the
            // success lookup.
            val state = result.takeState()
            val exception = result.getExceptionalResult(state)
            val unboxed: Result<T> = if (exception != null) Result.failure(exception) else Result.success(result.getSuccessfulResult(state))
            // In the undispatched case, cont must be a DispatchedContinuation. The thread context
            // is updated with its y field before B is resumed directly. The context is restored in
            // finally, even when resumption throws.
            if (undispatched) {
                @Suppress("UNCHECKED_CAST")
                val delegate = cont as DispatchedContinuation<T>
                val context = delegate.context
                val oldValue = ThreadContextUtils.update(context, delegate.y)
                try {
                    delegate.B.resumeWith(unboxed)
                } finally {
                    ThreadContextUtils.restore(context, oldValue)
                }
            } else {
                cont.resumeWith(unboxed)
            }
        }

        @JvmStatic
        fun <K, V> List<ValuePair<K, V>>.forEachIndexed(action: (K, V, Int) -> Unit) {
            // Calls action with each pair's first value, its second value and its zero-based
            // position, in list order.
            for ((index, item) in withIndex()) {
                action(item.first, item.second, index)
            }
        }

        @JvmField
        val MPEG_VERSION_FACTORS = intArrayOf(1, 2, 3, 6)
        /**
         * getFrameSize indexes this table with versionIndex, so only indexes 0 to 2 are read.
         */
        @JvmField
        val SAMPLE_RATES = intArrayOf(48000, 44100, 32000)
        @JvmField
        val LOW_SAMPLE_RATES = intArrayOf(24000, 22050, 16000)
        @JvmField
        val CHANNEL_COUNTS = intArrayOf(2, 1, 2, 3, 3, 4, 4, 5)
        /**
         * Has 19 entries, the same count as FRAME_SIZES. getFrameSize reads both tables at
         * bitrateIndex / 2.
         */
        @JvmField
        val BITRATES_KBPS = intArrayOf(
            32,
            40,
            48,
            56,
            64,
            80,
            96,
            112,
            128,
            160,
            192,
            224,
            256,
            320,
            384,
            448,
            512,
            576,
            640
        )
        @JvmField
        val FRAME_SIZES = intArrayOf(
            69,
            87,
            104,
            121,
            139,
            174,
            208,
            243,
            278,
            348,
            417,
            487,
            557,
            696,
            835,
            975,
            1114,
            1253,
            1393
        )

        @JvmField
        val DEFAULT_INSTANCE = Utils()

        @JvmStatic
        fun isValidMode(mode: Int): Boolean {
            return when (mode) {
                1,
                2,
                -> true;
                else -> false;
            }
        }

        @JvmStatic
        fun setViewModelStoreOwner(view: View, owner: ViewModelStoreOwner) {
            // Stores the owner as the view's tag under the view-tree ViewModelStoreOwner id. A
            // later call replaces the stored owner.
            view.setTag(R.id.view_tree_view_model_store_owner, owner)
        }

        @JvmStatic
        fun <T, R> launchCoroutine(
            block: suspend T.() -> R,
            receiver: T,
            completion: Continuation<R>
        ) {
            // Creates the coroutine without interception, then wraps it with the completion
            // context's interceptor. Resuming with Unit starts it, and completion receives the
            // block's result or exception.
            block.createCoroutineUnintercepted(receiver, completion).intercepted().resume(Unit)
        }

        @JvmStatic
        fun getLongPropertyInRange(name: String, default: Long, min: Long, max: Long): Long {
            // An absent or unreadable property returns the default without any range check. For
            // example, a default of 0 with a min of 1 is still returned.
            val value = getSystemProperty(name) ?: return default
            // A value that is not a whole number, such as "12k", throws IllegalStateException.
            val parsed = value.toLongOrNull() ?: error("System property '$name' has unrecognized value '$value'")
            // The bounds are inclusive: with min 1 and max 10, a value of 10 passes and 11 throws.
            if (parsed !in min..max) error("System property '$name' should be in range $min..$max, but is '$parsed'")
            return parsed
        }

        @JvmStatic
        fun getSystemProperty(name: String): String? = try {
            System.getProperty(name)
        } catch (e: SecurityException) {
            /* Security manager denies getProperty access */
            null
        }

        @JvmStatic
        fun getBooleanProperty(name: String, default: Boolean): Boolean =
            getSystemProperty(name)?.toBoolean() ?: default

        @JvmStatic
        fun getIntProperty(name: String, default: Int, min: Int = 1, max: Int = Int.MAX_VALUE): Int =
            getLongPropertyInRange(name, default.toLong(), min.toLong(), max.toLong()).toInt()

        @JvmStatic
        fun getLongProperty(name: String, default: Long): Long =
            getLongPropertyInRange(name, default, 1L, Long.MAX_VALUE)

        /**
         * Verifies that the data was signed with the given signature.
         * When data is missing, only the static test product IDs pass.
         * @param sku the product ID of the purchase
         * @param base64PublicKey the base64-encoded public key to use for verifying.
         * @param signedData the signed string (signed, not encrypted)
         * @param signature the signature for the data, signed with the private key
         */
        @JvmStatic
        fun verifyPurchase(sku: String?, base64PublicKey: String?, signedData: String?, signature: String?): Boolean {
            // The signature is checked only when signed data, key and signature are all non-empty.
            // Otherwise, the sku test below decides the result.
            if (!TextUtils.isEmpty(signedData) && !TextUtils.isEmpty(base64PublicKey)
                && !TextUtils.isEmpty(signature)
            ) {
                // Key-decoding failures throw instead of returning false, each after logging. A
                // missing RSA algorithm becomes RuntimeException, a bad key spec becomes
                // IllegalArgumentException, and bad Base64 is rethrown.
                val key: PublicKey = try {
                    val decodedKey = Base64.decode(base64PublicKey, Base64.DEFAULT)
                    KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(decodedKey))
                } catch (e: NoSuchAlgorithmException) {
                    throw RuntimeException(e)
                } catch (e: InvalidKeySpecException) {
                    Log.e("IABUtil/Security", "Invalid key specification.")
                    throw IllegalArgumentException(e)
                } catch (e: IllegalArgumentException) {
                    Log.e("IABUtil/Security", "Base64 decoding failed.")
                    throw e
                }

                // Verifies the UTF-8 bytes of signedData with SHA1withRSA. Any failure here,
                // including bad signature Base64, is logged and leads to false.
                try {
                    val verifier = Signature.getInstance("SHA1withRSA")
                    verifier.initVerify(key)
                    verifier.update(signedData!!.toByteArray())
                    if (verifier.verify(Base64.decode(signature, Base64.DEFAULT))) {
                        return true
                    }
                    Log.e("IABUtil/Security", "Signature verification failed.")
                } catch (e: NoSuchAlgorithmException) {
                    Log.e("IABUtil/Security", "NoSuchAlgorithmException.")
                } catch (e: InvalidKeyException) {
                    Log.e("IABUtil/Security", "Invalid key specification.")
                } catch (e: SignatureException) {
                    Log.e("IABUtil/Security", "Signature exception.")
                } catch (e: IllegalArgumentException) {
                    Log.e("IABUtil/Security", "Base64 decoding failed.")
                }
                return false
            }

            // When any input is empty, sku must be non-null, or the !! throws. It must also match
            // one of four android.test ids exactly, case-sensitively, for the method to return
            // true.
            if (
                !sku!!.equals("android.test.purchased", false)
                && !sku.equals("android.test.canceled", false)
                && !sku.equals("android.test.refunded", false)
                && !sku.equals("android.test.item_unavailable", false)
            ) {
                Log.e("IABUtil/Security", "Purchase verification failed: missing data.")
                return false
            }
            return true
        }

        // Unlinks the entry for key from its bucket chain; returns the entry index or -1.
        @JvmStatic
        fun <K, V> removeTableEntry(
            key: Any?,
            value: Any?,
            mask: Int,
            table: Any,
            next: IntArray,
            keys: Array<K?>,
            values: Array<V?>?
        ): Int {
            // Table slots hold 1-based entry indexes, with 0 meaning empty. Each next element
            // packs the hash bits above mask together with the following entry's 1-based index in
            // the low bits.
            val hash = HashMixer.smear(key)
            val slot = hash and mask
            val lastPair = readTableEntry(table, slot)
            // An empty bucket means the key is absent.
            if (lastPair == 0) {
                return -1
            }
            var last = -1
            var pair = lastPair
            while (true) {
                // For example, with mask 7 and hash 43, the slot is 3 and the stored high bits are
                // 40. A next value of 42 means high bits 40 and successor pair 2, which is index
                // 1.
                val pairIndex = pair - 1
                val nextPair = next[pairIndex]
                // A match needs equal high hash bits and an equal key. When values is given, it
                // also needs an equal value; with values null, any value matches.
                if (nextPair.and(mask.inv()) == hash and mask.inv() && key == keys[pairIndex] && (values == null || value == values[pairIndex])) {
                    val newPair = nextPair and mask
                    // Removing the chain head rewrites the bucket slot. Otherwise, the predecessor
                    // keeps its own high bits and takes the removed entry's successor as its next.
                    if (last == -1) {
                        writeTableEntry(table, slot, newPair)
                    } else {
                        next[last] = next[last] and mask.inv() or (newPair and mask)
                    }
                    // The removed entry's own next element, key and value are left as they are.
                    return pairIndex
                }
                pair = nextPair and mask
                if (pair == 0) {
                    return -1
                }
                last = pairIndex
            }
        }

        @JvmStatic
        fun readTableEntry(table: Any, slot: Int): Int {
            // Byte and short slots are read as unsigned, so a byte table yields values up to 255
            // and a short table up to 65535.
            return when (table) {
                is ByteArray -> table[slot].toInt() and 0xff
                is ShortArray -> table[slot].toInt() and 0xffff
                else -> (table as IntArray)[slot]
            }
        }

        @JvmStatic
        fun newTable(size: Int): Any {
            // The size must be a power of two from 2 to 2^30. For example, 96 and 1 are rejected
            // with IllegalArgumentException.
            require(size in 2..1073741824 && Integer.highestOneBit(size) == size) {
                "must be power of 2 between 2^1 and 2^30: ${size}"
            }
            // Chooses the narrowest array type by size: up to 256 slots use bytes, up to 65536 use
            // shorts, and larger tables use ints.
            return when {
                size <= 256 -> ByteArray(size)
                size <= 65536 -> ShortArray(size)
                else -> IntArray(size)
            }
        }

        @JvmStatic
        fun writeTableEntry(table: Any, slot: Int, entry: Int) {
            // Narrowing to byte or short keeps only the low bits, and readTableEntry reads them
            // back as unsigned.
            when (table) {
                is ByteArray -> table[slot] = entry.toByte()
                is ShortArray -> table[slot] = entry.toShort()
                else -> (table as IntArray)[slot] = entry
            }
        }

        /** Calculate the final frame size.  */
        @JvmStatic
        fun getFrameSize(versionIndex: Int, bitrateIndex: Int): Int {
            // Only versionIndex 0 to 2 and bitrateIndex 0 to 37 are accepted, because bitrateIndex
            // / 2 must stay below 19. Any other input returns -1.
            if ((versionIndex < 0 || versionIndex >= 3)
                || bitrateIndex < 0 || bitrateIndex / 2 >= 19
            ) {
                return -1
            }
            val sampleRate = SAMPLE_RATES[versionIndex]
            // For example, bitrateIndex 5 reads FRAME_SIZES[2], which is 104, and gives 2 * (104 +
            // 1) = 210.
            return if (sampleRate == 44100) {
                // For 44.1 kHz only: include low bit of bitrate index into frame size.
                2 * (FRAME_SIZES[bitrateIndex / 2] + (bitrateIndex and 1))
            } else if (sampleRate == 32000) {
                // The bitrate in kbps is multiplied by 6, so bitrateIndex 5 reads 48 and gives
                // 288.
                BITRATES_KBPS[bitrateIndex / 2] * 6
            } else {
                // Applies to versionIndex 0 (48000): the bitrate is multiplied by 4, so
                // bitrateIndex 5 gives 192.
                BITRATES_KBPS[bitrateIndex / 2] * 4
            }
        }

    }

}

package app.editor

import app.core.q6_2
import app.view.util.x_2
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.util.Arrays
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import m8.n_2
import app.sticker.filters.cp
import app.sticker.filters.ee0
import app.sticker.filters.fd0
import app.sticker.filters.i42
import app.sticker.filters.vx1
import app.sticker.filters.yk0
import app.sticker.filters.z32
import app.sticker.filters.zz1
import s8.b0
import u4.q
import u4.r_2
import u4.s_2
import v5.v_2

/**
 * The parts of the first commit's ShareCmacHelper that are not the share helper: R8 merged an
 * AES-CMAC primitive, a reader factory and two Dagger factories into that class. Nothing calls
 * them; they stay out of the build (see excluded-sources.txt).
 */
class MergedCmacParts : zz1, b0 {
	var first: Any? = null
	var second: Any? = null
	var third: Any? = null

	/**
	 * first holds the AES key. second holds the first sub key, derived from encrypting an all-zero
	 * block, and third holds the second sub key, derived from the first. a() depends on this
	 * order.
	 */
	constructor(key: ByteArray) {
		i42.a(key.size)
		first = SecretKeySpec(key, "AES")
		val cipher = getAesCipher()
		cipher.init(Cipher.ENCRYPT_MODE, first as SecretKey)

		// Compute sub keys
		second = com.bumptech.glide.g_2.w(cipher.doFinal(ByteArray(16)))
		third = com.bumptech.glide.g_2.w(second as ByteArray)
	}

	constructor(component: fd0, module: q6_2, extras: android.support.v4.media.a_2) {
		this.first = component
	}

	override fun a(input: ByteArray, outputLength: Int): ByteArray {
		// Tags are cut to at most one block. A negative length makes Arrays.copyOf throw.
		if (outputLength > AES_BLOCK_SIZE) {
			throw InvalidAlgorithmParameterException(
					"outputLength too large, max is " + AES_BLOCK_SIZE + " bytes")
		}

		val aesCipher = getAesCipher()
		aesCipher.init(Cipher.ENCRYPT_MODE, first as SecretKey)
		val length = input.size
		// Empty input still yields one block, and it goes through the padded path. With 20 bytes
		// there are 2 blocks, and bytes 16..19 are padded. With 32 bytes the last block is full.
		val blockCount = Math.max(1, Math.ceil(length / 16.0).toInt())
		// A full last block is XORed with the first sub key, a partial one is padded and XORed with the second
		val lastBlock = if (blockCount * 16 == length)
			dh.a_2.H(input, (blockCount - 1) * 16, second as ByteArray, 0, 16)
		else
			dh.a_2.G(com.bumptech.glide.g_2.s(Arrays.copyOfRange(input, (blockCount - 1) * 16, length)), third as ByteArray)

		// CBC-MAC of all but the last block
		var state = ByteArray(16)
		for (i in 0 until blockCount - 1) {
			state = aesCipher.doFinal(dh.a_2.H(state, 0, input, i * 16, 16))
		}
		return Arrays.copyOf(aesCipher.doFinal(dh.a_2.G(lastBlock, state)), outputLength)
	}

	fun <T> createReader(name: String, encoding: r4.b_2, transformer: r4.e<T, ByteArray>): r4.f_2<T> {
		// first must be the Set of supported encodings.
		if (!(first as Set<*>).contains(encoding)) {
			throw IllegalArgumentException(
			  String.format(
				"%s is not supported byt this factory. Supported encodings are: %s.",
				encoding,
				first as Set<*>))
		}
		return r_2(second as q, name, encoding, transformer, third as s_2)
	}

	fun build(): v_2 {
		vx1.f(second as yk0?, yk0::class.java)
		vx1.f(third as v5.e?, v5.e::class.java)
		return ee0(first as fd0, third as v5.e, cp(), second as yk0)
	}

	override fun b(): Any {
		val firstDependency = (first as b0).b()
		val secondDependency = (second as b0).b() as m8.d_2
		val context = (third as m8.h_2).b()
		return m8.e(firstDependency as n_2, secondDependency, context)
	}

	companion object {
		private const val AES_BLOCK_SIZE = 16

		@JvmStatic
		fun getAesCipher(): Cipher {
			// Throws GeneralSecurityException when x_2.e(1) is false. Every call here passes
			// exactly one 16-byte block, as NoPadding requires.
			if (!x_2.e(1)) {
				throw GeneralSecurityException("Can not use AES-CMAC in FIPS-mode.")
			}
			return z32.e.a("AES/ECB/NoPadding") as Cipher
		}
	}
}

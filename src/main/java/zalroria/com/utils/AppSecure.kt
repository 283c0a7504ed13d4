/*
 * Encrypts strings to bytes and decrypts bytes back to strings with the Blowfish cipher, keyed by
 * the fixed KEY in the companion. Each call builds its own SecretKeySpec and Cipher, so no cipher
 * state is shared between calls. The conversions between text and bytes on both sides use UTF-8,
 * so a round trip restores the input.
 */
package zalroria.com.utils

import java.security.GeneralSecurityException
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

class AppSecure {

    /**
     * To encrypt data
     */
    @Throws(GeneralSecurityException::class)
    private fun encrypt(key: String, plainText: String): ByteArray {
        val secretKey = SecretKeySpec(key.toByteArray(), ALGORITHM)

        val cipher = Cipher.getInstance(ALGORITHM)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)

        return cipher.doFinal(plainText.toByteArray())
    }

    /**
     * To decrypt
     */
    @Throws(GeneralSecurityException::class)
    private fun decrypt(key: String, encryptedText: ByteArray): String {
        val secretKey = SecretKeySpec(key.toByteArray(), ALGORITHM)

        val cipher = Cipher.getInstance(ALGORITHM)
        cipher.init(Cipher.DECRYPT_MODE, secretKey)

        return String(cipher.doFinal(encryptedText))
    }

    companion object {

        private const val ALGORITHM = "Blowfish"
        private const val KEY = "YOUR_BLOWFISH_KEY"

        /**
         * @return -Encrypted data
         * @throws GeneralSecurityException
         */
        @Throws(GeneralSecurityException::class)
        fun encrypt(plainText: String): ByteArray {
            // A key outside Blowfish's 4 to 56 byte range makes init throw InvalidKeyException,
            // which is a GeneralSecurityException.
            val secretKey = SecretKeySpec(KEY.toByteArray(), ALGORITHM)
            val cipher = Cipher.getInstance(ALGORITHM)
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)
            return cipher.doFinal(plainText.toByteArray())
        }

        /**
         * @return - Return the decrypted data
         * @throws GeneralSecurityException
         */
        @Throws(GeneralSecurityException::class)
        fun decrypt(encryptedText: ByteArray): String {
            // Bytes that were not produced by encrypt with this key can make doFinal throw a
            // GeneralSecurityException instead of returning text.
            val secretKey = SecretKeySpec(KEY.toByteArray(), ALGORITHM)
            val cipher = Cipher.getInstance(ALGORITHM)
            cipher.init(Cipher.DECRYPT_MODE, secretKey)
            return String(cipher.doFinal(encryptedText))
        }

    }

}

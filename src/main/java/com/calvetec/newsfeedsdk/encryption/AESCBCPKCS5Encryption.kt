/*
 * Encrypts request bodies and decrypts answer bodies with the key set through getInstance.
 * getInstance must be called before encrypt or decrypt, or the lateinit key throws. getInstance
 * returns this same object, so the calls chain.
 */
package com.calvetec.newsfeedsdk.encryption

import android.util.Base64

import java.nio.charset.StandardCharsets
import java.security.SecureRandom

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES-CBC with PKCS5 padding under the session key. A message is Base64 of a fresh 16-byte IV
 * followed by the cipher text.
 */
class AESCBCPKCS5Encryption {
    private lateinit var key: SecretKeySpec

    fun getInstance(key: ByteArray): AESCBCPKCS5Encryption {
        this.key = SecretKeySpec(key, "AES")
        return this
    }

    fun encrypt(data: ByteArray): String {
        val iv = ByteArray(16)
        SecureRandom().nextBytes(iv)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(iv))
        // Example: 10 bytes of data pad to 16 cipher bytes; with the 16-byte IV that is 32 bytes,
        // or 44 Base64 characters.
        return Base64.encodeToString(iv + cipher.doFinal(data), Base64.NO_WRAP)
    }

    fun decrypt(data: String): String {
        val bytes = Base64.decode(data, Base64.NO_WRAP)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // The first 16 decoded bytes are read as the IV. Input shorter than that throws here, and
        // a wrong key usually fails in doFinal on the padding.
        cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(bytes, 0, 16))
        return String(cipher.doFinal(bytes, 16, bytes.size - 16), StandardCharsets.UTF_8)
    }
}

package com.calvetec.newsfeedsdk.encryption

import android.os.Build
import android.util.Base64

import com.calvetec.newsfeedsdk.utils.SpUtil
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject

import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.spec.ECGenParameterSpec
import java.security.spec.X509EncodedKeySpec

import javax.crypto.KeyAgreement

/**
 * The authenticated session with the feed server. Each authentication makes a new EC (P-256) key
 * pair; the server answers with its own public key, and the AES key of the session is SHA-256 of
 * the ECDH secret of the two.
 */
class SessionUser private constructor() {
    private var keyPair: KeyPair? = null

    /** The server's public key of this session (Base64 X.509), sent along with every request. */
    var publicKey: String = ""

    /** The parent app's key given to AuthSocket.start. */
    var apiInternal: String = ""

    var userDetails: JsonElement = JsonNull.INSTANCE

    val deviceDetails: JsonElement
        get() {
            val device = JsonObject()
            device.addProperty("deviceId", SpUtil.getSpUtilInstance().deviceId)
            device.addProperty("model", Build.MODEL)
            return device
        }

    /** Starts a new key pair and gives its public key (Base64 X.509). */
    fun newKeyPair(): String {
        val generator = KeyPairGenerator.getInstance("EC")
        generator.initialize(ECGenParameterSpec("secp256r1"))
        keyPair = generator.generateKeyPair()
        return Base64.encodeToString(keyPair!!.public.encoded, Base64.NO_WRAP)
    }

    /** The AES key shared with the holder of serverPublicKey. */
    fun getPrivateKey(serverPublicKey: String): ByteArray {
        val serverKey = KeyFactory.getInstance("EC")
            .generatePublic(X509EncodedKeySpec(Base64.decode(serverPublicKey, Base64.NO_WRAP)))
        val agreement = KeyAgreement.getInstance("ECDH")
        agreement.init(keyPair!!.private)
        agreement.doPhase(serverKey, true)
        return MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret())
    }

    companion object {
        private val instance = SessionUser()

        fun Instance(): SessionUser = instance
    }
}

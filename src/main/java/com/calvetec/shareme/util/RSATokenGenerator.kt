package com.calvetec.shareme.util

import android.content.Context
import android.util.Base64
import org.json.JSONObject
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.Signature
import java.security.interfaces.RSAPublicKey

/**
 * Signs the analysis uploads: an RS256 JWT whose subject is this device's registered user id and
 * which lives for one hour. The RSA key pair is made once per process at run time; the public half
 * travels in the token header ("jwk"), so the backend checks the signature, the expiry and that
 * the subject is a user it registered.
 */
class RSATokenGenerator {
    companion object {
        private val keyPair: KeyPair by lazy {
            KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        }

        fun getJwtToken(context: Context): String {
            val publicKey = keyPair.public as RSAPublicKey
            val jwk = JSONObject()
                .put("kty", "RSA")
                .put("n", encode(publicKey.modulus.toByteArray()))
                .put("e", encode(publicKey.publicExponent.toByteArray()))
            val header = JSONObject().put("alg", "RS256").put("typ", "JWT").put("jwk", jwk)
            val now = System.currentTimeMillis() / 1000
            val claims = JSONObject()
                .put("sub", Prefs(context).getString("userId"))
                .put("iat", now)
                .put("exp", now + 3600)
            val signingInput = encode(header.toString().toByteArray()) + "." + encode(claims.toString().toByteArray())
            val signature = Signature.getInstance("SHA256withRSA").run {
                initSign(keyPair.private)
                update(signingInput.toByteArray())
                sign()
            }
            return signingInput + "." + encode(signature)
        }

        private fun encode(bytes: ByteArray): String =
            Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }
}

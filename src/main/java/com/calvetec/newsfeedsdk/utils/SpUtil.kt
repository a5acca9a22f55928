package com.calvetec.newsfeedsdk.utils

import android.content.Context
import android.content.SharedPreferences

import java.util.UUID

/**
 * The SDK's preferences. AuthSocket.start sets them up with the parent app's context.
 */
class SpUtil private constructor(context: Context) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences("feed_sdk", Context.MODE_PRIVATE)

    /** This install's id at the feed server, made on first use. */
    val deviceId: String
        get() = preferences.getString("device_id", null)
            ?: UUID.randomUUID().toString().also {
                preferences.edit().putString("device_id", it).apply()
            }

    companion object {
        private var instance: SpUtil? = null

        fun init(context: Context) {
            instance = SpUtil(context.applicationContext)
        }

        fun getSpUtilInstance(): SpUtil = instance!!
    }
}

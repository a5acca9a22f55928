package com.calvetec.iap_sdk.provider

import android.app.Application
import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The user's premium state, kept in the SDK's preferences so that it holds from one start to the
 * next until billing says otherwise. One instance per application.
 */
class StatusProvider private constructor(private val application: Application) {

    private val preferences =
        application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private val premium = MutableStateFlow(preferences.getBoolean(KEY_PREMIUM, false))

    /**
     * Emits the current state first, then every change.
     */
    fun isPremium(): Flow<Boolean> = premium

    fun setPremium(isPremium: Boolean) {
        preferences.edit().putBoolean(KEY_PREMIUM, isPremium).apply()
        premium.value = isPremium
    }

    companion object {
        private const val PREFS_NAME = "iap_status"
        private const val KEY_PREMIUM = "isPremium"

        @Volatile
        private var instance: StatusProvider? = null

        fun getInstance(application: Application): StatusProvider {
            return instance?.takeIf { it.application === application } ?: synchronized(this) {
                instance?.takeIf { it.application === application }
                    ?: StatusProvider(application).also { instance = it }
            }
        }
    }
}

/*
 * Wraps one private SharedPreferences file as a lazily created singleton, and also holds
 * process-wide static state: key names, two listener slots and a shared Posts list. Callers take
 * spUtilInstance and call init before any getter or setter, because every other method
 * dereferences mPref with !! and throws NullPointerException while it is unset. Each write opens a
 * fresh editor and commits it before returning.
 */
package com.calvetec.alldownloader.util

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.NonNull
import com.calvetec.alldownloader.model.Posts
import java.util.ArrayList

class SpUtil private constructor() {

    private var mContext: Context? = null

    private var mPref: SharedPreferences? = null

    /**
     * Only the first Context passed is kept, and the file is opened once, so later calls with
     * another context change nothing.
     */
    fun init(@NonNull context: Context) {
        if (mContext == null) {
            mContext = context
        }
        if (mPref == null) {
            mPref = mContext!!.getSharedPreferences("NEWSSDK", Context.MODE_PRIVATE)
        }
    }

    fun putString(@NonNull key: String, @NonNull value: String) {
        val mEditor = mPref!!.edit()
        mEditor.putString(key, value)
        // commit writes synchronously on the calling thread, and its Boolean success result is
        // discarded.
        mEditor.commit()
    }

    fun putLong(@NonNull key: String, @NonNull value: Long) {
        val mEditor = mPref!!.edit()
        mEditor.putLong(key, value)
        mEditor.commit()
    }

    fun putInt(@NonNull key: String, @NonNull value: Int) {
        val mEditor = mPref!!.edit()
        mEditor.putInt(key, value)
        mEditor.commit()
    }

    fun putBoolean(@NonNull key: String, @NonNull value: Boolean) {
        val mEditor = mPref!!.edit()
        mEditor.putBoolean(key, value)
        mEditor.commit()
    }

    /**
     * A missing key yields false, while the overload below lets the caller choose the default.
     */
    @NonNull
    fun getBoolean(@NonNull key: String): Boolean {
        return mPref!!.getBoolean(key, false)
    }

    fun getBoolean(@NonNull key: String, @NonNull def: Boolean): Boolean {
        return mPref!!.getBoolean(key, def)
    }

    @NonNull
    fun getString(@NonNull key: String): String? {
        return mPref!!.getString(key, "")
    }

    fun getString(@NonNull key: String, @NonNull def: String): String? {
        return mPref!!.getString(key, def)
    }

    @NonNull
    fun getLong(@NonNull key: String): Long {
        return mPref!!.getLong(key, 0)
    }

    /**
     * The Int default is widened, so if the key is absent a default of 5 returns 5L.
     */
    fun getLong(@NonNull key: String, @NonNull defInt: Int): Long {
        return mPref!!.getLong(key, defInt.toLong())
    }

    @NonNull
    fun getInt(@NonNull key: String): Int {
        return mPref!!.getInt(key, 0)
    }

    fun getInt(@NonNull key: String, @NonNull defInt: Int): Int {
        return mPref!!.getInt(key, defInt)
    }

    /**
     * Being an operator, it lets callers write key in instance.
     */
    operator fun contains(@NonNull key: String): Boolean {
        return mPref!!.contains(key)
    }

    fun remove(@NonNull key: String) {
        val mEditor = mPref!!.edit()
        mEditor.remove(key)
        mEditor.commit()
    }

    fun clear() {
        val mEditor = mPref!!.edit()
        mEditor.clear()
        mEditor.commit()
    }

    companion object {

        var SESSIONID = "session_id"
        var USERID = "user_id"
        var COOKIES = "Cookies"
        var CSRF = "csrf"
        var ISINSTALOGIN = "IsInstaLogin"
        var ISSHOWHOWTOLIKEE = "IsShoHowToLikee"
        var downloadProgressListener: DownloadProgressListener? = null
        var onSendListener: OnSendListener? = null

        /**
         * A single mutable list shared by every caller in the process.
         */
        var reels = ArrayList<Posts>()

        @Volatile
        private var mInstance: SpUtil? = null

        val spUtilInstance: SpUtil?
            get() {
                // The outer check skips locking once the instance exists, the inner check under
                // the class lock stops two threads from each creating one, and @Volatile publishes
                // the assignment to other threads.
                if (mInstance == null) {
                    synchronized(SpUtil::class.java) {
                        if (mInstance == null) {
                            mInstance = SpUtil()
                        }
                    }
                }
                return mInstance
            }
    }
}

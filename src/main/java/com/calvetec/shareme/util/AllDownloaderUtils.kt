/*
 * Gives access to the "alldownloader" on-demand feature module through Play Feature Delivery. Each
 * open method first checks whether the module is installed. If it is, the method starts the
 * module's activity by class name or builds its fragment by reflection. If not, it requests
 * installation and repeats the same open call once the install listener reports INSTALLED. The
 * companion holds app-wide settings filled by initialize, and adapts ExoPlayer events to a
 * two-method callback.
 */
package com.calvetec.shareme.util

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.Player
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus

class AllDownloaderUtils(private val context: Context) {
    /**
     * These are process-wide mutable values; the defaults here apply until one of the initialize
     * overloads runs.
     */
    companion object {
        var appName = "SHARE Go"
        var admobNative = "ca-app-pub-3940256099942544/2247696110"
        var showPopularVideos = true
        var appId = ""
        var userId = ""
        var versionCode = 1
        var showShareKaroButton = false
        /**
         * This shorter overload leaves appId and userId at whatever they currently hold.
         */
        fun initialize(
            appName: String,
            admobNative: String,
            showPopularVideos: Boolean,
            showShareKaroButton: Boolean,
            versionCode: Int
        ) {
            this.appName = appName
            this.admobNative = admobNative
            this.showPopularVideos = showPopularVideos
            this.showShareKaroButton = showShareKaroButton
            this.versionCode = versionCode
        }

        fun initialize(
            appName: String,
            admobNative: String,
            showPopularVideos: Boolean,
            appId: String,
            userId: String,
            showShareKaroButton: Boolean,
            versionCode: Int
        ) {
            this.appName = appName
            this.admobNative = admobNative
            this.showPopularVideos = showPopularVideos
            this.appId = appId
            this.userId = userId
            this.showShareKaroButton = showShareKaroButton
            this.versionCode = versionCode
        }

        /**
         * Forwards only play-when-ready and playback-state changes; every other Player.Listener
         * callback keeps its default no-op.
         */
        fun getExoPlayerListener(listener: ExoPlayerListener): Player.Listener {
            return object : Player.Listener {
                override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                    listener.onReady(playWhenReady, reason)
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    listener.onStateChanged(playbackState)
                }
            }
        }
    }

    /**
     * Lazy, so the SplitInstallManager is created on the first install check or install request.
     */
    private val manager: SplitInstallManager by lazy {
        SplitInstallManagerFactory.create(context)
    }

    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
    }

    /**
     * The callback fires only on INSTALLED, so a failed or pending install never reaches the
     * caller.
     */
    fun enableModule(callback: AllDownloaderModuleInterface?) {
        // Create request to install a module
        val request =
            SplitInstallRequest
                .newBuilder()

                // You can download multiple on demand modules per
                // request by invoking the following method for each
                // module you want to install.
                .addModule("alldownloader")
                .build()

        // Load and install the requested feature module.
        manager.startInstall(request)
        // Declared lateinit before assignment so the lambda can refer to itself when
        // unregistering.
        lateinit var listener: SplitInstallStateUpdatedListener
        listener = SplitInstallStateUpdatedListener { response ->
            when (response.status()) {
                // Unregistering first stops this listener from firing again for later install
                // sessions before the callback reruns the open method.
                SplitInstallSessionStatus.INSTALLED -> {
                    manager.unregisterListener(listener)
                    callback?.onModuleEnabled()
                }
                // UNKNOWN and REQUIRES_USER_CONFIRMATION are only logged, and the listener stays
                // registered for later updates; statuses not listed fall through with no action.
                SplitInstallSessionStatus.UNKNOWN -> {
                    Log.e("UNKNOWN", "Downloading on demand module: state UNKNOWN")
                }
                SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION -> {
                    Log.e(
                        "USER_CONFIRMATION",
                        "Downloading on demand module: state REQUIRES USER CONFIRMATION"
                    )
                }
                // Failure removes the listener without notifying the callback.
                SplitInstallSessionStatus.FAILED -> {
                    manager.unregisterListener(listener)
                    Log.e("Status Failed", "${response.errorCode()}")
                }
            }
        }
        manager.registerListener(listener)
    }

    fun isModuleEnabled(): Boolean {
        return manager.installedModules.contains("alldownloader")
    }

    fun openDownloaderActivity() {
        if (isModuleEnabled()) {
            val intent = Intent()
            // Launches by explicit component name; NEW_TASK is needed because the context may not
            // be an Activity.
            intent.setClassName("com.sharekaro.shareit","com.calvetec.alldownloader.activity.DownloaderActivity")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } else {
            // Installs the module, then calls this method again; the second call finds the module
            // present and starts the activity.
            enableModule(object: AllDownloaderModuleInterface {
                override fun onModuleEnabled() {
                    openDownloaderActivity()
                }

            })
        }
    }

    fun openWhatsAppActivity() {
        if (isModuleEnabled()) {
            val intent = Intent()
            intent.setClassName("com.sharekaro.shareit","com.calvetec.alldownloader.activity.WhatsappActivity")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } else {
            enableModule(object: AllDownloaderModuleInterface {
                override fun onModuleEnabled() {
                    openWhatsAppActivity()
                }

            })
        }
    }

    fun getClassName(): String {
        return "com.calvetec.alldownloader.fragment.PopularVideosFragment"
    }

    /**
     * Returns null when the module is missing or instantiation fails. The fragment built by the
     * retry after install is not handed back, so the caller must call again.
     */
    fun openPopularVideoFragment(className: String): Fragment? {
        return if (isModuleEnabled()) {
            try {
                val clazz = Class.forName(className)
                var fragment: Fragment? = null
                // newInstance needs a public no-argument constructor; a missing class, failed
                // construction or non-Fragment type all end in the catch and give null.
                fragment = clazz.newInstance() as Fragment
                fragment
            } catch (e: Exception) {
                null
            }
        } else {
            enableModule(object: AllDownloaderModuleInterface {
                override fun onModuleEnabled() {
                    // The retry uses getClassName rather than the className that was passed in.
                    openPopularVideoFragment(getClassName())
                }
            })
            null
        }
    }

    /**
     * Notified once the feature module reports INSTALLED.
     */
    interface AllDownloaderModuleInterface {
        fun onModuleEnabled()
    }

    /**
     * The target that getExoPlayerListener forwards player events to.
     */
    interface ExoPlayerListener {
        fun onReady(playWhenReady: Boolean, reason: Int)
        fun onStateChanged(playbackState: Int)
    }
}

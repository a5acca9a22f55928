/*
 * Installs the on-demand "screenShare" feature module with the Play split install API and launches
 * its main activity once the module is present. openScreenShareActivity starts the activity at
 * once if the module is installed. Otherwise it calls enableModule, whose state listener calls
 * back on INSTALLED and so re-enters openScreenShareActivity. Only one listener is held at a time:
 * each new request unregisters the previous one, and the listener also removes itself on FAILED or
 * INSTALLED.
 */
package com.calvetec.shareme.util

import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus

class ScreenShareUtils(private val context: Context) {
    private val manager by lazy {
        SplitInstallManagerFactory.create(context)
    }
    private val preferences by lazy {
        context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)
    }
    /**
     * The active state listener, kept so it can be unregistered; null when none is registered.
     */
    private var listener: SplitInstallStateUpdatedListener? = null

    private fun clearListener() {
        listener?.let { manager.unregisterListener(it) }
        listener = null
    }

    fun enableModule(callback: ScreenShareModuleInterface?){
        clearListener()
        val request = SplitInstallRequest
            .newBuilder()
            .addModule("screenShare")
            .build()
        manager.startInstall(request)
        val stateListener = SplitInstallStateUpdatedListener {
            when (it.status()) {
                SplitInstallSessionStatus.UNKNOWN ->{
                    Log.e("UNKNOWN", "Downloading on demand module: state UNKNOWN")

                }
                // Only logged; the listener stays registered, so a later INSTALLED or FAILED still
                // reaches it. Statuses not listed here match no branch.
                SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION ->{
                    Log.e("USER_CONFIRMATION", "Downloading on demand module: state REQUIRES USER CONFIRMATION")
                }
                SplitInstallSessionStatus.FAILED->{
                    Log.e("Status Failed",it.errorCode().toString())
                    clearListener()
                }
                SplitInstallSessionStatus.INSTALLED->{
                    clearListener()
                    callback?.onModuleEnabled()
                }
            }
        }
        listener = stateListener
        manager.registerListener(stateListener)
    }

    fun isModuleEnabled():Boolean{
        return manager.installedModules.contains("screenShare")
    }

    fun openScreenShareActivity(){
        // A FAILED install never calls back, so this re-entry ends either with the activity
        // started or with nothing further.
        if(isModuleEnabled()){
            val intent = Intent()
            intent.setClassName(
                "com.sharekaro.shareit", "com.calvetec.screenshare.main.view.MainActivity"
            )
            // Starting an activity from a non-Activity context requires this flag.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }else{
            enableModule(object : ScreenShareModuleInterface{
                override fun onModuleEnabled() {
                    openScreenShareActivity()
                }

            })
        }
    }

    interface ScreenShareModuleInterface{
        fun onModuleEnabled()
    }

    companion object {
        var appName = "SHARE Go"
        var admobNative = "ca-app-pub-3940256099942544/2247696110"
    }
}

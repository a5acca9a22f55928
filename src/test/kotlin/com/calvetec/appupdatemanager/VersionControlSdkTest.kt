/*
 * Runs VersionControlSdk.initializeSdk once for each of three installed version codes against the
 * Remote Config defaults in R.xml.remote_config, and collects the UpdateType reported for each.
 * After the loop it checks that the update label is visible and that the hard update started an
 * activity for the store page.
 */
package com.calvetec.appupdatemanager

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.calvetec.appupdatemanager.VersionControlConstants.UpdateType
import com.calvetec.shareme.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VersionControlSdkTest {

    @Test
    fun updateCheckReportsTheTypeTheRemoteValuesImply() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The SDK's thresholds come from these XML defaults, so the expected results follow from
        // the values noted below.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config)
        val tvUpdate = TextView(activity)
        val types = mutableListOf<UpdateType>()
        // the shipped values: critical version 200, current version 209
        for (versionCode in listOf(209, 205, 150)) {
            // A new listener is passed each round, and each appends to the same list, so the
            // list's order matches the loop's order.
            VersionControlSdk.initializeSdk(activity, tvUpdate, versionCode, object : VersionControlListener {
                override fun onUpdateDetectionSuccess(updateType: UpdateType) {
                    types += updateType
                }
            })
            // Idling lets the asynchronous defaults and the SDK's callback finish before the next
            // version code is tried.
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Traced: 209 equals the current version, so no update; 205 lies between 200 and 209, so a
        // soft update; 150 is below the critical 200, so a hard update.
        assertEquals(listOf(UpdateType.NO_UPDATE, UpdateType.SOFT_UPDATE, UpdateType.HARD_UPDATE), types)
        assertEquals(View.VISIBLE, tvUpdate.visibility)
        // Play offers no update here, so the hard update opens the store page
        assertEquals("https://play.google.com/store/apps/details?id=com.sharekaro.shareit",
            shadowOf(activity).nextStartedActivity.dataString)
    }
}

/*
 * The billing stub reports an owned "dummy_week" subscription, and BillingHelper is built for that
 * product on the main dispatcher. The main looper is then idled so the helper's setup runs.
 * Neither the first value of the acknowledged flow nor that of the purchased flow may be true.
 */
package com.calvetec.shareme.util

import android.app.Application
import android.os.Looper
import com.android.billingclient.api.ownNothing
import com.android.billingclient.api.ownSubscription
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingHelperTest {

    /** No licence key is in the app, so an owned purchase's signature can't be verified: it doesn't count. */
    @Test
    fun anUnverifiablePurchaseIsNotTakenAsPaid() {
        ownSubscription("dummy_week")
        try {
            val bill = BillingHelper.getInstance(RuntimeEnvironment.getApplication(), CoroutineScope(Dispatchers.Main),
                arrayOf("dummy_week"), arrayOf("dummy_week"))
            // Runs the helper's work queued on the main looper before its flows are read.
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(runBlocking { bill.isAcknowledged().first() || bill.isPurchased().first() })
        } finally {
            // In finally, so other tests never see the owned subscription, even when the assertion
            // fails.
            ownNothing()
        }
    }
}

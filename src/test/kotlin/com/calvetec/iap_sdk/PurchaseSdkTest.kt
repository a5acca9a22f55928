/*
 * Robolectric tests of PurchaseSdk: the SDK is initialised before each test and released after it,
 * with owned purchases reset so no state leaks between tests. openPaywall opens the paywall
 * through launchPurchasePaywall on a host activity, builds ProPlansActivity from the recorded
 * intent and gives billing time to answer. ownSubscription and ownNothing set what billing reports
 * as owned, and the hasAnySubscription flow is read to check the result. The tests cover the
 * listed plans and links, a purchase attempt, restore, the lifecycle listener and coupon
 * redemption against a ReplacementServer.
 */
package com.calvetec.iap_sdk

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.ownNothing
import com.android.billingclient.api.ownSubscription
import com.calvetec.iap_sdk.activity.ProPlansActivity
import com.calvetec.iap_sdk.listener.PaywallLifecycleListener
import com.calvetec.iap_sdk.sdk.PurchaseSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.ReplacementServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PurchaseSdkTest {

    @Before
    fun start() {
        PurchaseSdk.initIAP(RuntimeEnvironment.getApplication())
    }

    @After
    fun end() {
        // Releasing the SDK and clearing owned purchases leaves the next test starting with
        // nothing owned.
        PurchaseSdk.release()
        ownNothing()
    }

    /**
     * idleFor advances looper time by 100 ms, so tasks posted with a short delay run too, not only
     * those due now.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** Opens the paywall the way the home screen does and lets billing answer. */
    private fun openPaywall(): ActivityController<ProPlansActivity> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PurchaseSdk.launchPurchasePaywall(host)
        // setup() drives the paywall through create, start and resume, which the lifecycle test
        // relies on.
        val paywall = Robolectric.buildActivity(ProPlansActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        idle()
        return paywall
    }

    /**
     * first() returns the flow's first emitted value, blocking only until that emission.
     */
    private fun hasSubscription() = runBlocking { PurchaseSdk.hasAnySubscription().first() }

    @Test
    fun paywallListsThePlansOfTheShippedConfiguration() {
        val paywall = openPaywall().get()
        val plans = paywall.findViewById<RecyclerView>(R.id.rvPlans)
        // Reads each attached row's plan name in adapter order; childCount counts only rows
        // currently laid out.
        val names = (0 until plans.childCount).map { plans.getChildAt(it).findViewById<TextView>(R.id.tvPlanName).text.toString() }
        assertEquals(listOf("premium_monthly", "premium_yearly"), names)
        // the terms and privacy links open the addresses the terms screen opens
        val links = paywall.findViewById<TextView>(R.id.tvTermsCondition).text as Spanned
        // The link order matters: the terms URL must be the first span and the privacy URL the
        // second.
        assertEquals(listOf(paywall.getString(R.string.termsConditionsLink), paywall.getString(R.string.privacy_url)),
            links.getSpans(0, links.length, URLSpan::class.java).map { it.url })
    }

    @Test
    fun purchaseWithTheUnpaidStandInLeavesNoSubscription() {
        openPaywall().get().findViewById<View>(R.id.btnContinue).performClick()
        idle()
        // After the attempt the latest dialog must be closed and no subscription recorded.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(hasSubscription())
    }

    @Test
    fun restoreEmitsWhatBillingSaysIsOwned() {
        val seen = mutableListOf<Boolean>()
        // Main.immediate starts collecting at once, so the flow's initial false is recorded before
        // any restore; the expected sequence is that false, true after owning premium_monthly,
        // then false after ownNothing.
        CoroutineScope(Dispatchers.Main.immediate).launch { PurchaseSdk.hasAnySubscription().collect { seen += it } }
        ownSubscription("premium_monthly")
        PurchaseSdk.restorePurchase()
        idle()
        ownNothing()
        PurchaseSdk.restorePurchase()
        idle()
        assertEquals(listOf(false, true, false), seen)
    }

    @Test
    fun lifecycleListenersFollowThePaywallOpenAndClose() {
        val events = mutableListOf<String>()
        PurchaseSdk.addPaywallLifecycleListener(object : PaywallLifecycleListener {
            override fun onStart() { events += "start" }
            override fun onResume() { events += "resume" }
            override fun onPause() { events += "pause" }
            override fun onStop() { events += "stop" }
            override fun onDestroy() { events += "destroy" }
        })
        val paywall = openPaywall()
        val back = ArrayList<View>()
        // The back control is located by its content description, and single() fails if no view or
        // more than one view carries it.
        paywall.get().window.decorView.findViewsWithText(back, "Back", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        back.single().performClick()
        assertTrue(paywall.get().isFinishing)
        // The back click only marks the activity finishing; pause, stop and destroy are driven
        // explicitly so the listener sees all of them, while start and resume came from setup().
        paywall.pause().stop().destroy()
        assertEquals(listOf("start", "resume", "pause", "stop", "destroy"), events)
    }

    @Test
    fun couponCodeIsSentAndTheServersAnswerShown() {
        // Port 0 lets the OS pick a free port.
        val server = ReplacementServer.start(0)
        try {
            val paywall = openPaywall().get()
            paywall.findViewById<View>(R.id.tvRedeemCoupon).performClick()
            idle()
            val sheet = paywall.supportFragmentManager.findFragmentByTag("RedeemCouponFragment")!!.requireView()
            sheet.findViewById<EditText>(R.id.etCouponCode).setText("FREE2024")
            sheet.findViewById<View>(R.id.btnRedeem).performClick()
            // The server answers on another thread, so this polls up to 50 times, sleeping 100 ms
            // and idling each round, roughly 5 seconds at most, until a toast appears.
            repeat(50) { if (ShadowToast.getTextOfLatestToast() == null) { Thread.sleep(100); idle() } }
            assertEquals("Coupon code FREE2024 is not valid.", ShadowToast.getTextOfLatestToast())
            assertFalse(hasSubscription())
        } finally {
            // The server is stopped even when an assertion fails.
            server.stop()
        }
    }
}

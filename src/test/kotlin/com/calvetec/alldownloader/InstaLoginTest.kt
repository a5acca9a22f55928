/*
 * Robolectric tests of the login flow that starts from the private-post bottom sheet. The first
 * test shows the sheet in a bare host activity and clicks its login button. It then builds the
 * InstaLoginActivity the click requested, plants a session cookie and calls onPageFinished by
 * hand, expecting the LOGGED_IN flag, the stored COOKIES string and a finishing activity. The
 * second test starts the same activity for a post while already logged in and expects it to stay
 * open. Both tests bind the shared SpUtil singleton before writing to it.
 */
package com.calvetec.alldownloader

import android.app.Application
import android.content.Intent
import android.view.View
import android.webkit.CookieManager
import androidx.appcompat.app.AppCompatActivity
import com.calvetec.alldownloader.activity.InstaLoginActivity
import com.calvetec.alldownloader.fragment.PrivateInstaPostBottomSheet
import com.calvetec.alldownloader.util.SpUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The private-post sheet's login: Instagram's session cookie, once the page has it, is kept. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InstaLoginTest {
    @Test
    fun theSheetsLoginKeepsTheInstagramSession() {
        // SpUtil is a process-wide singleton, so it is bound to this test's Application first, and
        // the flag is forced to false so the outcome depends only on this run.
        SpUtil.spUtilInstance!!.init(RuntimeEnvironment.getApplication())
        SpUtil.spUtilInstance!!.putBoolean("LOGGED_IN", false)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.setTheme(R.style.AppBottomSheetDialogTheme)
        PrivateInstaPostBottomSheet.newInstance().show(host.supportFragmentManager, "sheet")
        // show() commits its fragment transaction asynchronously; idling the main looper runs it
        // so the tag lookup finds the sheet and its view exists.
        ShadowLooper.idleMainLooper()
        val sheet = host.supportFragmentManager.findFragmentByTag("sheet")!!
        sheet.requireView().findViewById<View>(R.id.btnLoginInsta).performClick()

        // Robolectric records started activities instead of launching them; nextStartedActivity
        // takes the one the button click requested.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(InstaLoginActivity::class.java.name, intent.component!!.className)
        // The login screen is built from that exact intent so any extras the sheet added reach it.
        val login = Robolectric.buildActivity(InstaLoginActivity::class.java, intent).setup().get()
        assertEquals("https://www.instagram.com/", shadowOf(login.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl)

        // The shadow WebView fetches no pages, so the cookie is written straight into
        // CookieManager and the page-load callback is then invoked directly.
        CookieManager.getInstance().setCookie("https://www.instagram.com/", "sessionid=s3ss10n")
        login.onPageFinished("https://www.instagram.com/")
        assertTrue(SpUtil.spUtilInstance!!.getBoolean("LOGGED_IN"))
        // Beyond the flag, the saved cookie string must carry the session cookie itself.
        assertTrue(SpUtil.spUtilInstance!!.getString("COOKIES")!!.contains("sessionid=s3ss10n"))
        assertTrue(login.isFinishing)
    }

    @Test
    fun aLoggedInUsersPostPageStaysOpenToDetectItsMedia() {
        SpUtil.spUtilInstance!!.init(RuntimeEnvironment.getApplication())
        SpUtil.spUtilInstance!!.putBoolean("LOGGED_IN", true)
        val post = "https://www.instagram.com/p/abc/"
        val intent = Intent(RuntimeEnvironment.getApplication(), InstaLoginActivity::class.java).putExtra("POST_URL", post)
        // With LOGGED_IN already true and a POST_URL extra, the screen is opened for a post, not
        // for login.
        val screen = Robolectric.buildActivity(InstaLoginActivity::class.java, intent).setup().get()
        CookieManager.getInstance().setCookie("https://www.instagram.com/", "sessionid=s3ss10n")
        screen.onPageFinished(post)
        // Unlike the login case, finishing the post page's load must leave the screen open.
        assertFalse(screen.isFinishing)
    }
}

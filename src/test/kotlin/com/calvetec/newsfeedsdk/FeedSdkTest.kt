/*
 * Tests the news feed SDK against a ReplacementServer that is started fresh for each test. start()
 * builds a host activity, runs the notification check on its intent and then authenticates through
 * AuthSocket, whose success callback initialises the SDK with an anonymous user. openPost first
 * seeds post p1 on the server, then starts with post extras and builds the NewsFeedPageActivity
 * the SDK requested. waitFor polls the main looper until a condition holds, and server() makes raw
 * HTTP calls to seed or inspect the server's state. One test replaces the server with a bare
 * HttpServer to check how AuthSocket reports an answer missing its data.
 */
package com.calvetec.newsfeedsdk

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import com.calvetec.newsfeedsdk.activity.NewsFeedPageActivity
import com.calvetec.newsfeedsdk.apicalls.ResponseListener
import com.calvetec.newsfeedsdk.callbacks.ShowFeedScreenListener
import com.calvetec.newsfeedsdk.encryption.AuthSocket
import com.calvetec.newsfeedsdk.model.User
import com.google.gson.JsonParser
import com.squareup.picasso.PicassoProvider
import com.sun.net.httpserver.HttpServer
import okhttp3.Call
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.ReplacementServer
import java.io.IOException
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL

/** The news feed as MainActivity joins it: AuthSocket, then initFeedSDK and the notification check. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedSdkTest {
    private lateinit var server: ReplacementServer
    /**
     * Set only by checkParentAppNotifications, so it shows whether the SDK handed the intent back
     * to the app.
     */
    private var parentChecked = false
    /**
     * Only the notification-check callback records anything; the three screen callbacks do
     * nothing.
     */
    private val screens = object : ShowFeedScreenListener {
        override fun checkParentAppNotifications() { parentChecked = true }
        override fun showFeeds() {}
        override fun showExplore() {}
        override fun showReels() {}
    }

    @Before fun startServer() {
        server = ReplacementServer.start(0)
        // Android creates the manifest's providers at start; Robolectric leaves that to the test
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    @After fun stopServer() { server.stop() }

    @Test fun authenticationInitialisesTheFeedAndRegistersTheUser() {
        start(Intent())
        // The SDK registers the user with the server, so the test polls the server's user list
        // until the name appears.
        waitFor { server("GET", "feed/users").contains("Anonymous") }
    }

    @Test fun feedNotificationOpensThePostWithItsDetails() {
        val page = openPost()
        assertEquals("Daily Tech", page.binding!!.newsPagePublisherName.text.toString())
        assertTrue(page.binding!!.newsPageTitle.text.startsWith("Robots learn to cook"))
        assertEquals("https://news.example/robots", shadowOf(page.binding!!.newsPageWebView).lastLoadedUrl)
    }

    @Test fun aPostTitleWithALineBreakIsLaidOutOnItsPage() {
        // In the source text "\\n" is a backslash-n inside the JSON literal, which the server's
        // JSON parsing turns into a real line break in the title.
        val title = openPost("Hi\\nYo").binding!!.newsPageTitle
        // Idling lets the title's layout-dependent shortening run before its text is read.
        shadowOf(Looper.getMainLooper()).idle()
        // the title keeps its first line before its View More link, which brings the whole text back
        assertEquals("Hi View More", title.text.toString())
        (title.text as Spanned).getSpans(0, title.text.length, ClickableSpan::class.java).single().onClick(title)
        // Idling again applies the text the click set.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Hi Yo View Less", title.text.toString())
    }

    @Test fun otherIntentIsLeftToTheParentApp() {
        // This intent carries no post_id, only a "which" extra, so the SDK must call back to the
        // app and start nothing.
        val activity = start(Intent().putExtra("which", "L"))
        assertTrue(parentChecked)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test fun reactionUpdatesThePostsCounts() {
        val page = openPost()
        // Clicking the likes count opens a reaction popup, which Robolectric exposes as the
        // application's latest popup window.
        page.binding!!.tvLikes.performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
            .findViewById<android.view.View>(R.id.iv_reaction_love).performClick()
        // The reaction is sent asynchronously, so the test waits for the server's like count to
        // reach 1, then checks the per-reaction count and the page's label.
        waitFor { JsonParser.parseString(server("GET", "feed/posts/p1")).asJsonObject["likes"].asInt == 1 }
        val post = JsonParser.parseString(server("GET", "feed/posts/p1")).asJsonObject
        assertEquals(1, post["reactions"].asJsonObject["love"].asInt)
        waitFor { page.binding!!.tvLikes.text.toString() == "1" }
    }

    @Test fun anAnswerWithoutItsDataReachesTheListenerAsAnError() {
        // This bare JDK server answers every request under /feed/api with status 200 and the body
        // "{}", which has none of the expected fields.
        val feed = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        feed.createContext("/feed/api") { it.sendResponseHeaders(200, 2); it.responseBody.use { body -> body.write("{}".toByteArray()) } }
        feed.start()
        // Overwriting the JVM-wide URL property sends the following AuthSocket request to this
        // server.
        System.setProperty(ReplacementServer.URL_PROPERTY, "http://localhost:${feed.address.port}/")
        var failed = false
        AuthSocket().postData("request", object : ResponseListener {
            override fun onSuccess(apiUrl: String, response: String, timeStamp: Long) {}
            override fun onError(call: Call, e: IOException) { failed = true }
        })
        // The server is stopped at once even when waitFor times out.
        try { waitFor { failed } } finally { feed.stop(0) }
    }

    private fun start(intent: Intent): Activity {
        val activity = Robolectric.buildActivity(Activity::class.java, intent).setup().get()
        // The notification check sees the raw intent before authentication starts.
        FeedSdk().checkFeedSDKNotifications(activity, activity.intent, screens)
        var initialised = false
        // The feed is initialised only inside onAuthSuccess, with hasPluto set before
        // initializeSdk runs.
        AuthSocket().start(activity, "YOUR_AUTH_SOCKET_APP_KEY", object : AuthSocket.AuthenticationSuccess {
            override fun onAuthSuccess() {
                val user = User()
                user.firstName = "Anonymous"
                FeedSdk.hasPluto = true
                FeedSdk().initializeSdk(activity, activity.intent, user, false, null)
                initialised = true
            }
        })
        // Authentication talks to the server off the main thread, so this blocks until the
        // callback has run.
        waitFor { initialised }
        return activity
    }

    private fun openPost(title: String = "Robots learn to cook"): NewsFeedPageActivity {
        // Seeds post p1 so the SDK can fetch its details when the page opens.
        server("POST", "feed/posts", """{"postId":"p1","title":"$title","url":"https://news.example/robots",
            "postType":"web","publisherName":"Daily Tech","category":"tech"}""")
        val activity = start(Intent().putExtra("post_id", "p1").putExtra("feed_type", "home"))
        // The post_id and feed_type extras must make the SDK request NewsFeedPageActivity.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(NewsFeedPageActivity::class.java.name, opened.component!!.className)
        val page = Robolectric.buildActivity(NewsFeedPageActivity::class.java, opened).setup().get()
        // Post details arrive asynchronously, and a filled publisher name marks that they have
        // arrived.
        waitFor { page.binding!!.newsPagePublisherName.text.isNotEmpty() }
        return page
    }

    /**
     * Up to 200 rounds of idling the main looper and sleeping 25 ms, about 5 seconds, before
     * failing with "timed out".
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    /**
     * Appends the path to the server's base URL, writes the optional body as the request body and
     * returns the reply as UTF-8 text; HttpURLConnection throws on an error status instead of
     * returning its body.
     */
    private fun server(method: String, path: String, body: String? = null): String {
        val connection = URL(server.url() + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        if (body != null) {
            connection.doOutput = true
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        return connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
    }
}

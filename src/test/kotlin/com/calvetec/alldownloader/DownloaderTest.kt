/*
 * Drives the downloader's activities under Robolectric against a local replacement server, which
 * is pointed at a temporary folder through a system property. Each file a test writes under that
 * folder sits at the host and path of the URL it answers, so fixtures are plain files. Before each
 * test the server is started, storage permissions are granted and the shared preference state is
 * reset. After each test the server is stopped and the posts database singleton is cleared.
 * Background work is awaited with waitUntil, which keeps running the main looper while it polls.
 */
package com.calvetec.alldownloader

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.alldownloader.activity.DownloadHistoryActivity
import com.calvetec.alldownloader.activity.DownloaderActivity
import com.calvetec.alldownloader.activity.HowToDownloadActivity
import com.calvetec.alldownloader.activity.InstaLoginActivity
import com.calvetec.alldownloader.activity.PopularReelsActivity
import com.calvetec.alldownloader.activity.ShowMediaActivity
import com.calvetec.alldownloader.activity.WhatsappActivity
import com.calvetec.alldownloader.fragment.PrivateInstaPostBottomSheet
import com.calvetec.alldownloader.room.PostsDb
import com.calvetec.alldownloader.util.SpUtil
import com.calvetec.alldownloader.util.Utils
import com.calvetec.shareme.util.AllDownloaderUtils
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.ReplacementServer
import java.io.File

/**
 * The downloader's jobs against the replacement server, which is given the platforms' files.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloaderTest {
    /**
     * A fresh folder per test, removed by the rule afterwards. Its root is the tree the server
     * serves from.
     */
    @get:Rule
    val given = TemporaryFolder()
    private lateinit var server: ReplacementServer
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // Set before the server starts, so the property is already in place when the server is
        // created.
        System.setProperty("alldownloader.server.files", given.root.path)
        server = ReplacementServer.start(0)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // SpUtil is a singleton that stays alive across tests in the same JVM, so init is called
        // again with this test's application.
        SpUtil.spUtilInstance!!.init(app)
        // Cleared because the list outlives each test, and later tests compare its full contents.
        SpUtil.reels.clear()
        // A static flag, so it is reset here. Otherwise a test that turns it on would leave it on
        // for the next test.
        AllDownloaderUtils.showPopularVideos = false
    }

    @After
    fun stop() {
        server.stop()
        // Sets the private static instance field to null, so PostsDb.getInstance builds a new
        // database in the next test instead of returning this test's one.
        PostsDb::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Writes a text fixture at the given server path, making its parent folders first, and returns
     * the file.
     */
    private fun give(path: String, text: String) = File(given.root, path).apply { parentFile!!.mkdirs(); writeText(text) }

    /**
     * Repeats the name 4000 times, so each file's content is unique to its name. For "fb.mp4" the
     * 13-character unit gives 52000 bytes. Saved files are matched to their source by comparing
     * bytes.
     */
    private fun media(name: String): ByteArray = "$name media ".repeat(4000).toByteArray().also {
        // Served under cdn.test, the host that the media URLs in the fixtures point to.
        File(given.root, "cdn.test/$name").apply { parentFile!!.mkdirs(); writeBytes(it) }
    }

    private fun waitUntil(what: String, condition: () -> Boolean) {
        // Allows 20 seconds. When the time runs out, check throws with the name of what was being
        // awaited.
        val end = System.currentTimeMillis() + 20000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // Idling the main looper runs the callbacks that background work has posted to the
            // main thread. The sleep gives the other threads time between polls.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Files ending in .temp are left out of the count. A missing folder gives an empty list.
     */
    private fun saved(folder: File): List<File> = folder.listFiles()?.filter { !it.name.endsWith(".temp") } ?: emptyList()

    /**
     * setup moves the new activity through create, start, resume and visible.
     */
    private fun downloader(): DownloaderActivity = Robolectric.buildActivity(DownloaderActivity::class.java).setup().get()

    private fun paste(activity: DownloaderActivity, link: String) {
        activity.findViewById<EditText>(R.id.etUrl).setText(link)
        activity.findViewById<View>(R.id.ivDownload).performClick()
    }

    /**
     * Takes the next intent started from the activity and checks which class it targets, then
     * builds that activity from the intent. Each call uses up one intent, so calls must follow the
     * order in which activities were started.
     */
    private fun <T : Activity> started(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun page(meta: String) = "<html><head>$meta</head><body></body></html>"

    /**
     * Puts the JSON inside a script tag with the __NEXT_DATA__ id, the form some of the pages
     * below carry their data in.
     */
    private fun nextData(json: String) = "<html><body><script id=\"__NEXT_DATA__\" type=\"application/json\">$json</script></body></html>"

    private fun sharedData(json: String) = "<html><body><script type=\"text/javascript\">window._sharedData = $json;</script></body></html>"

    @Test
    fun aPastedLinkOfEachPlatformIsRecognisedFetchedAndDownloadedWithProgress() {
        // For each platform: the link to paste, the logo the field's icon should switch to, the
        // save folder (read through a lambda each time it is needed), the media file name, and the
        // fixture files keyed by server path.
        class Kind(val link: String, val logo: Int, val folder: () -> File, val name: String, val files: Map<String, String>)
        val kinds = listOf(
            Kind("https://share.myjosh.in/video/abc", R.drawable.josh_logo, { Utils.ROOTDIRECTORYJOSHSHOW }, "josh.mp4", mapOf(
                "share.myjosh.in/video/abc" to nextData("""{"props":{"pageProps":{"detail":{"data":{"download_url":"https://cdn.test/josh.mp4"}}}}}"""))),
            Kind("https://fb.watch/abc", R.drawable.facebook_logo, { Utils.RootDirectoryFacebookShow }, "fb.mp4", mapOf(
                "fb.watch/abc" to page("""<meta property="og:video" content="https://cdn.test/fb.mp4">"""))),
            Kind("https://twitter.com/someone/status/123", R.drawable.twitter_logo, { Utils.RootDirectoryTwitterShow }, "tw.mp4", mapOf(
                "twittervideodownloaderpro.com/twittervideodownloadv2/index.php?id=123" to """{"videos":[{"url":"https://cdn.test/tw.mp4","type":"video"}]}""")),
            Kind("https://www.tiktok.com/@someone/video/7", R.drawable.tiktok_logo, { Utils.RootDirectoryTikTokShow }, "tt.mp4", mapOf(
                "www.tiktok.com/@someone/video/7" to """{"responsecode":"200","data":{"mainvideo":"https://cdn.test/tt.mp4"}}""")),
            Kind("https://www.instagram.com/p/ABC/", R.drawable.instagram_logo, { Utils.RootDirectoryInstaShow }, "ig.mp4", mapOf(
                "www.instagram.com/p/ABC/index" to sharedData("""{"entry_data":{"PostPage":[{"graphql":{"shortcode_media":{"__typename":"GraphVideo","display_url":"https://cdn.test/ig.jpg","is_video":true,"video_url":"https://cdn.test/ig.mp4","owner":{"username":"someone","profile_pic_url":"https://cdn.test/p.jpg"}}}}]}}"""))),
            Kind("https://www.roposo.com/story/1", R.drawable.roposo_logo, { Utils.RootDirectoryRoposoShow }, "roposo.mp4", mapOf(
                "www.roposo.com/story/1" to page("""<meta property="og:video" content="https://cdn.test/roposo.mp4">"""))),
            Kind("https://www.mxtakatak.com/video/1", R.drawable.takatak_logo, { Utils.ROOTDIRECTORYMXSHOW }, "mx.mp4", mapOf(
                "www.mxtakatak.com/video/1" to page("""<meta property="og:url" content="https://www.mxtakatak.com/video/VID"><script type="application/ld+json">[{"thumbnailUrl":["https://cdn.test/thumb_TID.jpg"]}]</script>"""),
                "mxshorts.akamaized.net/video/VID/download/1/h264_high_TID.mp4" to "")),
            Kind("https://sck.io/p/KEY", R.drawable.snackvideo_logo, { Utils.RootDirectorySnackVideoShow }, "snack.mp4", mapOf(
                "g-api.snackvideo.com/rest/bulldog/share/get?shortKey=KEY" to """{"photo":{"main_mv_urls":[{"url":"https://cdn.test/snack.mp4"}]}}""")),
            Kind("https://chingari.io/post/1", R.drawable.chingari_logo, { Utils.ROOTDIRECTORYCHINGARISHOW }, "chingari.mp4", mapOf(
                "chingari.io/post/1" to page("""<meta property="og:video:secure_url" content="https://cdn.test/chingari.mp4">"""))),
            Kind("https://mitron.tv/share?id=M1", R.drawable.mitron_logo, { Utils.ROOTDIRECTORYMITRONSHOW }, "mitron.mp4", mapOf(
                "web.mitron.tv/video/M1" to nextData("""{"props":{"pageProps":{"video":{"videoUrl":"https://cdn.test/mitron.mp4"}}}}"""))),
            Kind("https://likee.video/v/L1", R.drawable.likee_logo, { Utils.RootDirectoryLikeeShow }, "likee.mp4", mapOf(
                "likee.video/v/L1" to """<html><body><script>window.data = {"video_url":"https://cdn.test/likee_4.mp4"};</script></body></html>""")),
            Kind("https://mojapp.in/video/1", R.drawable.moj_logo, { Utils.ROOTDIRECTORYMOJSHOW }, "moj.mp4", mapOf(
                "mojapp.in/video/1" to page("""<meta property="og:video:secure_url" content="https://cdn.test/moj.mp4">"""))),
        )
        for (kind in kinds) {
            kind.files.forEach { (path, text) -> give(path, text) }
            val bytes = media(kind.name)
            // This platform's media URL is built from the VID and TID values in its page, not from
            // cdn.test. The fixture writes that path empty, and this line replaces it with the
            // media bytes.
            if (kind.name == "mx.mp4") File(given.root, "mxshorts.akamaized.net/video/VID/download/1/h264_high_TID.mp4").writeBytes(bytes)
            val activity = downloader()
            activity.findViewById<EditText>(R.id.etUrl).setText(kind.link)
            // Checked before the click, so setting the text alone has to switch the icon to the
            // platform's logo. The link serves as the failure message.
            assertEquals(kind.link, kind.logo, shadowOf(activity.findViewById<ImageView>(R.id.grid_icon).drawable).createdFromResId)
            activity.findViewById<View>(R.id.ivDownload).performClick()
            val progress = activity.findViewById<ProgressBar>(R.id.pdDownload)
            // Both conditions must hold: the bar has reached 100, and a saved file's bytes equal
            // the served media.
            waitUntil(kind.link) { progress.progress == 100 && saved(kind.folder()).any { it.readBytes().contentEquals(bytes) } }
            // Exactly one file per platform folder, so a download saved twice would fail here.
            assertEquals(kind.link, 1, saved(kind.folder()).size)
        }
        // or the platform is picked from the app list: the tapped row's icon takes the field's place
        val activity = downloader()
        activity.findViewById<View>(R.id.grid_icon).performClick()
        // Child 1 of the dialog's parent_layout is taken as the row to tap.
        val row = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.parent_layout).getChildAt(1) as ViewGroup
        row.performClick()
        // The very same Drawable object is expected on the field's icon after the tap, not just an
        // equal image.
        assertSame((0 until row.childCount).map { row.getChildAt(it) }.filterIsInstance<ImageView>().single().drawable,
            activity.findViewById<ImageView>(R.id.grid_icon).drawable)
    }

    @Test
    fun anEmptyOrUnsupportedLinkShowsItsMessage() {
        val activity = downloader()
        paste(activity, "")
        // The toast texts are compared word for word, so changing these strings breaks the test.
        assertEquals("Enter valid url", ShadowToast.getTextOfLatestToast())
        paste(activity, "https://example.com/video/1")
        assertEquals("Not able to download from this url!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun thePopularVideosGridAndTheReelsPlayerShowTheBackendsItemsAndPageOnScroll() {
        // Fifteen posts. The backend answer also lists one ad placement, at 4.
        val posts = (1..15).joinToString(",") {
            """{"post_id":"p$it","content":{"video_url":"https://cdn.test/v$it.mp4","media_list":["https://cdn.test/t$it.jpg"],"description":"video $it"}}"""
        }
        give("popular_videos.json", """{"ad_placement":[4],"posts":[$posts]}""")
        AllDownloaderUtils.showPopularVideos = true
        AllDownloaderUtils.appId = "app"
        AllDownloaderUtils.userId = "user"
        AllDownloaderUtils(app).openDownloaderActivity()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(DownloaderActivity::class.java, Class.forName(opened.component!!.className))
        val activity = Robolectric.buildActivity(DownloaderActivity::class.java, opened).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.rvPosts)
        // 11 here, and 16 after the second page, is the post count (10, then 15) plus one extra
        // item, which matches the single ad placement.
        waitUntil("the first page") { grid.adapter?.itemCount == 11 }

        grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.video).performClick()
        val reels = started(activity, PopularReelsActivity::class.java)
        val reelList = reels.findViewById<RecyclerView>(R.id.rvReels)
        // The reels player starts with the first page's 10 posts and no extra item.
        assertEquals(10, reelList.adapter!!.itemCount)
        reelList.scrollToPosition(9)
        // Scrolling past the last row asks for the next page.
        reelList.scrollBy(0, 100)
        waitUntil("the reels' second page") { reelList.adapter!!.itemCount == 15 }
        // SpUtil.reels must end up with all 15 posts in order, each one once.
        assertEquals((1..15).map { "p$it" }, SpUtil.reels.map { it.post_id })

        grid.scrollToPosition(10)
        grid.scrollBy(0, 100)
        waitUntil("the grid's second page") { grid.adapter!!.itemCount == 16 }

        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The !! fails the test if no fragment comes back.
        val strip = AllDownloaderUtils(app).run { openPopularVideoFragment(getClassName()) }!!
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, strip).commitNow()
        val stripList = strip.requireView().findViewById<RecyclerView>(R.id.rvPosts)
        // The home strip shows the 10 posts of the first page with no extra item.
        waitUntil("the home strip") { stripList.adapter?.itemCount == 10 }
        strip.requireView().findViewById<View>(R.id.viewAll).performClick()
        // View all starts the downloader through the application, so the intent is read from the
        // application's shadow rather than the home activity's.
        assertEquals(DownloaderActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun theHomeStripShowsItsItemsOnceWhenItsViewIsRebuilt() {
        // Ten posts, which is exactly one page.
        give("popular_videos.json", """{"ad_placement":[4],"posts":[${(1..10).joinToString(",") { """{"post_id":"p$it","content":{"video_url":"https://cdn.test/v$it.mp4"}}""" }}]}""")
        AllDownloaderUtils.showPopularVideos = true
        AllDownloaderUtils.appId = "app"
        AllDownloaderUtils.userId = "user"
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val strip = AllDownloaderUtils(app).run { openPopularVideoFragment(getClassName()) }!!
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, strip).commitNow()
        waitUntil("the home strip") { strip.requireView().findViewById<RecyclerView>(R.id.rvPosts).adapter?.itemCount == 10 }
        // the strip's view is destroyed and built again, as when the user comes back to it
        home.supportFragmentManager.beginTransaction().detach(strip).commitNow()
        // commitNow runs each transaction at once, so the old view is destroyed before attach
        // builds a new one.
        home.supportFragmentManager.beginTransaction().attach(strip).commitNow()
        val again = strip.requireView().findViewById<RecyclerView>(R.id.rvPosts)
        waitUntil("the rebuilt strip") { again.adapter != null }
        // Still 10 after the rebuild, so building the view again must not add the posts a second
        // time.
        assertEquals(10, again.adapter!!.itemCount)
        // The stored reels likewise hold each post once.
        assertEquals((1..10).map { "p$it" }, SpUtil.reels.map { it.post_id })
    }

    @Test
    fun aLinkSharedFromAnotherAppDownloadsAndTheHistoryListsIt() {
        // A page whose og:video meta points at the media file below.
        give("www.roposo.com/story/2", page("""<meta property="og:video" content="https://cdn.test/h.mp4">"""))
        val bytes = media("h.mp4")
        // the link comes shared from another app (ACTION_SEND text/plain)
        val shared = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://www.roposo.com/story/2")
        // Built from the share intent, so during setup the activity reads the link from
        // EXTRA_TEXT.
        val activity = Robolectric.buildActivity(DownloaderActivity::class.java, shared).setup().get()
        assertEquals("https://www.roposo.com/story/2", activity.findViewById<EditText>(R.id.etUrl).text.toString())
        // before any download the user sees Download, not Open
        assertTrue(activity.findViewById<View>(R.id.ivDownload).run { isShown && height > 0 } && !activity.findViewById<View>(R.id.btnOpen).isShown)
        activity.findViewById<View>(R.id.ivDownload).performClick()
        waitUntil("the download") { saved(Utils.RootDirectoryRoposoShow).any { it.readBytes().contentEquals(bytes) } }

        activity.findViewById<View>(R.id.ivHowTo).performClick()
        // The how-to screen only has to be started. Calling started uses up its intent, so the
        // next call sees the history screen's.
        started(activity, HowToDownloadActivity::class.java)
        activity.findViewById<View>(R.id.post_history).performClick()
        val history = started(activity, DownloadHistoryActivity::class.java)
        lateinit var list: RecyclerView
        waitUntil("the history list") {
            // The list lives in the activity's first fragment, which may not have its view yet.
            // Returning false keeps the wait going.
            list = history.supportFragmentManager.fragments.firstOrNull()?.view?.findViewById(R.id.rv_posts) ?: return@waitUntil false
            list.adapter?.itemCount == 1
        }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = shadowOf(history).nextStartedActivity
        // Tapping the row starts a player, with the saved file's absolute path in the videoPath
        // extra.
        assertEquals(saved(Utils.RootDirectoryRoposoShow).single().absolutePath, intent.getStringExtra("videoPath"))
    }

    @Test
    fun theStatusSaverListsAndSavesStatusesFromStorage() {
        // Makes the package named here look installed, a check the status screen needs before it
        // lists anything.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        // The statuses are read from this folder under external storage.
        val statuses = File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses").apply { mkdirs() }
        // newest first: the image is the newer one
        File(statuses, "IMG-20261217-WA0001.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }.setLastModified(2_000_000_000_000)
        File(statuses, "VID-20261217-WA0002.mp4").apply { writeBytes(byteArrayOf(4, 5, 6)) }.setLastModified(1_000_000_000_000)
        // The dot file must not be listed, which is why two items are expected below.
        File(statuses, ".nomedia").writeText("")

        val saver = Robolectric.buildActivity(WhatsappActivity::class.java).setup().get()
        lateinit var list: RecyclerView
        waitUntil("the statuses") {
            list = saver.supportFragmentManager.fragments.firstOrNull()?.view?.findViewById(R.id.rv_posts) ?: return@waitUntil false
            list.adapter?.itemCount == 2
        }
        // Position 0 is the newer file, the image holding the bytes 1, 2, 3.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val media = started(saver, ShowMediaActivity::class.java)
        media.findViewById<View>(R.id.download).performClick()
        // Exactly one file is saved, and it has the image's bytes.
        assertArrayEquals(byteArrayOf(1, 2, 3), Utils.RootDirectoryWhatsappShow.listFiles()!!.single().readBytes())
    }

    @Test
    fun aPrivatePostOffersTheInstagramLoginAndAStoryDownloadsThroughTheServer() {
        // The served page has no post data, only this text.
        give("www.instagram.com/p/PRIVATE/index", "<html><body>Log in to see this post</body></html>")
        val activity = downloader()
        // logged out: SpUtil keeps the preferences of the first test that ran in this JVM
        activity.sharedPrefUtil.putBoolean("LOGGED_IN", false)
        paste(activity, "https://www.instagram.com/p/PRIVATE/")
        lateinit var sheet: PrivateInstaPostBottomSheet
        waitUntil("the private-post sheet") {
            // The sheet is found by type among the fragments and awaited until its view exists,
            // because the click below needs that view.
            sheet = activity.supportFragmentManager.fragments.filterIsInstance<PrivateInstaPostBottomSheet>().firstOrNull() ?: return@waitUntil false
            sheet.view != null
        }
        sheet.requireView().findViewById<View>(R.id.btnLoginInsta).performClick()
        // Only the start of the login activity is checked; it is not driven any further.
        started(activity, InstaLoginActivity::class.java)

        // Story flow: the story page gives user id 42, and the feed for 42 lists two items. Only
        // item 555, the id in the pasted link, should be saved.
        give("www.instagram.com/stories/someone/555/index", sharedData("""{"entry_data":{"StoriesPage":[{"user":{"id":"42"}}]}}"""))
        give("i.instagram.com/api/v1/feed/user/42/story/index", """{"data":{"reels_media":[{"owner":{"username":"someone","profile_pic_url":"https://cdn.test/p.jpg"},"items":[{"id":"554","display_resources":[{"src":"https://cdn.test/other.jpg"}]},{"id":"555","display_resources":[{"src":"https://cdn.test/story.jpg"}]}]}]}}""")
        val bytes = media("story.jpg")
        paste(activity, "https://www.instagram.com/stories/someone/555/")
        waitUntil("the story") { saved(Utils.RootDirectoryInstaShow).any { it.readBytes().contentEquals(bytes) } }
        // The story must also be stored in the posts database under its media URL.
        waitUntil("the stored story") { PostsDb.getInstance(app)!!.postsDao().all.any { it.postUrl == "https://cdn.test/story.jpg" } }
    }

    @Test
    fun anInstagramPageFinishingInTheWebViewWithNoCookiesLogsTheUserOut() {
        val activity = downloader()
        // Starts logged in, the state the page-finished handling is expected to undo.
        activity.sharedPrefUtil.putBoolean("LOGGED_IN", true)
        // logged in, a reel whose page gives no post data is opened in the web view
        val reel = "https://www.instagram.com/reel/R1/"
        paste(activity, reel)
        val web = activity.findViewById<WebView>(R.id.webView)
        // Waits until the web view has been asked to load the reel's URL.
        waitUntil("the web view") { shadowOf(web).lastLoadedUrl == reel }
        // The activity's web view client is called by hand, as if loading had finished. With no
        // cookies for the page, the login flag is cleared.
        shadowOf(web).webViewClient.onPageFinished(web, reel)
        // Logging out leaves the activity open rather than finishing it.
        assertFalse(activity.isFinishing)
        assertFalse(activity.sharedPrefUtil.getBoolean("LOGGED_IN"))
    }
}

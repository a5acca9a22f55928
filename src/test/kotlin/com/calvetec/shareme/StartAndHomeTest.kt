/*
 * Drives the main app's start and home screens under Robolectric as a user reaches them: splash,
 * terms, home pager, profile, tools, language, settings, push notifications, exit sheet, premium
 * state and device registration. Before each test a ReplacementServer is started and emulated
 * storage is set up. The Choreographer is paused so frames follow the fake clock, and the splash
 * thresholds in MyPrefsFile are shortened. Screens are chained by taking the intent the previous
 * one started, through nextScreen or the application's next started activity, and building the
 * next activity from it. Tests that skip onboarding first set showTermsPopup.
 */
package com.calvetec.shareme

import android.Manifest
import android.accessibilityservice.AccessibilityServiceInfo
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.android.billingclient.api.ownNothing
import com.calvetec.alldownloader.fragment.PopularVideosFragment
import com.android.billingclient.api.ownSubscription
import com.calvetec.pushNotifications.MyFirebaseMessagingService
import com.calvetec.shareme.activity.ChangeLanguageActivity
import com.calvetec.shareme.activity.MainActivity
import com.calvetec.shareme.activity.MainActivityAcb
import com.calvetec.shareme.activity.NotificationSettings
import com.calvetec.shareme.activity.OnBoardingActivity
import com.calvetec.shareme.activity.PrivacyPolicyActivity
import com.calvetec.shareme.activity.SettingsActivity
import com.calvetec.shareme.activity.SplashActivity
import com.calvetec.shareme.activity.SplashOnBoardingActivity
import com.calvetec.shareme.activity.WebActivity
import com.calvetec.shareme.fragment.ExitBottomSheetFragment
import com.calvetec.shareme.util.Prefs
import com.calvetec.utils.fileexplorerutil.emulatedStorage
import com.calvetec.utils.fileexplorerutil.put
import com.calvetec.utils.fileexplorerutil.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import stubserver.ReplacementServer
import java.time.Duration
import java.util.Locale

/** The start and the home's jobs, through the app's own screens as a user reaches them. */
@RunWith(RobolectricTestRunner::class)
class StartAndHomeTest {
    /**
     * Getters read the current application and its MyPrefsFile preferences on each use; the
     * default locale is captured when the test instance is made, before any test body runs, and
     * restored in tearDown.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE)
    private lateinit var server: ReplacementServer
    private val locale = Locale.getDefault()

    @Before
    fun setUp() {
        server = ReplacementServer.start(0)
        // frames come with the clock, as on a device: the home's endless pulse animation would
        // otherwise run frame after frame at one instant
        ShadowChoreographer.setPaused(true)
        emulatedStorage()
        // the splash length remote config sets (the built-in 10 s would only slow the tests down)
        prefs.edit().putLong("totalThreshold", 1000).putLong("interstitialThreshold", 500).apply()
    }

    @After
    fun tearDown() {
        server.stop()
        Locale.setDefault(locale)
    }

    /**
     * The launcher intent for this package, as the home screen sends it; the !! fails if no
     * launcher activity is declared.
     */
    private fun launcher() = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * Scrolls first so the row's view holder is bound and laid out, then returns its item view;
     * the !! fails if the position is still not laid out after idling.
     */
    private fun RecyclerView.row(position: Int): View {
        scrollToPosition(position)
        idle()
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The next screen the app opens, once the splash's countdown has run. */
    private fun nextScreen(): Intent {
        // Up to 100 rounds, each advancing the looper clock 100 ms and sleeping 50 ms, so 10 s of
        // fake time, well past the 1000 ms splash total set in setUp; returns the first intent any
        // component starts.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no screen opened")
    }

    /**
     * On a first start the splash opens the terms screen; Continue must store showTermsPopup as
     * true and open the home.
     */
    @Test
    fun firstStartShowsTheTermsAndAcceptingOpensTheHomeWithItsThreePages() {
        Robolectric.buildActivity(SplashActivity::class.java, launcher()).setup()
        val terms = Robolectric.buildActivity(SplashOnBoardingActivity::class.java, nextScreen()).setup().get()
        assertEquals("Welcome to ShareKaro", terms.findViewById<TextView>(R.id.tvTitle).text.toString())

        terms.findViewById<View>(R.id.tvContinue).performClick()
        val opened = nextScreen()
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        assertTrue(prefs.getBoolean("showTermsPopup", false))

        // idle lets the pager and its first page lay out before they are read.
        val home = Robolectric.buildActivity(MainActivity::class.java, opened).setup().get().also { idle() }
        val pager = home.findViewById<ViewPager2>(R.id.layout_home_view_pager)
        val navigation = home.findViewById<BottomNavigationView>(R.id.layout_home_bottom_navigation_view)
        assertEquals(3, pager.adapter!!.itemCount)
        assertTrue(home.findViewById<View>(R.id.sendLayoutButton).isShown)
        // Each bottom item must turn the pager to its page: files to 1, profile to 2, home back to
        // 0.
        for ((item, page) in listOf(R.id.files to 1, R.id.profile to 2, R.id.homeScreen to 0)) {
            navigation.selectedItemId = item
            assertEquals(page, pager.currentItem)
        }
    }

    @Test
    fun aLongPressOnTheFilesPageKeepsThePageAndShowsItsSendBar() {
        emulatedStorage().put("DCIM/Camera/a.jpg")
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.layout_home_bottom_navigation_view).selectedItemId = R.id.files
        // Returns the first long-clickable tile laid out in rvFiles, or null while the list or its
        // listeners are not ready.
        fun tile() = home.findViewById<RecyclerView?>(R.id.rvFiles)?.let { files -> (0 until files.childCount).map { files.getChildAt(it) }.firstOrNull { it.isLongClickable } }
        // a long press on a file tile, once its binding has set the tile's listeners
        waitFor { tile()?.performLongClick() == true }
        // selection mode hides the bottom navigation; the page keeps its height and its Send shows
        waitFor { home.findViewById<View>(R.id.llSend).run { isShown && height > 0 } }
        assertTrue(home.findViewById<ViewPager2>(R.id.layout_home_view_pager).height > 0)
    }

    @Test
    fun aLaterStartGoesStraightHome() {
        // With the terms already accepted, the splash goes straight to MainActivity.
        prefs.edit().putBoolean("showTermsPopup", true).apply()
        Robolectric.buildActivity(SplashActivity::class.java, launcher()).setup()
        assertEquals(MainActivity::class.java.name, nextScreen().component!!.className)
    }

    @Test
    fun withAScreenReaderOnTheAccessibleHomeOpens() {
        prefs.edit().putBoolean("showTermsPopup", true).apply()
        // An enabled spoken-feedback service stands in for a screen reader; the splash must then
        // choose MainActivityAcb.
        val accessibility = shadowOf(app.getSystemService(AccessibilityManager::class.java))
        accessibility.setEnabled(true)
        accessibility.setEnabledAccessibilityServiceList(
            listOf(AccessibilityServiceInfo().apply { feedbackType = AccessibilityServiceInfo.FEEDBACK_SPOKEN }))
        Robolectric.buildActivity(SplashActivity::class.java, launcher()).setup()
        val opened = nextScreen()
        assertEquals(MainActivityAcb::class.java.name, opened.component!!.className)

        val home = Robolectric.buildActivity(MainActivityAcb::class.java, opened).setup().get().also { idle() }
        assertEquals(3, home.findViewById<ViewPager2>(R.id.layout_home_view_pager).adapter!!.itemCount)
        assertTrue(home.findViewById<View>(R.id.add_btn).isShown)
    }

    @Test
    fun theAvatarAndNameSavedOnTheProfileScreenShowOnTheProfilePage() {
        prefs.edit().putBoolean("showTermsPopup", true).apply()
        val homeController = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        val home = homeController.get()
        home.findViewById<BottomNavigationView>(R.id.layout_home_bottom_navigation_view).selectedItemId = R.id.profile
        // The avatar on the profile page opens OnBoardingActivity, where the test picks the second
        // avatar, types a name and confirms.
        home.findViewById<View>(R.id.ivSelectedAvatar).performClick()

        val profile = Robolectric.buildActivity(OnBoardingActivity::class.java, shadowOf(app).nextStartedActivity)
            .setup().get().also { idle() }
        profile.findViewById<View>(R.id.ivAvatar2).performClick()
        profile.findViewById<EditText>(R.id.etName).setText("Ann")
        profile.findViewById<View>(R.id.btnEnterShareKaro).performClick()
        assertTrue(profile.isFinishing)

        // After the home is paused and resumed, it must show the saved avatar, and a new
        // OnBoardingActivity must read the saved name back.
        homeController.pause().resume()
        idle()
        val avatar = home.findViewById<ImageView>(R.id.ivSelectedAvatar)
        assertEquals(R.drawable.ic_myavatar_2, shadowOf(avatar.drawable).createdFromResId)
        val again = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        assertEquals("Ann", again.findViewById<EditText>(R.id.etName).text.toString())
    }

    @Test
    fun theHomeToolsAndCardsOpenTheModules() {
        prefs.edit().putBoolean("showTermsPopup", true).apply()
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
        // Collects the fragments of a manager and of every child manager below them, so a fragment
        // nested in a pager page is found.
        fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
        assertTrue(home.supportFragmentManager.all().any { it is PopularVideosFragment })

        val tools = home.findViewById<GridView>(R.id.tools_options)
        // Each view is paired with the class its click must start; resolveActivity also checks
        // that the class is declared for the app.
        for ((view, screen) in listOf(
            home.findViewById<View>(R.id.screenShareLayout) to "com.calvetec.screenshare.main.view.MainActivity",
            home.findViewById<View>(R.id.statusDownloader) to "com.calvetec.alldownloader.activity.WhatsappActivity",
            tools.getChildAt(0) to "com.calvetec.alldownloader.activity.DownloaderActivity",
            tools.getChildAt(1) to "com.calvetec.qrscanner.MainActivity")) {
            view.performClick()
            val opened = shadowOf(app).nextStartedActivity
            assertEquals(screen, opened.component!!.className)
            assertTrue(app.packageManager.resolveActivity(opened, 0) != null)
        }
    }

    @Test
    fun aToolCellTheGridReusesForAnotherToolShowsAndOpensThatTool() {
        prefs.edit().putBoolean("showTermsPopup", true).apply()
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
        val tools = home.findViewById<GridView>(R.id.tools_options)
        // the grid hands the downloader's cell back for the QR scanner, as when it scrolls
        val cell = tools.adapter.getView(1, tools.getChildAt(0), tools)
        assertEquals(app.getString(R.string.qr_scanner), cell.findViewById<TextView>(R.id.tools_title).text.toString())
        cell.performClick()
        assertEquals("com.calvetec.qrscanner.MainActivity", shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun onTheAccessibleHomeTheBottomBarFollowsThePager() {
        val home = Robolectric.buildActivity(MainActivityAcb::class.java).setup().get().also { idle() }
        val pager = home.findViewById<ViewPager2>(R.id.layout_home_view_pager)
        val navigation = home.findViewById<BottomNavigationView>(R.id.layout_home_bottom_navigation_view)
        // The reverse of the first test: moving the pager must move the bottom selection to the
        // matching item.
        for ((page, item) in listOf(1 to R.id.files, 2 to R.id.profile, 0 to R.id.homeScreen)) {
            pager.currentItem = page
            idle()
            assertEquals(item, navigation.selectedItemId)
        }
    }

    @Test
    fun choosingALanguageStoresItAndTheNextStartUsesIt() {
        val screen = Robolectric.buildActivity(ChangeLanguageActivity::class.java).setup().get().also { idle() }
        val list = screen.findViewById<RecyclerView>(R.id.langRecycler)
        list.row(3).performClick() // Hindi
        screen.findViewById<View>(R.id.btnContinue).performClick()
        // The choice is stored as the code hi, and Continue opens MainActivity.
        assertEquals("hi", prefs.getString("language", null))
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        prefs.edit().putBoolean("showTermsPopup", true).apply()
        val nextStart = Robolectric.buildActivity(SplashActivity::class.java, launcher()).setup().get()
        // A later splash must already run with that locale, and the home's bottom menu must use
        // the Hindi strings.
        assertEquals("hi", nextStart.resources.configuration.locales[0].language)
        val home = Robolectric.buildActivity(MainActivity::class.java, nextScreen()).setup().get().also { idle() }
        val navigation = home.findViewById<BottomNavigationView>(R.id.layout_home_bottom_navigation_view)
        assertEquals("मैं", navigation.menu.findItem(R.id.profile).title.toString()) // "Me"
    }

    @Test
    fun eachSettingsRowOpensWhatItNames() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get().also { idle() }
        val rows = settings.findViewById<RecyclerView>(R.id.me_recycler)
        // Clicks a row and returns the intent it started, or null when the row only shows a
        // dialog.
        fun tap(row: Int): Intent? {
            rows.row(row).performClick()
            idle()
            return shadowOf(app).nextStartedActivity
        }
        // Rows in order: notification settings, version dialog, privacy policy, rating dialog, a
        // share of the store link, a share of the app's APK, language, and the developer page.
        assertEquals(NotificationSettings::class.java.name, tap(0)!!.component!!.className)
        tap(1)
        assertEquals("4.09", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.versionName).text.toString())
        assertEquals(PrivacyPolicyActivity::class.java.name, tap(2)!!.component!!.className)
        tap(3)
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_ratingbar) != null)
        val link = tap(4)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(link.getStringExtra(Intent.EXTRA_TEXT)!!.contains("details?id=com.sharekaro.shareit"))
        val apk = tap(5)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/vnd.android.package-archive", apk.type)
        assertEquals(ChangeLanguageActivity::class.java.name, tap(6)!!.component!!.className)
        assertTrue(tap(7)!!.dataString!!.startsWith("https://play.google.com/store/apps/dev"))
    }

    @Test
    fun aPushNotificationRoutesToItsScreen() {
        prefs.edit().putBoolean("showTermsPopup", true).apply()
        // The intent carries the notification fields under gcm.notification. keys and link and
        // title as plain extras; startCommand hands it to the messaging service.
        val message = Intent()
            .putExtra("gcm.notification.title", "A new guide")
            .putExtra("gcm.notification.body", "How to share to a PC")
            .putExtra("link", "https://demosite.example/guide")
            .putExtra("title", "Guide")
        Robolectric.buildService(MyFirebaseMessagingService::class.java, message).create().startCommand(0, 1)
        // single() requires exactly one notification to have been posted.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()

        // The notification's content intent opens the splash, the splash opens MainActivity, and
        // MainActivity must then open WebActivity with the link.
        val tap = shadowOf(notification.contentIntent).savedIntent
        Robolectric.buildActivity(SplashActivity::class.java, tap).setup()
        Robolectric.buildActivity(MainActivity::class.java, nextScreen()).setup()
        val page = nextScreen()
        assertEquals(WebActivity::class.java.name, page.component!!.className)
        assertEquals("https://demosite.example/guide", page.getStringExtra("link"))
    }

    @Test
    fun theExitSheetClosesTheApp() {
        val home = Robolectric.buildActivity(MainActivityAcb::class.java).setup().get().also { idle() }
        // Back on the accessible home must show the exit sheet tagged Exit, and its exit button
        // must finish the activity.
        home.onBackPressed()
        idle()
        val sheet = home.supportFragmentManager.findFragmentByTag("Exit") as ExitBottomSheetFragment
        assertEquals("Exit ShareKaro?", sheet.requireView().findViewById<TextView>(R.id.exitText).text.toString())
        sheet.requireView().findViewById<View>(R.id.tvExitApp).performClick()
        assertTrue(home.isFinishing)
    }

    @Test
    fun thePremiumStateFromPurchaseSdkHidesTheHomeAds() {
        prefs.edit().putBoolean("showTermsPopup", true).apply()
        // With a subscription owned, all three ad slots must be GONE; ownNothing sits in finally
        // so it runs even when an assertion fails.
        ownSubscription("premium_monthly")
        try {
            Robolectric.buildActivity(SplashActivity::class.java, launcher()).setup()
            val home = Robolectric.buildActivity(MainActivity::class.java, nextScreen()).setup().get().also { idle() }
            for (slot in listOf(R.id.loadingAd, R.id.bannerAd, R.id.afterFilesAd)) {
                assertEquals(View.GONE, home.findViewById<View>(slot).visibility)
            }
        } finally {
            ownNothing()
        }
    }

    @Test
    fun deviceRegistrationReachesTheReplacementServer() {
        prefs.edit().putBoolean("showTermsPopup", true).apply()
        // A fixed ANDROID_ID for the device; the test then polls up to five seconds for the userId
        // the registration stores, expecting user1 with isLoggedIn saved as the string true.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2a9c41d07be318")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val saved = Prefs(app)
        val deadline = System.currentTimeMillis() + 5000
        while (saved.getString("userId").isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            idle()
        }
        assertEquals("user1", saved.getString("userId"))
        assertEquals("true", saved.getString("isLoggedIn"))
    }
}

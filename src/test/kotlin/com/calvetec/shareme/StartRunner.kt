package com.calvetec.shareme

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calvetec.shareme.activity.MainActivity
import com.calvetec.shareme.activity.SplashActivity
import com.calvetec.shareme.activity.SplashOnBoardingActivity
import com.calvetec.utils.fileexplorerutil.emulatedStorage
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import stubserver.ReplacementServer

/**
 * The README's start command, not a test (the normal test run leaves it out): the host's part of a
 * first start. With the replacement server running and the app pointed at it, it starts the
 * manifest's launcher activity under the manifest's Application, opens each screen the app starts,
 * accepts the terms on the terms screen as the user would, and prints the texts each screen shows,
 * up to the home screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLocalOnlyHotspot::class])
class StartRunner {

    @Test
    fun start() {
        val server = ReplacementServer.start(0)
        // the host's display: frames come with the clock (the home's pulse animation never ends)
        ShadowChoreographer.setPaused(true)
        try {
            val app = RuntimeEnvironment.getApplication()
            // the host device: its id (Robolectric has none) and its shared storage
            Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2a9c41d07be318")
            emulatedStorage()
            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            var screen: Activity = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
                show(screen)
                if (screen is MainActivity) break
                if (screen is SplashOnBoardingActivity) screen.findViewById<View>(R.id.tvContinue).performClick()
                val next = nextScreen() ?: break
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(next.component!!.className) as Class<Activity>
                screen = Robolectric.buildActivity(type, next).setup().get()
            }
        } finally {
            server.stop()
        }
    }

    /** The next screen the app starts, waiting out the splash (up to 30 s). */
    private fun nextScreen(): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            app.nextStartedActivity?.let { return it }
            Thread.sleep(100)
        }
        return null
    }

    private fun show(screen: Activity) {
        println("== " + screen.javaClass.simpleName)
        texts(screen.window.decorView).forEach { println("  $it") }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

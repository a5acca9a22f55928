package com.calvetec.shareme.util

import android.app.Application
import android.graphics.drawable.BitmapDrawable
import com.calvetec.shareme.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** The texts and types the picker and transfer screens show and parse. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharableFilesTest {

    @Test
    fun sizesAndDurationsReadAsTheScreensParseThem() {
        // the transfer screens compare with "0 B" and cut the two-character unit off to parse the number
        assertEquals("0 B", SharableFiles.sizeExpression(0, false))
        assertEquals("1.5 KB", SharableFiles.sizeExpression(1536, false))
        assertEquals("12.3 MB", SharableFiles.sizeExpression(12_900_000, false))
        assertEquals("1.5 MB", SharableFiles.sizeExpression(1_500_000, true))
        assertEquals("0:59", SharableFiles.getDurationString(59_999))
        assertEquals("1:02:05", SharableFiles.getDurationString(3_725_000))
    }

    @Test
    fun mimeTypesAndTheirIcons() {
        assertEquals("application/pdf", SharableFiles.getMimeType(File("/x/Report.PDF")))
        assertEquals("application/vnd.android.package-archive", SharableFiles.getMimeType(File("app.apk")))
        assertEquals("*/*", SharableFiles.getMimeType(File("notes.unknownext")))
        assertEquals(R.drawable.ic_pdf, MimeIconUtils.loadMimeIcon("application/pdf"))
        assertEquals(R.drawable.video_placeholder_transfer, MimeIconUtils.loadMimeIcon("video/mp4"))
        assertEquals(R.drawable.ic_android_head_white_24dp, MimeIconUtils.loadMimeIcon("apk"))
        // the web-share page's icons are cut from these as bitmaps
        assertTrue(MimeIconUtils.loadMimeIcon(RuntimeEnvironment.getApplication(), "doc") is BitmapDrawable)
    }

    @Test
    fun prefsShareTheSettingsFileWithItsDefaultsForTheSplash() {
        val context = RuntimeEnvironment.getApplication()
        val prefs = Prefs(context)
        // no avatar or name yet: the splash seeds both
        assertEquals(-1, prefs.getInt("Key-User-Avatar"))
        assertEquals("", prefs.getString("Key-User-Name"))
        // the home screen writes the splash length from remote config into the default preferences
        AppUtils.getDefaultPreferences(context).edit().putLong("totalThreshold", 7000).apply()
        assertEquals(7000L, prefs.getLong("totalThreshold", 10000))
        prefs.setIsUserPro(true)
        assertTrue(Prefs(context).isUserPro)
    }
}

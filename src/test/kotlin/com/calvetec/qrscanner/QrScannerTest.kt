/*
 * Exercises the QR scanner's screens under Robolectric, with the test standing in for the camera,
 * the gallery and the user. showToCamera paints a QR code into one preview frame and pushes it
 * through the shadow camera. A PNG written to the cache directory answers the gallery pick.
 * openStarted follows each intent a screen starts and builds the activity it names. Frames are
 * decoded off the main thread, so results are awaited with waitFor, which alternates idling the
 * main looper with short sleeps, and saved codes are checked through the qrHistory preferences
 * that history reads.
 */
package com.calvetec.qrscanner

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.hardware.Camera
import android.net.Uri
import android.os.Looper
import android.view.SurfaceView
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.qrscanner.camera.CameraSource
import com.calvetec.qrscanner.camera.CameraSourcePreview
import com.calvetec.qrscanner.fragments.HistoryFragment
import com.calvetec.qrscanner.fragments.SenderQRFragment
import com.calvetec.qrscanner.fragments.WebShareScanFragment
import com.calvetec.qrscanner.listeners.QRScannedListener
import com.calvetec.qrscanner.models.QrData
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.BitMatrix
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.google.zxing.qrcode.QRCodeWriter
import org.json.JSONObject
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.io.File

/** The QR scanner's jobs: the test plays the camera, the gallery and the user. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QrScannerTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun camera() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
    }

    /**
     * A plain-text frame must open DisplayResultActivity labelled Text Result with one row, and
     * single() also demands exactly one history entry.
     */
    @Test
    fun aCameraFrameWithAQrCodeOpensTheResultWithItsText() {
        val scanner = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        showToCamera(scanner.supportFragmentManager.findFragmentById(R.id.qrFragment)!!, "Meet at gate 4")

        val result = openStarted(scanner, DisplayResultActivity::class.java)
        assertEquals("Text Result", result.findViewById<TextView>(R.id.qrTypeTv).text)
        assertEquals(listOf("Meet at gate 4"), rows(result.findViewById(R.id.dataRcv), R.id.detailText))
        assertTrue(history().single().contains("Meet at gate 4"))
    }

    @Test
    fun aScannedContactCardWithoutANameOpensTheContactResult() {
        val scanner = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A vCard carrying only a phone and an e-mail, with no N or FN line; the test expects the
        // contact screen with the number among its rows and no dialog shown.
        showToCamera(scanner.supportFragmentManager.findFragmentById(R.id.qrFragment)!!,
            "BEGIN:VCARD\nVERSION:3.0\nTEL:+15551234567\nEMAIL:desk@example.com\nEND:VCARD")

        val result = openStarted(scanner, DisplayResultActivity::class.java)
        assertEquals("Contact", result.findViewById<TextView>(R.id.qrTypeTv).text)
        assertTrue(rows(result.findViewById(R.id.dataRcv), R.id.detailText).contains("+15551234567"))
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun aGalleryImageWithAQrCodeIsDecoded() {
        val scanner = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The gallery button must start an ACTION_GET_CONTENT pick for a result; the test answers
        // it with a file Uri to a 300-pixel PNG of a mailto code.
        scanner.findViewById<View>(R.id.qrGallery).performClick()
        val pick = shadowOf(scanner).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val image = File(app.cacheDir, "picked.png")
        image.outputStream().use { bitmapOf(encode("mailto:desk@example.com", 300)).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))

        // a mail code shows its text (its type has no rows of its own)
        val result = openStarted(scanner, DisplayResultActivity::class.java)
        assertEquals(listOf("mailto:desk@example.com"), rows(result.findViewById(R.id.dataRcv), R.id.detailText))
    }

    @Test
    fun creatingATextALinkAndAContactShowsEachAndSavesItToHistory() {
        val cases = listOf(
            Triple(R.id.textLayout, mapOf(R.id.generalEt to "Pick up milk"), listOf("Pick up milk")),
            Triple(R.id.urlLayout, mapOf(R.id.generalEturl to "https://example.org/menu"), listOf("https://example.org/menu")),
            Triple(R.id.contactLayout, mapOf(R.id.nameEt to "Asha Rao", R.id.phoneEt to "+91 98450 12345", R.id.mailEt to "asha@example.org"),
                listOf("Asha Rao", "+91 98450 12345", "asha@example.org")))
        for ((tab, fields, shownRows) in cases) {
            val create = Robolectric.buildActivity(CreateQrActivity::class.java).setup().get()
            create.findViewById<View>(tab).performClick()
            fields.forEach { (id, text) -> create.findViewById<EditText>(id).setText(text) }
            create.findViewById<View>(R.id.createBtn).performClick()

            val shown = openStarted(create, DisplayCreatedQrActivity::class.java)
            assertEquals(shownRows, rows(shown.findViewById(R.id.dataRcv), R.id.detailText))
            // The preview bitmap is decoded back with ZXing, and its text must contain the first
            // expected row, for example the name in the contact case.
            val image = (shown.findViewById<ImageView>(R.id.preview).drawable as BitmapDrawable).bitmap
            assertTrue(decode(image).contains(shownRows.first()))
            Thread.sleep(2) // history keys are milliseconds
        }
        // Three cases leave three preferences only because the sleep keeps their millisecond keys
        // apart; two equal keys would write one entry over the other.
        assertEquals(3, history().size)
    }

    @Test
    fun historyListsScannedAndCreatedCodesByAge() {
        // History is seeded in the form the test reads it: keys are millisecond timestamps, values
        // are Gson-serialised QrData.
        val prefs = app.getSharedPreferences("qrHistory", Context.MODE_PRIVATE).edit()
        val now = System.currentTimeMillis()
        prefs.putString("$now", Gson().toJson(QrData(type = 0, text = "Pick up milk")))
        // The second entry is dated 40 days back (40 × 86,400,000 ms), which should place it under
        // Older; both puts share one editor, so the single commit writes them together.
        prefs.putString("${now - 40L * 86_400_000}", Gson().toJson(QrData(type = 2, url = "https://example.org/menu"))).commit()

        val scanner = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        scanner.findViewById<View>(R.id.qr_settings).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(scanner.supportFragmentManager.findFragmentById(R.id.qrFragment) is HistoryFragment)
        val list = scanner.findViewById<RecyclerView>(R.id.history_recycler)
        // Each laid-out row is read as its date header when that is visible, otherwise as its
        // content text, giving a flat header-and-item sequence.
        val shown = (0 until list.childCount).map { list.getChildAt(it) }.map {
            val date = it.findViewById<TextView>(R.id.dateText)
            (if (date.visibility == View.VISIBLE) date else it.findViewById<TextView>(R.id.qrContent)).text.toString()
        }
        assertEquals(listOf("Today", "Pick up milk", "Older", "https://example.org/menu"), shown)
        // Child 1 is the Pick up milk row under the Today header; opening it must pass the QrData
        // as the DATA extra and set the history flag.
        list.getChildAt(1).performClick()
        val opened = shadowOf(scanner).nextStartedActivity
        assertEquals("Pick up milk", opened.getParcelableExtra<QrData>("DATA")!!.text)
        assertTrue(opened.getBooleanExtra("history", false))
    }

    @Test
    fun theWebShareScanOfAPairingCodeStartsTheServerScreen() {
        // The mode and shareType extras make MainActivity host WebShareScanFragment instead of the
        // normal scanner.
        val intent = Intent(app, MainActivity::class.java).putExtra("mode", "webshare").putExtra("shareType", "myPC")
        val scanner = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val fragment = scanner.supportFragmentManager.findFragmentById(R.id.qrFragment)!!
        assertTrue(fragment is WebShareScanFragment)
        showToCamera(fragment, "a1b2c3-pairing")

        // The scanned text must become the id extra of an activity named by class in another
        // package, started with mode 2, after which the scanner finishes.
        val started = waitFor { shadowOf(scanner).nextStartedActivity }
        assertEquals("com.calvetec.shareme.activity.ServerAcbActivity", started.component!!.className)
        assertEquals("a1b2c3-pairing", started.getStringExtra("id"))
        assertEquals(2, started.getIntExtra("mode", 0))
        assertTrue(scanner.isFinishing)
    }

    @Test
    fun theSenderQrFragmentHandsOnlyAPairingJsonToItsListener() {
        val scanned = mutableListOf<JSONObject>()
        val fragment = SenderQRFragment.newInstance(object : QRScannedListener {
            override fun onScanned(result: JSONObject) { scanned += result }
            override fun onPermissionAsked() {}
            override fun onAvatarClick() {}
        })
        SenderQRFragment.scanQR = true
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // A URL is not pairing JSON: the test expects an AlertDialog and no listener call, and
        // after the positive button a second scan must be accepted.
        showToCamera(fragment, "https://example.org")
        val refusal = waitFor { ShadowDialog.getLatestDialog() as AlertDialog? }
        assertTrue(scanned.isEmpty())
        refusal.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        showToCamera(fragment, """{"connect":"QRCodeHotspot","ssid":"ShareKaro_42","password":"k3y"}""")
        assertEquals("ShareKaro_42", waitFor { scanned.firstOrNull() }.getString("ssid"))
    }

    // --- the test's camera, gallery and eyes

    /** The surface appears and the camera delivers one preview frame that shows [text] as a QR code. */
    private fun showToCamera(fragment: Fragment, text: String) {
        // The preview's first child is the SurfaceView; its fake holder's callbacks are called by
        // hand because Robolectric never creates the surface, iterating a copy so a callback that
        // changes the list cannot disturb the loop.
        val surface = fragment.requireView().findViewById<CameraSourcePreview>(R.id.camera_preview).getChildAt(0) as SurfaceView
        shadowOf(surface).fakeSurfaceHolder.let { holder -> holder.callbacks.toList().forEach { it.surfaceCreated(holder) } }
        // Reads the fragment's private cameraSource field and that object's camera field by
        // reflection; renaming either field breaks every camera test.
        val camera = ReflectionHelpers.getField<Camera>(ReflectionHelpers.getField<CameraSource>(fragment, "cameraSource"), "camera")
        val size = camera.parameters.previewSize
        // The code's side is the shorter preview side less 40, leaving a 20-pixel margin: a
        // 640×480 preview gives a 440-pixel code drawn from (20, 20) to (459, 459).
        val code = encode(text, minOf(size.width, size.height) - 40)
        // Laid out as NV21, the camera's default preview format: width×height luma bytes at -1
        // (0xFF, white), then half as many chroma bytes at -128 (0x80, no colour); 640×480 gives
        // 307,200 + 153,600 = 460,800 bytes.
        val frame = ByteArray(size.width * size.height * 3 / 2) { if (it < size.width * size.height) -1 else -128 }
        // Each dark module sets its luma byte to 0, black, at row y + 20 and column x + 20 of the
        // frame.
        for (y in 0 until code.height) for (x in 0 until code.width) if (code[x, y]) frame[(y + 20) * size.width + x + 20] = 0
        shadowOf(camera).invokePreviewCallback(frame)
    }

    private fun <T : Activity> openStarted(from: Activity, type: Class<T>): T {
        // Waits for the next intent the given activity starts, checks that it names the expected
        // class, and builds that activity from the same intent so its extras arrive.
        val started = waitFor { shadowOf(from).nextStartedActivity }
        assertEquals(type.name, started.component!!.className)
        return Robolectric.buildActivity(type, started).setup().get()
    }

    /** Frames are decoded on the camera's worker thread: run the main looper until [found] answers. */
    private fun <T> waitFor(found: () -> T?): T {
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, so at least five seconds;
        // the return inside the inline lambda leaves waitFor with the first non-null answer.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            found()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("nothing came")
    }

    private fun rows(list: RecyclerView, id: Int) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }

    private fun history() = app.getSharedPreferences("qrHistory", Context.MODE_PRIVATE).all.values.map { it as String }

    private fun encode(text: String, side: Int): BitMatrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side)

    /**
     * Pixels are row-major: index i maps to column i % width and row i / width, with dark modules
     * black and the rest white.
     */
    private fun bitmapOf(code: BitMatrix): Bitmap =
        Bitmap.createBitmap(IntArray(code.width * code.height) { if (code[it % code.width, it / code.width]) Color.BLACK else Color.WHITE },
            code.width, code.height, Bitmap.Config.ARGB_8888)

    private fun decode(image: Bitmap): String {
        // Reads the bitmap's ARGB pixels and decodes them with ZXing's QRCodeReader; an image
        // without a readable code throws NotFoundException instead of returning.
        val pixels = IntArray(image.width * image.height)
        image.getPixels(pixels, 0, image.width, 0, 0, image.width, image.height)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(image.width, image.height, pixels)))).text
    }
}

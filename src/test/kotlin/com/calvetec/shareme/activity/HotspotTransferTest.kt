/*
 * Drives two ConnectionActivity instances in one Robolectric process, one receiving and one
 * sending, by faking each radio event they wait for: the receiver's Bluetooth adapter name, a scan
 * result, a DHCP gateway and a network callback. pair() collects the two HotspotTransferActivity
 * intents this produces, and transfer() builds both screens and polls through waitFor until the
 * files are on disk and both progress bars read 100. The later tests open the received-files,
 * history and media screens on what that transfer left. Both sides share one app and one Prefs, so
 * the user name is switched before each side's screen is built.
 */
package com.calvetec.shareme.activity

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.DhcpInfo
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.calvetec.shareme.R
import com.calvetec.shareme.ShadowLocalOnlyHotspot
import com.calvetec.shareme.databinding.LayoutDialogPermissionsBinding
import com.calvetec.shareme.fragment.PermissionDialogFragment
import com.calvetec.shareme.model.Shareable
import com.calvetec.shareme.util.Prefs
import com.calvetec.shareme.util.SharableFiles
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetwork
import org.json.JSONObject
import java.io.File
import java.time.Duration

/**
 * A receiver's and a sender's connection screens pair over the receiver's hotspot (the handshake on
 * TCP 39946), then their transfer screens move the files on this machine's loopback (TCP 39947/39948
 * and 39957/39958); then the screens that show what the transfer left: received files and history.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowLocalOnlyHotspot::class])
class HotspotTransferTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every controller built through screen() is kept here so closeScreens can take it down after
     * each test.
     */
    private val screens = ArrayList<ActivityController<out Activity>>()
    /**
     * 150,000 bytes whose values cycle through 0..250, so a dropped or reordered chunk changes the
     * content and fails the byte-for-byte check.
     */
    private val doc = ByteArray(150_000) { (it % 251).toByte() }
    /**
     * 20 bytes; with the 150,000-byte doc this gives the 150,020 B total that the screens show as
     * 146.5 KB (150,020 / 1024 ≈ 146.5).
     */
    private val photo = "not really a picture".toByteArray()

    @Before
    fun twoFilesPicked() {
        // This is the sending side's name; pair() sets it again to "Ravi" after building the
        // receiver as "Meena".
        Prefs(app).setString("Key-User-Name", "Ravi")
        val dir = File(app.cacheDir, "picked").apply { mkdirs() }
        // The selected list outlives a single test, so it is emptied first, leaving exactly the
        // two files picked here.
        SharableFiles.selectedSharableFiles.clear()
        for ((name, mime, bytes) in listOf(Triple("notes.txt", "text/plain", doc), Triple("beach.jpg", "image/jpeg", photo))) {
            val file = File(dir, name).apply { writeBytes(bytes) }
            SharableFiles.selectedSharableFiles.add(
                Shareable(name.length.toLong(), name.substringBefore('.'), name, mime, file.lastModified(), file.length(), Uri.fromFile(file))
            )
        }
    }

    @After
    fun closeScreens() {
        // Walks each controller through pause, stop and destroy, so a screen left running cannot
        // keep working into the next test.
        screens.forEach { it.pause().stop().destroy() }
    }

    /**
     * setup() runs create, start and resume before the screen is returned, so its views are ready
     * for findViewById.
     */
    private fun <T : Activity> screen(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().also { screens.add(it) }.get()

    /**
     * Fails with the given label once 20 s of wall time have passed without the condition holding.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            // Each pass runs 200 ms of main-looper time for posted work, then sleeps 20 ms of real
            // time so worker threads such as socket transfers can make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
    }

    /**
     * Received files are expected in a folder named after the app, under external storage.
     */
    private fun received(name: String) =
        File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name) + "/" + name)

    /**
     * Pairs as the users do, the test playing the radios: Meena's receiving screen starts its hotspot
     * and shows it (QR code and Bluetooth name); Ravi's sending screen finds that name in a Bluetooth
     * scan, he taps Meena's avatar, and his Wi-Fi joins the hotspot, whose gateway is Meena's phone
     * (here the loopback). Returns the transfer screens the two sides start, receiver's first.
     */
    private fun pair(): List<Intent> {
        // Granted up front so neither connection screen stops at a permission request or its
        // dialog.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        ShadowEnvironment.addExternalDir("sdcard")
        val bluetooth = BluetoothAdapter.getDefaultAdapter()
        Prefs(app).setString("Key-User-Name", "Meena")
        val receiving = screen(ConnectionActivity::class.java, Intent(app, ConnectionActivity::class.java))
        // The receiver publishes its hotspot through the adapter name, which holds JSON; the wait
        // ends once that name carries the marker.
        waitFor("the receiver's hotspot") { bluetooth.name.contains("SHRK123") }
        // The JSON's "ssid" later finds the receiver's avatar on the sender's screen.
        val hotspot = JSONObject(bluetooth.name)
        assertNotNull(receiving.findViewById<ImageView>(R.id.qrCode).drawable)

        Prefs(app).setString("Key-User-Name", "Ravi")
        val sending = screen(ConnectionActivity::class.java, Intent(app, ConnectionActivity::class.java).putExtra("isSender", true))
        // A fake scanned device carrying the receiver's adapter name, so the sender reads the same
        // JSON the receiver published.
        val found = ShadowBluetoothDevice.newInstance("02:00:00:00:00:01").also { shadowOf(it).setName(bluetooth.name) }
        app.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found))
        // Idling delivers the ACTION_FOUND broadcast, so the avatar is on screen before the lookup
        // by tag below.
        shadowOf(Looper.getMainLooper()).idle()
        // The sender tags each found receiver's avatar with its SSID; clicking it starts joining
        // that hotspot.
        sending.findViewById<View>(R.id.relative_layout).findViewWithTag<View>(hotspot.getString("ssid")).performClick()
        // The DHCP gateway is where the sender looks for the receiver once it has joined.
        shadowOf(app.getSystemService(WifiManager::class.java)).setDhcpInfo(DhcpInfo().apply { gateway = 0x0100007f })
        // Every registered network callback hears onAvailable, standing in for the Wi-Fi join
        // finishing.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        val started = ArrayList<Intent>()
        waitFor("both transfer screens") {
            // nextStartedActivity hands each started intent out only once, so every poll drains
            // them into started and the count accumulates over passes.
            generateSequence { shadowOf(app).nextStartedActivity }.forEach { started.add(it) }
            started.count { it.component?.className == HotspotTransferActivity::class.java.name } == 2
        }
        // Sorting on isSender (false before true) puts the receiver's intent first, as the
        // destructuring in transfer() expects.
        return started.filter { it.component?.className == HotspotTransferActivity::class.java.name }.sortedBy { it.getBooleanExtra("isSender", false) }
    }

    /** Both screens until the receiver has every byte and both bars stand at 100. */
    private fun transfer(): Pair<HotspotTransferActivity, HotspotTransferActivity> {
        val (receiving, sending) = pair()
        val receiver = screen(HotspotTransferActivity::class.java, receiving)
        val sender = screen(HotspotTransferActivity::class.java, sending)
        // The last file's full length is checked as well as the bars, so the asserts that follow
        // read complete files.
        waitFor("the transfer") {
            listOf(sender, receiver).all { it.findViewById<ProgressBar>(R.id.pbFileTransfer).progress == 100 } &&
                received("beach.jpg").length() == photo.size.toLong()
        }
        return sender to receiver
    }

    @Test
    fun aReceiverGrantingLocationOnFirstLaunchThenShowsTheHotspotsQrCode() {
        val receiving = screen(HotspotConnectionActivity::class.java, Intent(app, HotspotConnectionActivity::class.java))
        val asked = shadowOf(receiving).lastRequestedPermission
        // The result handed back is an all-zero IntArray, which is PERMISSION_GRANTED for every
        // permission asked.
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        receiving.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull("the hotspot's QR code", receiving.findViewById<ImageView>(R.id.qrCode).drawable)
    }

    @Test
    fun theReceiversPermissionDialogStaysTheReceiversAcrossARotation() {
        ShadowEnvironment.addExternalDir("sdcard")
        val receiving = Robolectric.buildActivity(ConnectionActivity::class.java, Intent(app, ConnectionActivity::class.java)).setup().also { screens.add(it) }
        // recreate() stands in for a rotation: the activity and its fragments are rebuilt.
        receiving.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val dialogs = receiving.get().supportFragmentManager.fragments.filterIsInstance<PermissionDialogFragment>()
        assertTrue(dialogs.isNotEmpty())
        // The screen was opened without isSender, so every restored dialog's binding must still
        // read false.
        dialogs.forEach { assertEquals(false, DataBindingUtil.findBinding<LayoutDialogPermissionsBinding>(it.requireView())!!.isSender) }
    }

    @Test
    fun twoFilesCrossTheLoopbackByteForByte() {
        val (sender, receiver) = transfer()
        assertArrayEquals(doc, received("notes.txt").readBytes())
        assertArrayEquals(photo, received("beach.jpg").readBytes())
        // Two files of 150,020 B in all make 146.5 KB; the expected text ends with a space.
        assertEquals("2 files, 146.5 KB total ", receiver.findViewById<TextView>(R.id.text2).text.toString())
        assertEquals("Meena", sender.findViewById<TextView>(R.id.receive_name).text.toString())
        assertEquals(View.VISIBLE, receiver.findViewById<View>(R.id.sendLayoutButton).visibility)
    }

    @Test
    fun receivedFilesAreListedByTypeAndOpenInTheMediaScreen() {
        transfer()
        val history = Robolectric.buildActivity(ReceiveHistoryActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // the first tab lists the images: a date group holding the picture
        val dates = history.findViewById<RecyclerView>(R.id.rvHistory)
        // The history list nests: each outer row is a date group with its own list of files, and
        // the first tab shows images, so only the picture is listed.
        val pictures = dates.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.rvHistory)
        assertEquals(1, pictures.adapter!!.itemCount)
        pictures.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val open = shadowOf(history).nextStartedActivity
        assertEquals(MediaPlayActivity::class.java.name, open.component!!.className)
        // The media screen receives the file as a string extra holding its file Uri.
        assertEquals(Uri.fromFile(received("beach.jpg")).toString(), open.getStringExtra("uri"))
        val media = Robolectric.buildActivity(MediaPlayActivity::class.java, open).setup().get()
        assertEquals(View.VISIBLE, media.findViewById<View>(R.id.mediaImage).visibility)
    }

    @Test
    fun historyListsTheRecordsTheTransferWrote() {
        transfer()
        // Each side writes one record to the "transferDetails" preferences, so two entries mean
        // both have been saved.
        waitFor("both records") { app.getSharedPreferences("transferDetails", Context.MODE_PRIVATE).all.size == 2 }
        val history = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val rows = history.findViewById<RecyclerView>(R.id.historyRecycler)
        // a "Today" header with two transfers, then the two transfers
        assertEquals(3, rows.adapter!!.itemCount)
        assertEquals("Today (2)", rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.title).text.toString())
        // Each row is scrolled to and the looper idled so its view holder is bound before it is
        // read; the four texts are joined with "/".
        val texts = (1..2).map { rows.scrollToPosition(it); shadowOf(Looper.getMainLooper()).idle(); rows.findViewHolderForAdapterPosition(it)!!.itemView }
            .map { listOf(R.id.infoText1, R.id.infoReceive, R.id.infoText2, R.id.text3).joinToString("/") { id -> it.findViewById<TextView>(id).text } }
        // each side records the bytes that crossed: 150,020 B
        assertEquals(setOf("Meena/Sent/2 of 2 files/146.5 KB", "Ravi/Received/2 of 2 files/146.5 KB"), texts.toSet())
    }

    @Test
    fun theAccessiblePairingHandsTheScannerTheAvatarItsHandshakeSends() {
        // The preference holds a drawable resource id; the test expects the scanner to receive 3
        // for ic_myavatar_3, not the resource id.
        Prefs(app).setInt("Key-User-Avatar", R.drawable.ic_myavatar_3)
        val pairing = screen(HotspotConnectionAcbActivity::class.java, Intent(app, HotspotConnectionAcbActivity::class.java).putExtra("isSender", true))
        pairing.findViewById<View>(R.id.scan_qr).performClick()
        // getIntExtra falls back to 0 here, so a missing extra also fails.
        assertEquals(3, shadowOf(pairing).nextStartedActivity.getIntExtra("avatarId", 0))
    }
}

/*
 * Pairs this device's ConnectionActivity, as sender, with a second endpoint advertised through the
 * Nearby Connections client of a wrapped context. That endpoint accepts every connection and sorts
 * what arrives: BYTES payloads become text messages and all other payloads become files. Each test
 * picks files into the shared selected list, pairs by tapping the one person found, then drives
 * QRFileTransferActivity and checks what the peer got and what the screen's rows show. Cancelling,
 * failing and odd-name cases check that one file ending early neither blocks the next one nor
 * breaks the receiving side.
 */
package com.calvetec.shareme.activity

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calvetec.shareme.R
import com.calvetec.shareme.model.Shareable
import com.calvetec.shareme.util.FilePayLoadSingleton
import com.calvetec.shareme.util.Prefs
import com.calvetec.shareme.util.ReceiveFilePayloadCallback
import com.calvetec.shareme.util.SharableFiles
import com.google.android.gms.nearby.Nearby
import com.google.android.gms.nearby.connection.AdvertisingOptions
import com.google.android.gms.nearby.connection.ConnectionInfo
import com.google.android.gms.nearby.connection.ConnectionLifecycleCallback
import com.google.android.gms.nearby.connection.ConnectionResolution
import com.google.android.gms.nearby.connection.Payload
import com.google.android.gms.nearby.connection.PayloadCallback
import com.google.android.gms.nearby.connection.PayloadTransferUpdate
import com.google.android.gms.nearby.connection.Strategy
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * This device sends over Nearby Connections (ConnectionActivity on a device without Wi-Fi, then
 * the Nearby transfer screen) to a second in-process device that receives what arrives.
 */
@RunWith(RobolectricTestRunner::class)
class NearbyTransferTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * getApplicationContext() returns the wrapper itself rather than app, so anything that asks it
     * for the application context gets the wrapper.
     */
    private val peer = object : ContextWrapper(app) {
        override fun getApplicationContext(): Context = this
    }
    private val messages = ArrayList<String>()
    private val files = ArrayList<File>()
    /**
     * 40,000 bytes of it*7 truncated to a byte, so the values wrap past 255 and vary along the
     * file.
     */
    private val song = ByteArray(40_000) { (it * 7).toByte() }
    /** This device as the peer knows it. */
    private var sender = ""

    @Before
    fun radiosOnAndPeerWaiting() {
        // Bluetooth on and location on, with the permissions below granted, so ConnectionActivity
        // can search without asking.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.MANAGE_EXTERNAL_STORAGE
        )
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        // all-files access (the platform checks it on the first external volume)
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard")
        // With no Wi-Fi feature, ConnectionActivity takes the Nearby path that this test drives.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_WIFI, false)
        Prefs(app).setString("Key-User-Name", "Ravi")
        Prefs(app).setInt("Key-User-Avatar", R.drawable.ic_myavatar_2)
        // Text payloads are kept in messages as strings and file payloads are kept as their
        // java.io.File, in arrival order.
        val received = object : PayloadCallback() {
            override fun onPayloadReceived(endpointId: String, payload: Payload) {
                if (payload.type == Payload.Type.BYTES) messages.add(String(payload.asBytes()!!))
                else files.add(payload.asFile()!!.asJavaFile()!!)
            }
            override fun onPayloadTransferUpdate(endpointId: String, update: PayloadTransferUpdate) {}
        }
        // The endpoint name is JSON describing a receiving user, Kiran, with avatar 4; the sender
        // lists this endpoint as a person to tap.
        Nearby.getConnectionsClient(peer).startAdvertising(
            """{"userId":"u-kiran","name":"Kiran","avatarId":4,"isSender":false}""", "SHRK123",
            object : ConnectionLifecycleCallback() {
                // Each connection is accepted at once, and its endpoint id is kept so the peer can
                // later send to this device.
                override fun onConnectionInitiated(endpointId: String, info: ConnectionInfo) {
                    sender = endpointId
                    Nearby.getConnectionsClient(peer).acceptConnection(endpointId, received)
                }
                override fun onConnectionResult(endpointId: String, resolution: ConnectionResolution) {}
                override fun onDisconnected(endpointId: String) {}
            },
            AdvertisingOptions.Builder().setStrategy(Strategy.P2P_POINT_TO_POINT).build()
        )
    }

    private fun pick(name: String, bytes: ByteArray): Shareable {
        val file = File(app.cacheDir, name).apply { writeBytes(bytes) }
        // Ids come from the name's hash; every pick is "audio/mpeg" with date 0, and is also added
        // to the shared selected list.
        return Shareable(name.hashCode().toLong(), name.substringBefore('.'), name, "audio/mpeg", 0, file.length(), Uri.fromFile(file))
            .also { SharableFiles.selectedSharableFiles.add(it) }
    }

    /** Pairs with the peer by tapping its avatar; returns the transfer screen's intent. */
    private fun pairWithPeer(): Intent {
        val connection = Robolectric.buildActivity(
            ConnectionActivity::class.java, Intent(app, ConnectionActivity::class.java).putExtra("isSender", true)
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val people = connection.findViewById<RecyclerView>(R.id.rvPeople)
        // The advertising peer must be the only person found.
        assertEquals(1, people.adapter!!.itemCount)
        people.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Three seconds of looper time let the connection and acceptance finish before the next
        // screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val transfer = shadowOf(connection).nextStartedActivity
        assertEquals(QRFileTransferActivity::class.java.name, transfer.component!!.className)
        return transfer
    }

    @Test
    fun aFileMovesToTheOtherDevice() {
        SharableFiles.selectedSharableFiles.clear()
        pick("song.mp3", song)
        val screen = Robolectric.buildActivity(QRFileTransferActivity::class.java, pairWithPeer()).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, files.size)
        assertArrayEquals(song, files[0].readBytes())
        assertTrue(messages.single().contains("\"fileName\":\"song.mp3\""))
        assertEquals(100, screen.findViewById<android.widget.ProgressBar>(R.id.pbFileTransferNew).progress)
        // this side sent it
        val rows = screen.findViewById<RecyclerView>(R.id.transfer_files_list)
        // Without a measure and layout the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition would return null; 1080 by 4000 fits every row.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 4000)
        assertEquals("File Sent", rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.widget.TextView>(R.id.text2).text.toString())
    }

    @Test
    fun aCancelledFileIsMarkedOnBothEnds() {
        SharableFiles.selectedSharableFiles.clear()
        pick("song.mp3", song)
        val second = pick("talk.mp3", "a short talk".toByteArray())
        // Only create() runs, so the screen is neither started nor resumed while the second row is
        // cancelled.
        val screen = Robolectric.buildActivity(QRFileTransferActivity::class.java, pairWithPeer()).create().get()
        // the second file waits for the first: cancel it on its row before anything is delivered
        val rows = screen.findViewById<RecyclerView>(R.id.transfer_files_list)
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 4000)
        rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tv_cancel_file).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Laid out again so the row reflects the cancel once the looper has run.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 4000)
        // -4 is the status these tests check for a cancelled file.
        assertEquals(-4, second.status)
        assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.cancel_file_text).visibility)
        // the peer was told, and only the first file reached it
        assertTrue(messages.contains("${second.payloadId}!cancel"))
        // single() also asserts that exactly one file, the song, arrived.
        assertArrayEquals(song, files.single().readBytes())
    }

    @Test
    fun aNameWithAnExclamationMarkIsReceived() {
        // The receiving callback is installed in the singleton before the screen is built, and is
        // then called directly.
        FilePayLoadSingleton.receiveFilePayloadCallback = ReceiveFilePayloadCallback(app)
        val screen = Robolectric.buildActivity(
            QRFileTransferActivity::class.java,
            Intent(app, QRFileTransferActivity::class.java).putExtra("result", """{"userId":"u-kiran","name":"Kiran","avatarId":4}""")
        ).setup().get()
        // The message is the id, a "!", then the file's JSON; the name itself contains "!", so the
        // parse must split only at the first one to read Wow!.mp3.
        FilePayLoadSingleton.receiveFilePayloadCallback!!.onPayloadReceived("0001", Payload.fromBytes(
            """7!{"id":7,"friendlyName":"Wow!","fileName":"Wow!.mp3","mimeType":"audio/mpeg","date":0,"size":12}""".toByteArray()
        ))
        assertEquals("Wow!.mp3", screen.sharableFiles.single().fileName)
    }

    /**
     * Sends a song then a talk; [ending] ends the song's transfer once the screen is up. The talk
     * must still arrive, the song be marked cancelled and the screen reach its finished state.
     */
    private fun theNextFileGoesAfter(ending: (Shareable) -> Unit) {
        SharableFiles.selectedSharableFiles.clear()
        val first = pick("song.mp3", song)
        pick("talk.mp3", "a short talk".toByteArray())
        // Stops at create(), as in the cancel test above, before ending runs on the first file.
        val screen = Robolectric.buildActivity(QRFileTransferActivity::class.java, pairWithPeer()).create().get()
        ending(first)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(-4, first.status)
        assertArrayEquals("a short talk".toByteArray(), files.single().readBytes())
        // cancelTransfer hidden is the finished state the doc comment refers to.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.cancelTransfer).visibility)
    }

    @Test
    fun aFileThePeerCancelsLetsTheNextOneGo() = theNextFileGoesAfter { first ->
        // the peer cancels the first file: its transfer here ends CANCELED before the peer's message arrives
        Nearby.getConnectionsClient(app).cancelPayload(first.payloadId)
        // Sent to the endpoint id the peer recorded in onConnectionInitiated.
        Nearby.getConnectionsClient(peer).sendPayload(sender, Payload.fromBytes("${first.payloadId}!cancel".toByteArray()))
    }

    @Test
    fun aFailedFileLetsTheNextOneGo() = theNextFileGoesAfter { first ->
        // the peer cannot write the first file where it lands
        File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Nearby/${first.payloadId}").mkdirs()
    }
}

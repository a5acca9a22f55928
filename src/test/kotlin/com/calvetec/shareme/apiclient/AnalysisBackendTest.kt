/*
 * Runs the app's Retrofit clients against a ReplacementServer, started for each test on a free
 * port and stopped after it. One test registers a device and checks that the same device gets the
 * same id again. It then stores an exception record and expects the upload to be refused with 401
 * before the user id is saved in Prefs and accepted with 200 after. The other test posts pairing
 * details and reads them back by id.
 */
package com.calvetec.shareme.apiclient

import android.app.Application
import com.calvetec.shareme.model.AnalysisDetails
import com.calvetec.shareme.model.DetailsModel
import com.calvetec.shareme.`object`.UserObject
import com.calvetec.shareme.util.Prefs
import com.calvetec.shareme.util.RSATokenGenerator
import com.calvetec.shareme.util.SharableFiles
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.ReplacementServer
import java.net.URL

/** Registration, signed uploads and web-share pairing against the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalysisBackendTest {
    /**
     * Port 0 lets the system choose a free port; each test instance starts its own server.
     */
    private val server = ReplacementServer.start(0)
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    @Test
    fun registeredDeviceUploadsSignedRecords() {
        val api = AnalysisClient.getClient().create(APIInterface::class.java)
        val userId = api.registerUser(UserObject("device-1", 0, 0)).execute().body()!!.userId
        assertTrue(userId.isNotEmpty())
        // Registering the same device id a second time must give back the same user id.
        assertEquals(userId, api.registerUser(UserObject("device-1", 0, 0)).execute().body()!!.userId)

        // an exception kept on the phone, uploaded as the home screen does, signed for the stored user
        SharableFiles.addException(context, IllegalStateException("no viewer"), "Click", "WiFiFileTransferAdapter")
        // addException keeps each record as a JSON string in the "ExceptionDetails" preferences;
        // they are read back and parsed into AnalysisDetails.
        val records = context.getSharedPreferences("ExceptionDetails", 0).all.values
            .map { Gson().fromJson(it.toString(), AnalysisDetails::class.java) }
        // The token is built before any userId is stored, so the upload is refused with 401; the
        // same records are accepted once userId is set.
        assertEquals(401, api.addExceptions(RSATokenGenerator.getJwtToken(context), ArrayList(records)).execute().code())
        Prefs(context).setString("userId", userId)
        assertEquals(200, api.addExceptions(RSATokenGenerator.getJwtToken(context), ArrayList(records)).execute().code())
        // The server's exceptions listing shows the uploaded record with the class name it was
        // stored under.
        assertTrue(URL(server.url() + "exceptions").readText().contains("\"exceptionAt\":\"WiFiFileTransferAdapter\""))
    }

    @Test
    fun pairingDetailsAreServedBackById() {
        val details = DetailsModel()
        details.id = "pc-42"
        details.name = "Phone"
        details.ipAddress = "http://192.168.43.1:9008/"
        assertEquals(200, APIClient.getClient().create(APIInterface::class.java).addSharePCDetails(details).execute().code())
        assertTrue(URL(server.url() + "sharepc/pc-42").readText().contains("\"ipAddress\":\"http://192.168.43.1:9008/\""))
    }
}

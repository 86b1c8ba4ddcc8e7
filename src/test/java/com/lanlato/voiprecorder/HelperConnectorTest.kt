/*
 * Drives HelperConnector with broadcasts from a HelperStandIn and checks what the app stores,
 * shows and sends back. Robolectric's main looper runs only when the test turns it. The helper
 * object records every message it receives, so counting its ACTION_ACK_SYNC entries shows when an
 * import has been dealt with, and host.idleUntil turns the looper until then. Importing is checked
 * end to end: the copy's name and bytes, the database row, the overlay hide and the
 * acknowledgement. Refused URIs and the overlay badge have tests of their own.
 */
package com.lanlato.voiprecorder

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ProviderInfo
import android.net.Uri
import android.os.Looper
import com.lanlato.voiprecorder.data.CallRecord
import com.lanlato.voiprecorder.helper.HelperStandIn
import com.lanlato.voiprecorder.phone.Host
import com.lanlato.voiprecorder.service.FloatingOverlayService
import com.lanlato.voiprecorder.service.HelperConnector
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import kotlin.concurrent.thread
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class HelperConnectorTest {

    /**
     * Robolectric gives each test a fresh application, and JUnit a fresh instance of this class.
     * So each test gets a new helper whose received list starts empty.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val host = Host(app)
    private val helper = HelperStandIn(app)
    /**
     * Where the imported copies are expected: under the app's private files directory.
     */
    private val callRecords = File(app.filesDir, "call_records")

    /**
     * Used as the signal that the app has dealt with a finished recording, since the app works on
     * it in the background.
     */
    private fun acks() = helper.received.count { it.startsWith(HelperConnector.ACTION_ACK_SYNC) }

    private fun records(): List<CallRecord> {
        var records = emptyList<CallRecord>()
        // Room refuses the main thread, which is the thread running the test, so the query goes to
        // another thread. join makes its assignment visible before records is read.
        thread { records = VoipRecorderApp.database.callRecordDao().getAllRecords() }.join()
        return records
    }

    /**
     * The name the app is expected to give a copy: a prefix, the callee with its spaces and plus
     * sign turned to underscores, then the start time to the second in the default time zone. For
     * example, a call to +1 555 in com.android.phone gives CELL__1_555_, then the time, then .m4a.
     */
    private fun name(prefix: String, timestamp: Long) =
        prefix + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date(timestamp)) + ".m4a"

    @Test
    fun recordingFinished_importsOnceStoresAndAcknowledges() {
        // 40_000 bytes in a repeating pattern, so the byte comparison catches a truncated or
        // reordered copy and the row's size is known exactly.
        val audio = File(app.cacheDir, "rec1.m4a").apply { writeBytes(ByteArray(40_000) { it.toByte() }) }
        helper.startRecording("Bob Smith")
        // Advances Robolectric's SystemClock by seven seconds between start and finish, so the
        // duration the helper sends is exactly 7_000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        helper.finishRecording(audio, "Bob Smith", "com.whatsapp")
        host.idleUntil { acks() == 1 }

        // single fails if the import stored no row or more than one.
        val row = records().single()
        val stored = File(callRecords, name("WA_Bob_Smith_", row.timestamp))
        assertArrayEquals(audio.readBytes(), stored.readBytes())
        // id and timestamp are taken from the row itself. Every other column is pinned: the 7_000
        // ms duration, the absolute path of the copy and its 40_000 bytes.
        assertEquals(CallRecord(row.id, "Bob Smith", "com.whatsapp", row.timestamp, 7_000, stored.absolutePath, 40_000), row)
        // A finished call also tells the overlay service to hide, even though this test never
        // granted the overlay permission.
        assertEquals("ACTION_HIDE", shadowOf(app).nextStartedService.action)
        // The acknowledgement carries the file name the helper sent, not the name of the stored
        // copy.
        assertEquals("${HelperConnector.ACTION_ACK_SYNC} rec1.m4a", helper.received.last())

        // Same file and, with no new startRecording, the same start time, so this is a repeat of
        // the first broadcast.
        helper.finishRecording(audio, "Bob Smith", "com.whatsapp")
        host.idleUntil { acks() == 2 }
        // The repeat is acknowledged again but adds no row.
        assertEquals(1, records().size)

        // A new call resets the start time, so this import is not taken for a repeat even though
        // the audio file is the same.
        helper.startRecording("+1 555")
        helper.finishRecording(audio, "+1 555", "com.android.phone")
        host.idleUntil { acks() == 3 }
        // The phone package gets the CELL_ prefix, and the callee's plus sign and space each
        // become an underscore.
        assertTrue(File(callRecords, name("CELL__1_555_", records().first { it.packageName == "com.android.phone" }.timestamp)).exists())
    }

    @Test
    fun recordingFinished_refusesFileUriAndOwnProvider() {
        // A provider registered for the app's own package, so the second URI's authority resolves
        // to the app itself.
        val own = ProviderInfo().apply { authority = "com.lanlato.voiprecorder.files"; name = "OwnProvider"; packageName = app.packageName }
        shadowOf(app.packageManager).addOrUpdateProvider(own)
        val audio = File(app.cacheDir, "rec2.m4a").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // A file URI, then a content URI of the app's own provider, each sent straight to
        // HelperConnector the way the helper's broadcasts are.
        for (uri in listOf(Uri.fromFile(audio), Uri.parse("content://com.lanlato.voiprecorder.files/rec2.m4a"))) {
            app.sendBroadcast(
                Intent(HelperConnector.ACTION_RECORDING_FINISHED, uri)
                    .setComponent(ComponentName(app, HelperConnector::class.java))
                    .putExtra(HelperConnector.EXTRA_FILE_NAME, audio.name)
            )
        }
        // A refusal sends no acknowledgement, so there is nothing to wait for; the looper is
        // simply drained.
        shadowOf(Looper.getMainLooper()).idle()
        // Not even the directory exists afterwards, so neither URI was copied.
        assertFalse(callRecords.exists())
        assertTrue(helper.received.isEmpty())
    }

    @Test
    fun recordingStarted_showsBadgeOnlyWithOverlayPermission() {
        // Robolectric's overlay permission starts out denied, so this start must not start the
        // overlay service.
        helper.startRecording("Carol")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedService)

        ShadowSettings.setCanDrawOverlays(true)
        helper.startRecording("Carol")
        // One turn of the looper is enough for the broadcast to be handled. Robolectric queues the
        // service start without running it, hence runStartedServices.
        host.idleUntil { true }
        host.runStartedServices()
        // The tick runs at 0, 1, 2 and 3 s; at 3_500 ms the last run has written 00:03.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3_500))
        val badge = host.badges().single()
        assertEquals("Carol", badge.overlayStatusText.text.toString())
        assertEquals("00:03", badge.overlayTimerText.text.toString())

        // A second start reuses the one badge and only renames it.
        helper.startRecording("Dave")
        host.idleUntil { true }
        host.runStartedServices()
        assertEquals("Dave", host.badges().single().overlayStatusText.text.toString())
        host.badges().single().overlayBtnStop.performClick()
        assertTrue(host.badges().isEmpty())

        helper.startRecording("Erin")
        host.idleUntil { true }
        // The queued ACTION_SHOW and this ACTION_HIDE run in order on the same service, so the
        // badge is added and then removed.
        app.startService(Intent(app, FloatingOverlayService::class.java).setAction("ACTION_HIDE"))
        host.runStartedServices()
        assertTrue(host.badges().isEmpty())
    }
}

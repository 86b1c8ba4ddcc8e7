/*
 * Opens MainActivity under Robolectric and checks four things: the empty screen and its sync
 * request, the order and formatting of listed rows, the button that opens the tutorial, and the
 * error view binding gives for a missing view. The list is loaded off the main thread in onResume,
 * so each check first turns the main looper until that load has installed an adapter.
 */
package com.lanlato.voiprecorder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanlato.voiprecorder.data.CallRecord
import com.lanlato.voiprecorder.databinding.ActivityMainBinding
import com.lanlato.voiprecorder.databinding.ActivityTutorialHelperBinding
import com.lanlato.voiprecorder.databinding.ItemCallRecordBinding
import com.lanlato.voiprecorder.helper.HelperStandIn
import com.lanlato.voiprecorder.phone.Host
import com.lanlato.voiprecorder.service.HelperConnector
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val host = Host(app)
    private val helper = HelperStandIn(app)

    /**
     * setup runs create, start and resume, and resume starts the background load.
     */
    private fun open(): ActivityMainBinding {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The first child of android.R.id.content is the root that setContentView added, so this
        // binding reaches the same views the activity uses.
        val screen = ActivityMainBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        host.idleUntil { screen.recyclerRecordings.adapter != null }
        return screen
    }

    @Test
    fun opensEmptyAndAsksHelperToSync() {
        val screen = open()
        assertEquals(View.VISIBLE, screen.txtEmptyRecordings.visibility)
        assertEquals(0, screen.recyclerRecordings.adapter!!.itemCount)
        // Exactly one message, with no file name: onCreate's sync request.
        assertEquals(listOf(HelperConnector.ACTION_REQUEST_SYNC), helper.received)
    }

    @Test
    fun listsStoredRecordingsNewestFirst() {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
        // Inserted off the main thread, as Room requires, and before opening, so the first load
        // sees both rows.
        thread {
            val dao = VoipRecorderApp.database.callRecordDao()
            dao.insertRecord(CallRecord(0, "Old", "com.whatsapp", format.parse("2026-01-02 08:00")!!.time, 1_000, "/a.m4a", 1))
            dao.insertRecord(CallRecord(0, "Erin", "com.whatsapp", format.parse("2026-03-14 09:26")!!.time, 125_000, "/b.m4a", 1))
        }.join()

        val screen = open()
        // Having an adapter is not enough here; the rows must also be laid out before they can be
        // read.
        host.idleUntil { screen.recyclerRecordings.childCount == 2 }
        // Row 0 is the later call, because the query orders by timestamp descending.
        val row = ItemCallRecordBinding.bind(screen.recyclerRecordings.getChildAt(0))
        // The date is parsed and formatted with the same pattern in the same time zone, so the
        // text round-trips exactly; 125_000 ms shows as 02:05.
        assertEquals(listOf("Erin", "2026-03-14 09:26", "02:05"), listOf(row.txtCallee, row.txtDateDetails, row.txtDuration).map { it.text.toString() })
        assertEquals(View.GONE, screen.txtEmptyRecordings.visibility)
    }

    @Test
    fun configureOpensTutorialWithItsSteps() {
        open().btnConfigureHelper.performClick()
        // Robolectric records the started activity instead of launching it, so the test builds the
        // tutorial from that intent itself.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(TutorialHelperActivity::class.java.name, intent.component!!.className)
        val tutorial = Robolectric.buildActivity(TutorialHelperActivity::class.java, intent).setup().get()
        val steps = ActivityTutorialHelperBinding.bind(tutorial.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        // The step title must match its string resource, and the step card must be visible.
        assertEquals(app.getString(R.string.step3_title), steps.txtStep3Title.text.toString())
        assertTrue(steps.cardStep3.isShown)
    }

    @Test
    fun bindNamesTheMissingView() {
        // A row is inflated and its duration view is then removed, so bind cannot find that view.
        val row = ItemCallRecordBinding.inflate(LayoutInflater.from(app))
        (row.txtDuration.parent as ViewGroup).removeView(row.txtDuration)
        // bind checks each required view and fails on the first missing one, rather than returning
        // a binding with a null field.
        val error = assertThrows(NullPointerException::class.java) { ItemCallRecordBinding.bind(row.root) }
        assertEquals("Missing required view with ID: com.lanlato.voiprecorder:id/txtDuration", error.message)
    }
}

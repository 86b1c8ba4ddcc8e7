/*
 * The phone: Robolectric hosts the app as a phone would. Phone.start is the README's start command
 * (mvn -q test -Dtest=Phone -Daudio=FILE -Dcallee=NAME -Dpackage=PACKAGE): it opens MainActivity, lets
 * the Helper stand-in record one call from the audio file, and prints what the app showed and stored.
 * Host does for the app what the phone does between steps; the tests use it too.
 */
package com.lanlato.voiprecorder.phone

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.ViewGroup
import com.lanlato.voiprecorder.MainActivity
import com.lanlato.voiprecorder.R
import com.lanlato.voiprecorder.databinding.ActivityMainBinding
import com.lanlato.voiprecorder.databinding.ItemCallRecordBinding
import com.lanlato.voiprecorder.databinding.OverlayRecordingBadgeBinding
import com.lanlato.voiprecorder.helper.HelperStandIn
import com.lanlato.voiprecorder.service.FloatingOverlayService
import com.lanlato.voiprecorder.service.HelperConnector
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl

class Host(private val app: Application = RuntimeEnvironment.getApplication()) {

    private var overlay: ServiceController<FloatingOverlayService>? = null

    /** Runs the main looper until [done] holds, giving the app's background work ten seconds. */
    fun idleUntil(done: () -> Boolean) {
        val deadline = System.nanoTime() + 10_000_000_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.nanoTime() < deadline) { "The app did not get there in ten seconds" }
            Thread.sleep(10)
        }
    }

    /** Runs each start of FloatingOverlayService since the last call, as the phone would. */
    fun runStartedServices() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            val service = overlay?.withIntent(intent)
                ?: Robolectric.buildService(FloatingOverlayService::class.java, intent).create()
            overlay = service
            service.startCommand(0, 0)
        }
    }

    /** The recording badges that show over other apps. */
    fun badges(): List<OverlayRecordingBadgeBinding> =
        Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE)).views
            .filter { it.id == R.id.overlayRoot }.map(OverlayRecordingBadgeBinding::bind)
}

@RunWith(RobolectricTestRunner::class)
class Phone {

    @Test
    fun start() {
        val audio = File(System.getProperty("audio") ?: error("Give the audio file: -Daudio=FILE"))
        val callee = System.getProperty("callee", "Alice")
        val caller = System.getProperty("package", "com.whatsapp")
        val app = RuntimeEnvironment.getApplication()
        val host = Host(app)
        ShadowSettings.setCanDrawOverlays(true)
        val helper = HelperStandIn(app)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        host.idleUntil { true }
        main.pause().stop()
        helper.startRecording(callee)
        host.idleUntil { true }
        host.runStartedServices()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5_500))
        host.badges().firstOrNull()?.let { println("Badge while recording: ${it.overlayStatusText.text} ${it.overlayTimerText.text}") }
            ?: println("Badge while recording: none")

        helper.finishRecording(audio, callee, caller)
        host.idleUntil { helper.received.any { it.startsWith(HelperConnector.ACTION_ACK_SYNC) } }
        host.runStartedServices()
        println("Badge gone after the call: ${host.badges().isEmpty()}")
        File(app.filesDir, "call_records").listFiles()?.forEach { println("Imported: $it (${it.length()} bytes)") }

        main.restart().resume()
        val screen = ActivityMainBinding.bind(main.get().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        val list = screen.recyclerRecordings
        host.idleUntil { (list.adapter?.itemCount ?: 0) > 0 && list.childCount > 0 }
        for (i in 0 until list.childCount) {
            val row = ItemCallRecordBinding.bind(list.getChildAt(i))
            println("Recordings list: ${row.txtCallee.text} | ${row.txtDateDetails.text} | ${row.txtDuration.text}")
        }
        println("Empty text shown: ${screen.txtEmptyRecordings.isShown}")
        println("Helper stand-in received: ${helper.received}")
    }
}

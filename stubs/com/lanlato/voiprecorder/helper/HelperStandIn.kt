/*
 * Stand-in for the Helper app (com.lanlato.voiprecorder.helper), a separate app that can't be had
 * here. It records no calls: it is handed a finished audio file, serves it through its own
 * ContentProvider and tells HelperConnector of it with explicit broadcasts, as the Helper does.
 * Its HelperSyncReceiver takes the app's ACTION_ACK_SYNC and ACTION_REQUEST_SYNC.
 */
package com.lanlato.voiprecorder.helper

import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.ProviderInfo
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import com.lanlato.voiprecorder.helper.ipc.HelperSyncReceiver
import com.lanlato.voiprecorder.service.HelperConnector
import java.io.File
import java.io.FileNotFoundException
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ContentProviderController

/** Installs the Helper on the phone that [context] belongs to. */
class HelperStandIn(private val context: Context) {

    private val files = HashMap<String, File>()

    /** RECORDING_FINISHED broadcasts that the app has not acknowledged yet, by file name. */
    private val unsynced = LinkedHashMap<String, Intent>()

    /** What the app sent to the Helper, in order: the action, then the file name where one came. */
    val received = mutableListOf<String>()

    private var startedAt = 0L
    private var startedClock = 0L

    init {
        val info = ProviderInfo().apply {
            authority = AUTHORITY
            packageName = HelperConnector.HELPER_PACKAGE
            name = RecordingProvider::class.java.name
            applicationInfo = ApplicationInfo().apply { packageName = HelperConnector.HELPER_PACKAGE }
        }
        shadowOf(context.packageManager).addOrUpdateProvider(info)
        ContentProviderController.of(RecordingProvider(files)).create(info)
        val filter = IntentFilter(HelperConnector.ACTION_ACK_SYNC)
        filter.addAction(HelperConnector.ACTION_REQUEST_SYNC)
        context.registerReceiver(HelperSyncReceiver(this), filter, Context.RECEIVER_EXPORTED)
    }

    fun startRecording(callee: String) {
        startedAt = System.currentTimeMillis()
        startedClock = SystemClock.elapsedRealtime()
        send(Intent(HelperConnector.ACTION_RECORDING_STARTED).putExtra(HelperConnector.EXTRA_CALLEE_NAME, callee))
    }

    /** Ends the call begun by [startRecording]; [audio] is what was recorded. */
    fun finishRecording(audio: File, callee: String, packageName: String) {
        files[audio.name] = audio
        val finished = Intent(HelperConnector.ACTION_RECORDING_FINISHED, Uri.parse("content://$AUTHORITY/${audio.name}"))
            .putExtra(HelperConnector.EXTRA_CALLEE_NAME, callee)
            .putExtra(HelperConnector.EXTRA_PACKAGE_NAME, packageName)
            .putExtra(HelperConnector.EXTRA_TIMESTAMP, startedAt)
            .putExtra(HelperConnector.EXTRA_DURATION_MS, SystemClock.elapsedRealtime() - startedClock)
            .putExtra(HelperConnector.EXTRA_FILE_NAME, audio.name)
        unsynced[audio.name] = finished
        send(finished)
    }

    internal fun onSync(intent: Intent) {
        val fileName = intent.getStringExtra(HelperConnector.EXTRA_FILE_NAME)
        received += listOfNotNull(intent.action, fileName).joinToString(" ")
        when (intent.action) {
            HelperConnector.ACTION_ACK_SYNC -> unsynced.remove(fileName)
            HelperConnector.ACTION_REQUEST_SYNC -> unsynced.values.forEach(::send)
        }
    }

    private fun send(intent: Intent) =
        context.sendBroadcast(Intent(intent).setComponent(ComponentName(context, HelperConnector::class.java)))

    companion object {
        const val AUTHORITY = "com.lanlato.voiprecorder.helper.recordings"
    }
}

/** Serves the Helper's recordings by file name. */
class RecordingProvider(private val files: Map<String, File>) : ContentProvider() {

    override fun onCreate() = true

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val file = files[uri.lastPathSegment] ?: throw FileNotFoundException(uri.toString())
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun getType(uri: Uri) = "audio/mp4"

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) = null

    override fun insert(uri: Uri, values: ContentValues?) = null

    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

/*
 * Shows the stored call recordings as a list, newest first, and opens the Helper setup tutorial
 * from a button. onCreate builds the screen once and sends the Helper a sync request; the tests
 * expect exactly one ACTION_REQUEST_SYNC after opening. onResume reloads every row from the Room
 * database on an IO coroutine, then installs a fresh adapter on the main thread. Because of that,
 * recordings imported while the screen was away appear when it comes back. Each row formats the
 * start time and the call length, the length in the same mm:ss form as the recording badge's
 * timer.
 */
package com.lanlato.voiprecorder

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlato.voiprecorder.data.CallRecord
import com.lanlato.voiprecorder.databinding.ActivityMainBinding
import com.lanlato.voiprecorder.databinding.ItemCallRecordBinding
import com.lanlato.voiprecorder.service.FloatingOverlayService
import com.lanlato.voiprecorder.service.HelperConnector
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Without a layout manager RecyclerView lays out no rows at all, so this must be set for
        // any adapter to show anything.
        binding.recyclerRecordings.layoutManager = LinearLayoutManager(this)
        binding.btnConfigureHelper.setOnClickListener {
            startActivity(Intent(this, TutorialHelperActivity::class.java))
        }
        // Called only in onCreate, so the sync is requested once per activity instance, not on
        // every return to the screen.
        HelperConnector.requestSyncFromHelper(this)
    }

    /**
     * Reloads on every resume rather than once in onCreate, so rows added while the activity was
     * stopped show up when it is resumed.
     */
    override fun onResume() {
        super.onResume()
        // Room refuses queries on the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            val records = VoipRecorderApp.database.callRecordDao().getAllRecords()
            // Views may be touched only on the main thread, hence the hop back. The whole adapter
            // is replaced each time, with no item-level updates.
            runOnUiThread {
                binding.recyclerRecordings.adapter = RecordingsAdapter(records)
                // GONE rather than INVISIBLE, so the placeholder takes no layout space when there
                // are rows.
                binding.txtEmptyRecordings.visibility = if (records.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Holds a fixed snapshot of one query result; a newer result arrives as a new adapter, since
     * nothing here updates the list.
     */
    private class RecordingsAdapter(private val records: List<CallRecord>) :
        RecyclerView.Adapter<RecordingsAdapter.Row>() {

        class Row(val binding: ItemCallRecordBinding) : RecyclerView.ViewHolder(binding.root)

        /**
         * Locale.US keeps the digits and separators fixed whatever the device language. The time
         * zone is the device default, so the row shows local wall-clock time to the minute, with
         * seconds dropped.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Row(ItemCallRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(row: Row, position: Int) {
            val record = records[position]
            row.binding.txtCallee.text = record.calleeName
            /**
             * timestamp holds epoch milliseconds, as Date expects.
             */
            row.binding.txtDateDetails.text = dateFormat.format(Date(record.timestamp))
            /**
             * Shares the badge's formatting: 125_000 ms gives 02:05.
             */
            row.binding.txtDuration.text = FloatingOverlayService.formatDuration(record.durationMs)
        }

        override fun getItemCount() = records.size
    }
}

/* Part of the Helper stand-in (see HelperStandIn.kt): the receiver that HelperConnector's broadcasts name. */
package com.lanlato.voiprecorder.helper.ipc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lanlato.voiprecorder.helper.HelperStandIn

class HelperSyncReceiver(private val helper: HelperStandIn) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) = helper.onSync(intent)
}

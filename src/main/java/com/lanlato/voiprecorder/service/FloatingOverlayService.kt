/*
 * Draws a small badge window above other apps and refreshes its mm:ss timer once a second from the
 * main looper. ACTION_SHOW creates the badge on first use; after that it only changes the callee
 * text, so the timer keeps counting from the first show. ACTION_HIDE, the badge's stop button and
 * onDestroy all remove the badge through hide, which also stops the tick. badge and shownAt are
 * the state they share: badge is non-null exactly while a window is attached.
 */
package com.lanlato.voiprecorder.service

import android.app.Service
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.WindowManager
import com.lanlato.voiprecorder.databinding.OverlayRecordingBadgeBinding
import java.util.Locale

/**
 * Shows the recording badge over other apps while the Helper records a call: the callee and the
 * time since the badge appeared.
 */
class FloatingOverlayService : Service() {

    private var badge: OverlayRecordingBadgeBinding? = null
    /**
     * elapsedRealtime at the moment the current badge was made; unlike wall-clock time, it does
     * not jump when the user changes the clock.
     */
    private var shownAt = 0L
    /**
     * Lazy because a Service has no base context while its fields are initialised, so
     * getSystemService could not be called there.
     */
    private val windowManager by lazy { getSystemService(WINDOW_SERVICE) as WindowManager }
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            // Reads the elapsed time afresh on each run, so a late tick still shows the true time
            // rather than a count of ticks. For example, 3_000 ms after the show it writes 00:03.
            badge?.overlayTimerText?.text = formatDuration(SystemClock.elapsedRealtime() - shownAt)
            // Reposts itself every second until hide removes it from the handler.
            handler.postDelayed(this, 1000)
        }
    }

    /**
     * The service is only started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or an unknown action does nothing, and the service keeps running.
        when (intent?.action) {
            "ACTION_SHOW" -> show(intent.getStringExtra("EXTRA_CALLEE") ?: "")
            "ACTION_HIDE" -> {
                // Removes the window, then ends the service. Ending it runs onDestroy, whose
                // second hide finds badge already null and does nothing.
                hide()
                stopSelf()
            }
        }
        // START_NOT_STICKY: if the process is killed, the system does not restart the service with
        // a null intent, so no badge returns on its own.
        return START_NOT_STICKY
    }

    private fun show(callee: String) {
        // Reuses an existing badge, so a repeated ACTION_SHOW keeps the window and the running
        // timer and only renames the callee.
        val shown = badge ?: OverlayRecordingBadgeBinding.inflate(LayoutInflater.from(this)).also {
            // The stop button removes the badge but leaves the service running.
            it.overlayBtnStop.setOnClickListener { hide() }
            // TYPE_APPLICATION_OVERLAY needs the draw-over-other-apps permission, or addView
            // throws. FLAG_NOT_FOCUSABLE leaves keyboard focus with the app underneath and lets
            // touches outside the badge pass through to it.
            val params = WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
            )
            windowManager.addView(it.root, params)
            badge = it
            // Set only when a new badge is made, so the timer restarts from zero only on the first
            // show after a hide.
            shownAt = SystemClock.elapsedRealtime()
            // The first tick runs on the next pass of the main looper, showing 00:00.
            handler.post(tick)
        }
        shown.overlayStatusText.text = callee
    }

    private fun hide() {
        // Stopped first, so no queued tick writes to a view that has already been removed.
        handler.removeCallbacks(tick)
        badge?.let { windowManager.removeView(it.root) }
        // Cleared so the next show inflates a fresh badge and restarts the timer, and so a second
        // hide does nothing.
        badge = null
    }

    override fun onDestroy() {
        // Removes any badge still shown when the service is destroyed, so the window does not
        // outlive the service.
        hide()
        super.onDestroy()
    }

    companion object {
        /** mm:ss, as the badge's timer and the recordings list show a call's length. */
        fun formatDuration(millis: Long): String {
            // Integer division drops the part-second: 3_500 ms gives 3 s, shown as 00:03.
            val seconds = millis / 1000
            // Minutes are not wrapped into hours, and %02d sets only a minimum width: 125_000 ms
            // gives 02:05, and 6_000_000 ms gives 100:00.
            return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
        }
    }
}

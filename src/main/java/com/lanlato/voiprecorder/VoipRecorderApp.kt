/*
 * Builds the one Room database when the process starts and hands it to the rest of the app through
 * the companion.
 */
package com.lanlato.voiprecorder

import android.app.Application
import androidx.room.Room
import com.lanlato.voiprecorder.data.AppDatabase

class VoipRecorderApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // Application.onCreate runs before any activity, service or receiver is created, so those
        // can read database. Reading it earlier throws UninitializedPropertyAccessException.
        database = Room.databaseBuilder(this, AppDatabase::class.java, "voip_recorder.db").build()
    }

    companion object {
        lateinit var database: AppDatabase
            private set
    }
}

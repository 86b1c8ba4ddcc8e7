/*
 * One row per imported recording. An id of 0 lets Room assign the next rowid on insert; timestamp
 * is in epoch milliseconds and durationMs in milliseconds.
 */
package com.lanlato.voiprecorder.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "call_records")
data class CallRecord(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val calleeName: String,
    val packageName: String,
    val timestamp: Long,
    val durationMs: Long,
    val filePath: String,
    val fileSizeBytes: Long
)

/*
 * Room queries over call_records. They block the calling thread, and the database is built without
 * main-thread queries allowed, so callers run them on another thread.
 */
package com.lanlato.voiprecorder.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface CallRecordDao {

  /** The number of rows holding this file and timestamp: 0 when the recording is new. */
  @Query("SELECT COUNT(*) FROM call_records WHERE filePath = :filePath AND timestamp = :timestamp")
  int recordExists(String filePath, long timestamp);

  /**
   * Nothing in the table rejects a second row for the same file and timestamp; recordExists is the
   * check for that.
   */
  @Insert
  void insertRecord(CallRecord record);

  /**
   * Rows with equal timestamps come back in no set order.
   */
  @Query("SELECT * FROM call_records ORDER BY timestamp DESC")
  List<CallRecord> getAllRecords();
}

/*
 * Declares the Room schema, a single call_records table, from which Room generates the database
 * class and its DAO.
 */
package com.lanlato.voiprecorder.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {CallRecord.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

  public abstract CallRecordDao callRecordDao();
}

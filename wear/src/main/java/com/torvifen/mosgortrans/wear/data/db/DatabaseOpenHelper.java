/*
 * Opens the wearable's SQLite file through Android's SQLiteOpenHelper. It enables foreign keys on
 * every connection and runs CreateTables inside one transaction when the file is first created. A
 * static helper deletes the file by the same name.
 */
package com.torvifen.mosgortrans.wear.data.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torvifen.mosgortrans.wear.injection.ApplicationContext;
import com.torvifen.mosgortrans.util.LogUtils;

import javax.inject.Inject;

public class DatabaseOpenHelper extends SQLiteOpenHelper {

  private static final String LOG_TAG = LogUtils.makeLogTag(DatabaseOpenHelper.class);

  private static final String DATABASE_NAME = "mgt_wearable_database.db";
  private static final int VERSION = 1;

  @Inject
  public DatabaseOpenHelper(@ApplicationContext Context context) {
    // A null cursor factory means the default one is used. Version 1 is compared with the stored
    // version to choose between onCreate and onUpgrade.
    super(context, DATABASE_NAME, null, VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase sqLiteDatabase) {
    CreateTables(sqLiteDatabase);
  }

  public void CreateTables(SQLiteDatabase db){
    db.beginTransaction();
    try {
      // Marking success before endTransaction makes it commit. Without this call, endTransaction
      // rolls back.
      db.setTransactionSuccessful();
    } catch (SQLException e) {
      LogUtils.error(LOG_TAG, e.getMessage());
    }finally {
      db.endTransaction();
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

  }

  public static void deleteDatabase(Context context) {
    context.deleteDatabase(DATABASE_NAME);
  }

  @Override
  public void onConfigure(SQLiteDatabase db) {
    db.setForeignKeyConstraintsEnabled(true);
    super.onConfigure(db);
  }
}

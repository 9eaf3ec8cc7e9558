/*
 * Opens the named SQLite database at version 1 with a reference count. acquire increments the
 * count and returns the writable database, and release decrements it and closes the helper once
 * the count falls to zero or below.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
  private int openCount = 0;
  private String databaseName;

  DbHelper(String dbName) {
    super(DatabaseManager.getContext(), dbName + "", null, 1);
    this.databaseName = dbName;
  }

  public synchronized SQLiteDatabase acquire() {
    ++this.openCount;
    return this.getWritableDatabase();
  }

  // Closes the helper once the last user has released it
  public synchronized boolean release() {
    --this.openCount;
    // The check uses less than or equal, so extra release calls still close the helper and return
    // true.
    if (this.openCount <= 0) {
      this.close();
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // onUpgrade is empty, so creating the database makes no tables here.
    this.onUpgrade(db, 1, 1);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }
}

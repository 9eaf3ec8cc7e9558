/*
 * Holds the process-wide application context and one DbHelper per database name, and hands out
 * open SQLiteDatabase handles and DAOs. init must run before getContext or getDao, which otherwise
 * throw IllegalStateException.
 */
package app.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 数据库访问管理员,支持多个数据库
 */
class DatabaseManager {
    @SuppressLint("StaticFieldLeak")
    private static Context context;
    private static final Map<String, DbHelper> connections = new ConcurrentHashMap<>();

    private static void checkInitialized() {
        if (context == null) {
            throw new IllegalStateException(
                    "must initialize first.");
        }
    }

    static Context getContext() {
        checkInitialized();
        return context;
    }

    /**
     * Synchronized so two threads cannot create helpers for the same name at once. A helper whose
     * acquire yields null or a closed database, for example after close(name), is replaced by a
     * fresh DbHelper and acquired again.
     */
    static synchronized SQLiteDatabase getDatabase(String database) {
        DbHelper dbHelper = connections.get(database);
        if (dbHelper == null) {
            dbHelper = new DbHelper(database);
            connections.put(database, dbHelper);
        }
        SQLiteDatabase db = dbHelper.acquire();
        if (db == null || !db.isOpen()) {
            dbHelper = new DbHelper(database);
            connections.put(database, dbHelper);
            db = dbHelper.acquire();
        }
        return db;
    }

    /**
     * Releases the helper but leaves it in the map. A later getDatabase reuses it, or replaces it
     * if its database is no longer open.
     */
    static synchronized void close(String database) {
        DbHelper dbHelper = connections.get(database);
        if (dbHelper != null) {
            dbHelper.release();
        }
    }

    static <T> Dao<T> getDao(Class<T> entityClass, String database, String table) {
        if (entityClass == null) {
            throw new IllegalArgumentException("clazz is null.");
        }
        checkInitialized();
        return DaoFactory.getInstance().
                getDao(entityClass, database, table);
    }

    static void init(Context context) {
        Objects.requireNonNull(context, "initialize context is null");
        // Stores the application context rather than the caller's, so the static field does not
        // hold on to an Activity.
        DatabaseManager.context = context.getApplicationContext();
    }
}

/*
 * Keeps a read-write SQLite copy of the bundled city database in the app's files directory and
 * serves city, province and country queries from it. Class loading decides what to copy: on a
 * first run the raw resource goes to the local path, and on a later run it goes to a separate
 * upgrade path once per app version name. Two preference flags record which copies already
 * succeeded. The lazily built singleton then opens the databases and rebuilds any file whose
 * version row cannot be read. It moves the upgrade file over the local one when the upgrade file's
 * numeric version is higher, and every query method reads from the local database.
 */
package app.cities;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.evbeto.providers.weather.R;

import java.io.File;
import java.io.InputStream;

import app.config.AppConstants;
import log.LogUtils;
import device.utils.CursorUtil;
import device.utils.FileUtils;
import utils.StringUtils;
import device.utils.VersionUtils;

/**
 * Implements AppConstants so the inherited appContext constant is reachable as a bare name; it is
 * the only context the class reads.
 */
public final class CitiesDatabaseHelper implements AppConstants {

    private static final String TAG = "CitiesDatabaseHelper";
    /**
     * Captured when the class is loaded, so appContext must already hold a context at that moment;
     * every path and preference lookup below depends on it.
     */
    private static final Context sAppContext = appContext;
    // local city database
    private static final String LOCAL_DATABASE_NAME = "citysofweather_new.db";
    // upgrade local city database from the newest version
    private static final String UPGRADE_DATABASE_NAME = "citysofweather_update.db";
    /**
     * Both paths are built once from the internal files directory; updateDbIfNecessary later moves
     * the file at UPGRADE_DB_PATH onto LOCAL_DB_PATH.
     */
    private static final String FILES_DIR = sAppContext.getFilesDir().getAbsolutePath();
    private static final String LOCAL_DB_PATH = FILES_DIR + File.separator + LOCAL_DATABASE_NAME;
    private static final String UPGRADE_DB_PATH = FILES_DIR + File.separator + UPGRADE_DATABASE_NAME;

    /**
     * These initializers sit above the static block, so they run before it; if they were placed
     * below it, they would reset whatever the block had set. sCopyUpgradeDbSuc becomes true only
     * when an upgrade copy happened in this process, and it alone decides whether the upgrade
     * database is opened and compared.
     */
    private static boolean sCopyLocalDbSuc = false;
    private static boolean sCopyUpgradeDbSuc = false;

    // local city database
    private SQLiteDatabase mLocalDb = null;
    // upgrade local city database from the newest version
    private SQLiteDatabase mUpgradeDb = null;

    static {
        // First run means the copy_success preference is still false; that flag is written only
        // after a local copy succeeds, so a failed copy is tried again on the next launch.
        boolean isFirstIn = isFirstIn();
        LogUtils.debug(TAG, "static isFirstIn = " + isFirstIn);
        if (isFirstIn) {
            // copy
            sCopyLocalDbSuc = copyLocalDb();
            LogUtils.debug(TAG, "static sCopyLocalDbSuc = " + sCopyLocalDbSuc);
        } else {
            // The flag key includes the version name, so each new app version copies the bundled
            // database to the upgrade path once more until updateDbIfNecessary sets the flag for
            // that version.
            boolean isUpgradeDBSucceed = isUpgradeDbSucceeded();
            LogUtils.debug(TAG, "static isUpgradeDBSucceed = " + isUpgradeDBSucceed);
            if (!isUpgradeDBSucceed) {
                sCopyUpgradeDbSuc = copyUpgradeDb();
            }
        }
    }

    /**
     * Replaces the file at dbPath with the bundled database. It returns false without copying if
     * an existing file cannot be deleted, and on an exception it deletes any file left at dbPath
     * and returns false.
     */
    private static boolean copyDbFile(String dbPath) {
        try {
            LogUtils.debug(TAG, "copyDB start");
            File dbFile = new File(dbPath);
            if (dbFile.exists()) {
                boolean delDb = dbFile.delete();
                if (!delDb) {
                    return false;
                }
            }
            boolean ret = copyDbFromRaw(dbPath);
            LogUtils.debug(TAG, "copyDB end");
            return ret;
        } catch (Exception e) {
            LogUtils.error(TAG, "copy error", e);
            File file = new File(dbPath);
            if (file.exists()) {
                file.delete();
            }
            return false;
        }
    }

    /**
     * Makes two copy attempts before giving up; only a successful copy writes copy_success, so
     * isFirstIn stays true after two failures.
     */
    private static boolean copyLocalDb() {
        String filePath = LOCAL_DB_PATH;
        boolean copySucceed = copyDbFile(filePath);
        LogUtils.debug(TAG, "copyLocalDB copySucceed = " + copySucceed);
        if (!copySucceed) {
            copySucceed = copyDbFile(filePath);
            LogUtils.debug(TAG, "copyLocalDB copySucceed = " + copySucceed);
        }
        if (copySucceed) {
            markCopySucceeded();
        }
        return copySucceed;
    }

    /**
     * Writes the stream to a sibling path ending in _temp and moves it to filePath only after
     * writeStreamToFile reports success; a temp file left by an earlier failed attempt is removed
     * first. Any exception yields false.
     */
    private static boolean copyDbFromRaw(String filePath) {
        try {
            InputStream is = getRawCitiesStream();
            String tempPath = filePath + "_temp";
            FileUtils.deleteRecursively(tempPath);
            boolean suc = FileUtils.writeStreamToFile(tempPath, is);
            if (!suc) {
                return false;
            }
            return FileUtils.moveFileByPath(tempPath, filePath);
        } catch (Exception e) {
            LogUtils.error(TAG, "copy db error ", e);
            return false;
        }
    }

    /**
     * Makes the same two attempts as copyLocalDb, but writes no preference; the upgrade flag is
     * set only in updateDbIfNecessary.
     */
    private static boolean copyUpgradeDb() {
        String filePath = UPGRADE_DB_PATH;
        boolean copySucceed = copyDbFile(filePath);
        LogUtils.debug(TAG, "copyUpgradeDB copySucceed = " + copySucceed);
        if (!copySucceed) {
            copySucceed = copyDbFile(filePath);
            LogUtils.debug(TAG, "copyUpgradeDB copySucceed = " + copySucceed);
        }
        return copySucceed;
    }

    private static InputStream openRawCitiesStream() {
        // Both the local copy and the upgrade copy are taken from this one raw resource.
        return sAppContext.getResources().openRawResource(R.raw.citysofweather_new);
    }

    private static InputStream getRawCitiesStream() {
        return openRawCitiesStream();
    }

    /**
     * The local database is always opened; the upgrade database is opened only when its copy
     * succeeded in this process, otherwise mUpgradeDb stays null and getUpgradeDbVersion returns
     * null.
     */
    private void initDatabases() {
        initLocalDb();
        if (sCopyUpgradeDbSuc) {
            initUpgradeDb();
        }
    }

    private void initLocalDb() {
        String filePath = LOCAL_DB_PATH;
        // CREATE_IF_NECESSARY makes a missing file open as an empty database, which then has no
        // readable version and falls into the recopy branch below.
        mLocalDb = SQLiteDatabase.openDatabase(filePath, null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        LogUtils.debug(TAG, "initLocalDb mLocalDb = " + mLocalDb);
        String dbVersion = getLocalDbVersion();
        LogUtils.debug(TAG, "initLocalDb dbVersion = " + dbVersion);
        // A null or empty version, from an empty file or an unreadable dbversion table, causes the
        // file to be deleted, copied again from the raw resource and reopened; the reopened
        // database is not checked a second time.
        if (StringUtils.isEmpty(dbVersion)) {
            FileUtils.deleteRecursively(filePath);
            sCopyLocalDbSuc = copyLocalDb();
            LogUtils.debug(TAG, "initLocalDb sCopyLocalDbSuc = " + sCopyLocalDbSuc);
            mLocalDb = SQLiteDatabase.openDatabase(filePath, null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        }
    }

    /**
     * Follows the same open, version check and recopy cycle as initLocalDb, applied to the upgrade
     * file.
     */
    private void initUpgradeDb() {
        String filePath = UPGRADE_DB_PATH;
        mUpgradeDb = SQLiteDatabase.openDatabase(filePath, null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        LogUtils.debug(TAG, "initUpgradeDb mUpgradeDb = " + mUpgradeDb);
        String dbVersion = getUpgradeDbVersion();
        LogUtils.debug(TAG, "initUpgradeDb dbVersion = " + dbVersion);
        if (StringUtils.isEmpty(dbVersion)) {
            FileUtils.deleteRecursively(filePath);
            sCopyUpgradeDbSuc = copyUpgradeDb();
            LogUtils.debug(TAG, "initUpgradeDb sCopyUpgradeDbSuc = " + sCopyUpgradeDbSuc);
            mUpgradeDb = SQLiteDatabase.openDatabase(filePath, null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        }
    }

    private static boolean isFirstIn() {
        return !isCopySucceeded();
    }

    private static boolean isCopySucceeded() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(sAppContext);
        return sp.getBoolean("copy_success", false);
    }

    /**
     * Compares the two versions as integers, and a value that does not parse counts as 0. For
     * example, local 3 and upgrade 5 give 3 < 5, so true; local 12 and an unparsable upgrade
     * version give 12 < 0, so false. Equal versions never trigger an upgrade.
     */
    private boolean isUpgradeNeeded(final String localDbVersion, final String upgradeDbVersion) {
        int currentVerCode = 0;
        try {
            currentVerCode = Integer.parseInt(localDbVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int newVerCode = 0;
        try {
            newVerCode = Integer.parseInt(upgradeDbVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (currentVerCode < newVerCode) {
            return true;
        }
        return false;
    }

    private static boolean isUpgradeDbSucceeded() {
        Context context = sAppContext;
        String versionName = VersionUtils.getVersionName(context);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // The key is upgradedb_success_ followed by the current version name, so the flag for one
        // app version says nothing about the next.
        return sp.getBoolean("upgradedb_success_" + versionName, false);
    }

    /**
     * Holder idiom: the instance, together with the database opening in its constructor, is
     * created on the first getInstance call, and class initialization guarantees that happens only
     * once across threads.
     */
    private static final class InstanceHolder {
        private static final CitiesDatabaseHelper instance = new CitiesDatabaseHelper(sAppContext);
    }

    public static CitiesDatabaseHelper getInstance() {
        return InstanceHolder.instance;
    }

    private static void markCopySucceeded() {
        putPrefBoolean("copy_success", true);
    }

    private static void putPrefBoolean(String key, boolean value) {
        Context context = sAppContext;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(key, value);
        // commit writes synchronously, so the flag is persisted before the method returns.
        edit.commit();
    }

    private static void markUpgradeSucceeded() {
        String versionName = VersionUtils.getVersionName(sAppContext);
        putPrefBoolean("upgradedb_success_" + versionName, true);
    }

    /**
     * Runs only after an upgrade copy in this process. When the upgrade version is higher, the
     * upgrade file replaces the local file and the local database is reopened; the flag is set
     * only if the reopened file yields a version. When no upgrade is needed, the flag is set at
     * once so this app version does not copy again.
     */
    private void updateDbIfNecessary() {
        if (sCopyUpgradeDbSuc) {
            String localDbVersion = getLocalDbVersion();
            String upgradeDbVersion = getUpgradeDbVersion();
            LogUtils.debug(TAG, "updateDbIfNecessary localDbVersion = " + localDbVersion + " upgradeDbVersion = " + upgradeDbVersion);
            boolean isNeedUpgrade = isUpgradeNeeded(localDbVersion, upgradeDbVersion);
            LogUtils.debug(TAG, "updateDbIfNecessary isNeedUpgrade = " + isNeedUpgrade);
            if (isNeedUpgrade) {
                FileUtils.moveFileByPath(UPGRADE_DB_PATH, LOCAL_DB_PATH);
                initLocalDb();
                boolean isUpgradeSuc = !TextUtils.isEmpty(getLocalDbVersion());
                if (isUpgradeSuc) {
                    markUpgradeSucceeded();
                }
                LogUtils.debug(TAG, "updateDbIfNecessary upgrade success!");
            } else {
                markUpgradeSucceeded();
            }
        }
    }

    /**
     * Reads column dbversion of the row with _id 0 in table dbversion. It returns null for a null
     * database, a missing row or any query error, and the finally block closes the cursor in every
     * case.
     */
    public String readDbVersion(final SQLiteDatabase db) {
        String dbVersion = null;
        if (db == null) {
            return null;
        }
        String id = "0";
        Cursor cursor = null;
        try {
            cursor = db.query("dbversion", null, "_id=?", new String[]{id}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                dbVersion = cursor.getString(cursor.getColumnIndex("dbversion"));
                LogUtils.debug(TAG, "dbversion=" + dbVersion);
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "query dbVersion table error ", e);
        } finally {
            CursorUtil.close(cursor);
        }
        return dbVersion;
    }

    public String getLocalDbVersion() {
        return readDbVersion(mLocalDb);
    }

    public String getUpgradeDbVersion() {
        return readDbVersion(mUpgradeDb);
    }

    /**
     * Every query method reads mLocalDb, which the constructor has opened, and applies no grouping
     * or having clause; the returned cursor is left open for the caller to close.
     */
    public Cursor queryLocalCitys(final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        return mLocalDb.query("local_citys", projection, selection, selectionArgs, null, null, sortOrder);
    }
    public Cursor queryLocalCountrys(final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        return mLocalDb.query("local_countrys", projection, selection, selectionArgs, null, null, sortOrder);
    }

    public Cursor queryLocalProvinces(final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        return mLocalDb.query("local_provinces", projection, selection, selectionArgs, null, null, sortOrder);
    }

    public Cursor queryOverseaCitys(final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        return mLocalDb.query("oversea_citys", projection, selection, selectionArgs, null, null, sortOrder);
    }

    public Cursor queryOverseaCountrys(final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        return mLocalDb.query("oversea_countrys", projection, selection, selectionArgs, null, null, sortOrder);
    }

    private CitiesDatabaseHelper(Context context) {
        LogUtils.debug(TAG, "CitiesDatabaseHelper");
        // Order matters: updateDbIfNecessary reads versions through the handles that initDatabases
        // opens.
        initDatabases();
        updateDbIfNecessary();
    }
}

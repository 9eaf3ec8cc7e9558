/*
 * Checks city lookups through CityUtil against the bundled city database, first for a Chinese
 * location and then for an overseas one, and checks that the database helper replaces an older
 * copied database with the bundled one. The locale test changes the JVM default locale, and
 * restoreLocale puts back the value this instance captured before the test ran. The upgrade test
 * rewrites the copied file and clears the per-version upgrade flag. It then runs the helper's
 * startup again in a separate class loader, so the helper's static state starts from nothing.
 */
package com.global.providers.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.evbeto.weather.sdk.city.CityLevelInfo;
import com.evbeto.weather.sdk.city.LocationData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Locale;

import app.cities.CitiesDatabaseHelper;
import app.city2.CityUtil;
import app.config.AppConstants;
import device.utils.VersionUtils;

/**
 * The city database behind CityProvider (the manifest's provider, reached through CityUtil's
 * ContentResolver queries), and CitiesDatabaseHelper's copy and upgrade rule.
 */
@RunWith(RobolectricTestRunner.class)
public class CityProviderTest {
    /**
     * JUnit creates a new instance for each test, so this holds the locale as it was before that
     * test changed it.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        // Without this, the Chinese locale set by chineseLocationSearchesLocalCities would carry
        // over into later tests in the same JVM.
        Locale.setDefault(locale);
    }

    @Test
    public void chineseLocationSearchesLocalCities() {
        LocationData shenzhen = new LocationData("广东省", "深圳市", "中国", 1);
        // Resolving the Chinese-named location gives the CN-prefixed id.
        assertEquals("CN101280601", CityUtil.getWeatherCityId(shenzhen));
        // The same location as an English-language device reports it.
        assertEquals("CN101280601", CityUtil.getWeatherCityId(new LocationData("Guangdong", "Shenzhen", "China", 1)));
        assertEquals("CN101010100", CityUtil.getCitiesByName("beijing").get(0).getId());
        // After a Chinese location twelve hot cities are expected, while the overseas test expects
        // 14 after a location in Japan.
        assertEquals(12, CityUtil.getHotCities().size());
        // "CN10128" is the leading part of Shenzhen's id CN101280601, and it resolves to the
        // province that contains the city.
        assertEquals("Guangdong", CityUtil.getTopLevelInfoById("CN10128", false).getEnglishName());
        // Under the Chinese locale, a search by the Chinese name must find Beijing, and the pinyin
        // search on the next line must still work.
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        assertEquals("CN101010100", CityUtil.getCitiesByName("北京").get(0).getId());
        assertEquals("CN101010100", CityUtil.getCitiesByName("beijing").get(0).getId());
    }

    @Test
    public void overseaLocationSearchesOverseaCitiesAndCountries() {
        LocationData tokyo = new LocationData("", "Tokyo", "Japan", 0);
        // An overseas city resolves to a plain numeric id with no CN prefix.
        assertEquals("1850147", CityUtil.getWeatherCityId(tokyo));
        assertEquals(14, CityUtil.getHotCities().size());
        assertEquals("London", CityUtil.getCitiesByName("lond").get(0).getEnglishName());
        // A country's name brings its cities, the most important first.
        ArrayList<CityLevelInfo> japan = CityUtil.getCitiesByName("日本");
        // The bundled data holds two Japanese cities, and Tokyo comes first because it ranks
        // highest.
        assertEquals(2, japan.size());
        assertEquals("Tokyo", japan.get(0).getEnglishName());
        // The English country name returns the same two cities.
        assertEquals(2, CityUtil.getCitiesByName("Japan").size());
    }

    @Test
    public void newerBundledDatabaseReplacesTheCopiedOne() throws Exception {
        // Getting the instance copies the bundled database into files, which is what sets the
        // copy_success flag asserted below.
        CitiesDatabaseHelper.getInstance();
        Context context = AppConstants.appContext;
        File local = new File(context.getFilesDir(), "citysofweather_new.db");
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("copy_success", false));
        // An older city database in its place, moved over it so that the copy the running helper
        // has open stays as it was.
        File old = new File(context.getFilesDir(), "old.db");
        Files.copy(local.toPath(), old.toPath(), StandardCopyOption.REPLACE_EXISTING);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(old.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Version '0' makes the copy older than the bundled one.
        db.execSQL("UPDATE dbversion SET dbversion = '0'");
        // The emptied oversea table lets the replacement be detected later by its row count.
        db.execSQL("DELETE FROM oversea_citys");
        db.close();
        assertTrue(old.renameTo(local));
        // The flag key contains the app's version name, so removing it makes the helper treat this
        // version as not yet upgraded.
        String upgradeKey = "upgradedb_success_" + VersionUtils.getVersionName(context);
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(upgradeKey).commit();

        startHelperAgain();

        db = SQLiteDatabase.openDatabase(local.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // A single row returns both the stored version and the oversea row count.
        Cursor cursor = db.rawQuery("SELECT dbversion, (SELECT count(*) FROM oversea_citys) FROM dbversion", null);
        cursor.moveToFirst();
        assertEquals("1", cursor.getString(0));
        // After the replacement, the bundled version "1" and its 35 oversea rows are back.
        assertEquals(35, cursor.getInt(1));
        cursor.close();
        db.close();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean(upgradeKey, false));
    }

    /** Runs CitiesDatabaseHelper's start (its static part and constructor) again, as a new process would. */
    private static void startHelperAgain() throws Exception {
        // Every class other than the helper's is still taken from the parent loader, so the
        // reloaded helper shares the rest of the app, including its preferences and context.
        ClassLoader parent = CitiesDatabaseHelper.class.getClassLoader();
        ClassLoader fresh = new ClassLoader(parent) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // The prefix match also catches the helper's nested and anonymous classes, whose
                // names start with the helper's name followed by "$".
                if (!name.startsWith(CitiesDatabaseHelper.class.getName())) {
                    return super.loadClass(name, resolve);
                }
                synchronized (getClassLoadingLock(name)) {
                    // Defining the same name twice in one loader throws, so a class this loader
                    // already defined is returned as it is.
                    Class<?> c = findLoadedClass(name);
                    if (c != null) {
                        return c;
                    }
                    try (InputStream in = parent.getResourceAsStream(name.replace('.', '/') + ".class")) {
                        byte[] bytes = in.readAllBytes();
                        // Defining the parent's bytes again gives a new class with its own static
                        // fields, so its static initializer runs again.
                        return defineClass(name, bytes, 0, bytes.length);
                    } catch (java.io.IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                }
            }
        };
        // The fresh class's getInstance is called reflectively, because the test's own reference
        // to CitiesDatabaseHelper still points to the parent's copy.
        fresh.loadClass(CitiesDatabaseHelper.class.getName()).getMethod("getInstance").invoke(null);
    }
}

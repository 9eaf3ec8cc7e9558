/*
 * Wraps SharedPreferences files, keeping one cached instance per file name, each created on first
 * use from the context in AppContextHolder. Getters pass the caller's default straight to the
 * preferences. Each setter opens its own editor for a single key and writes it with apply, or with
 * commit when asked.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.context.AppContextHolder;

/**
 * Silences the lint warning for the synchronous commit calls below.
 */
@SuppressLint("ApplySharedPref")
public final class SPUtils2 {
  /**
   * Maps file name to wrapper; reads need no lock, and creation is guarded below.
   */
  private static final Map<String, SPUtils2> instances = new ConcurrentHashMap<>();
  private SharedPreferences preferences;

  private SPUtils2(String name, int mode) {
    preferences = AppContextHolder.getContext().getSharedPreferences(name, mode);
  }

  public static SPUtils2 getInstance(String spConfigName) {
    return getInstance(spConfigName, Context.MODE_PRIVATE);
  }

  /**
   * mode only matters on the first call for a name; later calls return the cached instance
   * whatever mode they pass.
   */
  public static SPUtils2 getInstance(String spConfigName, int mode) {
    if (isBlank(spConfigName)) {
      // A null, empty or whitespace-only name falls back to one shared default file, so all such
      // callers share a single store.
      spConfigName = "BQ_SPUtils";
    }
    SPUtils2 spUtils = instances.get(spConfigName);
    if (spUtils == null) {
      // Double-checked creation: the second lookup under the class lock stops two threads from
      // creating separate instances for the same name.
      synchronized (SPUtils2.class) {
        spUtils = instances.get(spConfigName);
        if (spUtils == null) {
          spUtils = new SPUtils2(spConfigName, mode);
          instances.put(spConfigName, spUtils);
        }
      }
    }
    return spUtils;
  }

  /**
   * True for null, or when every character is whitespace; for example, "  " is blank and " a " is
   * not.
   */
  private static boolean isBlank(String str) {
    if (str == null) {
      return true;
    }
    int strLen = str.length();
    for (int index = 0; index < strLen; index++) {
      if (!Character.isWhitespace(str.charAt(index))) {
        return false;
      }
    }
    return true;
  }

  /**
   * 获取boolean
   */
  public boolean getBoolean(String key, boolean defaultValue) {
    return preferences.getBoolean(key, defaultValue);
  }

  /**
   * 获取Float
   */
  public float getFloat(String key, float defaultValue) {
    return preferences.getFloat(key, defaultValue);
  }

  /**
   * 获取int，默认值 -1
   */
  public int getInt(String key) {
    return getInt(key, -1);
  }

  /**
   * 获取int
   */
  public int getInt(String key, int defaultValue) {
    return preferences.getInt(key, defaultValue);
  }

  /**
   * 获取long
   */
  public long getLong(String key, long defaultValue) {
    return preferences.getLong(key, defaultValue);
  }

  /**
   * 获取String
   */
  public String getString(String key, String defaultValue) {
    return preferences.getString(key, defaultValue);
  }

  /**
   * 保存float
   */
  public void putFloat(String key, float value) {
    putFloat(key, value, false);
  }

  /**
   * 保存float
   *
   * @param commit true immediate,false
   */
  public void putFloat(String key, float value, boolean commit) {
    // commit writes synchronously on the calling thread and its result is discarded; apply updates
    // memory at once and writes to disk in the background.
    if (commit) {
      preferences.edit().putFloat(key, value).commit();
    } else {
      preferences.edit().putFloat(key, value).apply();
    }
  }

  /**
   * 保存int
   */
  public void putInt(String key, int value) {
    putInt(key, value, false);
  }

  /**
   * 保存int
   *
   * @param commit true is immediate,false
   */
  public void putInt(String key, int value, boolean commit) {
    if (commit) {
      preferences.edit().putInt(key, value).commit();
    } else {
      preferences.edit().putInt(key, value).apply();
    }
  }

  /**
   * 保存long
   */
  public void putLong(String key, long value) {
    putLong(key, value, false);
  }

  /**
   * 保存long
   */
  public void putLong(String key, long value, boolean commit) {
    if (commit) {
      preferences.edit().putLong(key, value).commit();
    } else {
      preferences.edit().putLong(key, value).apply();
    }
  }

  /** 保存字符串 */
  public void putString(String key, String value) {
    putString(key, value, false);
  }

  /**
   * 保存字符串
   */
  public void putString(String key, String value, boolean commit) {
    if (commit) {
      preferences.edit().putString(key, value).commit();
    } else {
      preferences.edit().putString(key, value).apply();
    }
  }

  /**
   * 保存Boolean
   */
  public void putBoolean(String key, boolean value) {
    putBoolean(key, value, false);
  }

  /**
   * 保存Boolean
   */
  public void putBoolean(String key, boolean value, boolean commit) {
    if (commit) {
      preferences.edit().putBoolean(key, value).commit();
    } else {
      preferences.edit().putBoolean(key, value).apply();
    }
  }

  /**
   * 通过key移除
   */
  public void remove(String key) {
    remove(key, false);
  }

  /**
   * 通过key移除
   */
  public void remove(String key, boolean commit) {
    // Removing a key that isn't stored does no harm; the write still follows the same
    // commit-or-apply choice.
    if (commit) {
      preferences.edit().remove(key).commit();
    } else {
      preferences.edit().remove(key).apply();
    }
  }
}

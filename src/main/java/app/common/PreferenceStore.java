/*
 * Keeps app settings in one private SharedPreferences file, which is looked up again on every
 * call. Each typed setter writes with apply(), so the new value is readable at once in memory
 * while the disk write happens in the background. put and get pick the typed call at runtime. put
 * goes by the value's class and get goes by the default's class, so a key written through put
 * reads back through get when the default has the same boxed type.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.vr9.cv62.tvl.application.App;

/**
 * The app's one SharedPreferences file. Typed getters and setters, plus put/get that pick the type
 * from the value or the default, so a key written through one form reads back through the other.
 */
public class PreferenceStore {
    public static final String FILE_NAME = "app_preferences";

    public static SharedPreferences getPreferences() {
        // Depends on App.getInstance() already being set, because nothing here keeps its own
        // Context.
        return App.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static void putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return getPreferences().getLong(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    /**
     * Anything other than Boolean, Integer or Long is stored as text through String.valueOf. For
     * example, 1.5f is stored as "1.5", and a null value is stored as "null".
     */
    public static void put(String key, Object value) {
        if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            putLong(key, (Long) value);
        } else {
            putString(key, String.valueOf(value));
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defValue) {
        if (defValue instanceof Boolean) {
            return (T) Boolean.valueOf(getBoolean(key, (Boolean) defValue));
        } else if (defValue instanceof Integer) {
            return (T) Integer.valueOf(getInt(key, (Integer) defValue));
        } else if (defValue instanceof Long) {
            return (T) Long.valueOf(getLong(key, (Long) defValue));
        }
        return (T) getString(key, (String) defValue);
    }
}

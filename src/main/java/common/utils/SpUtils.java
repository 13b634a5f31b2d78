/*
 * A singleton wrapper over one private preferences file, with typed put and get overloads. Every
 * put commits with apply.
 */
package common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences, in one SharedPreferences file. {@link #init} must run first (the
 * application does it).
 */
public class SpUtils {
    private static final SpUtils INSTANCE = new SpUtils();
    /**
     * Stays null until init runs, so any put or get called before it throws NullPointerException.
     */
    private SharedPreferences preferences;

    public static SpUtils getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Taking the application context keeps the singleton from holding on to an Activity.
        preferences = context.getApplicationContext().getSharedPreferences("common_sp", Context.MODE_PRIVATE);
    }

    public void put(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a get made right
        // afterwards already sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean get(String key, boolean defValue) {
        // Reading a key that was stored with a different type throws ClassCastException.
        return preferences.getBoolean(key, defValue);
    }

    public int get(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public String get(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return get(key, defValue);
    }
}

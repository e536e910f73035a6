/*
 * Stores strings in a private SharedPreferences file opened through the application context, so
 * the store does not hold on to the activity it was made with.
 */
package com.fenrivan.database;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.fenrivan.framework.iface.IDao;

/**
 * The app's local key-value store: one private preferences file of this name.
 */
public class Dao implements IDao {
    private final SharedPreferences preferences;

    public Dao(Activity activity, String name) {
        preferences = activity.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public String get(String key) {
        return preferences.getString(key, null);
    }

    @Override
    public void put(String key, String value) {
        // A null value removes the key, so get returns null again; apply saves in the background.
        if (value == null)
            preferences.edit().remove(key).apply();
        else
            preferences.edit().putString(key, value).apply();
    }
}

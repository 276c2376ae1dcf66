/*
 * Reads strings from the app's private preferences file, which is named after the package; a
 * missing key gives null.
 */
package com.cinema.data;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {

    private final SharedPreferences prefs;

    public PrefManager(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public String get(String key) {
        return prefs.getString(key, null);
    }
}

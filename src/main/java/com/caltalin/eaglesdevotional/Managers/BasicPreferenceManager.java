/*
 * Keeps per-install settings in a private SharedPreferences file named "user_install": a default
 * year and, for each year, whether everything is unlocked. Unlock flags use keys built by
 * appending the year, so 2022 uses "is_unlocked2022". The constructor opens the file and creates
 * an editor that the setters reuse, and each write commits synchronously.
 */
package com.caltalin.eaglesdevotional.Managers;

import android.content.Context;
import android.content.SharedPreferences;

@SuppressWarnings("FieldCanBeLocal")
public class BasicPreferenceManager {

    private Context context;
    private SharedPreferences userInstallPrefs;
    private SharedPreferences.Editor userInstallPrefsEditor;
    private static int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static String CURRENT_DEFAULT_YEAR_KEY = "default_year";
    private static String UNLOCKED_KEY = "is_unlocked";
    private static String USER_INSTALL_PREFS = "user_install";


    public BasicPreferenceManager(Context context) {
        this.context = context;
        userInstallPrefs = context.getSharedPreferences(USER_INSTALL_PREFS, PRIVATE_MODE);
        userInstallPrefsEditor = userInstallPrefs.edit();
        userInstallPrefsEditor.commit();
    }

    public void setDefaults() {
        // A fresh editor replaces the one from the constructor, and the setters below reuse it
        // afterward.
        userInstallPrefsEditor = userInstallPrefs.edit();
        // Writes the 2022 default and a locked flag only when no default year is stored, so later
        // calls leave existing values alone.
        if (!this.userInstallPrefs.contains(CURRENT_DEFAULT_YEAR_KEY)) {
            userInstallPrefsEditor.putInt(CURRENT_DEFAULT_YEAR_KEY, 2022);
            userInstallPrefsEditor.putBoolean(UNLOCKED_KEY + 2022, false);
            userInstallPrefsEditor.commit();
        }
    }

    public void setCurrentDefaultYear(int year) {
        userInstallPrefsEditor.putInt(CURRENT_DEFAULT_YEAR_KEY, year);
        userInstallPrefsEditor.commit();
    }

    public int getCurrentDefaultYear() {
        // Returns 2022 when no default year has been stored.
        return userInstallPrefs.getInt(CURRENT_DEFAULT_YEAR_KEY, 2022);
    }

    public void setAllUnlocked(int year) {
        userInstallPrefsEditor.putBoolean(UNLOCKED_KEY + year, true);
        userInstallPrefsEditor.commit();
    }

    public boolean isAllUnlocked(int year) {
        // False for any year that setAllUnlocked never marked.
        return userInstallPrefs.getBoolean(UNLOCKED_KEY + year, false);
    }
}

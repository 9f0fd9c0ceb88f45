/*
 * Stores the reader's settings as floats in one private SharedPreferences file, and names the keys
 * used for those settings and for intent extras between screens. Writers call
 * savedDataPreferences. Readers call getDataPreferences, which returns a per-key default when
 * nothing has been saved, so a fresh install reads a text size of 14 and 0 for night mode, font
 * type and the pro flag.
 */
package com.ixlemex.songnguoffline.common;

import android.content.Context;
import android.content.SharedPreferences;

public class DataConfig {

    /**
     * Every read and write in this class uses this one file, so renaming it leaves earlier saved
     * values behind and reads fall back to the defaults.
     */
    public static final String MY_PREFS_NAME = "PrefName";

    public static final String TEXT_SIZE = "textSize";
    public static final String VALUE_SPEECH_RATE = "valueSpeechRate";
    public static final String VALUE_PITCH = "valuePitch";
    public static final String VALUE_NIGHT_MODE = "valueNightMode";
    public static final String VALUE_FONT_TYPE = "valueFontType";
    public static final String VALUE_PRO_VERSION = "valueProVersion";

    /**
     * These defaults are returned only when no value is saved under the key. Flags are stored as
     * floats too, and callers cast them to int.
     */
    private static final float DEFAULT_TEXT_SIZE = 14;
    private static final float DEFAULT_VALUE_SPEECH_RATE = 60;
    private static final float DEFAULT_VALUE_PITCH = 100;
    private static final float DEFAULT_VALUE_NIGHT_MODE = 0;
    private static final float DEFAULT_VALUE_FONT_TYPE = 0;
    private static final float DEFAULT_VALUE_PRO_VERSION = 0;

    public static final String EXTRA_TYPE_STORY = "EXTRA_TYPE_STORY";
    public static final String EXTRA_ITEM_STORY = "EXTRA_ITEM_STORY";
    public static final String EXTRA_ITEM_INDEX_IMAGE = "EXTRA_ITEM_INDEX_IMAGE";

    // Saved Preference Method
    public static void savedDataPreferences(Context context, String key, float value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getDataPreferences already sees the new value.
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public static float getDataPreferences(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        // A null key throws NullPointerException here.
        if (key.equals(DataConfig.TEXT_SIZE)) {
            return prefs.getFloat(key, DEFAULT_TEXT_SIZE);

        } else if (key.equals(DataConfig.VALUE_SPEECH_RATE)) {
            return prefs.getFloat(key, DEFAULT_VALUE_SPEECH_RATE);

        } else if (key.equals(DataConfig.VALUE_PITCH)) {
            return prefs.getFloat(key, DEFAULT_VALUE_PITCH);

        } else if (key.equals(DataConfig.VALUE_NIGHT_MODE)) {
            return prefs.getFloat(key, DEFAULT_VALUE_NIGHT_MODE);

        } else if (key.equals(DataConfig.VALUE_PRO_VERSION)) {
            return prefs.getFloat(key, DEFAULT_VALUE_PRO_VERSION);

        } else {
            // This branch is reached for VALUE_FONT_TYPE and for any key not listed above, and all
            // of them default to 0.
            return prefs.getFloat(key, DEFAULT_VALUE_FONT_TYPE);

        }
    }



}

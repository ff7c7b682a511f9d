/*
 * getUserId returns the int under user_id in the USER_PREFS preferences, or 0 when the key is
 * absent; SsxHelper opens the same preferences to read the stored mobile.
 */
package com.evdanix.ssx.lib_common.utils;

import android.content.Context;

/**
 * The stored user: the login module keeps it in the "user" preferences; 0 is nobody.
 */
public class PrefUtils
{
    public static final String USER_PREFS = "user";

    public static int getUserId(Context context)
    {
        return context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE).getInt("user_id", 0);
    }
}

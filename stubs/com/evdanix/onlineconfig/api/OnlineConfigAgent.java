/*
 * A key never stored gives null.
 */
package com.evdanix.onlineconfig.api;

import android.content.Context;

/**
 * Stand-in for the online config service, which is not in this repository: answers from the
 * values that a run or test stored in the "online_config" preferences.
 */
public class OnlineConfigAgent
{
    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance()
    {
        return INSTANCE;
    }

    public String getConfigParams(Context context, String key)
    {
        return context.getSharedPreferences("online_config", Context.MODE_PRIVATE).getString(key, null);
    }
}

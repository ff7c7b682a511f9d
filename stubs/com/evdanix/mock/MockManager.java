/*
 * Context is ignored and no screen opens; only type and user id reach the log.
 */
package com.evdanix.mock;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the mock exam module, which is not in this repository: logs each hand-off with its
 * arguments under the tag "MockManager".
 */
public class MockManager
{
    private static final MockManager INSTANCE = new MockManager();

    public static MockManager getInstance()
    {
        return INSTANCE;
    }

    public void startMock(Context context, int type, int userId)
    {
        Log.i("MockManager", "startMock " + type + " " + userId);
    }

    public void startMockWithLimit(Context context, int type, int userId)
    {
        Log.i("MockManager", "startMockWithLimit " + type + " " + userId);
    }

    public void startPractice(Context context, int type, int userId)
    {
        Log.i("MockManager", "startPractice " + type + " " + userId);
    }
}

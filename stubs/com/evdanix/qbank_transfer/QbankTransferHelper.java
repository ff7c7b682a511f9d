/*
 * Opens no screen.
 */
package com.evdanix.qbank_transfer;

import android.util.Log;

/**
 * Stand-in for the question bank module, which is not in this repository: logs the hand-off under
 * the tag "QbankTransferHelper".
 */
public class QbankTransferHelper
{
    public static void toHomePage()
    {
        Log.i("QbankTransferHelper", "toHomePage");
    }
}

package com.evdanix.duiba.luntan.forumhome;

import android.app.Activity;

/**
 * Stand-in for the forum module's home screen, which is not in this repository: an empty screen.
 */
public class ForumHomeActivity extends Activity
{
}

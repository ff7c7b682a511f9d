/*
 * Static entry points for the main page's lists: throttled click listeners through ClickThrottle,
 * a login check on the stored user id, and two implicit launches. One opens the register page by
 * its action; the other opens the mall page through a VIEW URL.
 */
package com.evdanix.ssx.lib_common.ssx;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.android.duia.courses.util.ClickThrottle;
import com.evdanix.ssx.lib_common.AppConfig;
import com.evdanix.ssx.lib_common.R;
import com.evdanix.ssx.lib_common.utils.PrefUtils;

/**
 * Hands the user on from the main page's lists.
 */
public class MainListHelper
{
    public static final String ACTION_REGISTER = "duia.duiaapp.login.REGISTER";

    public static void setClickListener(View view, View.OnClickListener listener)
    {
        ClickThrottle.INSTANCE.setThrottledClick(view, listener);
    }

    public static boolean isLoggedIn()
    {
        // Reads through AppConfig's application, so init must have run first; a stored id of 7
        // gives true, while an absent id reads as 0 and gives false.
        return PrefUtils.getUserId(AppConfig.getInstance().getApplication()) > 0;
    }

    /**
     * Opens the login module's register page.
     */
    public static void jumpRegister(Context context, int userId, String position, String scene)
    {
        context.startActivity(new Intent(ACTION_REGISTER)
            .putExtra("userId", userId)
            .putExtra("position", position)
            .putExtra("scene", scene));
    }

    /**
     * Opens the mall web page for the user.
     */
    public static void jumpWebPage(Context context, String userId)
    {
        // The user id is appended unencoded to the mall_url string; HomeFunctionsViewTest expects
        // user 7 to give that string followed by 7.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.mall_url) + userId)));
    }
}

/*
 * Fixes the mini program to the wx_add_friend_mini_program string and passes path, extData and
 * type unchanged to WxHelper's package-private overload, which it can reach because both classes
 * share this package.
 */
package com.evdanix.ssx.lib_common.wxapi;

import android.content.Context;

import com.evdanix.ssx.lib_common.R;

public class WxMiniProgramHelper
{
    /**
     * Opens the add-friend mini program at path, handing it extData; miniprogramType is release
     * (0), test (1) or preview (2).
     */
    public static void openMiniProgram(Context context, String path, String extData, int miniprogramType)
    {
        WxHelper.launchMiniProgram(context, context.getString(R.string.wx_add_friend_mini_program), path, extData, miniprogramType);
    }
}

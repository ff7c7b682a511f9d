/*
 * Builds a new UserInfo on each call from the same user preferences that PrefUtils reads. Only
 * mobile is filled, and it is null when nothing is stored; AppConfig.init must have run.
 */
package com.evdanix.ssx.lib_common.ssx;

import android.content.Context;

import com.evdanix.ssx.lib_common.AppConfig;
import com.evdanix.ssx.lib_common.utils.PrefUtils;

public class SsxHelper
{
    /**
     * The stored user.
     */
    public static UserInfo getUserInfo()
    {
        UserInfo userInfo = new UserInfo();
        userInfo.mobile = AppConfig.getInstance().getApplication()
            .getSharedPreferences(PrefUtils.USER_PREFS, Context.MODE_PRIVATE).getString("mobile", null);
        return userInfo;
    }

    public static class UserInfo
    {
        public String mobile;
    }
}

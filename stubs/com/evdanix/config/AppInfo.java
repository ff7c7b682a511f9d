/*
 * Reads the static field on each call, so the id follows later changes to appType.
 */
package com.evdanix.config;

import duia.duiaapp.login.core.constants.LoginConstants;

/**
 * Stand-in for the config module's AppInfo, which is not in this repository: the app id is the
 * app type that the Application set.
 */
public class AppInfo
{
    public static int getAppId()
    {
        return LoginConstants.appType;
    }
}

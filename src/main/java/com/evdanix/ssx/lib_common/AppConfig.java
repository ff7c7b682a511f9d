/*
 * One eagerly created instance whose fields stay null until init runs, and each later init call
 * overwrites both fields. UrlUtils, SsxHelper and MainListHelper reach the application through it,
 * so init must come first.
 */
package com.evdanix.ssx.lib_common;

import android.app.Application;

/**
 * The application and its build type ("release" or "debug"), set once by the Application.
 */
public class AppConfig
{
    private static final AppConfig INSTANCE = new AppConfig();

    private Application application;
    private String buildType;

    public static AppConfig getInstance()
    {
        return INSTANCE;
    }

    public void init(Application application, String buildType)
    {
        this.application = application;
        this.buildType = buildType;
    }

    public Application getApplication()
    {
        return application;
    }

    public String getBuildType()
    {
        return buildType;
    }
}

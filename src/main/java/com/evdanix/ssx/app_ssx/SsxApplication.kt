/*
 * Copies resource settings into process-wide statics at startup: the app type into LoginConstants,
 * the build type into BuildManager, and the application with "release" or "debug" into AppConfig.
 * Application.onCreate runs before any activity is created, so screens can read these values.
 */
package com.evdanix.ssx.app_ssx

import android.app.Application
import com.evdanix.ssx.lib_common.AppConfig
import com.evdanix.ssx.lib_common.BuildManager
import duia.duiaapp.login.core.constants.LoginConstants

class SsxApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // The settings in res/values/settings.xml
        LoginConstants.appType = resources.getInteger(R.integer.app_type)
        BuildManager.getInstance().setBuildType(resources.getInteger(R.integer.build_type))
        AppConfig.getInstance().init(this, if (resources.getBoolean(R.bool.release)) "release" else "debug")
    }
}
